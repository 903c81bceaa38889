/*
 * Shows the signed-in user's account id, bound phone, real-name status and email, and opens the
 * screen that changes each of them. Every onResume rereads the user info held by JApplication,
 * refills the rows and sets two flags, isAuthenticate and hasEmail. The click handler reads those
 * flags to pick where a tap goes, so the flags are only correct after onResume has run. Because
 * the refresh happens on every resume, returning from one of the editing screens shows the new
 * values without extra calls.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.ui.activity.bind.InputNewEmailActivity;
import com.lorlenia.mile.ui.activity.bind.InputOriginalEmailActivity;
import com.lorlenia.mile.ui.activity.bind.InputOriginalPhoneActivity;
import com.lorlenia.mile.ui.activity.bind.RealNameAuthenticateActivity;
import com.lorlenia.mile.ui.activity.bind.SetNewPasswordActivity;
import com.lorlenia.mile.ui.dialog.TipsDialog;
import com.lorlenia.mile.ui.wedget.SettingItemView;
import com.lorlenia.mile.utils.StringUtil;

public class AccountAndSecurityActivity extends BaseAutoAdapterActivity {
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.item_paozhi_id)
    SettingItemView item_paozhi_id;
    @BindView(R.id.item_phone)
    SettingItemView item_phone;
    @BindView(R.id.item_password)
    SettingItemView item_password;
    @BindView(R.id.item_real_name)
    SettingItemView item_real_name;
    @BindView(R.id.item_email)
    SettingItemView item_email;
    // 是否已认证
    private boolean isAuthenticate = false;
    // 是否有邮箱
    private boolean hasEmail = false;
    // 修改手机号码提示框
    private TipsDialog changePhoneTipsDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_security;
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
    protected void initData(IPresenter presenter) {

    }

    @Override
    protected void initListener() {

    }

    // 返回，修改手机号码，修改密码，真实姓名实名，邮箱
    @OnClick({R.id.img_back, R.id.item_phone, R.id.item_password, R.id.item_real_name, R.id.item_email})
    public void click(View view) {
        // Each id here must also appear in the @OnClick list above, or taps on that view never
        // reach this switch.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.item_phone:
                // 修改已绑定的手机号码
                if (changePhoneTipsDialog == null) {
                    // Built lazily on the first phone tap and kept for later taps. Its listeners
                    // are set only once, so changing the buttons here has no effect after the
                    // first show.
                    changePhoneTipsDialog = new TipsDialog(this)
                            .setLeftButton("放弃", new TipsDialog.OnLeftButtonClickListener() {
                                @Override
                                public void onLeftButtonClick(TipsDialog dialog, View v) {
                                    dialog.dismiss();
                                }
                            }).setRightButton("更换", new TipsDialog.OnRightButtonClickListener() {
                                @Override
                                public void onRightButtonClick(TipsDialog dialog, View v) {
                                    dialog.dismiss();
                                    startActivity(new Intent(AccountAndSecurityActivity.this, InputOriginalPhoneActivity.class));
                                }
                            });
                }
                // The text is rebuilt on every tap from the row's current content, which onResume
                // filled from the stored phone number, so a number changed elsewhere shows up
                // here.
                changePhoneTipsDialog.setContent(String.format("是否更换已绑定手机\n%s", item_phone.getContent()));
                changePhoneTipsDialog.show();
                break;
            case R.id.item_password:
                startActivity(new Intent(this, SetNewPasswordActivity.class));
                break;
            case R.id.item_real_name:
                // Once onResume has found a non-empty idCard the flag is true and this tap does
                // nothing; the user cannot reopen authentication.
                if (!isAuthenticate) {
                    startActivity(new Intent(this, RealNameAuthenticateActivity.class));
                }
                break;
            case R.id.item_email:
                // With a stored mail address the user must first go through the original-email
                // screen; without one the new-email screen opens directly.
                if (hasEmail) {
                    startActivity(new Intent(this, InputOriginalEmailActivity.class));
                } else {
                    InputNewEmailActivity.start(this, 0, "");
                }
                break;
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle saveState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the rows and both flags track the latest
        // stored user info.
        UserInfo userInfo = JApplication.getInstance().getUserInfo();
        item_paozhi_id.setContent(userInfo.account);
        item_phone.setContent(userInfo.phone);
        // For example, an empty idCard sets isAuthenticate false and shows a tip; any non-empty
        // value sets it true and shows the verified label instead.
        if (StringUtil.isEmpty(userInfo.idCard)) {
            isAuthenticate = false;
            item_real_name.setTips("点击认证");
        } else {
            isAuthenticate = true;
            item_real_name.setContent("已认证");
        }
        if (StringUtil.isEmpty(userInfo.mail)) {
            hasEmail = false;
            item_email.setTips("点击认证");
        } else {
            hasEmail = true;
            item_email.setContent("已认证");
        }
    }

}
