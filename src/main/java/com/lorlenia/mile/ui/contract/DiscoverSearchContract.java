/*
 * An empty view and presenter pair for discover search that adds nothing to IBaseView or
 * IPresenter.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;

public interface DiscoverSearchContract {

    interface IDiscoverSearchView extends IBaseView {
    }

    interface IDiscoverSearchPresenter extends IPresenter {

    }
}
