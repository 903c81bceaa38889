/*
 * An application form contract whose presenter commits an ApplyInfo. The view declares a success
 * callback with a string and an error callback.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.ApplyInfo;
import com.lorlenia.mile.exception.ApiHttpException;

public interface KeyBoardManRecordContract {

    interface IKeyBoardManRecordView extends IBaseView {

        void commitSuccess(String s);

         void commitError(ApiHttpException e);
    }

    interface IKeyBoardManRecordPresenter extends IPresenter {

        void commit(ApplyInfo applyInfo);
    }
}
