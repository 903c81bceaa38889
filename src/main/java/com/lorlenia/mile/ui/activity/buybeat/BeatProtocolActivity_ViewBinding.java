/*
 * Fills the activity's @BindView fields by looking up each view id under a root view, and sets
 * them back to null on unbind.
 */
package com.lorlenia.mile.ui.activity.buybeat;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.lorlenia.mile.R;

public class BeatProtocolActivity_ViewBinding implements Unbinder {
  private BeatProtocolActivity target;

  @UiThread
  public BeatProtocolActivity_ViewBinding(BeatProtocolActivity target) {
    // With no explicit root, the views are searched under the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeatProtocolActivity_ViewBinding(BeatProtocolActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.mAbpViewStub = Utils.findRequiredViewAsType(source, R.id.abp_view_stub, "field 'mAbpViewStub'", ViewStub.class);
    target.mAbpBtSign = Utils.findRequiredViewAsType(source, R.id.abp_bt_sign, "field 'mAbpBtSign'", TextView.class);
    target.mAbpTvSign = Utils.findRequiredViewAsType(source, R.id.abp_tv_sign, "field 'mAbpTvSign'", TextView.class);
    target.mAbpSuccessView = Utils.findRequiredViewAsType(source, R.id.abp_success_view, "field 'mAbpSuccessView'", RelativeLayout.class);
    target.mAbpPdfView = Utils.findRequiredViewAsType(source, R.id.abp_pdf_view, "field 'mAbpPdfView'", PDFView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeatProtocolActivity target = this.target;
    // unbind works only once; a second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbpViewStub = null;
    target.mAbpBtSign = null;
    target.mAbpTvSign = null;
    target.mAbpSuccessView = null;
    target.mAbpPdfView = null;
  }
}
