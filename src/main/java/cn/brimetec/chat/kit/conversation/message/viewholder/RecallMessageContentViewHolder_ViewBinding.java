/*
 * Binds a recalled-message row: the notification text and a re-edit text view whose taps go to the
 * holder's onClick through a debounced listener. It builds on the base message binding through
 * super, and unbind reverses the work by clearing the fields and the listener before handing off
 * to the base.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class RecallMessageContentViewHolder_ViewBinding extends MessageContentViewHolder_ViewBinding {
    private RecallMessageContentViewHolder target;

    /**
     * Same view as target.reeditTextView, kept here so unbind can still detach the listener after
     * the holder's field is cleared.
     */
    private View reeditView;

    @UiThread
    public RecallMessageContentViewHolder_ViewBinding(final RecallMessageContentViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, as the description string says.
        view = Utils.findRequiredView(source, R.id.reeditTextView, "field 'reeditTextView' and method 'onClick'");
        target.reeditTextView = Utils.castView(view, R.id.reeditTextView, "field 'reeditTextView'", TextView.class);

        reeditView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RecallMessageContentViewHolder target = this.target;
        // Throws on a second unbind instead of clearing the holder twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notificationTextView = null;
        target.reeditTextView = null;

        reeditView.setOnClickListener(null);
        reeditView = null;

        super.unbind();
    }
}
