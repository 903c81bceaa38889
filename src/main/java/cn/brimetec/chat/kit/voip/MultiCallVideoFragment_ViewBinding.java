/*
 * Binds the views of a multi-party video call screen to a fragment's fields and sends taps on six
 * control icons to the fragment's action methods. The constructor looks up each view by resource
 * id in the given root view, stores four container and text views and two icons on the fragment,
 * and keeps each clickable view in a private field. unbind must follow the constructor and may run
 * once; it clears those fragment fields and detaches every click listener.
 */
package cn.brimetec.chat.kit.voip;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class MultiCallVideoFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, so a second unbind call fails its check.
   */
  private MultiCallVideoFragment target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; the fragment itself
   * holds no field for the minimize, add-participant, switch-camera or hangup icons.
   */
  private View muteView;

  private View videoView;

  private View minimizeView;

  private View addParticipantView;

  private View switchCameraView;

  private View hangupView;

  @UiThread
  public MultiCallVideoFragment_ViewBinding(final MultiCallVideoFragment target, View source) {
    this.target = target;

    target.rootLinearLayout = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootLinearLayout'", LinearLayout.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);
    target.participantGridView = Utils.findRequiredViewAsType(source, R.id.videoContainerGridLayout, "field 'participantGridView'", GridLayout.class);
    target.focusVideoContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.focusVideoContainerFrameLayout, "field 'focusVideoContainerFrameLayout'", FrameLayout.class);
    View view;
    // One lookup serves both the field and the click handler, and the description names both so
    // that a missing view's error says which binding needed it.
    view = Utils.findRequiredView(source, R.id.muteImageView, "field 'muteImageView' and method 'mute'");
    target.muteImageView = Utils.castView(view, R.id.muteImageView, "field 'muteImageView'", ImageView.class);
    muteView = view;
    // The debouncing listener drops a rapid repeat click, so one tap calls mute once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mute();
      }
    });
    view = Utils.findRequiredView(source, R.id.videoImageView, "field 'videoImageView' and method 'video'");
    target.videoImageView = Utils.castView(view, R.id.videoImageView, "field 'videoImageView'", ImageView.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.video();
      }
    });
    // This icon is looked up only to attach its click handler; nothing is stored on the fragment.
    view = Utils.findRequiredView(source, R.id.minimizeImageView, "method 'minimize'");
    minimizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.minimize();
      }
    });
    view = Utils.findRequiredView(source, R.id.addParticipantImageView, "method 'addParticipant'");
    addParticipantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addParticipant();
      }
    });
    view = Utils.findRequiredView(source, R.id.switchCameraImageView, "method 'switchCamera'");
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.hangupImageView, "method 'hangup'");
    hangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hangup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiCallVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields so that any later unbind call stops at the check above.
    this.target = null;

    target.rootLinearLayout = null;
    target.durationTextView = null;
    target.participantGridView = null;
    target.focusVideoContainerFrameLayout = null;
    target.muteImageView = null;
    target.videoImageView = null;

    // Each anonymous listener captures the fragment, so the listeners are detached to keep the
    // views from holding it after unbind.
    muteView.setOnClickListener(null);
    muteView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    minimizeView.setOnClickListener(null);
    minimizeView = null;
    addParticipantView.setOnClickListener(null);
    addParticipantView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    hangupView.setOnClickListener(null);
    hangupView = null;
  }
}
