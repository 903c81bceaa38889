/*
 * Bottom-sheet input dialog for replying to a comment. The hint names the user being replied to,
 * the send button is enabled only while the field has text, and tapping it posts the reply. The
 * constructor sets the content view, then binds views and listeners, so setNewData can later
 * retarget the same dialog at another message. Once onNext gets a response, the dialog dismisses
 * itself whatever the result, which also clears the typed text.
 */
package com.lorlenia.mile.ui.dialog;

import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.entity.CommentMessageBean;
import com.lorlenia.mile.entity.CommentSuccessBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;

/**
 * 回复评论
 */
public class ReplyCommentMessageDialog extends BottomSheetDialog {
    /**
     * Hint format; %s takes the nickname of the person being replied to.
     */
    private String                      replyStr = "回复 %s";
    private TextView                    tv_submit_comment;
    private EditText                    et_comment;
    private BaseAutoAdapterActivity     activity;
    private CommentMessageBean messageBean;

    public ReplyCommentMessageDialog(BaseAutoAdapterActivity activity, CommentMessageBean messageBean) {
        super(activity, R.style.input_dialog_style);
        this.getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);// 添加窗口自定义动画
        // setStatusBarColor exists only from API 21, hence the version check before making the
        // status bar transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(Color.parseColor("#00000000"));
        }
        this.activity = activity;
        this.messageBean = messageBean;
        // The content view must be set before initView looks up its children, and the hint is set
        // last because it needs et_comment.
        this.setContentView(R.layout.dialog_reply_comment_message);
        initView();
        initListener();
        et_comment.setHint(String.format(replyStr, this.messageBean.nickname));
    }

    protected void initView() {
        tv_submit_comment = findViewById(R.id.tv_submit_comment);
        et_comment = findViewById(R.id.et_comment);
    }

    protected void initListener() {
        tv_submit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = et_comment.getText().toString();
                // Disabled before the request so it cannot be submitted twice. It is re-enabled on
                // success and in onError.
                tv_submit_comment.setEnabled(false);
                // A message whose commentType is 1 gets reply type 2; any other value gets 3. The
                // production id, comment id and commentWhat pass through unchanged.
                if (messageBean.commentType == 1) {
                    comment(messageBean.productionId, messageBean.commentId, commentContent, 2, messageBean.commentWhat);
                } else {
                    comment(messageBean.productionId, messageBean.commentId, commentContent, 3, messageBean.commentWhat);
                }
            }
        });
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables sending; text made only of spaces still counts as content.
                if (s != null && s.length() > 0) {
                    tv_submit_comment.setEnabled(true);
                } else {
                    tv_submit_comment.setEnabled(false);
                }
            }
        });
    }

    public void setNewData(CommentMessageBean messageBean) {
        this.messageBean = messageBean;
        // Normalises the nickname on the passed bean itself, so the hint never formats a missing
        // nickname.
        if (StringUtil.isEmpty(this.messageBean.nickname)) {
            this.messageBean.nickname = "";
        }
        et_comment.setHint(String.format(replyStr, this.messageBean.nickname));
    }

    /**
     * 提交评论
     */
    private void comment(String productionId, String parentId, String cotent, int commentType, int commentWhat) {
        // The service takes commentType before the content, in a different order from this
        // method's parameters.
        HttpRequest.getInstance().submitCommentReply(productionId, parentId, commentType, cotent, commentWhat)
                .compose(RxUtil.<Response<CommentSuccessBean>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<CommentSuccessBean>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        tv_submit_comment.setEnabled(true);
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<CommentSuccessBean> response) {
                        // Counts as success when either the flag is set or data is present.
                        // Otherwise it goes to onError, which re-enables the button and shows the
                        // message.
                        if (response.isSuccess() || response.data != null) {
                            tv_submit_comment.setEnabled(true);
                            ToastUtil.toastS("回复成功!");
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                        // Reached after both success and failure, so the dialog closes either way.
                        dismiss();
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the text fires afterTextChanged, which disables the send button for the next
        // opening.
        et_comment.setText("");
    }
}
