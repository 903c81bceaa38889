package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.MyInfo;
import com.lorlenia.mile.exception.ApiHttpException;

/**
 * description:用户信息页-契约
 */
public interface UserDetailsContract {

    /**
     * description:  用户信息页-显示层
     */
    public interface IUserDetailsView extends IBaseView {
        /**
         * description:  加载用户信息成功
         */
        void loadSuccess(MyInfo myInfo);

        /**
         * description:  加载用户信息失败
         */
        void loadError(ApiHttpException e);

        /**
         * description:获取用户id
         */
        String getUserId_2();

        /**
         * description:取消关注或者关注成功
         */
        void focusSuccess(String msg);

        /**
         * description:取消关注或者关注失败
         */
        void focusError(ApiHttpException e);

    }

    /**
     * description:  用户信息页-逻辑层
     */
    public interface IUserDetailsPresenter extends IPresenter {
        /**
         * description:  关注或者取消关注
         */
        void focus(boolean focus,String userId);
    }
}
