/*
 * Contract for resetting a password. sendCaptcha requests a captcha for a mobile number, and
 * resetPassword takes that number, the captcha and the new password. Both report a success without
 * data or fail with an ApiHttpException.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.exception.ApiHttpException;

/**
 * 重置密码 MVP 接口
 */
public interface NewResetPasswordContract {
    interface INewResetPasswordView extends IBaseView {
        void sendCaptchaSuccess();

        void sendCaptchaFail(ApiHttpException e);

        void resetPasswordSuccess();

        void resetPasswordFail(ApiHttpException e);
    }

    interface INewResetPasswordPresenter extends IPresenter {
        void sendCaptcha(String mobile);

        void resetPassword(String mobile, String captcha, String newPassword);
    }
}
