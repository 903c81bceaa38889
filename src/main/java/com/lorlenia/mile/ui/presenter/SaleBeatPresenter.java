/*
 * Loads the paged list of paid beats for the user id supplied by the view, 15 per page. On first
 * load and refresh it also parses a BuyBeatDescInfo from datas. loadType 0 is a first load that
 * drives showView, 1 is a refresh, and any other value loads more. loadData() with no argument
 * repeats the mode stored in the field. The inherited page is reset to 1 for modes 0 and 1 and
 * advanced only on success, and each call cancels the previous request.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.BuyBeatDescInfo;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.SaleBeatContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

public class SaleBeatPresenter extends RxPresenter<SaleBeatContract.ISaleBeatView>  implements SaleBeatContract.ISaleBeatPresenter{
    private Subscription mSubscribe;
    /**
     * Java initializes it to 0, so calling loadData() before any loadData(int) does a first load.
     */
    private int loadType;

    public SaleBeatPresenter(SaleBeatContract.ISaleBeatView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Reuses the last mode, so a retry after a failed refresh is again a refresh.
        loadData(loadType);
    }

    @Override
    public void loadData(int loadType) {
        this.loadType = loadType;
        if (this.loadType == 0){
            view.showView(3);
        }
        if (this.loadType == 0 || this.loadType == 1){
            page = 1;
        }

        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }

        mSubscribe = HttpRequest.getInstance().getPayBeatList(page,15,view.getUserId())
                .compose(RxUtil.<Response<List<PayBeatListInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<PayBeatListInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // The callbacks read the method parameter loadType, which shadows the
                        // field, so each request reacts to the mode it was started with.
                        if (loadType == 0) {
                            view.showView(1, e);
                        } else if (loadType == 1) {
                            view.freshError(e);
                        } else {
                            view.loadMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<List<PayBeatListInfo>> response) {
                        if (response.isSuccess()) {
                            // An empty list counts as the empty state only on a first load, and
                            // the early return skips page++, so page stays 1.
                            if (ListUtil.isEmpty(response.data) && loadType == 0){
                                view.showView(2);
                                return;
                            }
                            if (loadType == 0){
                                view.showView(0);
                            }
                            // Only loadType 2 goes to loadMoreSuccess; every other value,
                            // including 0 and 1, goes to loadSuccess with datas parsed into a
                            // BuyBeatDescInfo.
                            if (loadType == 2){
                                view.loadMoreSuccess(response.data);
                            }else {
                                BuyBeatDescInfo mBeatDescInfo = GsonAdapter.getGson().fromJson(response.datas,BuyBeatDescInfo.class);
                                view.loadSuccess(response.data,mBeatDescInfo);
                            }
                            page++;
                        }else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
