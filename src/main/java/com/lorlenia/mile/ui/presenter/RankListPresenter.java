/*
 * Fetches the Forbes ranking list and reports the result to the view. loadData starts the request
 * and passes it through RxUtil.rxSchedulerHelper. A successful reply hands its data list to
 * loadSuccess, and a request failure or a reply that fails isSuccess ends in loadError.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.ForbesInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.RankListContract;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class RankListPresenter extends RxPresenter<RankListContract.IRankListView> implements RankListContract.IRankListPresenter {
    private Subscription mSubscribe;

    public RankListPresenter(RankListContract.IRankListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // The subscription is kept in mSubscribe and also handed to addSubscribe. A second
        // loadData call starts a new request and does not cancel the earlier one.
        mSubscribe = HttpRequest.getInstance().getForbesList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<ForbesInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadError(e);
                    }

                    @Override
                    public void onNext(Response<List<ForbesInfo>> response) {
                        if (response.isSuccess()) {
                            view.loadSuccess(response.data);
                        } else {
                            // A reply the server marks unsuccessful is turned into an
                            // ApiHttpException and sent through onError, so both kinds of failure
                            // reach the view as loadError.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
