/*
 * A dialog for entering a name, with a live "n/20" counter under the field, a clear button, a
 * cancel button that dismisses, and a submit button that passes the current text to
 * OnSubmitClickListener. The constructor reads the view fields right after super(activity), so the
 * base constructor must already have bound them through initView. A non-empty hint pre-fills the
 * field. A touch that starts outside the focused EditText hides the soft keyboard before the event
 * is dispatched.
 */
package com.lorlenia.mile.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.BaseDialog;
import com.lorlenia.mile.utils.StringUtil;

public class InputSongNameDialog extends BaseDialog {

    private EditText et_song_name;//歌品名
    private ImageView img_clean_et;//清空输入框
    private TextView tv_count;//字数限制
    private TextView tv_cancel;//取消
    private TextView tv_submit;//确定

    private BaseActivity mActivity;

    private OnSubmitClickListener submitClickListener;

    public InputSongNameDialog(@NonNull Activity activity, String hint, OnSubmitClickListener submitClickListener) {
        super(activity);
        // For any Activity that is not a BaseActivity, mActivity stays null.
        if (activity instanceof BaseActivity) {
            this.mActivity = (BaseActivity) activity;
        }
        this.submitClickListener = submitClickListener;
        if (!StringUtil.isEmpty(hint)) {
            et_song_name.setText(hint);
            // For a hint of "abc" the counter reads "3/20". Setting the text also fires the
            // watcher added in initListener, which writes the same value.
            tv_count.setText(hint.length() + "/20");
        }
    }

    @Override
    protected void initView() {
        et_song_name = (EditText) findViewById(R.id.et_song_name);
        img_clean_et = (ImageView) findViewById(R.id.img_clean_et);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initListener() {
        et_song_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, including the clear button's setText(""), which
                // gives "0/20". The "/20" is fixed display text.
                tv_count.setText(s.length() + "/20");
            }
        });
        img_clean_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_song_name.setText("");
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting does not dismiss the dialog; closing it is left to the listener. With
                // a null listener the tap does nothing. The text can be empty.
                if (submitClickListener != null)
                    submitClickListener.submit(et_song_name.getText().toString());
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
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_input_song_name;
    }

    @Override
    protected void showData() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only on ACTION_DOWN, so the keyboard is hidden once at the start of a
        // gesture, not on every move.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideKeyboard(getCurrentFocus(), ev)) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus() is non-null here because isShouldHideKeyboard returns false
                // for a null view.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its rectangle. Example: a field at left 40, top 100, 200 wide and 50 high gives right 240
     * and bottom 150. A touch at x 250 returns true. A touch exactly on x 40 also counts as
     * outside, because the comparisons are strict.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the raw field text, which is untrimmed and possibly empty.
     */
    public interface OnSubmitClickListener {
        void submit(String song_name);
    }
}
