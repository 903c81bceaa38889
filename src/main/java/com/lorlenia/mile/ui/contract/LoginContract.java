/*
 * Login takes a username and password. Success carries no data, while failure carries an
 * ApiHttpException.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.exception.ApiHttpException;

public interface LoginContract {

    interface ILoginView extends IBaseView {

        void loginSuccess();

        void loginError(ApiHttpException e);
    }

    interface ILoginPresenter extends IPresenter {

        void login(String username, String password);
    }
}
