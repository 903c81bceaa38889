/*
 * Shows a bottom input dialog for writing a comment or reply on a video and sending it. Both the
 * keyboard's send action and the send button check that the trimmed text is not empty, show a
 * loading indicator and call commitComment. commitComment posts the text with the ids held in
 * commentPar. On success it parses the returned "myComment" object, passes it to the listener and
 * closes the dialog. dismiss copies whatever text is left into commentPar.content, and showData
 * puts that content back into the field, so an unsent draft is restored when a dialog is opened
 * with the same parameter object.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonElement;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.VideoCommentEntity;
import com.lorlenia.mile.entity.VideoCommentPar;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.lorlenia.publiclib.GsonAdapter;

import rx.Subscription;

public class VideoCommentDialog extends BaseBottomDialog {

    /**
     * Gets the request parameters, the newly created comment parsed from the response and the
     * entity that was given to the constructor.
     */
    public interface OnVideoCommentSuccessListener {
        void onCommentSuccess(VideoCommentPar videoCommentPar, VideoCommentEntity videoCommentEntity, VideoCommentEntity parCommentEntity);
    }

    private EditText mEditText;
    private TextView mBtSend;

    private Subscription mSubscribe;
    private Context context;
    private OnVideoCommentSuccessListener mOnVideoCommentSuccessListener;

    private VideoCommentPar commentPar;
    private VideoCommentEntity mVideoCommentEntity;


    public VideoCommentDialog(Context context, VideoCommentPar commentPar, VideoCommentEntity videoCommentEntity) {
        super(context, R.style.inputDialog);
        this.context = context;
        this.commentPar = commentPar;
        mVideoCommentEntity = videoCommentEntity;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_video_comment;
    }

    @Override
    protected void initView() {
        mEditText = findViewById(R.id.dc_et);
        mBtSend = findViewById(R.id.dc_bt_send);
    }

    @Override
    protected void initListener() {
        // Returning true on empty text consumes the send action so nothing else handles it; with
        // text present it returns false after starting the request.
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (StringUtils.isEmpty(getContentStr())) {
                    ToastUtil.toastS("内容不能为空!");
                    return true;
                }
                showLoadingDialog("发送中...");
                commitComment();
            }
            return false;
        });
        mBtSend.setOnClickListener(v -> {
            // Returns early when ClickUtil.hasExecute reports false, so that click neither
            // validates nor sends.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            if (StringUtils.isEmpty(getContentStr())) {
                ToastUtil.toastS("内容不能为空!");
                return;
            }
            showLoadingDialog("发送中...");
            commitComment();
        });
    }


    private void commitComment() {
        // Cancels any earlier request still running, so only the latest send can reach the
        // callbacks.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = HttpRequest.getInstance().videoComment(commentPar.videoId, commentPar.toUserId,
                commentPar.toCommentId, commentPar.toReplyId,
                getContentStr(), commentPar.type).compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscriber<Response>() {
            @Override
            protected void onError(ApiHttpException e) {
                ToastUtil.toastS(e.getMessage());
                hideLoadingDialog();
            }

            @Override
            public void onNext(Response response) {
                if (response.isSuccess()) {
                    hideLoadingDialog();
                    ToastUtil.toastS(response.message);
                    // Clears the field before dismiss, because dismiss saves the field's text as
                    // the draft, and a sent comment must not come back as a draft.
                    mEditText.setText("");
                    JsonElement myComment = response.datas.getAsJsonObject("myComment");
                    VideoCommentEntity videoCommentEntity = GsonAdapter.getGson().fromJson(myComment, VideoCommentEntity.class);
                    if (mOnVideoCommentSuccessListener != null) {
                        mOnVideoCommentSuccessListener.onCommentSuccess(commentPar, videoCommentEntity, mVideoCommentEntity);
                    }
                    dismiss();
                } else {
                    // A response with isSuccess() false goes through onError, so its toast and the
                    // hidden loading indicator are handled in one place.
                    onError(ApiHttpException.createError(response));
                }
            }
        });
    }


    @Override
    public void dismiss() {
        // Saves the draft before commentPar is set to null below; the draft lives in the caller's
        // parameter object, not in this dialog.
        commentPar.content = getContentStr();
        super.dismiss();
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        // Drops the references to caller objects; showData reads commentPar, so this instance
        // cannot be shown again after dismiss.
        commentPar = null;
        context = null;
        mOnVideoCommentSuccessListener = null;
        mVideoCommentEntity = null;
        setOnDismissListener(null);
    }


    @Override
    protected void showData() {
        mEditText.requestFocus();
        // Restores a saved draft and moves the cursor to its end, for example index 2 for "hi";
        // the length is read only when the content is not empty.
        mEditText.setText(commentPar.content);
        if (!StringUtils.isEmpty(commentPar.content)) {
            mEditText.setSelection(commentPar.content.length());
        }
        // Any nonzero type swaps the hint for "回复:" plus replyName; type 0 keeps the hint from the
        // layout.
        if (commentPar.type != 0) {
            mEditText.setHint(String.format("回复:%s", commentPar.replyName));
        }
    }


    /**
     * Trimming makes whitespace-only input count as empty in both checks, and the same trimmed
     * text is what gets sent and saved as the draft.
     */
    public String getContentStr() {
        return mEditText.getText().toString().trim();
    }

    public void setOnVideoCommentSuccessListener(OnVideoCommentSuccessListener onVideoCommentSuccessListener) {
        mOnVideoCommentSuccessListener = onVideoCommentSuccessListener;
    }
}
