/*
 * Takes free-text feedback from an EditText and, when the title bar's right button is pressed,
 * submits it to the server. On success it shows the server's message and closes the screen. An
 * empty text is refused with a toast before any request is made. The request's subscription is
 * kept so that destroy can cancel it if it is still pending.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.RxUtil;

import rx.Subscription;

/**
 * 意见反馈
 *
 */

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.af_title)
    TitleBar mAfTitle;
    @BindView(R.id.af_et_content)
    EditText mAfEtContent;

    /**
     * Null until the first submit; destroy unsubscribes it.
     */
    private Subscription mSubscribe;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initListener() {
        mAfTitle.setOnRightButtonClickListener(view -> {
            // Presses for which ClickUtil.hasExecute returns false are dropped before any check or
            // request.
            if (!ClickUtil.hasExecute())
                return;

            if (check()) {
                showLoadingDialog();
                commit(getContent());
            }
        });
    }

    private void commit(String content) {
        showLoadingDialog();
        mSubscribe = HttpRequest.getInstance().submitFeedBack(content)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        hideLoadingDialog();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response info) {
                        // On success the dialog is hidden, the server's message is shown and the
                        // activity finishes, so the user cannot resubmit from this screen.
                        if (info.isSuccess()) {
                            hideLoadingDialog();
                            toast(info.message);
                            finish();
                        } else {
                            // A non-success response goes through onError, which hides the dialog
                            // and toasts the error text.
                            onError(ApiHttpException.createError(info));
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mSubscribe != null)
            mSubscribe.unsubscribe();
    }

    private boolean check() {
        // Only an empty string is refused; text made only of spaces passes and is sent.
        if (StringUtils.isEmpty(getContent())) {
            toast("请填写你的建议");
            return false;
        }
        return true;
    }

    private String getContent() {
        return mAfEtContent.getText().toString();
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initData(IPresenter presenter) {
    }


    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }
}
