/*
 * Message comments are loaded by page. The view declares page-carrying success callbacks for first
 * load, refresh and load-more, and error callbacks only for refresh and load-more.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.MessageComment;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface CommentListContract {

    interface ICommentListView extends IBaseView {

        void loadSuccess(List<MessageComment> list, int page);

        void freshSuccess(List<MessageComment> list, int page);

        void freshError(ApiHttpException e);

        void loadMoreSuccess(List<MessageComment> list, int page);

        void loadMoreError(ApiHttpException e);

    }

    interface ICommentListPresenter extends IPresenter {

        void loadData(int page);
    }
}
