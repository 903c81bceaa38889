/*
 * Builds a vertical tab in code: a 24dp icon over an 11sp centred title. The title and both icons
 * come from XML attributes at construction. setChecked swaps the icon and the title colour, and
 * NavigationGroupView drives it.
 */
package com.lorlenia.mile.ui.wedget.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenia.mile.R;

/**
 * One bottom tab: icon over title; the checked tab shows nv_icon_checked and a highlighted title.
 */
public class MyNavigationView extends LinearLayout {

    private ImageView mIvIcon;
    private TextView mTvTitle;
    /**
     * Icon shown when unchecked, and also when checked if no checked icon was given.
     */
    private Drawable mIcon;
    private Drawable mIconChecked;
    private boolean isChecked;

    public MyNavigationView(Context context) {
        this(context, null);
    }

    public MyNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIvIcon = new ImageView(context);
        // Converts 24dp to pixels by truncation, e.g. 72px at density 3.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(mIvIcon, new LayoutParams(size, size));
        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mTvTitle.setGravity(Gravity.CENTER);
        addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyNavigationView);
            mTvTitle.setText(ta.getString(R.styleable.MyNavigationView_nv_title));
            mIcon = ta.getDrawable(R.styleable.MyNavigationView_nv_icon);
            mIconChecked = ta.getDrawable(R.styleable.MyNavigationView_nv_icon_checked);
            ta.recycle();
        }
        // Starts unchecked, so the plain icon and grey title show until a group checks the tab.
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        // Falls back to the plain icon when nv_icon_checked is missing, so such a tab changes only
        // its title colour when checked.
        mIvIcon.setImageDrawable(checked && mIconChecked != null ? mIconChecked : mIcon);
        mTvTitle.setTextColor(checked ? Color.parseColor("#FFD100") : Color.GRAY);
    }

    public boolean isChecked() {
        return isChecked;
    }
}
