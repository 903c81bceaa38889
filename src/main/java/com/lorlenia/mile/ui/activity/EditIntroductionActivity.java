/*
 * Lets the user edit a personal introduction of up to 200 characters and save it to the server.
 * The caller opens it through start() with the current text, and initData() fills the editor, the
 * character counter and the save button's enabled state. A text watcher keeps the counter and the
 * button in step as the user types. Pressing save calls updateIntroduction(), which posts the text
 * under the "sign" key. On success it returns the text to the caller under the "content" extra
 * with RESULT_OK.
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

import okhttp3.RequestBody;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EditIntroductionActivity extends BaseAutoAdapterActivity {
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * Opens the editor for a result, passing the current introduction under the "content" extra.
     * The caller's onActivityResult receives the saved text under the same key with RESULT_OK.
     */
    public static void start(Activity activity, String content, int requestCode) {
        Intent intent = new Intent(activity, EditIntroductionActivity.class);
        intent.putExtra("content", content);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_presonal_introduction;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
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
    protected void onSaveState(Bundle outState) {

    }

    /**
     * Without an intent the screen stays empty and saving is disabled. Otherwise a missing extra
     * is treated as "", so the later length calls cannot hit null.
     */
    @Override
    protected void initData(IPresenter presenter) {
        Intent intent = getIntent();
        if (intent == null) {
            tv_save.setEnabled(false);
            return;
        }
        String content = getIntent().getStringExtra("content");
        if (content == null) {
            content = "";
        }
        // Saving is enabled only when there is existing text. An empty introduction keeps the
        // button disabled until the text watcher sees at least one character.
        tv_save.setEnabled(!StringUtil.isEmpty(content) && content.length() > 0);
        et_content.setText(content);
        // The cursor goes to the end of the text, capped at index 200. For "hello" the cursor
        // lands at 5 and the counter reads "5/200". For a 250-character string the cursor lands at
        // 200 and the counter reads "250/200".
        et_content.setSelection(content.length() > 200 ? 200 : content.length());
        tv_count.setText(String.format("%s/200", content.length()));
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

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

            // Runs after every edit, including the setText in initData. The button therefore
            // tracks whether the field is non-empty, and the counter shows the current length
            // against 200.
            @Override
            public void afterTextChanged(Editable s) {
                tv_save.setEnabled(s.length() > 0);
                tv_count.setText(String.format("%s/200", s.length()));
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateIntroduction();
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads the text once, before the request is sent. The same string is posted and, on success,
     * returned to the caller, so edits made while the request is in flight are not included.
     */
    public void updateIntroduction() {
        String content = et_content.getText().toString();
        showLoadingDialog();
        RequestBody requestBody = HttpRequest.BodyBuilder.Builder()
                .put("sign", content)
                .toBody();
        Subscription subscription = HttpRequest.getInstance().updateProfile(requestBody)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException apiHttpException) {
                        hideLoadingDialog();
                        toast(apiHttpException.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        // A server-side failure is routed into onError. That hides the loading
                        // dialog and shows the server message, so both failure paths behave the
                        // same.
                        if (response.isSuccess()) {
                            hideLoadingDialog();
                            Intent intent = new Intent();
                            intent.putExtra("content", content);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        // The composite is created on first use. The subscription is added to it so the request is
        // held alongside the activity's other subscriptions.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
}
