/*
 * Used by ButterKnife.bind in the holder's constructor. unbind drops the holder reference and the
 * view, so neither stays reachable through this object.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

/**
 * Binds the time line every message row may have; a layout without it leaves the field null.
 */
public class MessageContentViewHolder_ViewBinding implements Unbinder {
    private MessageContentViewHolder target;

    @UiThread
    public MessageContentViewHolder_ViewBinding(MessageContentViewHolder target, View source) {
        this.target = target;

        // findOptionalViewAsType returns null instead of throwing when the id is missing from the
        // layout.
        target.timeTextView = Utils.findOptionalViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageContentViewHolder target = this.target;
        // A second unbind fails here because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeTextView = null;
    }
}
