/*
 * Runs the password reset flow: a captcha request for a mobile number, then the reset with mobile,
 * new password and captcha. Each outcome goes to its own success or fail callback on the view. No
 * state is kept between the two calls, so nothing here checks that a captcha was requested first.
 */
package com.lorlenia.mile.ui.presenter.newversion;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.NewResetPasswordContract;
import com.lorlenia.mile.utils.RxUtil;

public class NewResetPasswordPresenter extends RxPresenter<NewResetPasswordContract.INewResetPasswordView> implements NewResetPasswordContract.INewResetPasswordPresenter {

    public NewResetPasswordPresenter(NewResetPasswordContract.INewResetPasswordView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void sendCaptcha(String mobile) {
        // Sends 2 as the second argument, while NewRegisterPresenter sends 1 to the same request.
        addSubscribe(HttpRequest.getInstance().sendCaptcha(mobile, 2)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.sendCaptchaFail(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        // A response with a false success flag is turned into an ApiHttpException
                        // and sent through onError, so sendCaptchaFail is the only failure path
                        // the view sees.
                        if (response.isSuccess()) {
                            view.sendCaptchaSuccess();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void resetPassword(String mobile, String password, String captcha) {
        addSubscribe(HttpRequest.getInstance().resetPasswordNew(mobile, password, captcha)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.resetPasswordFail(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        // Only the success flag is checked. Unlike register, no data is required.
                        if (response.isSuccess()) {
                            view.resetPasswordSuccess();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
