/*
 * Logs a user in with a name and password and, on success, stores the returned user and informs
 * the rest of the app. The userInfo entry in the response datas is parsed with the shared Gson
 * instance into a UserInfo, which is set on the application before any other step runs.
 */
package com.lorlenia.mile.ui.presenter;

import com.google.gson.JsonElement;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.AccountOptionManage;
import com.lorlenia.mile.observer.LoginObserver;
import com.lorlenia.mile.ui.contract.LoginContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

/**
 *
 * 登录
 *
 * */
public class LoginPresenter extends RxPresenter<LoginContract.ILoginView> implements LoginContract.ILoginPresenter {

    public LoginPresenter(LoginContract.ILoginView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void login(String userName, String password) {
        addSubscribe(HttpRequest.getInstance()
                .login(userName, password)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loginError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            JsonElement element = response.datas.get("userInfo");
                            UserInfo userInfo = GsonAdapter.getGson().fromJson(element, UserInfo.class);
                            // The user is stored before the HTTP layer is reset and listeners are
                            // notified, so every later step in this sequence runs with the new
                            // user already in place.
                            JApplication.getInstance().setUserInfo(userInfo);
                            HttpRequest.reSet();
                            view.loginSuccess();
                            // Observers are notified after the view hears of success, and
                            // AccountOptionManage.onLogin runs last.
                            LoginObserver.getInstance().notifyAllSubject();
                            AccountOptionManage.getInstance().onLogin();
                        } else {
                            // Unsuccessful responses become an exception and reach loginError just
                            // like a failed request.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                })
        );
    }
}
