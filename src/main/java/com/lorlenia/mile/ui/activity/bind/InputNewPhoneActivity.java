/*
 * Takes a new phone number and, once it passes local checks, asks the server for a captcha before
 * moving on to ReplacePhoneActivity. initView reads the old number from the launch intent and sets
 * fixed texts. The text watcher enables the button, and a click runs verificationPhone. That
 * method rejects short or unchanged input with a toast, otherwise shows a loading dialog and
 * subscribes to sendCaptcha. Success opens the next screen with both numbers, and failure toasts
 * the server message.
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
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;

public class InputNewPhoneActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_next)
    TextView tv_next;
    /**
     * Old number from the launcher; it is used to refuse an unchanged number and is passed on to
     * ReplacePhoneActivity.
     */
    private String originalPhone = "";

    /**
     * The extra key "originalPhone" must match the key read in initView.
     */
    public static void start(Activity activity, String originalPhone) {
        Intent intent = new Intent(activity, InputNewPhoneActivity.class);
        intent.putExtra("originalPhone", originalPhone);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_input_phone;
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
            originalPhone = getIntent().getStringExtra("originalPhone");
        }
        tv_title.setText("请输入新手机号");
        tv_tips.setText("成功换绑手机号之后，可用新手机号及当前密码登录");
        tv_next.setText("获取短信验证码");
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

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled for any non-empty text; length and duplication are checked
                // only on click.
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
     * 验证手机号
     */
    private void verificationPhone() {
        // Captured by the inner subscriber, so the number forwarded on success is the one that was
        // checked.
        String phone = et_phone.getText().toString();
        // Only a minimum length is enforced: "0123456789" (10 characters) is refused, while any
        // text of 11 or more characters moves on to the next check.
        if (StringUtil.isEmpty(phone) || phone.length() < 11) {
            toast("手机号码格式错误，请重新输入");
        } else if (originalPhone.equals(phone)) {
            toast("新号码不能跟旧号码相同!");
        } else {
            // The loading dialog is shown only after both checks pass, so a rejected input never
            // leaves it open.
            showLoadingDialog();
            addToCompositeSubscription(
                    HttpRequest.getInstance()
                            .sendCaptcha(phone, 4)
                            .compose(RxUtil.rxSchedulerHelper())
                            .subscribe(new HttpSubscriber<Response>() {
                                @Override
                                protected void onError(ApiHttpException e) {
                                    hideLoadingDialog();
                                    toast(e.getMessage());
                                }

                                @Override
                                public void onNext(Response response) {
                                    // An unsuccessful reply is converted and sent through onError,
                                    // which hides the dialog and toasts the message. This screen
                                    // stays open under ReplacePhoneActivity.
                                    if (response.isSuccess()) {
                                        hideLoadingDialog();
                                        ReplacePhoneActivity.start(InputNewPhoneActivity.this, originalPhone, phone);
                                    } else {
                                        onError(ApiHttpException.createError(response));
                                    }
                                }
                            }));
        }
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
