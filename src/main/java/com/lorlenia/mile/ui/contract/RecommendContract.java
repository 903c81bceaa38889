/*
 * Declares the recommendation screen. The presenter starts refresh, load-more, banner loading and
 * like toggling, and takes no arguments except the SongListInfo to toggle. The section the screen
 * shows is exposed by the view's getType rather than passed to any presenter method. Lists return
 * as SongListInfo with an int count. Banners return as an OnlineActivityInfo list together with a
 * DayRecommendBanner. A like toggle returns a message with the affected SongListInfo. Each request
 * has a failure callback, but refresh has no success callback of its own.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.DayRecommendBanner;
import com.lorlenia.mile.entity.OnlineActivityInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

/**
 * description 推荐页-契约
 */
public interface RecommendContract {

    /**
     * description 推荐页-显示层
     */
    public interface IRecommendView extends IBaseView {
        /**
         * description 加载刷新失败
         */
        void freshError(ApiHttpException apiHttpException);

        /**
         * description 加载数据成功
         */
        void loadSuccess(List<SongListInfo> songListList, int count);

        /**
         * description 加载更多成功
         */
        void loadMoreSuccess(List<SongListInfo> songListList, int count);

        /**
         * description 加载更多失败
         */
        void loadMoreError(ApiHttpException e);

        /**
         * description 获取当前页是哪个板块
         */
        int getType();

        /**
         * description 加载banner成功
         */
        void loadBannerSuccess(List<OnlineActivityInfo> onlineActivityInfoList, DayRecommendBanner dayRecommendBanner);

        /**
         * description 加载banner失败
         */
        void loadBannerError(ApiHttpException apiHttpException);

        /**
         * description 点赞或者取消点赞成功
         */
        void callSuccess(String msg, SongListInfo songListInfo);

        /**
         * description 点赞或者取消点赞失败
         */
        void callError(ApiHttpException apiHttpException);
    }

    /**
     * description 推荐页-逻辑层
     */
    public interface IRecommendPresenter extends IPresenter {
        /**
         * description 刷新数据
         */
        void fresh();

        /**
         * description 加载更多数据
         */
        void loadMore();

        /**
         * description 加载Banner
         */
        void loadBanner();

        /**
         * getCount is the only presenter method here that returns a value; the view's list
         * callbacks also carry an int count with each page of SongListInfo.
         */
        int getCount();

        /**
         * description 点赞或者取消点赞
         */
        void callOrUnCall(SongListInfo songListInfo);

    }
}
