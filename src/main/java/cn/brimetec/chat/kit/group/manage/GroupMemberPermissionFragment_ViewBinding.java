/*
 * Looks up the private-chat SwitchButton in the inflated layout and stores it in the fragment's
 * field. Unbind clears that field once, and any further call throws.
 */
package cn.brimetec.chat.kit.group.manage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorlenia.mile.R;

public class GroupMemberPermissionFragment_ViewBinding implements Unbinder {
  private GroupMemberPermissionFragment target;

  @UiThread
  public GroupMemberPermissionFragment_ViewBinding(GroupMemberPermissionFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType also casts the view, so the layout view must be a SwitchButton.
    target.privateChatSwitchButton = Utils.findRequiredViewAsType(source, R.id.privateChatSwitchButton, "field 'privateChatSwitchButton'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberPermissionFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.privateChatSwitchButton = null;
  }
}
