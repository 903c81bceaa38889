/*
 * Runs a phone-number sign-up screen. The user enters a phone number, requests a verification
 * code, types the code and a password, ticks the agreement icon and submits. Text watchers and the
 * agreement toggle keep the submit button enabled only while all three fields are non-blank and
 * the icon is selected. Taps arrive at click(), which checks the phone length, shows a loading
 * dialog and hands the request to the presenter. The presenter answers through the contract
 * callbacks, which hide the dialog and then start a 60-second resend countdown, toast the error,
 * or close the screen.
 */
package com.lorlenia.mile.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.contract.NewRegisterContract;
import com.lorlenia.mile.ui.presenter.newversion.NewRegisterPresenter;
import com.lorlenia.mile.utils.StringUtil;

/**
 * Implements the view side of the contract, so the presenter built in setPresenter calls back into
 * sendCaptchaSuccess, sendCaptchaFail, registerSuccess and registerFail.
 */
public class NewRegisterActivity extends BaseAutoAdapterActivity<NewRegisterPresenter> implements NewRegisterContract.INewRegisterView {

    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.et_captcha)
    EditText et_captcha;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.img_agree_protocol)
    ImageView img_agree_protocol;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.tv_register)
    TextView tv_register;

    /**
     * Created lazily in setPresenter and reused afterwards; register() and sendCaptcha() call
     * through it, so it must be set before those taps arrive.
     */
    private NewRegisterPresenter presenter;
    /**
     * Only one timer is kept: startCountDown cancels and drops any earlier one before creating the
     * next.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register_new;
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();//初始化状态颜色和样式
        // The code button starts disabled and unselected because the phone field starts empty; the
        // phone watcher flips both states once text appears.
        tv_count_down.setEnabled(false);
        tv_count_down.setSelected(false);
        SpannableString spannableString = new SpannableString("同意《泡汁儿用户协议》及《隐私保护指引》");
        // The string is 20 characters long, and indices 2 to 11 cover the first bracketed title
        // with both brackets, so only that part opens the user-agreement page. The URL is read
        // from the global config at tap time, not when the span is built.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                NewWebActivity.startToUrl(NewRegisterActivity.this, JApplication.getInstance().getGlobalConfig().userAgreementUrl, "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default link underline; the colour comes from the separate
                // ForegroundColorSpan over the same range.
                ds.setUnderlineText(false);
            }
        }, 2, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A3F310")), 2, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Range 12 to the end (20) covers the second bracketed title; the single character at
        // index 11 between the two titles stays plain and cannot be tapped.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                NewWebActivity.startToUrl(NewRegisterActivity.this, JApplication.getInstance().getGlobalConfig().userPrivacyAgreementUrl, "隐私保护指引");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 12, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A3F310")), 12, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        tv_protocol.setText(spannableString);
        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected void initData(NewRegisterPresenter presenter) {

    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected NewRegisterPresenter setPresenter() {
        if (presenter == null) {
            presenter = new NewRegisterPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void initListener() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateRegisterBtnState();
                // Uses the untrimmed length, so even a single space enables the code button; the
                // real length check happens later in sendCaptcha.
                if (editable.length() > 0) {
                    tv_count_down.setEnabled(true);
                    tv_count_down.setSelected(true);
                } else {
                    tv_count_down.setEnabled(false);
                    tv_count_down.setSelected(false);
                }
            }
        });
        et_captcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateRegisterBtnState();
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateRegisterBtnState();
            }
        });
    }

    /**
     * Each failed check disables the button and returns early. For example, a password of only
     * spaces trims to empty and keeps the button off, and all three fields plus a selected
     * agreement icon turn it on.
     */
    private void updateRegisterBtnState() {
        String phone = et_phone.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            tv_register.setEnabled(false);
            return;
        }
        String captcha = et_captcha.getText().toString().trim();
        if (StringUtil.isEmpty(captcha)) {
            tv_register.setEnabled(false);
            return;
        }
        String password = et_password.getText().toString().trim();
        if (StringUtil.isEmpty(password)) {
            tv_register.setEnabled(false);
            return;
        }
        if (!img_agree_protocol.isSelected()) {
            tv_register.setEnabled(false);
            return;
        }
        tv_register.setEnabled(true);
    }


    @OnClick({R.id.tv_count_down, R.id.img_agree_protocol, R.id.img_back, R.id.tv_register})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_count_down:
                sendCaptcha();
                break;
            case R.id.img_agree_protocol:
                // The icon's selected state is the agreement flag itself. No text watcher fires on
                // this tap, so the button state is recomputed here by hand.
                img_agree_protocol.setSelected(!img_agree_protocol.isSelected());
                updateRegisterBtnState();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_register:
                register();
                break;
        }
    }

    private void register() {
        String phone = et_phone.getText().toString().trim();
        // Only the trimmed length is checked: 10 characters are refused with a toast and nothing
        // is sent, while 11 or more pass. The code and password are not checked again because the
        // button is enabled only while both are non-blank.
        if (phone.length() < 11) {
            toast("手机号不合法，请重新输入");
            return;
        }
        String captcha = et_captcha.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // The dialog stays up until one of the presenter callbacks hides it.
        showLoadingDialog();
        presenter.register(phone, captcha, password, "");
    }

    private void sendCaptcha() {
        String phone = et_phone.getText().toString().trim();
        if (phone.length() < 11) {
            toast("手机号不合法，请重新输入");
            return;
        }
        showLoadingDialog();
        presenter.sendCaptcha(phone);
    }

    private void startCountDown(long time) {//单位毫秒
        if (countDownTimer != null) {
            countDownTimer.cancel();//停止计时器
            countDownTimer = null;
        }
        // Ticks every 1000 ms, and the shown seconds are millisUntilFinished / 1000 truncated, so
        // 59,400 ms remaining displays 59.
        countDownTimer = new CountDownTimer(time, 1000) {//1秒钟更新
            @Override
            public void onTick(long millisUntilFinished) {
                // unbind sets tv_count_down to null, so without this check a tick arriving after
                // that would throw.
                if (tv_count_down != null) {
                    // Disabled again on every tick because the phone watcher can re-enable the
                    // button while the user edits the number.
                    tv_count_down.setEnabled(false);
                    tv_count_down.setText(String.format("再次获取(%1$ss)", millisUntilFinished / 1000L));
                }
            }

            @Override
            public void onFinish() {
                if (tv_count_down != null) {
                    // Re-enabled when the countdown ends, whatever the phone field now holds.
                    tv_count_down.setEnabled(true);
                    tv_count_down.setText("获取验证码");
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void sendCaptchaSuccess() {
        hideLoadingDialog();
        // 1000 * 60 = 60,000 ms, so the resend button stays blocked for 60 seconds after a
        // successful send.
        startCountDown(1000 * 60);
    }

    @Override
    public void sendCaptchaFail(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void registerSuccess() {
        hideLoadingDialog();
        toast("注册成功");
        // Closes the screen only on success; on failure registerFail keeps the user's input for
        // another try.
        finish();
    }

    @Override
    public void registerFail(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }
}
