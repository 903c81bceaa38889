package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.SongListCollect;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

/**
 * description:歌单列表
 */
public interface SongListContract {

    /**
     * description:歌单列表-逻辑层
     */
    public interface ISongListPresenter extends IPresenter {
        /**
         * description:收藏或者取消收藏
         */
        void collectOrUnCollect(SongListCollect songListCollect);

        /**
         * description:加载数据
         */
        void loadData(int page);
    }

    /**
     * description:歌单列表-显示层
     */
    public interface ISongListView extends IBaseView {
        /**
         * description:加载刷新成功
         */
        void freshSuccess(List<SongListInfo> songListInfoList, int count, SongListCollect songListCollect);

        /**
         * description:加载刷新失败
         */
        void freshError(ApiHttpException e);

        /**
         * description:加载数据成功
         */
        void loadSuccess(List<SongListInfo> songListInfoList, int count, SongListCollect songListCollect);

        /**
         * description:加载更多成功
         */
        void loadMoreSuccess(List<SongListInfo> songListInfoList, int count, SongListCollect songListCollect);

        /**
         * description:加载更多失败
         */
        void loadMoreError(ApiHttpException e);

        /**
         * description:获取歌单id
         */
        String getListId();

        /**
         * description:用户id
         */
        String getUserId_2();


        /**
         * description:收藏或者取消收藏成功
         */
        void collectSuccess(String userId);

        /**
         * description:收藏或者取消收藏失败
         */
        void collectError(ApiHttpException e);

    }
}
