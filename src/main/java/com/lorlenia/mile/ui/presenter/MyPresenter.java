/*
 * Serves a profile screen with two requests. loadData fetches the unread-message count and
 * broadcasts it through UpdateMessageObserver instead of the view. loadUserInfo fetches the user's
 * info, merges part of it into the application-wide UserInfo and passes it to the view. The
 * message request reports nothing on failure, and only the user-info request is kept in a field
 * and cancelled on repeat calls.
 */
package com.lorlenia.mile.ui.presenter;

import com.google.gson.JsonElement;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.MessageCount;
import com.lorlenia.mile.entity.MyInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.observer.UpdateMessageObserver;
import com.lorlenia.mile.ui.contract.MyContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

public class MyPresenter extends RxPresenter<MyContract.IMyView> implements MyContract.IMyPresenter {

    private Subscription mSubscribe;

    public MyPresenter(MyContract.IMyView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadMessage();
    }

    private void loadMessage() {
        addSubscribe(HttpRequest.getInstance().newMessage()
                .compose(RxUtil.<Response>rxSchedulerHelper(100L))
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    public void onNext(Response response) {
                        // A non-success response is dropped without any callback, and onError
                        // below is empty, so a failed count fetch leaves listeners unchanged.
                        if (response.isSuccess()) {
                             MessageCount messageCount=GsonAdapter.getGson().fromJson(response.datas,MessageCount.class);
                            // Registered subjects receive the parsed count; the view itself is not
                            // called.
                            UpdateMessageObserver.getInstance().notifyAllSubject(messageCount);
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException e) {
                    }
                }));
    }

    @Override
    public void loadUserInfo() {
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }

        mSubscribe = HttpRequest.getInstance().getUserInfo()
                .compose(RxUtil.<Response<List<MyInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<MyInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadError(e);
                    }

                    @Override
                    public void onNext(Response<List<MyInfo>> response) {
                        // Success needs a non-empty list, so a success response with an empty list
                        // still reaches loadError through createError; only the first element is
                        // used.
                        if (response.isSuccess() && !ListUtil.isEmpty(response.data)) {
                            MyInfo info = response.data.get(0);
                            JsonElement hasMatchProductionElement = response.datas.get("hasMatchProduction");
                            // The stored UserInfo changes only when datas carries
                            // hasMatchProduction; without that key neither the flag nor newInfo is
                            // updated, yet the view still receives info.
                            if (hasMatchProductionElement!=null){
                                UserInfo userInfo = JApplication.getInstance().getUserInfo();
                                userInfo.hasMatchProduction = hasMatchProductionElement.getAsInt();
                                userInfo.newInfo = info;
                                // The global object is fetched, changed in place and set back, so
                                // the application's setter runs with the new values.
                                JApplication.getInstance().setUserInfo(userInfo);
                            }
                            view.loadSuccess(info);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void createShareInfo() {

    }
}
