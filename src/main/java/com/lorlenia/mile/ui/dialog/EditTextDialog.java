/*
 * Reusable single-input dialog with a title and two buttons, set up by chaining setters after
 * builder or the constructor. The left button consults OnCancelClickListener and the right one
 * hands the trimmed text to OnConfirmClickListener, and their boolean results mean opposite
 * things. When shown, showData schedules showKeyboard so the field takes focus and the soft
 * keyboard opens.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;

public class EditTextDialog extends BaseDialog {
    private OnCancelClickListener mOnCancelClickListener;
    private OnConfirmClickListener mConfirmClickListener;
    private TextView mTitle,mLeft,mRight;
    private EditText mEtContent;

    public static EditTextDialog builder(Context context) {
        return new EditTextDialog(context);
    }

    public EditTextDialog(Context context) {
        super(context);
    }


    @Override
    protected void initView() {
        mTitle = findViewById(R.id.ddh_title);
        mLeft = findViewById(R.id.ddh_left);
        mRight = findViewById(R.id.ddh_right);
        mEtContent = findViewById(R.id.ddh_et_content);
    }

    @Override
    protected void initData() {

    }

    /**
     * These setters write straight into views, so initView must have run first; each returns this
     * for chaining.
     */
    public EditTextDialog setContent(String content){
        mEtContent.setText(content);
        // The cursor index is the trimmed length, so for "ab  " it lands at 2, before the trailing
        // spaces.
        mEtContent.setSelection(getContent().length());
        return this;
    }

    public EditTextDialog setTitle(String title){
        mTitle.setText(title);
        return this;
    }

    public EditTextDialog setLeftButtonTitle(String title){
        mLeft.setText(title);
        return this;
    }

    public EditTextDialog setRightButtonTitle(String title){
        mRight.setText(title);
        return this;
    }

    @Override
    protected void initListener() {
        mLeft.setOnClickListener(v ->{
            if(mOnCancelClickListener != null){
                // Returning true from onCancelClick keeps the dialog open; false dismisses it.
                // With no listener the button just dismisses.
                if(!mOnCancelClickListener.onCancelClick())
                    dismiss();
            }else{
                dismiss();
            }
        });
        mRight.setOnClickListener(v -> {
            if(mConfirmClickListener != null){
                // Here the rule is reversed: true from onConfirmCLick dismisses, false keeps the
                // dialog open so a caller can refuse the text. With no listener the button just
                // dismisses.
                if(mConfirmClickListener.onConfirmCLick(getContent())){
                    dismiss();
                }
            }else {
                dismiss();
            }
        });
    }

    private String getContent(){
        // Leading and trailing whitespace is stripped, so confirm receives "name" for "  name ".
        return mEtContent.getText().toString().trim();
    }

    @Override
    protected void showData() {
        // The keyboard request runs 100 ms later on the UI thread through the edit text's handler,
        // not directly inside showData.
        mEtContent.postDelayed(this::showKeyboard,100);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_edit_text;
    }
    /**
     * 显示并唤起软键盘
     */
    public void showKeyboard() {
        if (mEtContent != null) {
            //设置可获得焦点
            mEtContent.setFocusable(true);
            // Focus is made possible and requested before showSoftInput, which acts on the view
            // that holds focus.
            mEtContent.setFocusableInTouchMode(true);
            //请求获得焦点
            mEtContent.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mEtContent, 0);
        }
    }

    public EditTextDialog setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.mOnCancelClickListener = onCancelClickListener;
        return this;
    }

    public EditTextDialog setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.mConfirmClickListener = confirmClickListener;
        return this;
    }

    public interface OnCancelClickListener {
         boolean onCancelClick();
    }

    public interface OnConfirmClickListener {
         boolean onConfirmCLick(String text);
    }

}
