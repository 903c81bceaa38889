/*
 * Declares the two sides of a beat purchase screen. The presenter loads a production by id, adds
 * it to the shopping cart with a quantity, and follows a user. The view has a success and a
 * failure callback for each of those three requests.
 */
package com.lorlenia.mile.ui.contract.yobo;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;

/**
 * 请求接口
 */
public interface BuyBeatContract {
    interface IBuyBeatView extends IBaseView {
        void querySuccess(ProductionInfoBean data);
        void queryFail(ApiHttpException exception);
        void addBeatsShoppingTrolleySuccess(String message);
        void addBeatsShoppingTrolleyFail(ApiHttpException exception);
        void attentionSuccess();
        void attentionFail(ApiHttpException exception);
    }

    interface IBuyBeatPresenter extends IPresenter{

        void queryBeatInfo(String productionId);

        void addBeatsShoppingTrolley(String productionId, int num);

        void attention(String userId);

    }
}
