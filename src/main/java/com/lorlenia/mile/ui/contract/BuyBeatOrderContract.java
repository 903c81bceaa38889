/*
 * Links a view of callbacks to a presenter for buying a beat order. The presenter's methods all
 * return void, so property, purchase and check results can reach the screen only through the view
 * methods.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.BeatOrderInfo;
import com.lorlenia.mile.entity.BeatsOrderInfo;
import com.lorlenia.mile.entity.UserProperty;
import com.lorlenia.mile.exception.ApiHttpException;

public interface BuyBeatOrderContract {

    interface IBuyBeatOrderView extends IBaseView {

        void getPropertySuccess(UserProperty userProperty);

        void buyBeatSuccess(String orderId, int payType, String message);

        void buyBeatError(ApiHttpException e);

        void checkError(ApiHttpException e);

        void checkSuccess(BeatsOrderInfo orderInfo);
    }

    interface IBuyBeatOrderPresenter extends IPresenter {

        void getProperty();

        void buyBeat(String type, String orderId, int payType);

        /**
         * Takes a BeatOrderInfo, while checkSuccess hands back a BeatsOrderInfo, which is a
         * different type.
         */
        void checkRealName(BeatOrderInfo orderInfo);

    }
}
