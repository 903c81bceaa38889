/*
 * Drives the settings screen's logout: it calls the logout endpoint through the Rx scheduler
 * helper and reports success or failure to the view, while loadData does nothing.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.SettingContract;
import com.lorlenia.mile.utils.RxUtil;

import rx.Observable;

public class SettingPresenter extends RxPresenter<SettingContract.ISettingView> implements SettingContract.ISettingPresenter {

    public SettingPresenter(SettingContract.ISettingView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    /**
     * 登出
     */
    @Override
    public void logout() {
        Observable<Response> observable = HttpRequest.getInstance().loginOut().compose(RxUtil.<Response>rxSchedulerHelper());
        // A response whose isSuccess is false is turned into an ApiHttpException and reported
        // through logoutError, the same as a network failure.
        addSubscribe(observable.subscribe(new HttpSubscriber<Response>() {
            @Override
            protected void onError(ApiHttpException error) {
                view.logoutError(error);
            }

            @Override
            public void onNext(Response response) {
                if (response.isSuccess()) {
                    view.logoutSuccess();
                } else {
                    onError(ApiHttpException.createError(response));
                }
            }
        }));
    }
}
