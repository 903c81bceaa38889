/*
 * Contract for the order detail screen. The presenter's only request is recharge, which is
 * answered with PayInfo or an ApiHttpException. The view also has success and error callbacks for
 * a UserProperty.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.PayInfo;
import com.lorlenia.mile.entity.Recharge;
import com.lorlenia.mile.entity.UserProperty;
import com.lorlenia.mile.exception.ApiHttpException;

/**
 * 订单详情 MVP 接口
 */
public interface OrderDetailsContract {
    interface IOrderDetailsView extends IBaseView{

        void loadPropertySuccess(UserProperty userProperty);

        void loadPropertyError(ApiHttpException e);

        void rechargeError(ApiHttpException e);

        void rechargeSuccess(PayInfo payInfo);

    }

    interface IOrderDetailsPresenter extends IPresenter{
        void recharge(Recharge recharge);

    }
}
