/*
 * Supports a chat screen with two calls keyed by a user id: loading that user's profile and
 * following them. Successful results go to the view. A response that fails the success test is
 * converted with ApiHttpException.createError and routed into the subscriber's own onError.
 * loadData does nothing here.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.MyInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.ChatContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

public class ChatPresenter extends RxPresenter<ChatContract.IChatView> implements ChatContract.IChatPresenter {

    public ChatPresenter(ChatContract.IChatView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void loadUserInfo(String id) {
        addSubscribe(
                HttpRequest.getInstance().getUserInfo(id)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new HttpSubscriber<Response<List<MyInfo>>>() {
                            @Override
                            public void onNext(Response<List<MyInfo>> response) {
                                // The response counts as usable only when it succeeds and its list
                                // has at least one entry. Only the first entry is passed on, so a
                                // list of two or more profiles is cut to one.
                                if (response.isSuccess() && !ListUtil.isEmpty(response.data)){
                                    MyInfo myInfo = response.data.get(0);
                                    view.loadSuccess(myInfo);
                                } else {
                                    // An empty list also reaches this branch, so it is handled
                                    // like a rejected response.
                                    onError(ApiHttpException.createError(response));
                                }
                            }

                            @Override
                            protected void onError(ApiHttpException ex) {

                            }
                        })
        );
    }

    @Override
    public void attention(String id) {
        addSubscribe(
                HttpRequest.getInstance().attention(id, 1)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new HttpSubscriber<Response>() {
                            @Override
                            protected void onError(ApiHttpException ex) {
                                view.attentionError(ex);
                            }

                            @Override
                            public void onNext(Response response) {
                                if (response.isSuccess()){
                                    // On success the server's message goes to the view; failures
                                    // go to attentionError.
                                    view.attentionSuccess(response.message);
                                } else {
                                    onError(ApiHttpException.createError(response));
                                }
                            }
                        })
        );
    }
}
