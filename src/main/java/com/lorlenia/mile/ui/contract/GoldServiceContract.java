/*
 * The gold service presenter's fresh call takes no arguments. Both the load and refresh callbacks
 * hand over a Recharge list and a UserProperty together, and only refresh has an error callback.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.Recharge;
import com.lorlenia.mile.entity.UserProperty;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface GoldServiceContract {

    interface IGoldServiceView extends IBaseView {

        void loadSuccess(List<Recharge> list, UserProperty userProperty);

        void freshSuccess(List<Recharge> list, UserProperty userProperty);

        void freshError(ApiHttpException e);
    }

    interface IGoldServicePresenter extends IPresenter {

        void fresh();
    }
}
