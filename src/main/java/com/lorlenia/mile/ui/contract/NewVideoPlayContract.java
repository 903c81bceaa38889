/*
 * Contract for the video play screen. The presenter likes, collects, follows, loads video detail
 * and comments, and posts or deletes comments. The view gets a success and a fail callback for
 * each action. Like, collection and attention each take an int type beside the id.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.CommentInfoBean;
import com.lorlenia.mile.entity.CommentSuccessBean;
import com.lorlenia.mile.entity.VideoDetailBean;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.ArrayList;

/**
 * 视频播放 MVP 接口
 */
public interface NewVideoPlayContract {
    interface INewVideoPlayView extends IBaseView {
        void likeSuccess();

        void likeFail(ApiHttpException e);

        void collectSuccess();

        void collectFail(ApiHttpException e);

        void attentionSuccess();

        void attentionFail(ApiHttpException e);

        void getVideoDetailSuccess(VideoDetailBean videoDetailBean);

        void getVideoDetailFail(ApiHttpException e);

        void getCommentListSuccess(ArrayList<CommentInfoBean> listList);

        void getCommentListFail(ApiHttpException e);

        /**
         * A new comment is answered with a CommentSuccessBean rather than a bare success.
         */
        void commentSuccess(CommentSuccessBean commentSuccessBean);

        void commentFail(ApiHttpException e);

        void getReplyListSuccess(ArrayList<CommentInfoBean> list);

        void getReplyListFail(ApiHttpException e);

        void deleteCommentSuccess();

        void deleteCommentFail(ApiHttpException e);
    }

    interface INewVideoPlayPresenter extends IPresenter {
        void like(String videoId, int type);

        void collection(String videoId, int type);

        void attention(String userId, int type);

        void getVideoDetail(String videoId);

        /**
         * The view has separate callbacks for comment lists and reply lists, while the presenter
         * fetches both through this one method, which takes a commentId besides the videoId plus
         * page size, page and sort.
         */
        void getCommentList(String videoId, String commentId, int pageSize, int page, int sort);

        void comment(String videoId, String atUserId, String content, int type);

        void deleteComment(String commentId);
    }
}
