/*
 * Binds the management fragment's views from an inflated layout. Two option rows are stored into
 * the fragment's fields, and all five rows get debounced click listeners that call the matching
 * fragment method. Each clicked view is also kept in a field here so that unbind can later detach
 * its listener. The constructor runs once on the UI thread after inflation, and unbind reverses it
 * exactly once.
 */
package cn.brimetec.chat.kit.group.manage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.widget.OptionItemView;

import com.lorlenia.mile.R;

public class GroupManageFragment_ViewBinding implements Unbinder {
  private GroupManageFragment target;

  /**
   * Views are kept only so unbind can remove their click listeners, because the anonymous
   * listeners capture target and would otherwise keep the fragment reachable.
   */
  private View view7f0907ee;

  private View view7f090a53;

  private View view7f090858;

  private View view7f0908fa;

  private View view7f090946;

  @UiThread
  public GroupManageFragment_ViewBinding(final GroupManageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.joinOptionItemView, "field 'joinOptionItemView' and method 'showJoinTypeSetting'");
    target.joinOptionItemView = Utils.castView(view, R.id.joinOptionItemView, "field 'joinOptionItemView'", OptionItemView.class);
    view7f0907ee = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // triggers the join-type setting once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showJoinTypeSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchOptionItemView, "field 'searchOptionItemView' and method 'showSearchSetting'");
    target.searchOptionItemView = Utils.castView(view, R.id.searchOptionItemView, "field 'searchOptionItemView'", OptionItemView.class);
    view7f090a53 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearchSetting();
      }
    });
    // The manager, mute and permission rows bind only a listener, and the fragment keeps no field
    // for them.
    view = Utils.findRequiredView(source, R.id.managerOptionItemView, "method 'showGroupManagerSetting'");
    view7f090858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGroupManagerSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.muteOptionItemView, "method 'showGroupMuteSetting'");
    view7f0908fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGroupMuteSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.permissionOptionItemView, "method 'showMemberPermissionSetting'");
    view7f090946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMemberPermissionSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupManageFragment target = this.target;
    // A second unbind call fails here instead of silently nulling fields that are already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.joinOptionItemView = null;
    target.searchOptionItemView = null;

    // Listeners are removed so the views, which may outlive this binding, stop calling into the
    // fragment.
    view7f0907ee.setOnClickListener(null);
    view7f0907ee = null;
    view7f090a53.setOnClickListener(null);
    view7f090a53 = null;
    view7f090858.setOnClickListener(null);
    view7f090858 = null;
    view7f0908fa.setOnClickListener(null);
    view7f0908fa = null;
    view7f090946.setOnClickListener(null);
    view7f090946 = null;
  }
}
