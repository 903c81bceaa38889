/*
 * Connects a NewMessageFragment to the views of its layout and routes taps on seven of those views
 * to the fragment's clickEvent method, using ButterKnife's Unbinder contract. The constructor
 * looks up each id under the given source view, casts it, and stores it in the matching fragment
 * field. For each clickable view it also keeps its own reference, so unbind can still remove the
 * listeners after it has cleared the fragment's fields. The constructor must run before unbind,
 * and unbind may run only once, because a second call throws.
 */
package com.lorlenia.mile.ui.fragment.newhome;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.MessageFragmentItemView;

public class NewMessageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private NewMessageFragment target;

  /**
   * This and the other View fields below are held only so that unbind can detach click listeners;
   * they never read the fragment's fields.
   */
  private View readMarkView;

  private View attentionView;

  private View commentView;

  private View chatView;

  private View ticketView;

  private View giftView;

  private View systemMessageView;

  @UiThread
  public NewMessageFragment_ViewBinding(NewMessageFragment target, View source) {
    this.target = target;

    // Utils.findRequiredView and findRequiredViewAsType throw if the id is absent from source or
    // the view has the wrong type, and the quoted description appears in that error.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_read_mark, "field 'tv_read_mark' and method 'clickEvent'");
    target.tv_read_mark = Utils.castView(view, R.id.tv_read_mark, "field 'tv_read_mark'", TextView.class);
    readMarkView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a double tap runs clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same clickEvent, so the fragment has to tell the sources
        // apart through v.
        target.clickEvent(v);
      }
    });
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.mfiv_system_message, "field 'mfiv_system_message' and method 'clickEvent'");
    target.mfiv_system_message = Utils.castView(view, R.id.mfiv_system_message, "field 'mfiv_system_message'", MessageFragmentItemView.class);
    systemMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mfiv_attention, "field 'mfiv_attention' and method 'clickEvent'");
    target.mfiv_attention = Utils.castView(view, R.id.mfiv_attention, "field 'mfiv_attention'", MessageFragmentItemView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mfiv_gift, "field 'mfiv_gift' and method 'clickEvent'");
    target.mfiv_gift = Utils.castView(view, R.id.mfiv_gift, "field 'mfiv_gift'", MessageFragmentItemView.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mfiv_ticket, "field 'mfiv_ticket' and method 'clickEvent'");
    target.mfiv_ticket = Utils.castView(view, R.id.mfiv_ticket, "field 'mfiv_ticket'", MessageFragmentItemView.class);
    ticketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mfiv_comment, "field 'mfiv_comment' and method 'clickEvent'");
    target.mfiv_comment = Utils.castView(view, R.id.mfiv_comment, "field 'mfiv_comment'", MessageFragmentItemView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mfiv_chat, "field 'mfiv_chat' and method 'clickEvent'");
    target.mfiv_chat = Utils.castView(view, R.id.mfiv_chat, "field 'mfiv_chat'", MessageFragmentItemView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMessageFragment target = this.target;
    // A second unbind, or unbind after a failed constructor, stops here rather than dereferencing
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so the bindings count as released even if a later step throws.
    this.target = null;

    target.rlayout_title_bar = null;
    target.tv_read_mark = null;
    target.srl_refresh = null;
    target.mfiv_system_message = null;
    target.mfiv_attention = null;
    target.mfiv_gift = null;
    target.mfiv_ticket = null;
    target.mfiv_comment = null;
    target.mfiv_chat = null;

    // Each anonymous listener captured target, so removing the listener is what frees the view's
    // reference to the fragment.
    readMarkView.setOnClickListener(null);
    readMarkView = null;
    systemMessageView.setOnClickListener(null);
    systemMessageView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    ticketView.setOnClickListener(null);
    ticketView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
