/*
 * Shows a dialog for editing a nickname, with a live character counter, a clear button, and cancel
 * and submit actions. Submit only hands the current text to the caller's listener and leaves
 * closing to the caller, while dismiss always empties the field, so the next showing starts blank.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;

/**
 * 修改名字弹窗
 */
public class EditNickNameDialog extends BaseDialog {
    
    private EditText et_nick_name;
    private ImageView img_clean_et;
    private TextView tv_count;
    private TextView tv_cancel;
    private TextView tv_submit;
    private EditNickNameDialog.OnSubmitClickListener submitClickListener;
    
    public EditNickNameDialog(Context context, EditNickNameDialog.OnSubmitClickListener l) {
        super(context);
        
        this.submitClickListener = l;
    }
    
    @Override
    protected int setLayoutId() {
        return R.layout.dialog_edit_nick_name;
    }
    
    @Override
    protected void initView() {
        et_nick_name = findViewById(R.id.et_nick_name);
        img_clean_et = findViewById(R.id.img_clean_et);
        tv_count = findViewById(R.id.tv_count);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_submit = findViewById(R.id.tv_submit);
    }
    
    @Override
    protected void initData() {
        
    }
    
    @Override
    protected void showData() {
        
    }
    
    @Override
    protected void initListener() {
        et_nick_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against 20, so five characters display
                // "5/20".
                tv_count.setText(s.length() + "/20");
            }
        });
        
        img_clean_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, so the counter also resets to "0/20".
                et_nick_name.setText("");
            }
        });
        
        
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed untrimmed and may be empty; the dialog does not close itself
                // here.
                if (submitClickListener != null) {
                    submitClickListener.submit(et_nick_name.getText().toString());
                }
            }
        });
        
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing after super.dismiss also triggers the watcher, which resets the counter to
        // "0/20" for the next showing.
        et_nick_name.setText("");
    }
    
    public interface OnSubmitClickListener {
        void submit(String nickName);
    }
    
}
