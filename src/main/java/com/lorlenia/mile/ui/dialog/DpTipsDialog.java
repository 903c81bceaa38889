/*
 * Shows a centered tip with message text and up to two buttons. The buttons can be wired in two
 * ways. A combined OnButtonClickListener passed to the constructor reveals both buttons and the
 * divider at once. setLeftButton and setRightButton each reveal one side and show the divider only
 * when the other side is already visible. A click on either button calls the combined listener
 * first and then that side's own listener, each if set, and show and dismiss also notify an
 * optional show/hide listener after the base dialog changes state.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;

/**
 * 提示弹窗
 */
public class DpTipsDialog extends BaseDialog {
    
    private LinearLayout llayout_btn;
    private TextView tv_content;
    private TextView tv_left;
    private View view_vertical_line;
    private TextView tv_right;
    
    /** 左侧按钮的点击事件 */
    private DpTipsDialog.OnLeftButtonClickListener leftButtonClickListener;
    /** 右侧按钮的点击事件 */
    private DpTipsDialog.OnRightButtonClickListener rightButtonClickListener;
    /**
     * Combined handler for both buttons, set only through the three-argument constructor.
     */
    private DpTipsDialog.OnButtonClickListener buttonClickListener;
    /**
     * Optional observer told after each show and dismiss.
     */
    private DpTipsDialog.OnDialogShowHideListener showHideListener;
    
    public DpTipsDialog(Context context) {
        // With no listener, the button area keeps its layout visibility until a setter reveals a
        // side.
        this(context, "", null);
    }
    
    public DpTipsDialog(Context context, String content) {
        this(context, content, null);
    }
    
    public DpTipsDialog(Context context, String content, DpTipsDialog.OnButtonClickListener listener) {
        super(context);
        this.buttonClickListener = listener;
        // The content view must already be bound here, after super(context), for this call to
        // work.
        tv_content.setText(content);
        
        if (buttonClickListener != null) {
            llayout_btn.setVisibility(View.VISIBLE);
            view_vertical_line.setVisibility(View.VISIBLE);
            tv_left.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected int setLayoutId() {
        return R.layout.dialog_tips_dp;
    }
    
    @Override
    protected void initView() {
        llayout_btn = findViewById(R.id.llayout_btn);
        tv_content = findViewById(R.id.tv_content);
        tv_left = findViewById(R.id.tv_left);
        view_vertical_line = findViewById(R.id.view_vertical_line);
        tv_right = findViewById(R.id.tv_right);
    }
    
    @Override
    protected void initData() {
        
    }
    
    @Override
    protected void showData() {
        
    }
    
    @Override
    protected void initListener() {
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both kinds of listener may be set together; the combined one fires first, then
                // the left-only one.
                if (buttonClickListener != null) {
                    buttonClickListener.onLeftButtonClick(DpTipsDialog.this, v);
                }
                if (leftButtonClickListener != null) {
                    leftButtonClickListener.onLeftButtonClick(DpTipsDialog.this, v);
                }
            }
        });
        
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button uses the same order: combined listener first, then the
                // right-only listener.
                if (buttonClickListener != null) {
                    buttonClickListener.onRightButtonClick(DpTipsDialog.this, v);
                }
                if (rightButtonClickListener != null) {
                    rightButtonClickListener.onRightButtonClick(DpTipsDialog.this, v);
                }
            }
        });
    }
    
    
    /**
     * Returns this for chaining; for example, setLeftButton(...).setRightButton(...) leaves both
     * sides and the divider visible.
     */
    public DpTipsDialog setLeftButton(String text, DpTipsDialog.OnLeftButtonClickListener listener) {
        leftButtonClickListener = listener;
        llayout_btn.setVisibility(View.VISIBLE);
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setText(text);
        // The divider appears only once both sides are visible, so calling only setLeftButton on a
        // dialog built without a combined listener shows a single button with no divider.
        if (tv_right.getVisibility() == View.VISIBLE) {
            view_vertical_line.setVisibility(View.VISIBLE);
        }
        return this;
    }
    
    /**
     * 设置右侧按钮名称及其点击事件
     *
     * @param text     按钮文字
     * @param listener 按钮回调
     * @return DpTipsDialog
     */
    public DpTipsDialog setRightButton(String text, DpTipsDialog.OnRightButtonClickListener listener) {
        rightButtonClickListener = listener;
        llayout_btn.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(text);
        if (tv_left.getVisibility() == View.VISIBLE) {
            view_vertical_line.setVisibility(View.VISIBLE);
        }
        return this;
    }
    
    /**
     * 设置提示内容
     *
     * @param content 内容
     * @return DpTipsDialog
     */
    public DpTipsDialog setContent(String content) {
        tv_content.setText(content);
        return this;
    }
    
    public void setDialogShowHideListener(DpTipsDialog.OnDialogShowHideListener listener) {
        this.showHideListener = listener;
    }
    
    /**
     * Thin wrapper over setCanceledOnTouchOutside.
     */
    public void canCancelOnTouchOutside(boolean isCanCancel) {
        setCanceledOnTouchOutside(isCanCancel);
    }
    
    @Override
    public void show() {
        super.show();
        // The observer is notified after super.show, so it sees the dialog already visible.
        if (showHideListener != null) {
            showHideListener.show();
        }
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        // Likewise notified only after super.dismiss has run.
        if (showHideListener != null) {
            showHideListener.hide();
        }
    }
    
    /**
     * A single callback pair for both buttons, supplied through the constructor.
     */
    public interface OnButtonClickListener {
        /**
         * 左侧按钮的点击事件
         *
         * @param dialog DpTipsDialog对象
         * @param view   被点击的View
         */
        void onLeftButtonClick(DpTipsDialog dialog, View view);
        
        /**
         * 右侧按钮的点击事件
         *
         * @param dialog DpTipsDialog对象
         * @param view   被点击的View
         */
        void onRightButtonClick(DpTipsDialog dialog, View view);
    }
    
    /**
     * Per-side callbacks installed by setLeftButton and setRightButton; they can be set alongside
     * the combined one.
     */
    public interface OnLeftButtonClickListener {
        /**
         * 左侧按钮的点击事件
         *
         * @param dialog DpTipsDialog对象
         * @param view   被点击的View
         */
        void onLeftButtonClick(DpTipsDialog dialog, View view);
    }
    
    public interface OnRightButtonClickListener {
        /**
         * 右侧按钮的点击事件
         *
         * @param dialog DpTipsDialog对象
         * @param view   被点击的View
         */
        void onRightButtonClick(DpTipsDialog dialog, View view);
    }
    
    /**
     * 对Dialog的显示和隐藏进行回调
     */
    public interface OnDialogShowHideListener {
        /** show */
        void show();
        
        /** dismiss */
        void hide();
    }
    
}
