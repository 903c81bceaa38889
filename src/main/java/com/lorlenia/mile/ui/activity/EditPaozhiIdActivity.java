/*
 * Lets the user edit their account ID and save it to the server. start() passes the current ID in,
 * and initData() shows it and enables saving only when it is non-empty. A text watcher keeps the
 * save button in step with the field, and the clear icon empties the field. updatePaozhiId()
 * rejects blank input, posts the text under the "account" key, and on success returns it under the
 * "paozhiId" extra with RESULT_OK.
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

public class EditPaozhiIdActivity extends BaseAutoAdapterActivity {
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.img_clean_et)
    ImageView img_clean_et;
    @BindView(R.id.et_paozhi_id)
    EditText et_paozhi_id;

    /**
     * Opens the editor for a result, passing the current ID under "paozhiId". The saved value
     * comes back under the same key.
     */
    public static void start(Activity activity, String paozhiId, int requestCode) {
        Intent intent = new Intent(activity, EditPaozhiIdActivity.class);
        intent.putExtra("paozhiId", paozhiId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_paozhi_id;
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
     * With no intent, saving is disabled and the field is left unset. A missing extra passes null
     * to setText, which leaves the field empty.
     */
    @Override
    protected void initData(IPresenter presenter) {
        Intent intent = getIntent();
        if (intent == null) {
            tv_save.setEnabled(false);
            return;
        }
        String paozhiId = getIntent().getStringExtra("paozhiId");
        // Saving is enabled only for an existing, non-empty ID. Otherwise it waits for the text
        // watcher.
        tv_save.setEnabled(!StringUtil.isEmpty(paozhiId) && paozhiId.length() > 0);
        et_paozhi_id.setText(paozhiId);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        et_paozhi_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Enables saving for any non-empty text, including text that is only spaces. Blank
            // input is caught later, in updatePaozhiId.
            @Override
            public void afterTextChanged(Editable s) {
                tv_save.setEnabled(s.length() > 0);
            }
        });
        // Setting the text to "" triggers the text watcher, which disables the save button.
        img_clean_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_paozhi_id.setText("");
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePaozhiId();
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
     * Blank input is checked on a trimmed copy, but the value sent and returned is not trimmed. "
     * " shows the empty-ID toast and sends nothing, while " ab " is posted and returned as " ab ".
     */
    public void updatePaozhiId() {
        String paozhiId = et_paozhi_id.getText().toString();
        if (StringUtil.isEmpty(paozhiId.trim())) {
            toast("泡汁号不能为空");
            return;
        }
        showLoadingDialog();
        RequestBody requestBody = HttpRequest.BodyBuilder.Builder()
                .put("account", et_paozhi_id.getText().toString())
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
                        // Any response that is not a success goes through onError, which hides the
                        // loading dialog and shows the server message.
                        if (response.isSuccess()) {
                            hideLoadingDialog();
                            Intent intent = new Intent();
                            intent.putExtra("paozhiId", paozhiId);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        // The composite is created on first use and holds the request's subscription alongside the
        // activity's others.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

}
