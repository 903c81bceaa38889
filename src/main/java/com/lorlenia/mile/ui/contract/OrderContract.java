/*
 * Contract for the orders list, where the view reports a type and a status. The presenter loads
 * pages and cancels or deletes single orders. Pages arrive with a total, and cancel or delete
 * returns the affected OrderInfo with a server message; every action has its own ApiHttpException
 * callback.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.OrderInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

/**
 * 我的订单 MVP 接口
 */
public interface OrderContract {
    interface IOrderView extends IBaseView{
        int getType();

        int getStatus();

        void freshError(ApiHttpException e);

        void freshSuccess(List<OrderInfo> list, int total);

        void loadMoreError(ApiHttpException e);

        void deleteError(ApiHttpException e);

        void cancelError(ApiHttpException e);

        void loadSuccess(List<OrderInfo> list, int total);

        void loadMoreSuccess(List<OrderInfo> list, int total);

        void cancelSuccess(OrderInfo orderInfo, String msg);

        void deleteSuccess(OrderInfo orderInfo, String msg);

    }

    interface IOrderPresenter extends IPresenter{
        void loadData(int prePage);

        void cancelOrder(OrderInfo orderInfo);

        void deleteOrder(OrderInfo orderInfo);

    }
}
