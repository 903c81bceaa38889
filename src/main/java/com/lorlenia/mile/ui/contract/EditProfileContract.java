/*
 * Profile editing offers one presenter request per field, answered by a single success callback
 * and a single failure callback.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.exception.ApiHttpException;

public interface EditProfileContract {
    int UPDATE_BIRTHDAY = 1;
    int UPDATE_GENDER = 2;
    int UPDATE_AREA = 3;
    int UPDATE_NICK_NAME = 4;

    interface IEditProfilePresenter extends IPresenter {
        void updateBirthday(String birthday);

        void updateGender(int gender);

        void updateArea(String area);

        void updateNickName(String nickName);
    }

    interface IEditProfileView extends IBaseView {

        /**
         * The int type has the same type as the UPDATE_ codes, which are distinct values 1 to 4,
         * one per update request.
         */
        void updateSuccess(int type,String s);

        void updateFail(ApiHttpException e);
    }
}
