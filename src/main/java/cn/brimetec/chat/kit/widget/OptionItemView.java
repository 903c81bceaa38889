/*
 * Builds a two-text row in code. The title takes the free width through weight 1, and the value
 * sits at its natural width on the right, centred vertically.
 */
package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its title on the left and the current value on the right.
 */
public class OptionItemView extends LinearLayout {
    private final TextView titleTextView;
    private final TextView descTextView;

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleTextView = new TextView(context);
        descTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(descTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The title comes from the contentDescription that super read from the layout attributes;
        // with none set, the title is empty.
        setTitle(getContentDescription());
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    public void setDesc(CharSequence desc) {
        descTextView.setText(desc);
    }
}
