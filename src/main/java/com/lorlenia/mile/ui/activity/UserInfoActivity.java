/*
 * Shows the signed-in user's profile from the application-wide UserInfo. The user can change
 * gender, birthday and region, and each change is sent through the presenter as a MyInfo built for
 * that edit. initData first fills the rows from the cached user, then calls presenter.loadData.
 * loadAuthInfoSuccess sets authed, which decides whether tapping the auth row opens real-name
 * verification. Every update shows the loading dialog, and updateSuccess or updateError hides it.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.MyInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.helper.PickerViewHelper;
import com.lorlenia.mile.ui.activity.buybeat.RealNameAuthActivity;
import com.lorlenia.mile.ui.contract.UserInfoContract;
import com.lorlenia.mile.ui.dialog.ChooseGenderDialog;
import com.lorlenia.mile.ui.presenter.UserInfoPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.ui.wedget.UserInfoItemView;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 个人资料页：显示当前用户资料，可修改性别、生日、地区，查看实名认证状态。
 */
public class UserInfoActivity extends BaseActivity<UserInfoContract.IUserInfoPresenter> implements UserInfoContract.IUserInfoView {

    private UserInfoItemView mIcon;
    private UserInfoItemView mNickname;
    private UserInfoItemView mAccount;
    private UserInfoItemView mSex;
    private UserInfoItemView mBirthday;
    private UserInfoItemView mRegion;
    private UserInfoItemView mAuth;
    /**
     * Stays false until loadAuthInfoSuccess reports success; while it is false, tapping the auth
     * row opens RealNameAuthActivity.
     */
    private boolean authed;

    @Override
    protected int setLayoutId() {
        return R.layout.screen_activity_user_info;
    }

    @Override
    protected UserInfoContract.IUserInfoPresenter setPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        ((TitleBar) findViewById(R.id.aui_title_bar)).setTitle("个人资料");
        mIcon = findViewById(R.id.aui_icon);
        mNickname = findViewById(R.id.aui_nickname);
        mAccount = findViewById(R.id.aui_account);
        mSex = findViewById(R.id.aui_sex);
        mBirthday = findViewById(R.id.aui_birthday);
        mRegion = findViewById(R.id.aui_region);
        mAuth = findViewById(R.id.aui_auth);
    }

    @Override
    protected void initData(UserInfoContract.IUserInfoPresenter presenter) {
        // Fills the rows from cached data before loadData is even called, so they have content
        // while the load is pending.
        updateUI();
        presenter.loadData();
    }

    private void updateUI() {
        UserInfo userInfo = JApplication.getInstance().getUserInfo();
        LoadImageUtil.loadNetImage(this, userInfo.iconImg, mIcon.getImageView());
        mNickname.setContent(userInfo.nickname);
        mAccount.setContent(userInfo.account);
        // 1 shows male, 2 shows female, and any other value shows an empty row.
        mSex.setContent(userInfo.sex == 1 ? "男" : userInfo.sex == 2 ? "女" : "");
        mBirthday.setContent(userInfo.birthday);
        mRegion.setContent(userInfo.region);
    }

    /**
     * Each edit builds a new MyInfo from MyInfo.cloneFromUserInfo and sets the current user's id
     * on it. The caller then sets the single field being changed.
     */
    private MyInfo myInfo() {
        MyInfo info = MyInfo.cloneFromUserInfo();
        info.userId = JApplication.getInstance().getUserInfo().getUserId();
        return info;
    }

    @Override
    protected void initListener() {
        mSex.setOnClickListener(v -> {
            ChooseGenderDialog dialog = new ChooseGenderDialog(this);
            // shootFemale is the dialog's female callback. Both choices go through updateSex,
            // which dismisses the dialog before sending.
            dialog.setItemClickCallBack(new ChooseGenderDialog.ClickItemCallBack() {
                @Override
                public void chooseMale() {
                    updateSex(dialog, 1);
                }

                @Override
                public void shootFemale() {
                    updateSex(dialog, 2);
                }

                @Override
                public void cancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        });
        mBirthday.setOnClickListener(v -> PickerViewHelper.showTimePickerView(this, (date, view) -> {
            MyInfo info = myInfo();
            // The birthday is sent as yyyy-MM-dd text; for example, 5 March 1998 becomes
            // 1998-03-05.
            info.birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
            showLoadingDialog();
            getPresenter().updateAge(info);
        }, 2000, 0, 1));
        mRegion.setOnClickListener(v -> PickerViewHelper.showCityPickerBuilder(this, (o1, o2, o3, view) -> {
            MyInfo info = myInfo();
            // Only the first two picker selections go into the region string; the third selection,
            // o3, is not used.
            info.region = PickerViewHelper.getCityStr(o1, o2);
            showLoadingDialog();
            getPresenter().updateCity(info);
        }));
        mAuth.setOnClickListener(v -> {
            // Once authed is true, tapping the row does nothing.
            if (!authed && ClickUtil.hasExecute()) {
                startActivity(RealNameAuthActivity.class);
            }
        });
    }

    private void updateSex(ChooseGenderDialog dialog, int sex) {
        dialog.dismiss();
        MyInfo info = myInfo();
        info.sex = sex;
        showLoadingDialog();
        getPresenter().updateSex(info);
    }

    @Override
    public void updateSuccess(MyInfo info) {
        hideLoadingDialog();
        // Only fields the returned MyInfo carries are copied to the rows. Sex 0 and a null
        // birthday or region leave those rows as they were.
        if (info.sex != 0) mSex.setContent(info.getSex());
        if (info.birthday != null) mBirthday.setContent(info.birthday);
        if (info.region != null) mRegion.setContent(info.region);
    }

    @Override
    public void updateError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void uploadSuccess(UploadFile file, File f) {
    }

    @Override
    public void uploadError(ApiHttpException e) {
        toast(e.getMessage());
    }

    @Override
    public void loadAuthInfoSuccess(Response response) {
        // Auth status comes solely from the response's success flag, and the row text follows it.
        authed = response.isSuccess();
        mAuth.setContent(authed ? "已认证" : "未认证");
    }

    @Override
    protected void restoreInstanceState(Bundle savedState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
