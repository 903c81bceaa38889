/*
 * Presenter for the focus view whose loadData does nothing, so it only hands the view to the base
 * presenter.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.ui.contract.FocusContract;

/**
 * 关注
 */
public class FocusPresenter extends RxPresenter<FocusContract.IFocusView>
        implements FocusContract.IFocusPresenter {
    public FocusPresenter(FocusContract.IFocusView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }
}
