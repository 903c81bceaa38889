/*
 * Links a paged coupon list to its presenter, along with claiming and deleting single coupons.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.CouponInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface AllGiftContract {
    interface IAllGiftView extends IBaseView {
        /**
         * Every list result carries the pageNum it answers. loadSuccess, freshSuccess and
         * loadMoreSuccess are separate entries, while errors split only into refresh and
         * load-more.
         */
        void loadSuccess(List<CouponInfo> data, int pageNum);

        void freshSuccess(List<CouponInfo> data, int pageNum);

        void loadMoreSuccess(List<CouponInfo> data, int pageNum);

        void freshError(ApiHttpException e);

        void loadMoreError(ApiHttpException e);

        void receiveCouponSuccess(String msg, CouponInfo couponInfo);

        void receiveCouponError(ApiHttpException e);

        void delSuccess(String msg, CouponInfo couponInfo);

        void delError(ApiHttpException e);
    }

    interface IAllGiftPresenter extends IPresenter {
        void loadData(int pageNum);

        /**
         * Both coupon actions pass the CouponInfo back in their success callback, together with
         * the message.
         */
        void receiveCoupon(CouponInfo couponInfo);

        void deleteCoupon(CouponInfo couponInfo);
    }
}
