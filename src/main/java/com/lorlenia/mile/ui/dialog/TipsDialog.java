/*
 * Shows a message with up to two optional buttons in a button row. A combined
 * OnButtonClickListener passed to the constructor reveals both buttons at once. The chainable
 * setLeftButton and setRightButton each reveal one side, and turn on the divider once both sides
 * are visible. A button click notifies the combined listener first and then the side-specific one,
 * and neither path dismisses the dialog. show and dismiss report to an optional show/hide listener
 * after the base call.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;

public class TipsDialog extends BaseDialog {

    private LinearLayout llayout_btn;
    private TextView tv_content;
    private TextView tv_left;
    private TextView tv_right;
    private View view_vertical_line;
    private OnLeftButtonClickListener leftButtonClickListener;
    private OnRightButtonClickListener rightButtonClickListener;
    private OnButtonClickListener buttonClickListener;
    /**
     * Notified only after the base show or dismiss completes; stays null unless
     * setDialogShowHideListener is called.
     */
    private OnDialogShowHideListener showHideListener;

    public TipsDialog(Context context) {
        this(context, "", null);
    }

    public TipsDialog(Context context, String content) {
        this(context, content, null);
    }

    /**
     * The view fields must already be bound when super(context) returns, since they are used right
     * after it without a null check.
     */
    public TipsDialog(Context context, String content, OnButtonClickListener buttonClickListener) {
        super(context);
        this.buttonClickListener = buttonClickListener;
        tv_content.setText(content);
        // Only the combined listener makes both buttons and the divider visible here; their text
        // is not set, so it comes from the layout unless setLeftButton or setRightButton later
        // override it.
        if (this.buttonClickListener != null) {
            llayout_btn.setVisibility(View.VISIBLE);
            view_vertical_line.setVisibility(View.VISIBLE);
            tv_left.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.dialog_tips;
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
    protected void initListener() {
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners can fire for one click: a dialog built with a combined listener
                // and then given setLeftButton calls onLeftButtonClick twice, once on each
                // listener.
                if (buttonClickListener != null) {
                    buttonClickListener.onLeftButtonClick(TipsDialog.this, v);
                }

                if (leftButtonClickListener != null) {
                    leftButtonClickListener.onLeftButtonClick(TipsDialog.this, v);
                }
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.onRightButtonClick(TipsDialog.this, v);
                }

                if (rightButtonClickListener != null) {
                    rightButtonClickListener.onRightButtonClick(TipsDialog.this, v);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void showData() {

    }

    /**
     * Returns this so calls can be chained, for example new TipsDialog(ctx,
     * msg).setLeftButton(...).setRightButton(...).
     */
    public TipsDialog setLeftButton(String buttonText, OnLeftButtonClickListener buttonClickListener) {
        this.leftButtonClickListener = buttonClickListener;
        llayout_btn.setVisibility(View.VISIBLE);
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setText(buttonText);

        // The divider appears only once both buttons are visible; whichever setter runs second
        // turns it on, so the order of the two calls does not matter.
        if (tv_right.getVisibility() == View.VISIBLE) {
            view_vertical_line.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TipsDialog setRightButton(String buttonText, OnRightButtonClickListener buttonClickListener) {
        this.rightButtonClickListener = buttonClickListener;
        llayout_btn.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(buttonText);

        if (tv_left.getVisibility() == View.VISIBLE) {
            view_vertical_line.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TipsDialog setContent(String content) {
        tv_content.setText(content);
        return this;
    }

    public void setDialogShowHideListener(OnDialogShowHideListener listener) {
        showHideListener = listener;
    }

    public void canCancelOnTouchOutside(boolean cancel) {
        this.setCanceledOnTouchOutside(cancel);
    }

    /**
     * The listener runs after super.show(), so the window is already showing when show() is
     * reported.
     */
    @Override
    public void show() {
        super.show();
        if (showHideListener != null) {
            showHideListener.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (showHideListener != null) {
            showHideListener.hide();
        }
    }


    public interface OnButtonClickListener {
        void onLeftButtonClick(TipsDialog dialog, View view);

        void onRightButtonClick(TipsDialog dialog, View view);
    }

    public interface OnLeftButtonClickListener {
        void onLeftButtonClick(TipsDialog dialog, View view);
    }

    public interface OnRightButtonClickListener {
        void onRightButtonClick(TipsDialog dialog, View view);
    }

    public interface OnDialogShowHideListener {
        void show();

        void hide();
    }

}
