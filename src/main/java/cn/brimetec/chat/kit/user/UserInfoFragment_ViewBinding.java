/*
 * Binds views from a fragment's inflated layout to fields of a UserInfoFragment and routes clicks
 * on seven of them to the fragment's handler methods. The constructor looks up each view by id in
 * the source view, casting it where the field needs a narrower type. It keeps its own reference to
 * each clickable view and attaches a debouncing click listener. unbind reverses this: it nulls the
 * fragment's view fields, detaches every listener and drops its own references, and it can succeed
 * only once per binding.
 */
package cn.brimetec.chat.kit.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.widget.OptionItemView;

import com.lorlenia.mile.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind runs; unbind treats null as a sign that the bindings were
     * already cleared.
     */
    private UserInfoFragment target;

    /**
     * This and the fields below keep the clickable views so unbind can still reach them after the
     * fragment's fields are nulled.
     */
    private View portraitView;

    private View chatView;

    private View inviteView;

    private View voipChatView;

    private View aliasView;

    private View qrCodeView;

    private View momentView;

    @UiThread
    public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView' and method 'portrait'");
        // castView checks that the found view is an ImageView before it is assigned to the field.
        target.portraitImageView = Utils.castView(view, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
        portraitView = view;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap does not run
        // portrait() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.portrait();
            }
        });
        // These two views have no click handlers, so a single call does both the lookup and the
        // cast.
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        target.accountTextView = Utils.findRequiredViewAsType(source, R.id.accountTextView, "field 'accountTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.chatButton, "field 'chatButton' and method 'chat'");
        // The view is assigned without a cast, so this field takes any View.
        target.chatButton = view;
        chatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chat();
            }
        });
        view = Utils.findRequiredView(source, R.id.voipChatButton, "field 'voipChatButton' and method 'voipChat'");
        target.voipChatButton = view;
        voipChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.voipChat();
            }
        });
        view = Utils.findRequiredView(source, R.id.inviteButton, "field 'inviteButton' and method 'invite'");
        target.inviteButton = Utils.castView(view, R.id.inviteButton, "field 'inviteButton'", Button.class);
        inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.invite();
            }
        });
        view = Utils.findRequiredView(source, R.id.aliasOptionItemView, "field 'aliasOptionItemView' and method 'alias'");
        target.aliasOptionItemView = Utils.castView(view, R.id.aliasOptionItemView, "field 'aliasOptionItemView'", OptionItemView.class);
        aliasView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.alias();
            }
        });
        view = Utils.findRequiredView(source, R.id.qrCodeOptionItemView, "field 'qrCodeOptionItemView' and method 'showMyQRCode'");
        target.qrCodeOptionItemView = Utils.castView(view, R.id.qrCodeOptionItemView, "field 'qrCodeOptionItemView'", OptionItemView.class);
        qrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showMyQRCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.momentButton, "field 'momentButton' and method 'moment'");
        target.momentButton = view;
        momentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moment();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local variable first, because the field is nulled before the
        // fragment's views are cleared.
        UserInfoFragment target = this.target;
        // A second unbind call ends here instead of clearing views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.portraitImageView = null;
        target.nameTextView = null;
        target.accountTextView = null;
        target.chatButton = null;
        target.voipChatButton = null;
        target.inviteButton = null;
        target.aliasOptionItemView = null;
        target.qrCodeOptionItemView = null;
        target.momentButton = null;

        // Each anonymous listener captures the fragment, so removing the listeners stops the views
        // from keeping the fragment reachable.
        portraitView.setOnClickListener(null);
        portraitView = null;
        chatView.setOnClickListener(null);
        chatView = null;
        voipChatView.setOnClickListener(null);
        voipChatView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;
        aliasView.setOnClickListener(null);
        aliasView = null;
        qrCodeView.setOnClickListener(null);
        qrCodeView = null;
        momentView.setOnClickListener(null);
        momentView = null;
    }
}
