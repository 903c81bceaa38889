package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.exception.ApiHttpException;

/**
 * description 注册或忘记密码页-契约
 */
public interface RegisterOrForgetPwdContract {
    /**
     * description 注册或忘记密码页-显示层
     */
    public interface IRegisterOrForgetPwdView extends IBaseView {
        /**
         * description 注册成功
         */
        void registerSuccess();

        /**
         * description 验证码发送成功
         */
        void sendCodeSuccess();

        /**
         * description 注册失败
         */
        void registerError(ApiHttpException e);

        /**
         * description 验证码发送失败
         */
        void sendCodeError(ApiHttpException e);

        /**
         * description 忘记密码成功
         */
        void forgetSuccess();

        /**
         * description 忘记密码失败
         */
        void forgetPwdError(ApiHttpException e);

        /**
         * description 返回类型
         */
        int getType();

    }

    /**
     * description 注册或忘记密码页-逻辑层
     */
    public interface IRegisterOrForgetPwdPresenter extends IPresenter {
        /**
         * description 发送验证码
         */
        void getCode(String phone);

        /**
         * description 提交
         */
        void commit(String phone, String code, String pwd);
    }
}
