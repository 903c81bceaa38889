/*
 * Lets the user type feedback text and submit it to the server, then closes the screen on success.
 * Callers open it for a result through start, which passes a "content" extra. That extra only
 * decides whether the submit button starts out enabled; it is not written into the text field.
 * After that, a text watcher keeps the submit button and the "n/38" counter in step with the
 * field. Submitting sends the field text through HttpRequest.userFeedback. Any failure, whether a
 * network error or a non-success response turned into an ApiHttpException, hides the loading
 * dialog and shows its message as a toast.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;

public class NewFeedbackActivity extends BaseAutoAdapterActivity {
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * Starts the screen with startActivityForResult, so the caller receives the outcome under
     * requestId; content travels under the "content" key read in initData.
     */
    public static void start(Activity context, String content, int requestId) {
        Intent intent = new Intent(context, NewFeedbackActivity.class);
        intent.putExtra("content", content);
        context.startActivityForResult(intent, requestId);
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected void initData(IPresenter presenter) {
        // Without an intent, submit stays disabled and the counter keeps its layout text until the
        // user types.
        if (getIntent() == null){
            tv_submit.setEnabled(false);
            return;
        }
        String content = getIntent().getStringExtra("content");
        // A null or empty extra leaves submit disabled; for example, content "hi" enables it
        // before any typing.
        tv_submit.setEnabled(!StringUtil.isEmpty(content) && content.length() > 0);
        // The counter always starts at "0/38", even when the extra was non-empty, because the
        // field itself starts empty.
        tv_count.setText(String.format("%s/38",0));
    }

    @Override
    protected void initListener() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit and overriding the state set in initData: typing
                // "abc" enables submit and shows "3/38", and clearing the field disables it and
                // shows "0/38".
                tv_submit.setEnabled(s.length() > 0);
                tv_count.setText(String.format("%s/38",s.length()));
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedback();
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    public void feedback() {
        // The text is sent as typed, without trimming, so a run of spaces counts as content.
        String content = et_content.getText().toString();
        // The request is registered with the base activity's composite subscription and observed
        // on the schedulers chosen by RxUtil.rxSchedulerHelper.
        addToCompositeSubscription(HttpRequest.getInstance().userFeedback(content)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        hideLoadingDialog();
                        toast(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        // Non-success responses are converted and routed through onError, so both
                        // failure kinds share one UI path.
                        if (response.isSuccess()) {
                            hideLoadingDialog();
                            toast("反馈成功，感谢您宝贵的意见!");
                            finish();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle state) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback_new;
    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter is used; all work is done directly in this activity.
        return null;
    }
}
