/*
 * Input dialog that sends typed keywords and a tone flag to matchRhyme. On success it closes
 * itself and hands the returned string to OnSearchSuccessListener. Empty input is rejected with a
 * toast before any request is made. A failed request shows the message and leaves the dialog open
 * for another try. The request subscription is kept and cancelled in dismiss.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import rx.Subscription;

public class LyricHelperDialog extends BaseDialog {

    private OnSearchSuccessListener mOnSearchSuccessListener;
    private Subscription mSubscribe;
    private EditText mDlhEtContent;
    private SwitchCompat mDlhSwTone;
    private TextView mDlhBtCommit;

    public LyricHelperDialog(Context context) {
        super(context, R.style.no_anima_input_dialog);
    }


    @Override
    protected void initView() {
        mDlhEtContent = findViewById(R.id.dlh_et_content);
        mDlhSwTone = findViewById(R.id.dlh_sw_tone);
        mDlhBtCommit = findViewById(R.id.dlh_bt_commit);
    }

    @Override
    protected void initListener() {
        mDlhBtCommit.setOnClickListener(view -> {
            String words = getWords();
            // The text is not trimmed, so whitespace-only input still passes this check and is
            // searched.
            if (StringUtils.isEmpty(words)) {
                ToastUtil.toastS("请输入关键字");
                return;
            }

            search(words);

        });
    }

    private void search(String words) {

        showLoadingDialog();
        // The tone type is 1 when the switch is checked and 2 otherwise.
        mSubscribe = HttpRequest.getInstance().matchRhyme(words, getToneType())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<String>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        hideLoadingDialog();
                        ToastUtil.toastS(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response<String> stringResponse) {
                        // A failed response goes through onError, and the dialog stays open.
                        if (!stringResponse.isSuccess()) {
                            onError(ApiHttpException.createError(stringResponse));
                            return;
                        }
                        // Dismiss runs before the callback. The unsubscribe inside dismiss does
                        // not stop the rest of this onNext, so the listener is still called.
                        hideLoadingDialog();
                        dismiss();
                        if (mOnSearchSuccessListener != null) {

                            // A null result becomes "", so the listener never receives null.
                            if (stringResponse.data == null) {
                                stringResponse.data = "";
                            }
                            mOnSearchSuccessListener.onSearchSuccess(stringResponse.data);
                        }
                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // mSubscribe is null until the first search, hence the check.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }

    private int getToneType() {
        return mDlhSwTone.isChecked() ? 1 : 2;
    }

    private String getWords() {
        return mDlhEtContent.getText().toString();
    }

    public void setOnSearchSuccessListener(OnSearchSuccessListener mOnSearchSuccessListener) {
        this.mOnSearchSuccessListener = mOnSearchSuccessListener;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_lyric_helper;
    }

    @Override
    protected void showData() {

    }

    /**
     * Receives the server's result text, which is never null.
     */
    public interface OnSearchSuccessListener {
        void onSearchSuccess(String result);
    }
}
