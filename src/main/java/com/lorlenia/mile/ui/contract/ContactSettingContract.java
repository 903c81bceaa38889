/*
 * Contact settings contract for following a user and for adding or removing the user from the
 * blacklist.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.MyInfo;
import com.lorlenia.mile.exception.ApiHttpException;

public interface ContactSettingContract {

    interface IContactSettingView extends IBaseView {

        void getUserInfoSuccess(MyInfo myInfo);

        void getUserInfoError(ApiHttpException e);

        void attentionSuccess(String b);

        void attentionError(ApiHttpException e);

        void addBlackSuccess();

        void removeBlackSuccess();

        void optionError(String message);

        String getUserId();
    }

    interface IContactSettingPresenter extends IPresenter {

        void attentionOrUnAttention(MyInfo myInfo);

        /**
         * One call covers both directions, chosen by the boolean. The view's addBlackSuccess and
         * removeBlackSuccess carry no data, and the shared optionError takes a String rather than
         * an ApiHttpException.
         */
        void addBlackOrRemoveBlack(String userId, boolean isWantAddBlack);
    }

}
