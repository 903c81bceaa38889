/*
 * Fills five view fields of a forward prompt view by looking up IDs in a source view, and clears
 * them on unbind. These are the portrait and content images, the name and content texts, and the
 * edit box. The one-argument constructor uses the prompt view itself as the source. No listeners
 * are attached, so unbinding only nulls the fields.
 */
package cn.brimetec.chat.kit.conversation.forward;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class ForwardPromptView_ViewBinding implements Unbinder {
  private ForwardPromptView target;

  @UiThread
  public ForwardPromptView_ViewBinding(ForwardPromptView target) {
    this(target, target);
  }

  @UiThread
  public ForwardPromptView_ViewBinding(ForwardPromptView target, View source) {
    this.target = target;

    // Each lookup requires the ID to exist and the view to have the stated type; otherwise it
    // throws with the quoted field name.
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
    target.contentImageView = Utils.findRequiredViewAsType(source, R.id.contentImageView, "field 'contentImageView'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardPromptView target = this.target;
    // Taking the target into a local and nulling the member first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portraitImageView = null;
    target.nameTextView = null;
    target.contentTextView = null;
    target.contentImageView = null;
    // Nulling all five references drops the view's hold on its child views.
    target.editText = null;
  }
}
