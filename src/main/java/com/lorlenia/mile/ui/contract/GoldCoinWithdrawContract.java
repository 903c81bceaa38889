/*
 * Withdrawal contract: the presenter fetches bank cards and submits a withdrawal. The bank list
 * callback passes an ArrayList and a page, although getBankList takes no page.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.BankCardInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.ArrayList;

public interface GoldCoinWithdrawContract {

    interface IGoldCoinWithdrawView extends IBaseView {

        void getBankListSuccess(ArrayList<BankCardInfoBean> list,int page);

        void getBankListFail(ApiHttpException e);

        void withdrawSuccess();

        void withdrawFail(ApiHttpException e);
    }

    interface IGoldCoinWithdrawPresenter extends IPresenter {

        void getBankList();

        /**
         * amount is an int, so it cannot carry a fractional part.
         */
        void submitWithdraw(String cardID, int amount);
    }
}
