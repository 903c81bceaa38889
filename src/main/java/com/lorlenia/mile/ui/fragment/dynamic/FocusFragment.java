/*
 * Connects a FocusPresenter to the fragment_focus layout; the data, listener and state-saving
 * hooks are empty, so nothing is loaded or restored beyond what the layout declares.
 */
package com.lorlenia.mile.ui.fragment.dynamic;

import android.os.Bundle;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.ui.contract.FocusContract;
import com.lorlenia.mile.ui.presenter.FocusPresenter;

public class FocusFragment extends BaseFragment<FocusContract.IFocusPresenter> implements
    FocusContract.IFocusView {

  @Override
  protected FocusContract.IFocusPresenter setPresenter() {
    // The presenter receives this fragment as its view callback.
    return new FocusPresenter(this);
  }

  @Override
  public void initData(FocusContract.IFocusPresenter presenter) {

  }

  @Override
  protected void initListener() {

  }

  @Override
  protected void onSaveState(Bundle outState) {

  }

  @Override
  protected void restoreInstanceState(Bundle savedInstanceState) {

  }

  @Override
  protected int setLayoutId() {
    return R.layout.fragment_focus;
  }
}
