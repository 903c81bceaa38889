/*
 * Backs the register and forgot-password screen, which share one form: getCode asks the server to
 * send a verification code for the view's type, and commit submits the form. The view's getType
 * picks the flow, 1 meaning register and any other value forgot password. Every result or failure
 * goes back through the view's matching callback.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.RegisterOrForgetPwdContract;
import com.lorlenia.mile.utils.RxUtil;

import rx.Subscription;

public class RegisterOrForgetPwdPresenter extends RxPresenter<RegisterOrForgetPwdContract.IRegisterOrForgetPwdView> implements RegisterOrForgetPwdContract.IRegisterOrForgetPwdPresenter {
    private Subscription mSubscribe;

    public RegisterOrForgetPwdPresenter(RegisterOrForgetPwdContract.IRegisterOrForgetPwdView view) {
        super(view);
    }

    @Override
    public void loadData() {


    }

    @Override
    public void getCode(String trim) {
        // Cancels an earlier code request still in flight so only the latest response reaches the
        // view.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = HttpRequest.getInstance().sendVerificationCode(view.getType(), trim).compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscriber<Response>() {
            @Override
            protected void onError(ApiHttpException e) {
                view.sendCodeError(e);
            }

            @Override
            public void onNext(Response response) {
                if (response.isSuccess()) {
                    view.sendCodeSuccess();
                } else {
                    onError(ApiHttpException.createError(response));
                }
            }
        });
        addSubscribe(mSubscribe);
    }

    @Override
    public void commit(String trim1, String trim, String trim2) {
        // The three arguments are taken as phone, code and password, in that order, by both
        // register and forgetPwd.
        if (view.getType() == 1) {
            register(trim1, trim, trim2);
        } else {
            forgetPwd(trim1, trim, trim2);
        }
    }

    private void forgetPwd(String phone, String code, String pwd) {
        // The phone number fills the first two arguments of forgetPasswordSubmit, and the code
        // comes last, after the password.
        addSubscribe(HttpRequest.getInstance().forgetPasswordSubmit(phone, phone, pwd, code).compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscriber<Response>() {
            @Override
            protected void onError(ApiHttpException e) {
                view.forgetPwdError(e);
            }

            @Override
            public void onNext(Response response) {
                if (response.isSuccess()) {
                    view.forgetSuccess();
                } else {
                    onError(ApiHttpException.createError(response));
                }
            }
        }));
    }

    private void register(String phone, String code, String pwd) {
        // register takes the password before the code, the reverse of this method's parameter
        // order.
        addSubscribe(HttpRequest.getInstance().register(phone, pwd, code).compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscriber<Response>() {
            @Override
            protected void onError(ApiHttpException e) {
                view.registerError(e);
            }

            @Override
            public void onNext(Response response) {
                if (response.isSuccess()) {
                    view.registerSuccess();
                } else {
                    onError(ApiHttpException.createError(response));
                }
            }
        }));
    }
}
