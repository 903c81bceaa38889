package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.exception.ApiHttpException;

/**
 * description:设置页-契约
 */
public interface SettingContract {

    /**
     * description:设置页-逻辑层
     */
    public interface ISettingPresenter extends IPresenter {
        /**
         * description:退出
         */
        void logout();
    }

    /**
     * description:设置页-显示层
     */
    public interface ISettingView extends IBaseView {
        /**
         * description:退出成功
         */
        void logoutSuccess();

        /**
         * description:退出失败
         */
        void logoutError(ApiHttpException e);

    }
}
