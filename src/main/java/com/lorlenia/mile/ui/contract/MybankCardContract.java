/*
 * Contract for the saved bank cards screen. Loading returns the whole card list with no total,
 * even though loadData takes a page argument. Deleting a card reports a message string or an
 * ApiHttpException.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.MyBankInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

/**
 * 我的银行卡 MVP 接口
 */
public interface MybankCardContract {
    interface IMybankCardView extends IBaseView{
        void freshError(ApiHttpException e);

        void loadSuccess(List<MyBankInfo> list);

        void deleteBankError(ApiHttpException e);

        void deleteBankSuccess(String s);

    }

    interface IMybankCardPresenter extends IPresenter{

        void loadData(int prePage);

        void deleteBankCard(MyBankInfo myBankInfo);

    }
}
