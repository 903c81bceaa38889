/*
 * Loads the gift ranking for the view's production id in two modes that share one subscription
 * field. loadData shows the loading state 3 first, then on success switches to state 0 and
 * delivers the parsed GiftRankInfo, or shows state 1 with the error. fresh makes the same request
 * without touching the view state and reports through freshSuccess or freshError. Either call
 * first cancels whatever request mSubscribe still holds, so a later call replaces an earlier one
 * and only one reports.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.GiftRankInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.GiftListContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import rx.Subscription;

/**
 * 礼物列表（排行）
 */
public class GiftListPresenter extends RxPresenter<GiftListContract.IGiftListView>
        implements GiftListContract.IGiftListPresenter {
    /**
     * Last request started by loadData or fresh; null until the first call.
     */
    private Subscription mSubscribe;

    public GiftListPresenter(GiftListContract.IGiftListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        if(mSubscribe!=null) {
            mSubscribe.unsubscribe();
        }
        // State codes passed to showView here: 3 before the request, 0 on success, 1 on error.
        view.showView(3);
        mSubscribe = HttpRequest.getInstance().rewardList(view.getProductionId())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        view.showView(1,error);
                    }

                    @Override
                    public void onNext(Response response) {
                        if(response.isSuccess()){
                            view.showView(0);
                            // The ranking comes from the datas JSON string rather than the typed
                            // data field.
                            GiftRankInfo rankInfo = GsonAdapter.getGson().fromJson(response.datas, GiftRankInfo.class);
                            view.loadSuccess(rankInfo);
                        }else{
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void fresh() {
        if(mSubscribe!=null) {
            mSubscribe.unsubscribe();
        }
        // Same request as loadData; only the callbacks differ, so the view's current state is left
        // as it is.
        mSubscribe = HttpRequest.getInstance().rewardList(view.getProductionId())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        view.freshError(error);
                    }

                    @Override
                    public void onNext(Response response) {
                        if(response.isSuccess()){
                            GiftRankInfo rankInfo = GsonAdapter.getGson().fromJson(response.datas, GiftRankInfo.class);
                            view.freshSuccess(rankInfo);
                        }else{
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
