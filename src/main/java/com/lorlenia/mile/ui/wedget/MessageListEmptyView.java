/*
 * Shows one centred grey tip line, taken from the mlev_tips attribute or a built-in default.
 * setTips can replace it at any time.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenia.mile.R;

/**
 * Empty state of a list: a centred tip such as "暂无数据". Lists show it when they load no items.
 */
public class MessageListEmptyView extends LinearLayout {

    private TextView mTvTips;

    public MessageListEmptyView(Context context) {
        this(context, null);
    }

    public MessageListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTvTips = new TextView(context);
        mTvTips.setTextColor(Color.GRAY);
        mTvTips.setGravity(Gravity.CENTER);
        addView(mTvTips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Stays null when the view is built from code, so the default below applies.
        String tips = null;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MessageListEmptyView);
            tips = ta.getString(R.styleable.MessageListEmptyView_mlev_tips);
            ta.recycle();
        }
        // An absent attribute and an empty one both fall back to the default text.
        setTips(TextUtils.isEmpty(tips) ? "暂无数据" : tips);
    }

    public void setTips(String tips) {
        mTvTips.setText(tips);
    }
}
