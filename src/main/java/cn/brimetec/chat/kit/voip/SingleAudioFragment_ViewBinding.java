/*
 * Binds an audio-call fragment's views and click handlers to a SingleAudioFragment using
 * ButterKnife. The constructor looks up each view in the given root, stores it in the fragment's
 * fields and wires six clickable views to fragment methods such as mute, hangup and onCallConnect.
 * The binding also keeps its own reference to each clickable view so that unbind can detach the
 * listeners later. unbind must be called at most once, after which the fragment's view fields are
 * all null.
 */
package cn.brimetec.chat.kit.voip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class SingleAudioFragment_ViewBinding implements Unbinder {
  private SingleAudioFragment target;

  /**
   * Each clickable view is kept here, not only on the target, because the two hangup views, accept
   * and minimize have no target field and unbind still needs them to clear their listeners.
   */
  private View viewMuteImageView;

  private View viewSpeakerImageView;

  private View viewIncomingHangupImageView;

  private View viewOutgoingHangupImageView;

  private View viewAcceptImageView;

  private View viewMinimizeImageView;

  @UiThread
  public SingleAudioFragment_ViewBinding(final SingleAudioFragment target, View source) {
    this.target = target;

    View view;
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    // The view is found once and then cast, so the same instance serves both as the target field
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.muteImageView, "field 'muteImageView' and method 'mute'");
    target.muteImageView = Utils.castView(view, R.id.muteImageView, "field 'muteImageView'", ImageView.class);
    viewMuteImageView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap calls mute only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mute();
      }
    });
    view = Utils.findRequiredView(source, R.id.speakerImageView, "field 'spearImageView' and method 'speakerClick'");
    target.spearImageView = Utils.castView(view, R.id.speakerImageView, "field 'spearImageView'", ImageView.class);
    viewSpeakerImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.speakerClick();
      }
    });
    target.incomingActionContainer = Utils.findRequiredViewAsType(source, R.id.incomingActionContainer, "field 'incomingActionContainer'", ViewGroup.class);
    target.outgoingActionContainer = Utils.findRequiredViewAsType(source, R.id.outgoingActionContainer, "field 'outgoingActionContainer'", ViewGroup.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'descTextView'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);
    // Both hangup views, one for incoming and one for outgoing calls, route to the same hangup
    // method.
    view = Utils.findRequiredView(source, R.id.incomingHangupImageView, "method 'hangup'");
    viewIncomingHangupImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hangup();
      }
    });
    view = Utils.findRequiredView(source, R.id.outgoingHangupImageView, "method 'hangup'");
    viewOutgoingHangupImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hangup();
      }
    });
    view = Utils.findRequiredView(source, R.id.acceptImageView, "method 'onCallConnect'");
    viewAcceptImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCallConnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.minimizeImageView, "method 'minimize'");
    viewMinimizeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.minimize();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied locally and the field cleared before anything else, so a second unbind
    // call fails at the null check instead of touching released views.
    SingleAudioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view hierarchy be collected while the fragment
    // itself lives on.
    target.portraitImageView = null;
    target.nameTextView = null;
    target.muteImageView = null;
    target.spearImageView = null;
    target.incomingActionContainer = null;
    target.outgoingActionContainer = null;
    target.descTextView = null;
    target.durationTextView = null;

    // Clearing listeners drops each anonymous listener's reference to the target.
    viewMuteImageView.setOnClickListener(null);
    viewMuteImageView = null;
    viewSpeakerImageView.setOnClickListener(null);
    viewSpeakerImageView = null;
    viewIncomingHangupImageView.setOnClickListener(null);
    viewIncomingHangupImageView = null;
    viewOutgoingHangupImageView.setOnClickListener(null);
    viewOutgoingHangupImageView = null;
    viewAcceptImageView.setOnClickListener(null);
    viewAcceptImageView = null;
    viewMinimizeImageView.setOnClickListener(null);
    viewMinimizeImageView = null;
  }
}
