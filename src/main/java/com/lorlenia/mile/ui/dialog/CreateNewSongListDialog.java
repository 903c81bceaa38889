/*
 * Centered dialog that collects a name for a new song list. Typing updates a length counter, the
 * clear icon empties the field, and cancel closes the dialog. Submit hands a non-empty name to the
 * OnSubmitClickListener but does not close the dialog, so closing after a submit is up to the
 * listener. dismiss also clears the field, so the next show starts empty.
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
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;

public class CreateNewSongListDialog extends BaseDialog {

    private EditText et_list_name;
    private ImageView img_clean_et;
    private TextView tv_count;
    private TextView tv_cancel;
    private TextView tv_submit;
    /**
     * Receives the entered name; when it is null, submit only validates and does nothing more.
     */
    private OnSubmitClickListener submitClickListener;

    public CreateNewSongListDialog(Context context, OnSubmitClickListener submitClickListener) {
        super(context);
        this.submitClickListener = submitClickListener;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_create_new_list;
    }

    @Override
    protected void initView() {
        et_list_name = (EditText) findViewById(R.id.et_list_name);
        img_clean_et = (ImageView) findViewById(R.id.img_clean_et);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initListener() {
        et_list_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 40, e.g. a 12-character name shows
                // 12/40; this watcher does not shorten the text.
                tv_count.setText(s.length() + "/40");
            }
        });
        img_clean_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_list_name.setText("");
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast and stops; otherwise the text is read again for the
                // callback.
                if (StringUtil.isEmpty(et_list_name.getText().toString())) {
                    ToastUtil.toastS("请输入歌单名称");
                    return;
                }
                if (submitClickListener != null) {
                    submitClickListener.submit(et_list_name.getText().toString());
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
    protected void initData() {

    }

    @Override
    public void dismiss() {
        // Every close through dismiss empties the field, and the watcher then resets the counter
        // to 0/40.
        super.dismiss();
        et_list_name.setText("");
    }

    @Override
    protected void showData() {

    }

    /**
     * Callback for the submit button; it receives the name exactly as typed.
     */
    public interface OnSubmitClickListener {
        void submit(String SongListName);
    }
}
