/*
 * Contract for the message screen, which combines a paged list of followed accounts with coupon
 * actions. Each page result carries a MessageCount alongside the list and total. Deleting or
 * receiving a coupon reports a message string plus the affected CouponInfo, and coupon list
 * results come back without a total.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.AttentionAccount;
import com.lorlenia.mile.entity.CouponInfo;
import com.lorlenia.mile.entity.MessageCount;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

/**
 * 我的消息 MVP 接口
 */
public interface MessageContract {
    interface IMessageView extends IBaseView{

        void freshError(ApiHttpException e);

        void freshSuccess(List<AttentionAccount> list, int total, MessageCount messageCount);

        void loadMoreError(ApiHttpException e);

        void loadMoreSuccess(List<AttentionAccount> list, int total, MessageCount messageCount);

        void delError(ApiHttpException e);

        /**
         * The deleted coupon is passed back with the message so the view can identify which entry
         * to drop.
         */
        void delSuccess(String s, CouponInfo couponInfo);

        void loadCouponListError(ApiHttpException e);

        void loadCouponListSuccess(List<CouponInfo> list);

        void receiveCouponError(ApiHttpException e);

        void receiveCouponSuccess(String s, CouponInfo couponInfo);

    }

    interface IMessagePresenter extends IPresenter{
        void loadData(int prePage);

        void deleteCoupon(CouponInfo couponInfo);

        void receiveCoupon(CouponInfo couponInfo);

    }
}
