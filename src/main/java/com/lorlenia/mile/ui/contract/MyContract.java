/*
 * Contract for the profile page. The presenter loads user info, which reaches the view as MyInfo
 * or an error, and it can also create share info, which has no matching view callback.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.MyInfo;
import com.lorlenia.mile.exception.ApiHttpException;

/**
 * 我的页面 MVP 接口
 */
public interface MyContract {
    interface IMyView extends IBaseView{

        void loadSuccess(MyInfo myInfo);

        void loadError(ApiHttpException e);

    }

    interface IMyPresenter extends IPresenter{

        void loadUserInfo();

        void createShareInfo();

    }
}
