/*
 * Declares the beat shop screen. The view receives the cart count as a String, new beats as
 * PayBeatListInfo with a count and a BuyBeatDescInfo, hot beats as SongListInfo, and style
 * classes. Every one of these has a failure callback except the cart count. The presenter declares
 * only two requests: the cart count and load-more for new beats.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.BuyBeatDescInfo;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface RecordShackContract {

    /**
     * The load-more callback for new beats returns the list and count but no BuyBeatDescInfo,
     * unlike the first new-beat callback.
     */
    public interface IRecordShackView extends IBaseView {
        /**
         * description:购物车成功
         */
        void getCarCountSuccess(String carCount);

        /**
         * description:最新数据成功
         */
        void loadNewBeatSuccess(List<PayBeatListInfo> payBeatListInfoList, int count, BuyBeatDescInfo buyBeatDescInfo);

        /**
         * description:最新数据失败
         */
        void loadNewBeatError(ApiHttpException e);

        /**
         * description:最热数据成功
         */
        void loadHotBeatSuccess(List<SongListInfo> songListInfo);

        /**
         * description:最热数据失败
         */
        void loadHotBeatError(ApiHttpException e);

        /**
         * description:加载风格分类成功
         */
        void loadStyleClassSuccess(List<StyleClass> styleClassList);

        /**
         * description:加载风格分类失败
         */
        void loadStyleClassError(ApiHttpException e);

        /**
         * description:加载更多新的Beat数据
         */
        void loadNewBeatMoreSuccess(List<PayBeatListInfo> payBeatListInfoList, int count);

        /**
         * description:加载更多新的Beat数据
         */
        void loadNewBeatMoreError(ApiHttpException e);
    }

    /**
     * loadNewBeatMore takes no page number, so the paging position is not passed through this
     * interface.
     */
    public interface IRecordShackPresenter extends IPresenter {
        /**
         * description:获取购物车
         */
        void getCarCount();

        /**
         * description:加载更多新的Beat数据
         */
        void loadNewBeatMore();
    }
}
