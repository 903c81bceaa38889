/*
 * Binds a forward activity's search box and sends every edit of its text to the activity's search
 * method. The constructor finds the view, keeps both the view and its watcher, and passes them on
 * so unbind can later detach exactly that listener. Base-class bindings are set up first and torn
 * down last.
 */
package cn.brimetec.chat.kit.conversation.forward;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.lorlenia.mile.R;

public class ForwardActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private ForwardActivity target;

  private View editTextView;
  private TextWatcher editTextWatcher;

  @UiThread
  public ForwardActivity_ViewBinding(ForwardActivity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must
    // already be set or the required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardActivity_ViewBinding(final ForwardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports both
    // consumers in its error.
    view = Utils.findRequiredView(source, R.id.searchEditText, "field 'editText' and method 'search'");
    target.editText = Utils.castView(view, R.id.searchEditText, "field 'editText'", EditText.class);
    editTextView = view;
    editTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.search(s);
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
  }

  @Override
  public void unbind() {
    ForwardActivity target = this.target;
    // A second unbind throws instead of silently repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editTextView = null;

    super.unbind();
  }
}
