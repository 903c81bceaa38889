/*
 * Links a paged feed of followed accounts to its presenter, with a call that marks everything
 * read.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.AttentionAccount;
import com.lorlenia.mile.entity.MessageCount;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface AttentionDynamicContract {
    interface IAttentionDynamicView extends IBaseView {
        /**
         * Each page arrives with a MessageCount, both on first load and on load-more, so the
         * counts are refreshed with every page.
         */
        void loadSuccess(List<AttentionAccount> data, int pageNum, MessageCount messageCount);

        void freshError(ApiHttpException e);

        void loadMoreSuccess(List<AttentionAccount> data, int pageNum, MessageCount messageCount);

        void loadMoreError(ApiHttpException e);

        void markReadAllError(ApiHttpException e);

        void markReadAllSuccess(String msg);
    }

    interface IAttentionDynamicPresenter extends IPresenter {
        void loadData(int pageNum);

        void markReadAll();
    }
}
