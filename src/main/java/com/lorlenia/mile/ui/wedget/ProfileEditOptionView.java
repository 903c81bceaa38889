/*
 * Shows a label and a value in an inflated option row, and falls back to a hint when the value is
 * empty. The label, initial value and hint come from the view's styled attributes, read by index,
 * and setContent is also the public way to change the value later.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.utils.StringUtil;

public class ProfileEditOptionView extends FrameLayout {

    private String contentStr;
    private String contentEmptyTips;
    private TextView tv_label;
    private TextView tv_content;

    public ProfileEditOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_profile_option, this);
        tv_label = findViewById(R.id.tv_label);
        tv_content = findViewById(R.id.tv_content);
        TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.ProfileEditOptionView);
        String label = a.getString(2);
        contentStr = a.getString(0);
        contentEmptyTips = a.getString(1);
        a.recycle();
        tv_label.setText(label);
        setContent(contentStr);
    }

    public void setContent(String contentStr){
        this.contentStr = contentStr;
        // The selected state marks whether a real value is shown, so state-aware colours in the
        // layout can style the value and the hint differently.
        if (StringUtil.isEmpty(this.contentStr)) {
            tv_content.setSelected(false);
            tv_content.setText(contentEmptyTips);
        } else {
            tv_content.setSelected(true);
            tv_content.setText(this.contentStr);
        }
    }
}
