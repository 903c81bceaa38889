/*
 * A comment view exposes a production id. Its presenter's fresh and loadMore take no page, while
 * callOrUnCall and deleteComment each take a CommentInfo.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.CommentInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface InteractContract {

    interface IInteractView extends IBaseView {

        void loadCommentSuccess(List<CommentInfo> list, int page);

        void freshSuccess(List<CommentInfo> list, int page);

        void loadCommentMoreSuccess(List<CommentInfo> list, int page);

        void freshError(ApiHttpException e);

        void loadCommentMoreError(ApiHttpException e);

        String getProductionId();

        /**
         * Carries a CommentInfo, the same type callOrUnCall takes, so the view can tell which
         * comment a result belongs to.
         */
        void callSuccess(String b, CommentInfo info);

        void callError(ApiHttpException e);

        void deleteCommentSuccess(String s,CommentInfo info);

        void deleteCommentError(ApiHttpException e);

    }

    interface IInteractPresenter extends IPresenter {

        void callOrUnCall(CommentInfo info);

        void deleteComment(CommentInfo info);

        void fresh();

        void loadMore();

    }

}
