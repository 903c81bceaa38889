/*
 * Links a bank-card form to its presenter: commit takes the holder name, bank name, card number
 * and card type as strings, and the result returns through commitSuccess or commitError.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.exception.ApiHttpException;

public interface AddBankCardContract {
    interface IAddBankCardView extends IBaseView {
        void commitSuccess(String s);

        void commitError(ApiHttpException e);
    }

    interface IAddBankCardPresenter extends IPresenter {
        void commit(String userName,String bankName,String bankNum,String bankType);
    }
}
