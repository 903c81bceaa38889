/*
 * Contract for registration in two calls. sendCaptcha takes a mobile number, and register takes
 * that number, the captcha, a password and an inviter. Each call is answered by a success or by a
 * fail carrying an ApiHttpException.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.exception.ApiHttpException;

/**
 * 注册 MVP 接口
 */
public interface NewRegisterContract {
    interface INewRegisterView extends IBaseView {
        void sendCaptchaSuccess();

        void sendCaptchaFail(ApiHttpException e);

        void registerSuccess();

        void registerFail(ApiHttpException e);
    }

    interface INewRegisterPresenter extends IPresenter {
        void sendCaptcha(String mobile);

        void register(String mobile, String captcha, String password, String inviter);
    }
}
