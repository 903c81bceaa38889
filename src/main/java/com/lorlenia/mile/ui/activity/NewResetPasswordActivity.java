/*
 * Runs a password-reset screen with the same flow as sign-up but without an agreement toggle. The
 * user enters a phone number, requests a verification code, then submits the code and a new
 * password. Text watchers keep the reset button enabled only while all three fields are non-blank
 * after trimming. Taps check the phone length, show a loading dialog and call the presenter, whose
 * callbacks hide the dialog and start a 60-second resend countdown, toast an error, or close the
 * screen. The countdown timer is also cancelled in onDestroy.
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
import com.lorlenia.mile.ui.contract.NewResetPasswordContract;
import com.lorlenia.mile.ui.presenter.newversion.NewResetPasswordPresenter;
import com.lorlenia.mile.utils.StringUtil;

/**
 * Implements the view side of the reset contract, so the presenter from setPresenter calls back
 * into sendCaptchaSuccess, sendCaptchaFail, resetPasswordSuccess and resetPasswordFail.
 */
public class NewResetPasswordActivity extends BaseAutoAdapterActivity<NewResetPasswordPresenter> implements NewResetPasswordContract.INewResetPasswordView {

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
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.tv_reset)
    TextView tv_reset;

    /**
     * Created lazily in setPresenter and reused; reset() and sendCaptcha() call through it.
     */
    private NewResetPasswordPresenter presenter;
    /**
     * Holds the single running resend timer so both startCountDown and onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_reset_password_new;
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();//初始化状态颜色和样式
        // The code button starts off because the phone field is empty; the phone watcher switches
        // it on once any character is typed.
        tv_count_down.setEnabled(false);
        tv_count_down.setSelected(false);
        SpannableString spannableString = new SpannableString("注册/登录成功即代表同意《泡汁儿用户协议》");
        // The string is 21 characters long, so indices 12 to the end cover the bracketed title
        // with both brackets. The URL is read from the global config at tap time.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                NewWebActivity.startToUrl(NewResetPasswordActivity.this, JApplication.getInstance().getGlobalConfig().userAgreementUrl, "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the underline; the colour comes from the ForegroundColorSpan over the
                // same range.
                ds.setUnderlineText(false);
            }
        }, 12, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A3F310")), 12, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Needed so the TextView passes touches to the ClickableSpan.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        tv_protocol.setText(spannableString);
        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected void initData(NewResetPasswordPresenter presenter) {

    }
    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected NewResetPasswordPresenter setPresenter() {
        // Builds the presenter on first call and returns the same instance afterwards.
        if (presenter==null){
            presenter = new NewResetPasswordPresenter(this);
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
                // Untrimmed length, so a lone space enables the code button; sendCaptcha still
                // refuses fewer than 11 trimmed characters.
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
     * Each blank field disables tv_reset and returns early. For example, a code typed as spaces
     * only trims to empty and keeps the button off. Unlike sign-up, no agreement state is
     * required.
     */
    private void updateRegisterBtnState() {
        String phone = et_phone.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            tv_reset.setEnabled(false);
            return;
        }
        String captcha = et_captcha.getText().toString().trim();
        if (StringUtil.isEmpty(captcha)) {
            tv_reset.setEnabled(false);
            return;
        }
        String password = et_password.getText().toString().trim();
        if (StringUtil.isEmpty(password)) {
            tv_reset.setEnabled(false);
            return;
        }
        tv_reset.setEnabled(true);
    }
    /**
     * Only three ids are handled because this screen has no agreement icon.
     */
    @OnClick({R.id.tv_count_down,R.id.img_back, R.id.tv_reset})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_count_down:
                sendCaptcha();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_reset:
                reset();
                break;
        }
    }

    private void reset() {
        String phone = et_phone.getText().toString().trim();
        // Only the trimmed length is checked: 10 characters get a toast and no request, while 11
        // or more go on. The code and password are already known to be non-blank because the
        // button is enabled only then.
        if (phone.length() < 11) {
            toast("手机号不合法，请重新输入");
            return;
        }
        String captcha = et_captcha.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // The loading dialog stays visible until resetPasswordSuccess or resetPasswordFail hides
        // it.
        showLoadingDialog();
        presenter.resetPassword(phone,captcha,password);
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
    /**
     * Any earlier timer is cancelled first, so a second successful send restarts the countdown
     * instead of running two timers on the same button.
     */
    private void startCountDown(long time) {//单位毫秒
        if (countDownTimer != null) {
            countDownTimer.cancel();//停止计时器
            countDownTimer = null;
        }
        // One tick per 1000 ms; the label shows millisUntilFinished / 1000 truncated, so 30,800 ms
        // remaining reads 30.
        countDownTimer = new CountDownTimer(time, 1000) {//1秒钟更新
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled again on every tick because the phone watcher can re-enable the button
                // mid-countdown.
                tv_count_down.setEnabled(false);
                tv_count_down.setText(String.format("再次获取(%1$ss)", millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                // Restores the button and its label when the full period has elapsed.
                tv_count_down.setEnabled(true);
                tv_count_down.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    @Override
    public void sendCaptchaSuccess() {
        hideLoadingDialog();
        // 1000 * 60 = 60,000 ms of resend lockout after a successful send.
        startCountDown(1000 * 60);
    }

    @Override
    public void sendCaptchaFail(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void resetPasswordSuccess() {
        hideLoadingDialog();
        toast("密码重置成功!");
        // Closes the screen only after the presenter reports success.
        finish();
    }

    @Override
    public void resetPasswordFail(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to this destroyed screen's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();//停止计时器
            countDownTimer = null;
        }
    }
    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }
}
