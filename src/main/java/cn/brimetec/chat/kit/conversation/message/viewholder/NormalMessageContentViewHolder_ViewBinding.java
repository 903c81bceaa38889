/*
 * Wires the views of a normal chat message row into the view holder and hooks up its click
 * targets, building on the base message binding, which runs first through the super call. Required
 * views throw if they are absent. The group receipt frame and the delivery and read progress bars
 * may be missing from a layout and then stay null. Each view with a listener is kept in a field so
 * unbind can detach it, and unbind clears everything once before handing off to the base class.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class NormalMessageContentViewHolder_ViewBinding extends MessageContentViewHolder_ViewBinding {
    /**
     * Held only until unbind; null afterwards marks the binding as already cleared.
     */
    private NormalMessageContentViewHolder target;

    /**
     * Kept so unbind can remove the retry listener from the error area.
     */
    private View errorLinearLayoutView;
    /**
     * Stays null when the layout has no group receipt frame, which unbind checks before detaching
     * the listener.
     */
    private View groupReceiptFrameLayoutView;

    @UiThread
    public NormalMessageContentViewHolder_ViewBinding(final NormalMessageContentViewHolder target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not an ImageView,
        // using the quoted field description in its error message.
        target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.errorLinearLayout, "field 'errorLinearLayout'");
        target.errorLinearLayout = Utils.castView(view, R.id.errorLinearLayout, "field 'errorLinearLayout'", LinearLayout.class);
        errorLinearLayoutView = view;
        // The debounced listener keeps rapid repeated taps on the error area from firing several
        // retries at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetryClick(v);
            }
        });
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // This id comes from the emoji library's resources rather than the app's own R class.
        target.checkBox = Utils.findRequiredViewAsType(source, com.lqr.emoji.R.id.checkbox, "field 'checkBox'", CheckBox.class);

        // The group receipt view is optional in some layouts
        view = source.findViewById(R.id.groupReceiptFrameLayout);
        target.groupReceiptFrameLayout = Utils.castView(view, R.id.groupReceiptFrameLayout, "field 'groupReceiptFrameLayout'", FrameLayout.class);
        // The receipt click is wired only when the layout actually contains the frame.
        if (view != null) {
            groupReceiptFrameLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnGroupMessageReceiptClick(v);
                }
            });
        }

        // Optional lookups return null instead of throwing when a layout lacks these bars, so code
        // using them must expect null.
        target.deliveryProgressBar = Utils.findOptionalViewAsType(source, R.id.deliveryProgressBar, "field 'deliveryProgressBar'", ProgressBar.class);
        target.readProgressBar = Utils.findOptionalViewAsType(source, R.id.readProgressBar, "field 'readProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        NormalMessageContentViewHolder target = this.target;
        // A second unbind fails here rather than clearing the views and listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.portraitImageView = null;
        target.errorLinearLayout = null;
        target.nameTextView = null;
        target.progressBar = null;
        target.checkBox = null;
        target.groupReceiptFrameLayout = null;
        target.deliveryProgressBar = null;
        target.readProgressBar = null;

        // No null check is needed, because the constructor found this view as a required view.
        errorLinearLayoutView.setOnClickListener(null);
        errorLinearLayoutView = null;

        if (groupReceiptFrameLayoutView != null) {
            groupReceiptFrameLayoutView.setOnClickListener(null);
            groupReceiptFrameLayoutView = null;
        }

        // The base class is called last, so its views are released after this subclass's own.
        super.unbind();
    }
}
