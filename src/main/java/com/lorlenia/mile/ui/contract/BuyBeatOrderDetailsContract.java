/*
 * Joins an order-details view to a presenter that sends an email. The view supplies the order id
 * through getOrderId and declares a callback for the loaded OrderBeatInfo, plus success and error
 * callbacks for the email.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.OrderBeatInfo;
import com.lorlenia.mile.exception.ApiHttpException;

public interface BuyBeatOrderDetailsContract {

    interface IBuyBeatOrderDetailsView extends IBaseView {

        String getOrderId();

        void loadSuccess(OrderBeatInfo orderBeatInfo);

        void sendEmailSuccess(String message);

        void sendEmailError(ApiHttpException e);
    }

    interface IBuyBeatOrderDetailsPresenter extends IPresenter {

        void sendEmail(OrderBeatInfo info);
    }
}
