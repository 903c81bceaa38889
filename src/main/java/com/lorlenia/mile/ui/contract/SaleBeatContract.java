/*
 * Declares the sold-beats list. The presenter loads by page number. The view reports refresh
 * failure, a first page with its PayBeatListInfo list plus a BuyBeatDescInfo, further pages as a
 * list alone, and load-more failure. It also supplies the user id the list belongs to.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.BuyBeatDescInfo;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

/**
 * None of these list callbacks carries a total count, unlike several other paged contracts in this
 * package.
 */
public interface SaleBeatContract {

    /**
     * description:  我卖出的Beat页面-显示层
     */
    public interface ISaleBeatView extends IBaseView {
        /**
         * description:  列表刷新失败
         */
        void freshError(ApiHttpException e);

        /**
         * description:  列表刷新成功
         */
        void loadSuccess(List<PayBeatListInfo> payBeatListInfoList, BuyBeatDescInfo buyBeatDescInfo);

        /**
         * description:  加载更多成功
         */
        void loadMoreSuccess(List<PayBeatListInfo> payBeatListInfoList);

        /**
         * description:  加载更多失败
         */
        void loadMoreError(ApiHttpException e);

        /**
         * description:  获取用户id
         */
        String getUserId();

    }

    /**
     * description:  我卖出的Beat页面-逻辑层
     */
    public interface ISaleBeatPresenter extends IPresenter {

        /**
         * description:  加载数据
         */
        void loadData(int page);


    }
}
