/*
 * Binds the four EditText fields and the commit TextView of AddBankCardActivity to views found by
 * id, and clears them again in unbind. The one-argument constructor searches the activity window's
 * decor view. The two-argument constructor searches the given root instead.
 */
package com.lorlenia.mile.ui.activity.bank;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // The decor view is the root of the window's whole view tree, so every id in the activity
    // layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not of the
    // requested type, so the layout must contain all five ids.
    target.mAabcEtName = Utils.findRequiredViewAsType(source, R.id.aabc_et_name, "field 'mAabcEtName'", EditText.class);
    target.mAabcEtCardNumber = Utils.findRequiredViewAsType(source, R.id.aabc_et_card_number, "field 'mAabcEtCardNumber'", EditText.class);
    target.mAabcEtMobile = Utils.findRequiredViewAsType(source, R.id.aabc_et_mobile, "field 'mAabcEtMobile'", EditText.class);
    target.mAabcEtIdCard = Utils.findRequiredViewAsType(source, R.id.aabc_et_id_card, "field 'mAabcEtIdCard'", EditText.class);
    target.mAabcBtCommit = Utils.findRequiredViewAsType(source, R.id.aabc_bt_commit, "field 'mAabcBtCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind() throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAabcEtName = null;
    target.mAabcEtCardNumber = null;
    target.mAabcEtMobile = null;
    target.mAabcEtIdCard = null;
    target.mAabcBtCommit = null;
  }
}
