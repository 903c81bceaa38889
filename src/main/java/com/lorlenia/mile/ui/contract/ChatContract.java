/*
 * Chat screen contract: the presenter takes a user id to load info and a friend id for attention.
 * The view declares a MyInfo callback, and success and error callbacks for attention.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.MyInfo;
import com.lorlenia.mile.exception.ApiHttpException;

public interface ChatContract {

    interface IChatView extends IBaseView {

        void loadSuccess(MyInfo myInfo);

        void attentionSuccess(String b);

        void attentionError(ApiHttpException e);
    }

    interface IChatPresenter extends IPresenter {

        void loadUserInfo(String userId);

        void attention(String friendId);
    }
}
