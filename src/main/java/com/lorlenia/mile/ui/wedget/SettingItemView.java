/*
 * Builds a settings row from a layout: a label, an optional content text and an optional right
 * arrow, set up from XML attributes. The content text shows the stored content marked selected, or
 * the tip marked unselected when the content is empty. setContent and setTips both re-render
 * through that one rule.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.utils.StringUtil;

public class SettingItemView extends FrameLayout {

    private TextView tv_item_label;
    private ImageView img_arrow_right;
    private TextView tv_content;
    private boolean showContent;
    private String contentStr;
    private String tipsStr;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context mContext, AttributeSet attrs) {
        inflate(mContext, R.layout.view_setting_item, this);
        tv_item_label = findViewById(R.id.tv_item_label);
        img_arrow_right = findViewById(R.id.img_arrow_right);
        tv_content = findViewById(R.id.tv_content);
        // 自定义属性
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        // The numeric indices are positions within R.styleable.SettingItemView, so reordering that
        // attribute array changes which value each read returns.
        String label = mTypedArray.getString(2);
        contentStr = mTypedArray.getString(1);
        tipsStr = mTypedArray.getString(5);
        //是否显示内容 默认显示
        showContent = mTypedArray.getBoolean(4, true);
        //label是否禁用
        boolean is_label_disabled = mTypedArray.getBoolean(0, false);
        //是否显示右侧箭头 默认显示
        boolean showArrow = mTypedArray.getBoolean(3, true);
        mTypedArray.recycle();
        //设置label
        tv_item_label.setText(label);
        // A disabled label is shown unselected; otherwise it is selected.
        tv_item_label.setSelected(!is_label_disabled);
        //是否显示右侧箭头
        img_arrow_right.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        if (showContent){
            tv_content.setVisibility(View.VISIBLE);
            setContent(contentStr);
        }else {
            // INVISIBLE rather than GONE keeps the content's space in the row.
            tv_content.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置要展示的内容
     */
    public void setContent(String content) {
        // With content hidden this does nothing, and contentStr is not updated either.
        if (showContent) {
            // Empty content shows the tip instead and leaves contentStr at its previous value.
            if (StringUtil.isEmpty(content)) {
                tv_content.setSelected(false);
                tv_content.setText(tipsStr);
            } else {
                contentStr = content;
                tv_content.setSelected(true);
                tv_content.setText(contentStr);
            }
        }
    }

    public void setTips(String tips) {
        if (StringUtil.isEmpty(tips)) {
            tipsStr ="";
        }
        tipsStr=tips;
        // Re-renders with the stored content, so the new tip appears only if that content is
        // empty.
        setContent(contentStr);
    }

    /**
     * 获取展示的内容
     */
    public String getContent() {
        // Returns the displayed text, which is the tip whenever the content is empty.
        return tv_content.getText().toString();
    }

}
