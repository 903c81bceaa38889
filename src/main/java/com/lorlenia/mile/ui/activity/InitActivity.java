/*
 * Runs the start screen: it reads an optional "desc" extra and shows it in a hint dialog when
 * present, asks for storage and audio permissions, and routes the two buttons to the login and
 * register screens. It registers with the LoginObserver singleton when its data is initialised and
 * unregisters in destroy(). Any notification from that observer finishes the screen.
 */
package com.lorlenia.mile.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.observer.LoginObserver;
import com.lorlenia.mile.ui.dialog.DefHintDialog;
import com.lorlenia.mile.utils.ClickUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * @description: 初始界面
 */
public class InitActivity extends BaseActivity implements ISubject {
    @BindView(R.id.ai_bt_login)
    TextView mAiBtLogin;
    @BindView(R.id.ai_bt_register)
    TextView mAiBtRegister;
    private String mDesc;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_init;
    }

    @Override
    protected void init() {
        super.init();
        initStateBar();
        // Null when the launching intent has no "desc" extra; initView reads this field, so it
        // must be set before initView runs.
        mDesc = getIntent().getStringExtra("desc");
    }

    @Override
    protected void initView() {
        super.initView();
        // StringUtils.isEmpty is true for null or zero length, so the dialog appears only when the
        // description is non-empty.
        if (!StringUtils.isEmpty(mDesc)) {
            new DefHintDialog(this).setTitle("下线通知").setViceTitle(mDesc).setRightButtonTitle("知道了").show();
        }
        showPermission();
    }

    @SuppressLint("CheckResult")
    private void showPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (!granted) {
                        toast("权限被禁止,部分功能将会无法使用!");
                    }
                });
    }

    @Override
    protected void initData(IPresenter mPresenter) {
        LoginObserver.getInstance().register(this);
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void initListener() {
        mAiBtLogin.setOnClickListener(this);
        mAiBtRegister.setOnClickListener(this);
    }

    @Override
    protected void processClick(View v) {
        // Returns without handling the click when ClickUtil.hasExecute() reports false, before the
        // base handler or any navigation runs.
        if (!ClickUtil.hasExecute()) return;
        super.processClick(v);
        switch (v.getId()) {
            case R.id.ai_bt_login: {
                startActivity(LoginActivity.class);
                break;
            }
            case R.id.ai_bt_register: {
                startActivity(RegisterOrForgetPwdActivity.class);
                break;
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        LoginObserver.getInstance().unRegister(this);
    }

    @Override
    public void notifyFromObserver(Object object) {
        // The notification payload is ignored, so any notification closes this screen.
        finish();
    }
}
