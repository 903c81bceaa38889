/*
 * Drives a play screen. It loads a production's details and toggles two flags on the server: the
 * "call" state of a production and the attention state on its author. Each request is switched
 * onto schedulers by RxUtil.rxSchedulerHelper and its subscription is handed to the base presenter
 * through addSubscribe. Results and failures go back to the view through paired success and error
 * callbacks. The shared PlayProductionInfo object is only updated after the server confirms.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.BuyBeatDescInfo;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.PlayContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

public class PlayPresenter extends RxPresenter<PlayContract.IPlayView> implements PlayContract.IPlayPresenter {

    /**
     * Keep the latest load and call subscriptions so that a repeated request can cancel the
     * earlier one first.
     */
    private Subscription mSubscribe, mCallSubscribe;

    public PlayPresenter(PlayContract.IPlayView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Cancelling the previous load means only the newest production's result reaches the view.
        if (null != mSubscribe) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = HttpRequest.getInstance()
                .getPlayProductionInfo(this.view.getProductionId())
                .compose(RxUtil.<Response<List<PlayProductionInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<PlayProductionInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        PlayPresenter.this.view.loadError(e);
                    }

                    @Override
                    public void onNext(Response<List<PlayProductionInfo>> response) {
                        // Success requires a non-empty data list, and only its first element is
                        // shown. The buy-beat description is parsed separately from the datas
                        // field with Gson.
                        if (response.isSuccess() && !ListUtil.isEmpty(response.data)) {
                            BuyBeatDescInfo beatDescInfo = GsonAdapter.getGson().fromJson(response.datas, BuyBeatDescInfo.class);
                            PlayPresenter.this.view.loadSuccess(response.data.get(0), beatDescInfo);
                        } else {
                            // A failed response or an empty list takes the same error path as a
                            // network failure, so the view handles both through loadError.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void callOrUnCall(final PlayProductionInfo productionInfo) {
        // Cancelling the earlier call request stops an older response from flipping the flag a
        // second time.
        if (null != mCallSubscribe) {
            mCallSubscribe.unsubscribe();
        }
        // The user id is read from the application's user info on each call, not cached.
        String userId = JApplication.getInstance().getUserInfo().getUserId();
        mCallSubscribe = HttpRequest.getInstance()
                .call(userId, productionInfo.productionId, productionInfo.isCall == 0 ? 1 : 0)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        PlayPresenter.this.view.callError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The passed object is flipped in place only after success, so isCall
                            // 0 becomes 1 here, matching what was sent.
                            productionInfo.isCall = productionInfo.isCall == 0 ? 1 : 0;
                            PlayPresenter.this.view.callSuccess(response.message, productionInfo);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mCallSubscribe);
    }

    @Override
    public void focusOrUnFocus(final PlayProductionInfo productionInfo) {
        // This subscription is not kept in a field, so an earlier attention request is not
        // cancelled before this one starts.
        addSubscribe(HttpRequest.getInstance()
                .attention(productionInfo.authorId, productionInfo.isAttention == 0 ? 1 : 0)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        PlayPresenter.this.view.focusError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The in-place flip happens only on a successful response, mirroring
                            // the value that was requested.
                            productionInfo.isAttention = productionInfo.isAttention == 0 ? 1 : 0;
                            PlayPresenter.this.view.focusSuccess(response.message, productionInfo);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
