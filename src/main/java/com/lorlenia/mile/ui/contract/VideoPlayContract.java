/*
 * Declares the video playback contract. The presenter loads and pages comments and toggles
 * collect, attention and call state for one VideoListEntity. The view supplies the video id and
 * receives outcomes through paired success and error callbacks. Presenter methods return void, so
 * no result comes back to the caller directly.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.VideoCommentEntity;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface VideoPlayContract {
    interface IVideoPlayPresenter extends IPresenter {

        void loadComment();

        void loadMoreComment();

        void deleteComment(VideoCommentEntity data);

        void collectOrUnCollect(VideoListEntity data);

        void attentionOrUnAttention(VideoListEntity data);

        void callOrUnCall(VideoListEntity data);

        /**
         * unSubscribe is the one presenter method beyond IPresenter that has no matching view
         * callback.
         */
        void unSubscribe();
    }

    interface IVideoPlayView extends IBaseView {
        /**
         * Carries the video, a related list, its comments and a total count in one call. No
         * presenter method is named to match it, unlike the comment-only loadCommentSuccess.
         */
        void loadSuccess(VideoListEntity video, List<VideoListEntity> list, List<VideoCommentEntity> comments, int total);

        void loadCommentSuccess(List<VideoCommentEntity> list, int total);

        void loadCommentError(ApiHttpException error);

        void loadMoreCommentSuccess(List<VideoCommentEntity> videoCommentEntities, int total);

        void collectSuccess(String msg, VideoListEntity data);

        void collectError(ApiHttpException error);

        String getVideoId();

        void deleteCommentSuccess(String msg, VideoCommentEntity data);

        void deleteCommentError(ApiHttpException error);

        void focusSuccess(String msg, VideoListEntity data);

        void focusError(ApiHttpException error);

        void callSuccess(String msg, VideoListEntity data);

        void callError(ApiHttpException error);
    }
}
