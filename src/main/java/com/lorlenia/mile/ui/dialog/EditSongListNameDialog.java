/*
 * Dialog for renaming a song list: it shows the old name in an edit field with a live character
 * counter, and hands the entered name to an OnSubmitClickListener when submit is pressed. The
 * constructor turns a null old name into an empty one and pushes it into the views through
 * setOldListName. A TextWatcher keeps the counter in step with every edit, including setText calls
 * made in code. Submitting does not close the dialog; cancel or a call to dismiss does, and
 * dismiss clears the field, so the next show starts empty unless setOldListName is called again.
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

/**
 * @desc:     修改歌单名称
 */
public class EditSongListNameDialog extends BaseDialog {

    private EditText et_list_name;
    private ImageView img_clean_et;
    private TextView tv_count,tv_cancel,tv_submit;
    private String oldListName;
    private OnSubmitClickListener submitClickListener;

    public EditSongListNameDialog(Context context,String oldListName, OnSubmitClickListener submitClickListener) {
        super(context);
        this.submitClickListener = submitClickListener;
        // Null becomes an empty string because setOldListName calls length() on the stored name.
        if(oldListName == null){
          this.oldListName = "";
        }else {
            this.oldListName = oldListName;
        }
        // setOldListName writes to et_list_name and tv_count, so those views must already be bound
        // when the constructor reaches this call.
        setOldListName(this.oldListName);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_edit_song_list_name;
    }

    @Override
    protected void initView() {
        et_list_name = findViewById(R.id.et_list_name);
        img_clean_et = findViewById(R.id.img_clean_et);
        tv_count = findViewById(R.id.tv_count);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_submit = findViewById(R.id.tv_submit);

    }

    @Override
    protected void initData() {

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
              // The counter shows the current length over 40, e.g. typing "abc" shows "3/40"; this
              // also runs for the setText calls in setOldListName and dismiss.
              tv_count.setText(s.length()+"/40");
          }
      });

        img_clean_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_list_name.setText("");
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input is rejected with a toast and the listener is not called; otherwise
                // the untrimmed text is passed on and the dialog stays open.
                if (StringUtil.isEmpty(et_list_name.getText().toString())){
                    ToastUtil.toastS("请输入歌单名称");
                    return;
                }
                if (submitClickListener!=null)
                    submitClickListener.submit(et_list_name.getText().toString());
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    protected void showData() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing after super.dismiss resets the reused dialog; the explicit "0/40" matches what
        // the watcher shows for empty text.
        et_list_name.setText("");
        tv_count.setText("0/40");
    }

    public void setOldListName(String oldListName) {
        this.oldListName = oldListName;
        et_list_name.setText(this.oldListName);
        tv_count.setText(this.oldListName.length()+"/40");
        // The cursor goes to the end of the restored name, so typing appends to it.
        et_list_name.setSelection(et_list_name.getText().length());
    }

    public interface OnSubmitClickListener{
        /**
         * 提交
         * @param newName
         */
        void submit(String newName);

    }
}
