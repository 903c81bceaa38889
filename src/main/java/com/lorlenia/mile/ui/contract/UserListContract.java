package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.AccountInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

/**
 * description:用户列表-契约类
 */
public interface UserListContract {

    /**
     * description:用户列表-逻辑层
     */
    public interface IUserListPresenter extends IPresenter {
        /**
         * description:刷新
         */
        void fresh();

        /**
         * description:加载
         */
        void loadMore();

        /**
         * description:关注取消关注用户
         */
        void focusOrUn(AccountInfo accountInfo);
    }

    /**
     * description:用户列表-显示层
     */
    public interface IUserListView extends IBaseView {
        /**
         * description:刷新成功
         */
        void freshSuccess(List<AccountInfo> accountInfoList, int count);

        /**
         * description:刷新失败
         */
        void freshError(ApiHttpException e);

        /**
         * description:加载数据成功
         */
        void loadSuccess(List<AccountInfo> accountInfoList, int count);

        /**
         * description:加载更多成功
         */
        void loadMoreSuccess(List<AccountInfo> accountInfoList, int count);

        /**
         * description:加载更多失败
         */
        void loadMoreError(ApiHttpException e);

        /**
         * description:关注成功
         */
        void focusSuccess(AccountInfo account, Response response);

        /**
         * description:关注失败
         */
        void focusError(ApiHttpException e);

        /**
         * description:类型
         */
        int getType();

        /**
         * description:用户id
         */
        String getUserId_2();

    }
}
