/*
 * Connects a SingleConversationInfoFragment to the views of its layout. The constructor looks up
 * each required view under the given root and stores it in the fragment's fields. It also attaches
 * click listeners that forward to fragment methods. unbind reverses all of it, nulling the
 * fragment's view fields and removing the listeners, and may run only once per binding.
 */
package cn.brimetec.chat.kit.conversation;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SingleConversationInfoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private SingleConversationInfoFragment target;

    /**
     * These views are kept only so unbind can detach the click listeners set on them.
     */
    private View followClickView;
    private View clearMessagesClickView;
    private View tipOffClickView;

    @UiThread
    public SingleConversationInfoFragment_ViewBinding(SingleConversationInfoFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view has another type; the quoted
        // text names the field in that error.
        target.memberReclerView = Utils.findRequiredViewAsType(source, R.id.memberRecyclerView, "field 'memberReclerView'", RecyclerView.class);
        target.stickTopSwitchButton = Utils.findRequiredViewAsType(source, R.id.stickTopSwitchButton, "field 'stickTopSwitchButton'", Switch.class);
        target.addBlacklistSwitchButton = Utils.findRequiredViewAsType(source, R.id.addBlacklistSwitchButton, "field 'addBlacklistSwitchButton'", Switch.class);
        target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", CircleImageView.class);
        target.cfTvName = Utils.findRequiredViewAsType(source, R.id.cfTvName, "field 'cfTvName'", TextView.class);
        // The follow view is both a field and a click target, so it is found once, then cast for
        // the field and kept untyped for the listener.
        View followView = Utils.findRequiredView(source, R.id.cfTvFollow, "field 'cfTvFollow' and method 'follow'");
        target.cfTvFollow = Utils.castView(followView, R.id.cfTvFollow, "field 'cfTvFollow'", TextView.class);
        followClickView = followView;
        // DebouncingOnClickListener drops rapid repeat clicks, so follow runs once per burst of
        // taps rather than once per tap.
        followView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.follow(v);
            }
        });

        clearMessagesClickView = Utils.findRequiredView(source, R.id.clearMessagesOptionItemView, "method 'clearMessage'");
        clearMessagesClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearMessage();
            }
        });
        // The tip-off option item forwards to searchGroupMessage, which takes no argument.
        tipOffClickView = Utils.findRequiredView(source, R.id.tipOffMessageOptionItemView, "method 'searchGroupMessage'");
        tipOffClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchGroupMessage();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleConversationInfoFragment target = this.target;
        // A second unbind fails fast instead of touching views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment outlive its view hierarchy without keeping those
        // views reachable.
        target.memberReclerView = null;
        target.stickTopSwitchButton = null;
        target.addBlacklistSwitchButton = null;
        target.portraitImageView = null;
        target.cfTvName = null;
        target.cfTvFollow = null;

        followClickView.setOnClickListener(null);
        followClickView = null;
        clearMessagesClickView.setOnClickListener(null);
        clearMessagesClickView = null;
        tipOffClickView.setOnClickListener(null);
        tipOffClickView = null;
    }
}
