/*
 * Loads a paged reward list for the product id supplied by the view, 15 items per page. loadType
 * picks the mode: 0 is a first load that drives showView, 1 is a refresh, and any other value
 * loads the next page. Modes 0 and 1 restart at page 1. The inherited page counter is advanced
 * only after a successful response, so a failed load-more asks for the same page again next time.
 * Each call cancels the previous request, so at most one request started here is live.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.RewardList;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.RewardDetailsContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class RewardDetailsPresenter extends RxPresenter<RewardDetailsContract.IRewardDetailsView>
        implements RewardDetailsContract.IRewardDetailsPresenter {

    /**
     * Kept in a field because the callbacks read RewardDetailsPresenter.this.loadType, not a
     * method parameter, to choose which view methods to call.
     */
    private int loadType;       //加载方式
    private Subscription mSubscribe;

    public RewardDetailsPresenter(RewardDetailsContract.IRewardDetailsView view) {
        super(view);
    }

    @Override
    public void loadData() {}

    @Override
    public void loadData(int loadType) {
        this.loadType = loadType;

        // Cancelling here stops an earlier response from arriving after loadType has been
        // overwritten, which would route it to the wrong callbacks.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }

        if (this.loadType == 0 || this.loadType == 1){
            this.page = 1;
        }

        if (this.loadType == 0){
            // Only a first load calls showView(3) before the request starts; refresh and load-more
            // leave the screen as it is.
            view.showView(3);
        }

        mSubscribe = HttpRequest.getInstance().getrRewardList(view.getProductionId(),this.page, 15)
                .compose(RxUtil.<Response<List<RewardList>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<RewardList>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        if (RewardDetailsPresenter.this.loadType == 0) {
                            view.showView(1, e);
                        } else if (RewardDetailsPresenter.this.loadType == 1) {
                            view.freshError(e);
                        } else {
                            view.loadMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<List<RewardList>> response) {
                        if (response.isSuccess()) {
                            if (RewardDetailsPresenter.this.loadType == 0) {
                                // Only a first load checks for an empty list; refresh and
                                // load-more pass the data and dataCount on even when the list is
                                // empty.
                                if (ListUtil.isEmpty(response.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.loadSuccess(response.data,response.dataCount);
                                }
                            } else if (RewardDetailsPresenter.this.loadType == 1) {
                                view.freshSuccess(response.data,response.dataCount);
                            } else {
                                view.loadMoreSuccess(response.data,response.dataCount);
                            }
                            // Example: a first load fetches page 1 and leaves page at 2, a
                            // load-more then fetches page 2 and leaves 3, and a refresh starts
                            // again at 1.
                            page++;
                        }else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

}
