/*
 * Connects a conversation input panel to the views in its layout, using ButterKnife. The
 * constructor looks up each view by id, stores it in a field of the panel, and attaches click
 * listeners and a text watcher that call the panel's own handlers. It keeps its own references to
 * every view that got a listener, so that unbind can detach those listeners later. Construct it
 * once per panel and call unbind at most once; a second call throws.
 */
package cn.brimetec.chat.kit.conversation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.widget.KeyboardHeightFrameLayout;
import cn.brimetec.chat.kit.widget.ViewPagerFixed;

import com.lqr.emoji.EmotionLayout;
import com.lorlenia.mile.R;

/**
 * Holds the panel plus every view that received a listener, since unbind needs those exact views
 * to clear their listeners.
 */
public class ConversationInputPanel_ViewBinding implements Unbinder {
  private ConversationInputPanel target;

  private View audioImageViewRef;

  /**
   * The watcher is kept because removeTextChangedListener only drops the instance that was added,
   * so a new watcher would leave the old one attached.
   */
  private TextWatcher editTextWatcher;

  private View editTextRef;

  private View gitImageViewRef;

  private View emotionImageViewRef;

  private View extImageViewRef;

  private View sendButtonRef;

  @UiThread
  public ConversationInputPanel_ViewBinding(ConversationInputPanel target) {
    // Uses the panel itself as the root for every id lookup, so all the ids below must be inside
    // the panel's own view tree.
    this(target, target);
  }

  @UiThread
  public ConversationInputPanel_ViewBinding(final ConversationInputPanel target, View source) {
    this.target = target;

    View view;
    // A required lookup fails, with a message naming the field, if the id is missing or the view
    // has another type, rather than leaving the field null.
    target.inputContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.inputContainerLinearLayout, "field 'inputContainerLinearLayout'", LinearLayout.class);
    target.disableInputTipTextView = Utils.findRequiredViewAsType(source, R.id.disableInputTipTextView, "field 'disableInputTipTextView'", TextView.class);
    // The view is looked up once and then cast, so the panel field, the click listener and the
    // stored reference all point at the same object.
    view = Utils.findRequiredView(source, R.id.audioImageView, "field 'audioImageView' and method 'showRecordPanel'");
    target.audioImageView = Utils.castView(view, R.id.audioImageView, "field 'audioImageView'", ImageView.class);
    audioImageViewRef = view;
    // A debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap opens the record panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showRecordPanel();
      }
    });
    target.audioButton = Utils.findRequiredViewAsType(source, R.id.audioButton, "field 'audioButton'", Button.class);
    // This one view carries both the panel field and two text callbacks, which is why the
    // description names a field and two methods.
    view = Utils.findRequiredView(source, R.id.editText, "field 'editText', method 'onInputTextChanged', and method 'afterInputTextChanged'");
    target.editText = Utils.castView(view, R.id.editText, "field 'editText'", EditText.class);
    editTextRef = view;
    // beforeTextChanged is left empty because only the two other callbacks are forwarded to the
    // panel.
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onInputTextChanged(text, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterInputTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    view = Utils.findRequiredView(source, R.id.gitImageView, "field 'gitImageView' and method 'onGitImageViewClick'");
    target.gitImageView = Utils.castView(view, R.id.gitImageView, "field 'gitImageView'", ImageView.class);
    gitImageViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGitImageViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.emotionImageView, "field 'emotionImageView' and method 'onEmotionImageViewClick'");
    target.emotionImageView = Utils.castView(view, R.id.emotionImageView, "field 'emotionImageView'", ImageView.class);
    emotionImageViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEmotionImageViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.extImageView, "field 'extImageView' and method 'onExtImageViewClick'");
    target.extImageView = Utils.castView(view, R.id.extImageView, "field 'extImageView'", ImageView.class);
    extImageViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onExtImageViewClick();
      }
    });
    // Sending happens only through this debounced click, so a double tap on send calls sendMessage
    // once.
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'sendMessage'");
    target.sendButton = Utils.castView(view, R.id.sendButton, "field 'sendButton'", Button.class);
    sendButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendMessage();
      }
    });
    target.emotionContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.emotionContainerFrameLayout, "field 'emotionContainerFrameLayout'", KeyboardHeightFrameLayout.class);
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotionLayout, "field 'emotionLayout'", EmotionLayout.class);
    // The panel field extContainerFrameLayout is bound to the id extContainerContainerLayout, so
    // changing either name means changing this lookup to match.
    target.extContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.extContainerContainerLayout, "field 'extContainerFrameLayout'", KeyboardHeightFrameLayout.class);
    target.extViewPager = Utils.findRequiredViewAsType(source, R.id.conversationExtViewPager, "field 'extViewPager'", ViewPagerFixed.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a repeated unbind hits
    // the null check and throws instead of running twice.
    ConversationInputPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the panel's fields removes its references to the views, so none of its view fields
    // is usable after this.
    target.inputContainerLinearLayout = null;
    target.disableInputTipTextView = null;
    target.audioImageView = null;
    target.audioButton = null;
    target.editText = null;
    target.gitImageView = null;
    target.emotionImageView = null;
    target.extImageView = null;
    target.sendButton = null;
    target.emotionContainerFrameLayout = null;
    target.emotionLayout = null;
    target.extContainerFrameLayout = null;
    target.extViewPager = null;

    // Listeners are detached before the stored references are cleared, because those references
    // are the only way back to the views here.
    audioImageViewRef.setOnClickListener(null);
    audioImageViewRef = null;
    ((TextView) editTextRef).removeTextChangedListener(editTextWatcher);
    // The same watcher instance was removed just above. Only after that is it released, together
    // with the edit text reference.
    editTextWatcher = null;
    editTextRef = null;
    gitImageViewRef.setOnClickListener(null);
    gitImageViewRef = null;
    emotionImageViewRef.setOnClickListener(null);
    emotionImageViewRef = null;
    extImageViewRef.setOnClickListener(null);
    extImageViewRef = null;
    sendButtonRef.setOnClickListener(null);
    sendButtonRef = null;
  }
}
