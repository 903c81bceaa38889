/*
 * Settings screen showing the signed-in user's avatar, badge and account, the app version and the
 * cache size, with actions to log out, clear the cache, open the user profile, about page or
 * feedback, and dial a service number. updateUI reads the current UserInfo and refills these
 * views; it runs in onResume and whenever UpdateUserInfoObserver notifies this activity. The
 * observer registration made in initListener is undone in destroy. Logout is confirmed in a
 * dialog, sent through SettingPresenter, and reported back through logoutSuccess or logoutError.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.AccountOptionManage;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.observer.UpdateUserInfoObserver;
import com.lorlenia.mile.ui.contract.SettingContract;
import com.lorlenia.mile.ui.dialog.DefHintDialog;
import com.lorlenia.mile.ui.presenter.SettingPresenter;
import com.lorlenia.mile.ui.wedget.UserIconView;
import com.lorlenia.mile.utils.CacheUtils;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

public class SettingActivity extends BaseActivity<SettingContract.ISettingPresenter> implements SettingContract.ISettingView, ISubject {

    @BindView(R.id.as_img)
    UserIconView mAsImg;
    @BindView(R.id.as_account)
    TextView mAsAccount;
    @BindView(R.id.as_logout)
    TextView mAsLogout;
    @BindView(R.id.as_feedback)
    TextView mAsFeedback;
    @BindView(R.id.as_bt_clean_cache)
    TextView mBtCleanCache;
    @BindView(R.id.as_layout_user)
    View mLayoutUser;
    @BindView(R.id.as_bt_introduce)
    TextView mAsBtIntroduce;
    @BindView(R.id.as_version)
    TextView mAsVersion;
    @BindView(R.id.as_bt_call_service_phone)
    TextView mCallServicePhone;

    private DefHintDialog mDialog;

    @Override
    protected SettingContract.ISettingPresenter setPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(SettingContract.ISettingPresenter settingPresenter) {
    }

    private void updateUI() {
        UserInfo userInfo = JApplication.getInstance().getUserInfo();
        // The avatar uses the URL rewritten by processUrlThumbSize, with the gray shape shown both
        // while loading and on failure.
        LoadImageUtil.loadNetImage(SettingActivity.this, StringUtil.processUrlThumbSize(userInfo.getIconImg()), mAsImg.getCircleImageView(), R.drawable.shape_gray, R.drawable.shape_gray);
        mAsImg.setFlag(userInfo.getCornerMarkImg(), this);
        mAsAccount.setText(userInfo.getAccount());
        mAsVersion.setText(String.format("v%s", AppUtils.getAppVersionName()));
        // The cache size is measured again on each refresh, so the label follows changes made by
        // other screens.
        mBtCleanCache.setText(String.format("清除缓存(%s)", CacheUtils.getCacheSize()));
    }

    @Override
    protected void initListener() {
        mAsLogout.setOnClickListener(view -> logout());
        // Feedback and the phone button use this activity as listener and are handled in
        // processClick; the other buttons use lambdas.
        mAsFeedback.setOnClickListener(this);
        mBtCleanCache.setOnClickListener(view -> clear());
        mLayoutUser.setOnClickListener(view -> {
            // When ClickUtil.hasExecute() returns false the tap is dropped, so repeated taps do
            // not stack activities.
            if (!ClickUtil.hasExecute()) return;
            startActivity(UserInfoActivity.class);
        });
        mAsBtIntroduce.setOnClickListener(view -> {
            if (!ClickUtil.hasExecute()) return;
            WebActivity.startToUrl(SettingActivity.this, "https://intro.example/about.html", "关于8英里");
        });
        UpdateUserInfoObserver.getInstance().register(this);
        mCallServicePhone.setOnClickListener(this);
    }

    private void clear() {
        CacheUtils.clearAllCache();
        toast("已清除缓存");
        // The label is set to a fixed zero size instead of being measured again after clearing.
        mBtCleanCache.setText(String.format("清除缓存(%s)", "0.00b"));
    }

    @Override
    protected void processClick(View v) {
        // The same guard as the lambdas runs before the base handling, so a dropped tap reaches
        // neither super nor the branches below.
        if (!ClickUtil.hasExecute()) return;
        super.processClick(v);
        int viewId = v.getId();
        if (viewId == R.id.as_bt_call_service_phone) {
            callPhone("12345678900");
        } else if (viewId == R.id.as_feedback) {
            startActivity(FeedbackActivity.class);
        }
    }

    private void logout() {
        // On confirm, the presenter logs out on the server, then the dialog is dismissed.
        mDialog = new DefHintDialog(this).setTitle("退出登录").setViceTitle("是否退出登录?").setConfirmClickListener(() -> {
            getPresenter().logout();
            mDialog.dismiss();
        });
        mDialog.show();
    }

    /**
     * Hides the loading dialog and shows the server error text; the user stays signed in.
     */
    @Override
    public void logoutError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void logoutSuccess() {
        hideLoadingDialog();
        // The account-level logout runs only after the server reports success.
        AccountOptionManage.getInstance().logout();
    }

    @Override
    public void notifyFromObserver(Object data) {
        updateUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Undoes the registration made in initListener, so the observer stops calling updateUI on
        // this activity after it is torn down.
        UpdateUserInfoObserver.getInstance().unRegister(this);
    }

    private void callPhone(String phone) {
        Intent intent = IntentUtils.getDialIntent(phone);
        startActivity(intent);
    }

}
