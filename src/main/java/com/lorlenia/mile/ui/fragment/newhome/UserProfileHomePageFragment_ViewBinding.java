/*
 * Connects the fragment's rv_content field to the RecyclerView with that id under the given root
 * view. On unbind it clears the field again; a second unbind throws, because the target has
 * already been set to null.
 */
package com.lorlenia.mile.ui.fragment.newhome;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class UserProfileHomePageFragment_ViewBinding implements Unbinder {
  private UserProfileHomePageFragment target;

  @UiThread
  public UserProfileHomePageFragment_ViewBinding(UserProfileHomePageFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView, naming the field in the message.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileHomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
  }
}
