/*
 * Points the eight annotated view fields of WebActivity at the views found by id: a ViewStub, a
 * progress bar, a TitleBar, an article header layout with back and share images, a round avatar
 * and a nickname. unbind sets each field to null again. The one-argument constructor searches the
 * window decor view, and the other searches any root.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the decor view as root, so the views are found only once the layout has been inflated
    // into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // The stub is bound as a ViewStub, so it has to be found here, before any inflate call
    // replaces it in the layout.
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.wa_view_stub, "field 'mViewStub'", ViewStub.class);
    target.mWaProgressBar = Utils.findRequiredViewAsType(source, R.id.wa_progress_bar, "field 'mWaProgressBar'", ProgressBar.class);
    target.mWaTitle = Utils.findRequiredViewAsType(source, R.id.wa_title, "field 'mWaTitle'", TitleBar.class);
    target.clayout_article_title = Utils.findRequiredViewAsType(source, R.id.clayout_article_title, "field 'clayout_article_title'", ConstraintLayout.class);
    target.img_title_back = Utils.findRequiredViewAsType(source, R.id.img_title_back, "field 'img_title_back'", ImageView.class);
    target.img_title_share = Utils.findRequiredViewAsType(source, R.id.img_title_share, "field 'img_title_share'", ImageView.class);
    // The lookup throws if wa_view_stub or any of these ids is missing, or has another type than
    // the one given.
    target.img_title_photo = Utils.findRequiredViewAsType(source, R.id.img_title_photo, "field 'img_title_photo'", CircleImageView.class);
    target.tv_title_nickname = Utils.findRequiredViewAsType(source, R.id.tv_title_nickname, "field 'tv_title_nickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // Unbinding twice is rejected, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped first, so the activity is no longer held by this object even if clearing
    // the fields fails part-way.
    this.target = null;

    target.mViewStub = null;
    target.mWaProgressBar = null;
    target.mWaTitle = null;
    target.clayout_article_title = null;
    target.img_title_back = null;
    target.img_title_share = null;
    target.img_title_photo = null;
    target.tv_title_nickname = null;
  }
}
