/*
 * Pages through gold detail records, always requesting type 0 with 15 per page, in three modes
 * chosen by loadType: 0 is a first load that drives the full-screen states, 1 a refresh, and any
 * other value a load more. Modes 0 and 1 reset the inherited page to 1, and each successful reply
 * increments it, so load more continues after the last page received. The latest mode is kept in a
 * field so that loadData() without arguments repeats it, and every call cancels the request still
 * pending.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.GoldDetail;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.GoldDetailsContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

/**
 * 金币明细
 */
public class GoldDetailsPresenter extends RxPresenter<GoldDetailsContract.IGoldDetailsView>
        implements GoldDetailsContract.IGoldDetailsPresenter {
    private Subscription mSubscribe;
    /**
     * Defaults to 0, which makes the first call without arguments a full first load.
     */
    private int loadType;

    public GoldDetailsPresenter(GoldDetailsContract.IGoldDetailsView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadData(loadType);
    }

    @Override
    public void loadData(int loadType) {
        this.loadType = loadType;
        if(mSubscribe!=null){
            mSubscribe.unsubscribe();
        }
        // Trace: a refresh (1) requests page 1 and leaves page at 2; two load more calls then
        // request pages 2 and 3, leaving 4.
        if(loadType == 0 || loadType == 1){
            page = 1;
        }
        if(loadType == 0){
            view.showView(3);
        }
        // Type is fixed at 0; the page comes from the shared counter and the size is 15.
        mSubscribe = HttpRequest.getInstance().getGoldDetails(0,page,15)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<GoldDetail>>>() {
                    // The callbacks use the parameter value from this call; a later call changes
                    // the field, but it cancels this request first.
                    @Override
                    protected void onError(ApiHttpException error) {
                        if(loadType == 0){
                            view.showView(1,error);
                        }else if(loadType == 1){
                            view.freshError(error);
                        }else{
                            view.loadMoreError(error);
                        }
                    }

                    @Override
                    public void onNext(Response<List<GoldDetail>> response) {
                        if(response.isSuccess()){
                            if(loadType == 0){
                                // Only the first load checks for an empty list and shows state 2;
                                // otherwise it shows state 0, then passes the data and total
                                // count.
                                if(ListUtil.isEmpty(response.data)){
                                    view.showView(2);
                                }else{
                                    view.showView(0);
                                    view.loadSuccess(response.data,response.dataCount);
                                }
                            }else if(loadType == 1){
                                view.freshSuccess(response.data,response.dataCount);
                            }else{
                                view.loadMoreSuccess(response.data,response.dataCount);
                            }
                            // Skipped on failure, so the next load more requests the same page
                            // again.
                            page ++;
                        }else{
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
