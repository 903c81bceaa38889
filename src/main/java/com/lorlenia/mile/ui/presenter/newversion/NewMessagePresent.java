/*
 * Loads the message home summary and marks all messages read, passing each result to the view's
 * success or fail callback. Both requests use the raw Response type, go through the shared
 * scheduler transformer and are registered with addSubscribe.
 */
package com.lorlenia.mile.ui.presenter.newversion;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.MessageHomeBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.newversion.NewMessageContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

public class NewMessagePresent extends RxPresenter<NewMessageContract.INewMessageView> implements NewMessageContract.INewMessagePresent {

    public NewMessagePresent(NewMessageContract.INewMessageView view) {
        super(view);
    }

    /**
     * Empty, because the view triggers getMessageHome itself.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void getMessageHome() {
        addSubscribe(HttpRequest.getInstance().getMessageHome()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    public void onNext(Response response) {
                        // The raw Response carries no typed data, so the summary is parsed from
                        // datas with the shared Gson instance. A null datas is routed to
                        // getMessageHomeFail as an error built from the response.
                        if (response.isSuccess() && response.datas != null) {
                            MessageHomeBean messageHome = GsonAdapter.getGson().fromJson(response.datas, MessageHomeBean.class);
                            view.getMessageHomeSuccess(messageHome);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.getMessageHomeFail(e);
                    }
                }));
    }

    @Override
    public void setAllMessageRead() {
        // Calls setAllRead, the general counterpart of the setAttentionRead request in
        // AttentionMessagePresent. Only the success flag decides the outcome.
        addSubscribe(HttpRequest.getInstance().setAllRead()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.setAllMessageReadSuccess();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.setAllMessageReadFail(e);
                    }
                }));
    }
}
