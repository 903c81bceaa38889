/*
 * Declares a paged video list contract. The presenter takes a page number and single
 * VideoListEntity items to toggle. The view supplies its category id and receives results, next
 * page numbers and ApiHttpException failures.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface VideoListContract {
    interface IVideoListPresenter extends IPresenter {

        void loadData(int page);

        void attentionOrUnAttention(VideoListEntity videoInfo);

        void callOrUnCall(VideoListEntity videoInfo);

    }

    interface IVideoListView extends IBaseView {

        int getCategoryId();

        /**
         * First-page and later-page results arrive on separate methods, and both carry nextPage
         * alongside the list.
         */
        void loadSuccess(List<VideoListEntity> result, int nextPage);

        void loadMoreSuccess(List<VideoListEntity> result, int nextPage);

        void loadMoreError(ApiHttpException error);

        void freshError(ApiHttpException error);

        void focusSuccess(String msg, VideoListEntity info);

        void focusError(ApiHttpException error);

        void callSuccess(String msg, VideoListEntity info);

        void callError(ApiHttpException error);

    }
}
