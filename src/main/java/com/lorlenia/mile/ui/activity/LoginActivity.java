/*
 * Login screen. Pressing the login button validates the trimmed account and password fields and
 * checks that the agreement box is ticked. It then shows a loading dialog and calls
 * LoginPresenter.login. The presenter reports back through loginError or loginSuccess, and both
 * hide the dialog. Other buttons open the forgot-password flow and the user agreement page.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;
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
import com.lorlenia.mile.ui.contract.LoginContract;
import com.lorlenia.mile.ui.presenter.LoginPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ToastUtil;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity<LoginContract.ILoginPresenter> implements
        LoginContract.ILoginView {


    @BindView(R.id.al_title_view)
    TitleBar mAlTitleView;
    @BindView(R.id.al_bt_login)
    TextView mAlBtLogin;
    @BindView(R.id.al_et_account)
    EditText mAlEtAccount;
    @BindView(R.id.al_et_pwd)
    EditText mAlEtPwd;
    @BindView(R.id.al_bt_forget_pwd)
    TextView mAlBtForgetPwd;
    @BindView(R.id.arofp_bt_get_protocol)
    LinearLayout mArofpBtGetProtocol;
    @BindView(R.id.arofp_cb)
    CheckBox mArofpCb;

    @Override
    protected void init() {
        super.init();
        // Sets up the status bar. initView then pushes the title bar down by the status bar height
        // so it sits below it.
        initStateBar();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        marginStatusBarHeight(mAlTitleView);
    }

    @Override
    protected LoginContract.ILoginPresenter setPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initListener() {
        mAlBtLogin.setOnClickListener(view -> {
            // The login click is not throttled with ClickUtil, unlike the other buttons; the check
            // must pass before the dialog shows and the request is sent.
            if (check()) {
                showLoadingDialog();
                getPresenter().login(getAccount(), getPwd());
            }
        });

        mAlBtForgetPwd.setOnClickListener(view -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            // Opens RegisterOrForgetPwdActivity with mode 2.
            RegisterOrForgetPwdActivity.start(LoginActivity.this, 2);
        });

        mArofpBtGetProtocol.setOnClickListener(view -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            // Loads BaseUrl.SECRET_PROTECTION in WebActivity with a fixed page title.
            WebActivity.startToUrl(LoginActivity.this, BaseUrl.SECRET_PROTECTION, "8Mile用户许可协议");
        });

    }

    @Override
    protected void initData(LoginContract.ILoginPresenter presenter) {

    }

    /**
     * Checks run in order: account, then password, then the agreement box. Only the first failure
     * is toasted. For example, if the account is blank, the user sees "请输入账号" even when the
     * password is also blank.
     */
    private boolean check() {
        String mAccount = getAccount();
        String mPassword = getPwd();

        // Because the getters trim, an account or password made only of spaces counts as empty
        // here.
        if (StringUtils.isEmpty(mAccount)) {
            toast("请输入账号");
            return false;
        }
        if (StringUtils.isEmpty(mPassword)) {
            toast("请输入密码");
            return false;
        }
        if (!mArofpCb.isChecked()) {
            ToastUtil.toastL("请先阅读并同意用户许可协议及隐私保护指引!");
            return false;
        }
        return true;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle instanceState) {

    }

    private String getAccount() {
        return mAlEtAccount.getText().toString().trim();
    }

    private String getPwd() {
        return mAlEtPwd.getText().toString().trim();
    }

    @Override
    public void loginError(ApiHttpException e) {
        // The dialog is hidden before the server's error message is shown.
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void loginSuccess() {
        hideLoadingDialog();
        toast("登录成功");
        // After a successful login it opens MainActivity, passing true to
        // BaseActivity.startActivity.
        startActivity(MainActivity.class, true);
    }
}
