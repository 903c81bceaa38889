/*
 * Builds a message-list row entirely in code: a 40dp icon, a vertical text column (a title over a
 * one-line grey preview) that takes the spare width, and a red pill badge at the end. The icon and
 * title come only from XML attributes read at construction. The preview and the badge change later
 * through setContent and setUnreadCount.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenia.mile.R;

/**
 * One entry of the message page: icon, title, the latest message line and an unread count badge
 * that hides at 0.
 */
public class MessageFragmentItemView extends LinearLayout {

    /**
     * Preview line under the title; it is single-line, so long text does not make the row taller.
     */
    private TextView mTvContent;
    /**
     * Badge text view; its visibility carries the unread state.
     */
    private TextView mTvCount;

    public MessageFragmentItemView(Context context) {
        this(context, null);
    }

    public MessageFragmentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts dp to pixels by truncation, e.g. 12dp at density 2.75 gives 33px.
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(context);
        addView(icon, new LayoutParams(dp(40), dp(40)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Width 0 with weight 1 lets the text column take all the width the icon and the badge
        // leave.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = pad;
        addView(texts, lp);
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        texts.addView(title);
        mTvContent = new TextView(context);
        mTvContent.setTextColor(Color.GRAY);
        mTvContent.setSingleLine(true);
        texts.addView(mTvContent);
        mTvCount = new TextView(context);
        mTvCount.setTextColor(Color.WHITE);
        mTvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mTvCount.setGravity(Gravity.CENTER);
        mTvCount.setMinWidth(dp(18));
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        // A 9dp radius on an 18dp-high badge gives round ends, and the 18dp minimum width keeps a
        // single digit a circle.
        badge.setCornerRadius(dp(9));
        mTvCount.setBackground(badge);
        addView(mTvCount, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(18)));
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MessageFragmentItemView);
            title.setText(ta.getString(R.styleable.MessageFragmentItemView_mfiv_title));
            icon.setImageDrawable(ta.getDrawable(R.styleable.MessageFragmentItemView_mfiv_icon));
            ta.recycle();
        }
        // Starts with the badge hidden even when attributes were given.
        setUnreadCount(0);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setUnreadCount(int count) {
        // Any count of 0 or below hides the badge; 5 shows "5" and 100 shows "99+". The text is
        // still set while the badge is hidden.
        mTvCount.setVisibility(count > 0 ? VISIBLE : GONE);
        mTvCount.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
