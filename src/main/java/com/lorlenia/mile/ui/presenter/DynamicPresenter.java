/*
 * Binds a dynamic view to the RxPresenter base; its loadData issues no request and leaves the view
 * unchanged.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.ui.contract.DynamicContract;

public class DynamicPresenter extends RxPresenter<DynamicContract.IDynamicView> implements DynamicContract.IDynamicPresenter {

    public DynamicPresenter(DynamicContract.IDynamicView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

}
