/*
 * Contract for the new-message screen. The presenter marks all messages read or receives one
 * coupon. The view gets a message string for each success or an ApiHttpException, and a received
 * coupon is handed back together with its message.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.MessageCount;
import com.lorlenia.mile.exception.ApiHttpException;

/**
 * 新消息 MVP 接口
 */
public interface NewMessageContract {
    interface INewMessageView extends IBaseView {
        void loadError(ApiHttpException e);

        void markReadAllSuccess(String msg);

        void markReadAllError(ApiHttpException e);

        void receiveCouponSuccess(String msg, MessageCount.MessageInfoEntity.RecievedConponInfoEntity coupon);

        void receiveCouponError(ApiHttpException e);
    }

    interface INewMessagePresenter extends IPresenter {
        void markReadAll();

        void receiveCoupon(MessageCount.MessageInfoEntity.RecievedConponInfoEntity coupon);
    }
}
