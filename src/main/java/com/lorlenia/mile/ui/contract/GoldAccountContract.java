/*
 * Gold account view with success and error callbacks for a Money8 detail and a Recharge list. It
 * is paired with a presenter interface that adds no requests of its own to IPresenter.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.Money8;
import com.lorlenia.mile.entity.Recharge;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface GoldAccountContract {

    interface IGoldAccountView extends IBaseView {

        void loadDetailSuccess(Money8 money8);

        void loadDetailError(ApiHttpException e);

        void loadGoldListSuccess(List<Recharge> list);

        void loadGoldListError(ApiHttpException e);
    }

    interface IGoldAccountPresenter extends IPresenter {

    }
}
