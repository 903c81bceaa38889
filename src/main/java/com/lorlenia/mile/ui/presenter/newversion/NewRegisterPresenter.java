/*
 * Runs the registration flow: a captcha request for a mobile number, then the registration itself
 * with mobile, password, captcha and iid. Each request reports to its own success and fail view
 * callbacks. The presenter keeps no state, so nothing here checks that a captcha was requested
 * before register is called.
 */
package com.lorlenia.mile.ui.presenter.newversion;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.NewRegisterContract;
import com.lorlenia.mile.utils.RxUtil;

public class NewRegisterPresenter extends RxPresenter<NewRegisterContract.INewRegisterView> implements NewRegisterContract.INewRegisterPresenter {

    public NewRegisterPresenter(NewRegisterContract.INewRegisterView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void sendCaptcha(String mobile) {
        // Passes 1 as the second argument, while NewResetPasswordPresenter passes 2 to the same
        // request, so the two flows send different values.
        addSubscribe(HttpRequest.getInstance().sendCaptcha(mobile, 1)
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
    public void register(String mobile, String password, String captcha, String iid) {
        addSubscribe(HttpRequest.getInstance().registerNew(mobile, password, captcha, iid)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.registerFail(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        // Unlike sendCaptcha, success here also requires non-null data. A success
                        // flag with null data goes to registerFail with an error built from the
                        // response.
                        if (response.isSuccess() && response.data != null) {
                            view.registerSuccess();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
