/*
 * Declares a two-step withdrawal contract. commitWithdraw and affirmWithdraw both take the chosen
 * MyBankInfo and an amount; commit results arrive as a CommitWithdraw and affirm results as a
 * plain string. The view also receives the list of bank entries and the user's balance.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.CommitWithdraw;
import com.lorlenia.mile.entity.MyBankInfo;
import com.lorlenia.mile.entity.UserMoney;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface WithdrawOptionContract {
    interface IWithdrawOptionPresenter extends IPresenter {
        /**
         * money is a double, so amounts travel as binary floating point rather than as an exact
         * decimal.
         */
        void commitWithdraw(MyBankInfo bankInfo, double money);

        void affirmWithdraw(MyBankInfo bankInfo, double money);
    }

    interface IWithdrawOptionView extends IBaseView {
        void loadSuccess(List<MyBankInfo> bankInfo);

        void loadError(ApiHttpException error);

        void loadUserMoneySuccess(UserMoney user);

        void loadUserMoneyError(ApiHttpException error);

        void commitSuccess(CommitWithdraw result);

        void commitError(ApiHttpException error);

        void affirmWithdrawSuccess(String s);

        void affirmWithdrawError(ApiHttpException error);

    }
}
