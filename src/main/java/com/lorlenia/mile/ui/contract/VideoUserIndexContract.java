/*
 * Declares the contract for a user's video page. The view supplies a user id and receives profile
 * data, first and later pages of that user's videos with a page total, and follow results. The
 * presenter toggles focus on an AuthorInfo and loads more videos.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.VideoAuthorInfo;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface VideoUserIndexContract {
    interface IVideoUserIndexPresenter extends IPresenter {
        void focusOrUnFocus(AuthorInfo video);

        void loadMoreVideoList();
    }

    interface IVideoUserIndexView extends IBaseView {

        String getUserId_2();

        void loadUserInfoSuccess(VideoAuthorInfo data);

        void loadUserInfoError(ApiHttpException error);

        void loadVideoListSuccess(List<VideoListEntity> data, int pageTotal);

        void loadVideoListError(ApiHttpException error);

        void loadMoreVideoListSuccess(List<VideoListEntity> data, int pageTotal);

        void loadMoreVideoListError(ApiHttpException error);

        /**
         * Only a message string is passed here, whereas the video list contract also returns the
         * entity.
         */
        void focusSuccess(String msg);

        void focusError(ApiHttpException error);
    }
}
