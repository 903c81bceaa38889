/*
 * Declares a paged SelectEntity list whose presenter takes only a page number. Type, user id and
 * keyword are exposed by the view rather than passed to loadData. The view gets refreshed or
 * appended lists, with a failure callback for each.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.SelectEntity;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.ArrayList;

public interface SelectListFragmentContract {

    /**
     * Lists arrive as ArrayList with no total count, unlike several other list contracts in this
     * package.
     */
    public interface ISelectListFragmentView extends IBaseView {
        /**
         * description:加载刷新成功
         */
        void loadSuccess(ArrayList<SelectEntity> selectEntityList);

        /**
         * description:加载刷新失败
         */
        void loadError(ApiHttpException e);

        /**
         * description:加载更多数据成功
         */
        void loadMoreSuccess(ArrayList<SelectEntity> selectEntityList);

        /**
         * description:加载更多数据失败
         */
        void loadMoreError(ApiHttpException e);


        /**
         * description:获取类型
         */
        int getType();

        /**
         * description:获取用户id
         */
        String getUserId();

        /**
         * description:获取关键字
         */
        String getKeyWord();

    }

    /**
     * One entry point serves both first load and further pages, told apart only by page.
     */
    public interface ISelectListFragmentPresenter extends IPresenter {
        /**
         * description:加载数据
         */
        void loadData(int page);

    }
}
