/*
 * Fetches the person ranking list from the server and hands it to the view; loadData is the
 * presenter's only action. A reply that is not successful goes through the same onError as a
 * failed request, so the view gets loadError for both.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.RankInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.RankListDetailsContract;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;

public class RankListDetailsPresenter extends RxPresenter<RankListDetailsContract.IRankListDetailsView> implements RankListDetailsContract.IRankListDetailsPresenter {

    public RankListDetailsPresenter(RankListDetailsContract.IRankListDetailsView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // The scheduler helper is called here with the argument 100, and the ranking list from the
        // reply is passed to the view unchanged.
        addSubscribe(HttpRequest.getInstance().getRankingPerson()
                .compose(RxUtil.rxSchedulerHelper(100))
                .subscribe(new HttpSubscriber<Response<ArrayList<RankInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadError(e);
                    }

                    @Override
                    public void onNext(Response<ArrayList<RankInfo>> response) {
                        if (response.isSuccess()) {
                            view.loadSuccess(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
