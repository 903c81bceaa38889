package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.Money8;
import com.lorlenia.mile.exception.ApiHttpException;

/**
 * description 获取8币-契约
 */
public interface Receive8OneyContract {

    /**
     * description 获取8币-显示层
     */
    public interface IReceive8OneyView extends IBaseView {

        /**
         * description 加载刷新成功
         */
        void freshSuccess(Money8 money8, int page);

        /**
         * description 加载刷新失败
         */
        void freshError(ApiHttpException apiHttpException);


        /**
         * description 加载数据成功
         */
        void loadSuccess(Money8 money8, int page);

        /**
         * description 加载更多成功
         */
        void loadMoreSuccess(Money8 money8, int page);

        /**
         * description 加载更多失败
         */
        void loadMoreError(ApiHttpException e);
    }

    /**
     * description 获取8币-逻辑层
     */
    public interface IReceive8OneyPresenter extends IPresenter {
        /**
         * description 刷新数据
         * 加载数据
         */
        void loadData(int page);
    }

}
