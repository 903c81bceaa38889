/*
 * Binds the production message's title, singer and cover views and routes taps on its layout to
 * viewClick, after the normal message binding has run through the super call. All three views and
 * the layout are required, so a layout lacking any of them throws during construction. unbind
 * clears these fields and the listener, then defers to the parent binding.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class ProductionContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
    private ProductionContentViewHolder target;
    /**
     * Kept only so unbind can detach the click listener.
     */
    private View layoutView;

    @UiThread
    public ProductionContentViewHolder_ViewBinding(final ProductionContentViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.message_p_tv_title, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.message_p_tv_name, "field 'tvName'", TextView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.message_p_iv_icon, "field 'mIvIcon'", ImageView.class);
        // The description names the method because this view is looked up only to hook viewClick
        // and is not stored on the holder.
        layoutView = Utils.findRequiredView(source, R.id.layout_view, "method 'viewClick'");
        layoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ProductionContentViewHolder target = this.target;
        // Guards against a second unbind clearing an already released holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvName = null;
        target.mIvIcon = null;

        layoutView.setOnClickListener(null);
        layoutView = null;

        super.unbind();
    }
}
