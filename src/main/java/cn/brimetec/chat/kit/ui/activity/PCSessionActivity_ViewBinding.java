/*
 * Connects the view with id kickOffPCButton to the activity's kickOffPC method, and disconnects it
 * again on unbind. No view is stored in the activity; the binding keeps the button only so that
 * unbind can remove the listener.
 */
package cn.brimetec.chat.kit.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.lorlenia.mile.R;

public class PCSessionActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private PCSessionActivity target;

  private View kickOffPCButton;

  @UiThread
  public PCSessionActivity_ViewBinding(PCSessionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PCSessionActivity_ViewBinding(final PCSessionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.kickOffPCButton, "method 'kickOffPC'");
    kickOffPCButton = view;
    // The debouncing listener ignores clicks that follow too closely, so a double tap does not
    // call kickOffPC twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.kickOffPC();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    kickOffPCButton.setOnClickListener(null);
    kickOffPCButton = null;

    super.unbind();
  }
}
