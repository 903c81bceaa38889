/*
 * Collects a new email address and submits it to the server with the old address received at
 * launch, then records a masked copy on the app-wide user info. initView reads the type and
 * oldEmail extras and picks the tip text. Typing enables the submit button, and a click runs
 * verificationPhone. That method shows a loading dialog and subscribes to replaceMail. The
 * HttpSubscriber callbacks either hide the dialog and toast the error, or mask the address, store
 * it and open UpdateDataSuccessActivity.
 */
package com.lorlenia.mile.ui.activity.bind;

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
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.utils.RxUtil;

public class InputNewEmailActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.tv_next)
    TextView tv_next;
    /**
     * Address handed over by the launcher; it is sent unchanged as the old-address argument of
     * replaceMail.
     */
    private String oldEmail;
    /**
     * The value 1 selects the first tip text and closes this screen after success. Any other value
     * keeps the screen open and shows the second tip, including the default 0 when the extra is
     * absent.
     */
    private int type;

    /**
     * The extra keys "oldEmail" and "type" must match the keys read back in initView.
     */
    public static void start(Activity activity, int type, String oldEmail) {
        Intent intent = new Intent(activity, InputNewEmailActivity.class);
        intent.putExtra("oldEmail", oldEmail);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_input_email;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            oldEmail = getIntent().getStringExtra("oldEmail");
        }
        tv_title.setText("请输入新邮箱");
        tv_next.setText("验证邮箱");
        if (type == 1) {
            tv_tips.setText("绑定成功即可使用邮箱接收交易信息");
        } else {
            tv_tips.setText("换绑成功即可使用新邮箱接收交易信息");
        }
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables submit, even text without an '@'.
                tv_next.setEnabled(s.length() > 0);
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verificationPhone();
            }
        });
    }

    /**
     * 验证邮箱
     */
    private void verificationPhone() {
        // Read once at click time; the inner subscriber captures this value, so edits made while
        // the request runs do not change what gets masked.
        String email = et_email.getText().toString();
        showLoadingDialog();
        // Registers the request with the base class's subscription container. The first argument
        // is 2 here, while InputOriginalEmailActivity passes 1 with an empty new address.
        addToCompositeSubscription(
                HttpRequest.getInstance()
                        .replaceMail(2, oldEmail, email)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new HttpSubscriber<Response>() {
                            @Override
                            protected void onError(ApiHttpException e) {
                                hideLoadingDialog();
                                toast(e.getMessage());
                            }

                            @Override
                            public void onNext(Response response) {
                                // A reply that arrives but is not successful is turned into an
                                // ApiHttpException and routed through onError, so both failure
                                // paths hide the dialog and toast the message.
                                if (response.isSuccess()) {
                                    hideLoadingDialog();
                                    //更新个人信息
                                    int p = email.indexOf("@");
                                    String maskedEmail = email;
                                    if (p > 1) {
                                        if (p > 3) {
                                            StringBuffer stringbuffer = new StringBuffer();
                                            for (int i = 0; i < p - 3; i++) {
                                                stringbuffer.append("*");
                                            }
                                            maskedEmail = email.substring(0, 3) + stringbuffer.toString() + email.substring(p);
                                        } else {
                                            StringBuffer stringbuffer = new StringBuffer();
                                            for (int i = 0; i < p - 1; i++) {
                                                stringbuffer.append("*");
                                            }
                                            maskedEmail = email.substring(0, 1) + stringbuffer.toString() + email.substring(p);
                                        }

                                    }
                                    // The user info receives the starred form, not the typed
                                    // address.
                                    JApplication.getInstance().getUserInfo().mail = maskedEmail;
                                    // The success screen shows the same masked address and
                                    // receives this screen's type; the third text argument is
                                    // empty.
                                    UpdateDataSuccessActivity.start(InputNewEmailActivity.this,
                                            "邮箱验证已完成",
                                            String.format("新邮箱：%s\n请牢记你的新邮箱", maskedEmail),
                                            "",
                                            type);
                                    // Only type 1 finishes this screen here; with any other type
                                    // it stays under the success screen.
                                    if (type == 1) {
                                        finish();
                                    }
                                } else {
                                    onError(ApiHttpException.createError(response));
                                }
                            }
                        }));
    }

    @Override
    protected void initData(IPresenter presenter) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }
}
