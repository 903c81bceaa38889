/*
 * Bottom input dialog that posts a comment or reply for the production described by the given
 * CommentPar. Pressing the keyboard's send action checks that the text is not blank, shows a
 * loading dialog and submits. On success it clears the field, notifies CommentObserver subscribers
 * and closes. showData puts back any draft set through setDraft, with the cursor at its end, and
 * switches the hint to a reply prompt when type is not 1.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.entity.CommentPar;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.observer.CommentObserver;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import rx.Subscription;

public class CommentDialog extends BaseBottomDialog {
    private EditText mEditText;
    private CommentPar commentPar;
    /**
     * Text put back into the field on each showData, so it must be set before the dialog is shown.
     */
    private String draft;
    private Subscription mSubscribe;


    public void setDraft(String draft) {
        this.draft = draft;
    }

    public CommentDialog(Context context, CommentPar commentPar) {
        super(context, R.style.inputDialog);
        this.commentPar = commentPar;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_comment;
    }

    @Override
    protected void initView() {
        mEditText = (EditText) findViewById(R.id.dc_et);
    }

    @Override
    protected void initListener() {
        //按下发送键时提交评论
        mEditText.setOnEditorActionListener((textView, i, keyEvent) -> {
            // Only the send action is handled. Whitespace-only input is rejected here, but
            // commitComment sends the text as typed, spaces included.
            if (i == EditorInfo.IME_ACTION_SEND) {
                if (StringUtils.isEmpty(getContentStr().trim())) {
                    ToastUtil.toastS("内容不能为空!");
                    // Returning true consumes the send action for empty input.
                    return true;
                }
                showLoadingDialog("发送中...");
                commitComment();
            }
            return false;
        });
    }

    /**
     * 提交评论
     */
    private void commitComment() {
        // Cancels any earlier submission so only the latest request's result reaches the dialog.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = HttpRequest.getInstance()
                .comment(commentPar.productionId, getContentStr(), commentPar.type, commentPar.toUid, commentPar.commentId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        ToastUtil.toastS(ex.getMessage());
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            hideLoadingDialog();
                            ToastUtil.toastS(response.message);
                            // The field is cleared before the broadcast and dismiss, so
                            // getContentStr returns an empty string from then on.
                            mEditText.setText("");
                            CommentObserver.getInstance().notifyAllSubject();
                            CommentDialog.this.dismiss();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        // Closing also cancels an in-flight comment request so its callbacks no longer run.
        super.dismiss();
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void showData() {
        mEditText.requestFocus();
        mEditText.setText(draft);
        if (!StringUtils.isEmpty(draft)) {
            mEditText.setSelection(draft.length());
        }
        // Type 1 keeps the layout's default hint; any other type shows the target name, e.g. a
        // replyName of "x" gives the hint 回复:x.
        if(commentPar.type != 1) {
            mEditText.setHint(String.format("回复:%s", commentPar.replyName));
        }
    }

    /**
     * 获取输入的内容
     */
    public String getContentStr() {
        return mEditText.getText().toString();
    }
}
