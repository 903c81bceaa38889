/*
 * Declares the message home contract. The presenter fetches a MessageHomeBean and requests that
 * all messages be set read, and the view gets a success or failure call for each request; the
 * read-all success carries no data.
 */
package com.lorlenia.mile.ui.contract.newversion;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.MessageHomeBean;
import com.lorlenia.mile.exception.ApiHttpException;

public interface NewMessageContract {
    interface INewMessageView extends IBaseView {
        void getMessageHomeFail(ApiHttpException error);

        void setAllMessageReadFail(ApiHttpException error);

        void getMessageHomeSuccess(MessageHomeBean home);

        void setAllMessageReadSuccess();
    }

    interface INewMessagePresent extends IPresenter {
        void getMessageHome();

        void setAllMessageRead();
    }
}
