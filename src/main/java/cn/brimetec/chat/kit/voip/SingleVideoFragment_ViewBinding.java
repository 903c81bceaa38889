/*
 * Connects a SingleVideoFragment to its inflated call layout. The constructor looks up each
 * required view by id, stores ten of them in the fragment's fields, and gives eleven views
 * debounced click listeners that call fragment methods such as accept, hangUp or switchCamera. The
 * binding keeps its own references to the clickable views so that unbind can later detach their
 * listeners. unbind is meant to run once after construction: it clears the fragment's fields and
 * the listeners, and a second call throws.
 */
package cn.brimetec.chat.kit.voip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class SingleVideoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared and makes any later unbind call
   * fail.
   */
  private SingleVideoFragment target;

  /**
   * This and the View fields below are kept only so unbind can remove each click listener; the
   * fragment never sees them.
   */
  private View pipVideoView;

  private View fullscreenVideoView;

  private View acceptImageView;

  private View incomingAudioOnlyImageView;

  private View outgoingAudioOnlyImageView;

  private View connectedAudioOnlyImageView;

  private View connectedHangupImageView;

  private View outgoingHangupImageView;

  private View incomingHangupImageView;

  private View switchCameraImageView;

  private View minimizeImageView;

  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids fails here with the
   * quoted description naming the field or method.
   */
  @UiThread
  public SingleVideoFragment_ViewBinding(final SingleVideoFragment target, View source) {
    this.target = target;

    // Reused as a scratch variable for each lookup that also needs a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.pip_video_view, "field 'pipRenderer' and method 'setSwappedFeeds'");
    // castView checks that the found view is a FrameLayout before it is stored in the fragment.
    target.pipRenderer = Utils.castView(view, R.id.pip_video_view, "field 'pipRenderer'", FrameLayout.class);
    pipVideoView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap swaps the feeds once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSwappedFeeds();
      }
    });
    view = Utils.findRequiredView(source, R.id.fullscreen_video_view, "field 'fullscreenRenderer' and method 'toggleCallControlVisibility'");
    target.fullscreenRenderer = Utils.castView(view, R.id.fullscreen_video_view, "field 'fullscreenRenderer'", FrameLayout.class);
    fullscreenVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleCallControlVisibility();
      }
    });
    // These views take no listener, so findRequiredViewAsType does the lookup and the cast in one
    // step and nothing is kept in the binding.
    target.outgoingActionContainer = Utils.findRequiredViewAsType(source, R.id.outgoingActionContainer, "field 'outgoingActionContainer'", ViewGroup.class);
    target.incomingActionContainer = Utils.findRequiredViewAsType(source, R.id.incomingActionContainer, "field 'incomingActionContainer'", ViewGroup.class);
    target.connectedActionContainer = Utils.findRequiredViewAsType(source, R.id.connectedActionContainer, "field 'connectedActionContainer'", ViewGroup.class);
    target.inviteeInfoContainer = Utils.findRequiredViewAsType(source, R.id.inviteeInfoContainer, "field 'inviteeInfoContainer'", ViewGroup.class);
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'descTextView'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);
    // Click-only views from here on are not stored in the fragment; the binding keeps them just
    // for unbind.
    view = Utils.findRequiredView(source, R.id.acceptImageView, "method 'accept'");
    acceptImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.accept();
      }
    });
    view = Utils.findRequiredView(source, R.id.incomingAudioOnlyImageView, "method 'audioAccept'");
    incomingAudioOnlyImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.audioAccept();
      }
    });
    // The outgoing and connected audio-only buttons both route to audioCall, while the incoming
    // one uses audioAccept.
    view = Utils.findRequiredView(source, R.id.outgoingAudioOnlyImageView, "method 'audioCall'");
    outgoingAudioOnlyImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.audioCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.connectedAudioOnlyImageView, "method 'audioCall'");
    connectedAudioOnlyImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.audioCall();
      }
    });
    // The connected, outgoing and incoming containers each have their own hang-up button, and all
    // three call the same hangUp method.
    view = Utils.findRequiredView(source, R.id.connectedHangupImageView, "method 'hangUp'");
    connectedHangupImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hangUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.outgoingHangupImageView, "method 'hangUp'");
    outgoingHangupImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hangUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.incomingHangupImageView, "method 'hangUp'");
    incomingHangupImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hangUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.switchCameraImageView, "method 'switchCamera'");
    switchCameraImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.minimizeImageView, "method 'minimize'");
    minimizeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.minimize();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, or the fragment's fields and listeners
   * stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    SingleVideoFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips on any later call.
    this.target = null;

    // After this, fragment code that reads these fields sees null instead of views from the
    // released layout.
    target.pipRenderer = null;
    target.fullscreenRenderer = null;
    target.outgoingActionContainer = null;
    target.incomingActionContainer = null;
    target.connectedActionContainer = null;
    target.inviteeInfoContainer = null;
    target.portraitImageView = null;
    target.nameTextView = null;
    target.descTextView = null;
    target.durationTextView = null;

    // Each anonymous listener captures the fragment, so removing it breaks the link from the views
    // back to the fragment.
    pipVideoView.setOnClickListener(null);
    pipVideoView = null;
    fullscreenVideoView.setOnClickListener(null);
    fullscreenVideoView = null;
    acceptImageView.setOnClickListener(null);
    acceptImageView = null;
    incomingAudioOnlyImageView.setOnClickListener(null);
    incomingAudioOnlyImageView = null;
    outgoingAudioOnlyImageView.setOnClickListener(null);
    outgoingAudioOnlyImageView = null;
    connectedAudioOnlyImageView.setOnClickListener(null);
    connectedAudioOnlyImageView = null;
    connectedHangupImageView.setOnClickListener(null);
    connectedHangupImageView = null;
    outgoingHangupImageView.setOnClickListener(null);
    outgoingHangupImageView = null;
    incomingHangupImageView.setOnClickListener(null);
    incomingHangupImageView = null;
    switchCameraImageView.setOnClickListener(null);
    switchCameraImageView = null;
    minimizeImageView.setOnClickListener(null);
    minimizeImageView = null;
  }
}
