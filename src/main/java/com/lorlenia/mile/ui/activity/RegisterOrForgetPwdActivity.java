/*
 * One screen serves both sign-up and password reset, chosen by the int "type" extra read in
 * initData. Mode 2 changes the title, the button text and the password hint, and hides the
 * agreement link. Any other value behaves as sign-up. The code button asks the presenter to send a
 * code, and then the 60 s timer locks the button. The submit button validates and calls
 * presenter.commit. The contract's getType() exposes the mode, and the success callbacks show a
 * toast and close the screen.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.config.BaseUrl;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.contract.RegisterOrForgetPwdContract;
import com.lorlenia.mile.ui.presenter.RegisterOrForgetPwdPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.RegUtils;
import com.lorlenia.mile.utils.ToastUtil;

/**
 * 注册或着忘记密码界面
 */
public class RegisterOrForgetPwdActivity extends BaseActivity<RegisterOrForgetPwdContract.IRegisterOrForgetPwdPresenter> implements RegisterOrForgetPwdContract.IRegisterOrForgetPwdView {
    /**
     * 注册
     */
    public static final int REGISTER = 1;
    /**
     * 忘记密码
     */
    public static final int FORGET_PWD = 2;

    /**
     * Defaults to sign-up until initData reads the intent extra.
     */
    private int type = REGISTER;
    @BindView(R.id.arofp_title_view)
    TitleBar mArofpTitleView;
    @BindView(R.id.arofp_et_account)
    EditText mArofpEtAccount;
    @BindView(R.id.arofp_et_code)
    EditText mArofpEtCode;
    @BindView(R.id.arofp_bt_get_code)
    TextView mArofpBtGetCode;
    @BindView(R.id.arofp_et_pwd)
    EditText mArofpEtPwd;
    @BindView(R.id.arofp_bt_register)
    TextView mArofpBtRegister;
    @BindView(R.id.arofp_cb)
    CheckBox mArofpCb;
    @BindView(R.id.arofp_bt_get_protocol)
    LinearLayout mArofpBtGetProtocol;

    /**
     * Callers pass REGISTER or FORGET_PWD, and it is stored under the same "type" key that
     * initData reads.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RegisterOrForgetPwdActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_register_or_forget_pwd;
    }

    @Override
    protected void init() {
        super.init();
        initStateBar();
    }

    @Override
    protected void initView() {
        super.initView();
        // Pushes the title bar down by the status bar height, set up by initStateBar in init.
        marginStatusBarHeight(mArofpTitleView);
    }

    @Override
    protected RegisterOrForgetPwdContract.IRegisterOrForgetPwdPresenter setPresenter() {
        return new RegisterOrForgetPwdPresenter(this);
    }

    @Override
    protected void initData(RegisterOrForgetPwdContract.IRegisterOrForgetPwdPresenter presenter) {
        // A missing extra falls back to REGISTER.
        type = getIntent().getIntExtra("type", REGISTER);
        updateUI();
    }


    private void updateUI() {
        // The agreement link is only shown for sign-up, matching the check box test in check().
        mArofpBtGetProtocol.setVisibility(type == FORGET_PWD ? View.GONE : View.VISIBLE);
        if (type == FORGET_PWD) {
            mArofpTitleView.setTitle("忘记密码");
            mArofpBtRegister.setText("重置密码");
            mArofpEtPwd.setHint("请输入新密码(最少8位、数字+字母)");
        }
    }

    @Override
    protected void initListener() {

        // The button is disabled as soon as the request is sent. It is enabled again only by
        // sendCodeError or by the timer's onFinish.
        mArofpBtGetCode.setOnClickListener(v -> {
            if (checkAccount()) {
                showLoadingDialog();
                getPresenter().getCode(getAccount());
                mArofpBtGetCode.setEnabled(false);
            }
        });
        mArofpBtRegister.setOnClickListener(v -> {
            // The account is checked first, so an empty phone field is reported before any code or
            // password message.
            if (!checkAccount()) return;
            if (!check()) return;
            showLoadingDialog();
            getPresenter().commit(getAccount(), getCode(), getPwd());
        });
        mArofpBtGetProtocol.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            WebActivity.startToUrl(RegisterOrForgetPwdActivity.this, BaseUrl.SECRET_PROTECTION, "8Mile用户许可协议");
        });
    }


    /**
     * Checks run in order and stop at the first failure. For example, with both code and password
     * empty, only "请输入验证码" is shown. The agreement check box is checked only in sign-up mode.
     */
    private boolean check() {
        if (StringUtils.isEmpty(getCode())) {
            toast("请输入验证码");
            return false;
        }
        if (StringUtils.isEmpty(getPwd())) {
            toast("请输入密码");
            return false;
        }
        if (!RegUtils.matchesPwd(getPwd())) {
            toast("密码不符合规则");
            return false;
        }
        if (type == REGISTER) {
            if (!mArofpCb.isChecked()) {
                ToastUtil.toastL("请先阅读并同意用户许可协议及隐私保护指引!");
                return false;
            }
        }

        return true;
    }


    private String getPwd() {
        // Trimmed, so surrounding spaces are neither checked by RegUtils.matchesPwd nor sent.
        return mArofpEtPwd.getText().toString().trim();

    }


    private String getCode() {
        return mArofpEtCode.getText().toString().trim();
    }

    /**
     * Only tests for an empty value; the phone number format is not validated here.
     */
    private boolean checkAccount() {
        if (StringUtils.isEmpty(getAccount())) {
            toast("请输入手机号");
            return false;
        }
        return true;
    }


    private String getAccount() {
        return mArofpEtAccount.getText().toString().trim();
    }


    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }


    @Override
    public int getType() {
        return type;
    }

    @Override
    public void sendCodeError(ApiHttpException exception) {
        hideLoadingDialog();
        mArofpBtGetCode.setText("点击重新获取");
        mArofpBtGetCode.setEnabled(true);
        toast(exception.getMessage());
    }

    @Override
    public void sendCodeSuccess() {
        hideLoadingDialog();
        // Shows 60 at once, because the timer's first onTick may not arrive before the toast.
        mArofpBtGetCode.setText("剩余" + 60 + "秒");
        mArofpBtGetCode.setEnabled(false);
        // The same timer instance is reused for every send; start() restarts the full 60 s.
        countDownTimer.start();

        toast("发送成功,请留意短信");

    }

    @Override
    public void registerError(ApiHttpException exception) {
        hideLoadingDialog();
        toast(exception.getMessage());
    }

    @Override
    public void registerSuccess() {
        hideLoadingDialog();
        toast("注册成功,请登录");
        // Closing returns to the previous screen.
        finish();
    }

    @Override
    public void forgetPwdError(ApiHttpException exception) {
        hideLoadingDialog();
        toast(exception.getMessage());
    }

    @Override
    public void forgetSuccess() {
        hideLoadingDialog();
        toast("密码已重置");
        finish();
    }

    @Override
    public void destroy() {
        // The timer is cancelled so later ticks do not update the button after the screen is gone.
        super.destroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * Counts down 60000 ms in 1000 ms ticks. onTick divides by 1000 with integer division, so
     * 42700 ms remaining shows as 42.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mArofpBtGetCode.setText(String.format("剩余%s秒", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // When the time runs out, the button allows a new request.
            mArofpBtGetCode.setText("点击重新获取");
            mArofpBtGetCode.setEnabled(true);
        }
    };


}
