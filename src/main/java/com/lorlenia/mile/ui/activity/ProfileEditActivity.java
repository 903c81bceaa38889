/*
 * Shows the user's profile values and lets each be changed. Nickname, gender, birthday and area go
 * through the presenter, which answers with updateSuccess or updateFail. Account and sign are
 * edited in separate activities whose results arrive in onActivityResult. In every path the local
 * ProfileBean and the displayed row change together, and only after the change is confirmed, so
 * mProfile matches what is on screen.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.entity.ProfileBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.helper.PickerViewHelper;
import com.lorlenia.mile.ui.contract.EditProfileContract;
import com.lorlenia.mile.ui.dialog.EditNickNameDialog;
import com.lorlenia.mile.ui.presenter.EditProfilePresenter;
import com.lorlenia.mile.ui.wedget.ProfileEditOptionView;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 编辑资料：昵称、ID、简介、性别、生日、地区，入口传入当前 ProfileBean（"profile"）。
 */
public class ProfileEditActivity extends BaseAutoAdapterActivity<EditProfileContract.IEditProfilePresenter>
        implements EditProfileContract.IEditProfileView {

    /**
     * Request codes for the child editors. onActivityResult uses them to tell which value came
     * back.
     */
    private static final int REQUEST_ACCOUNT = 11;
    private static final int REQUEST_SIGN = 12;

    private ProfileBean mProfile;
    private ProfileEditOptionView mNickname;
    private ProfileEditOptionView mAccount;
    private ProfileEditOptionView mSign;
    private ProfileEditOptionView mGender;
    private ProfileEditOptionView mBirthday;
    private ProfileEditOptionView mArea;
    private EditNickNameDialog mNickNameDialog;

    /**
     * Puts the bean under the "profile" key that initData reads back. Passing null leads to an
     * empty form.
     */
    public static void start(Activity activity, ProfileBean profileBean) {
        Intent intent = new Intent(activity, ProfileEditActivity.class);
        intent.putExtra("profile", profileBean);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.screen_activity_profile_edit;
    }

    @Override
    protected EditProfileContract.IEditProfilePresenter setPresenter() {
        return new EditProfilePresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        ((TitleBar) findViewById(R.id.ape_title_bar)).setTitle("编辑资料");
        mNickname = findViewById(R.id.ape_nickname);
        mAccount = findViewById(R.id.ape_account);
        mSign = findViewById(R.id.ape_sign);
        mGender = findViewById(R.id.ape_gender);
        mBirthday = findViewById(R.id.ape_birthday);
        mArea = findViewById(R.id.ape_area);
    }

    @Override
    protected void initData(EditProfileContract.IEditProfilePresenter presenter) {
        // Without the extra, a blank ProfileBean is used, so the rows and later edits have an
        // object to read and write.
        mProfile = getIntent().getParcelableExtra("profile");
        if (mProfile == null) {
            mProfile = new ProfileBean();
        }
        mNickname.setContent(mProfile.nickname);
        mAccount.setContent(mProfile.account);
        mSign.setContent(mProfile.sign);
        mGender.setContent(genderText(mProfile.sex));
        mBirthday.setContent(mProfile.birthday);
        mArea.setContent(mProfile.region);
    }

    /**
     * Sex code 1 shows 男, 2 shows 女, and any other value, such as 0, shows an empty string.
     */
    private static String genderText(int sex) {
        return sex == 1 ? "男" : sex == 2 ? "女" : "";
    }

    @Override
    protected void initListener() {
        mNickname.setOnClickListener(v -> {
            // The dialog is built on the first tap and reused. It is dismissed only when the
            // nickname update succeeds, so a failed save leaves it open for another try.
            if (mNickNameDialog == null) {
                mNickNameDialog = new EditNickNameDialog(this, nickName -> {
                    // An empty name is rejected on the device and never reaches the presenter.
                    if (StringUtil.isEmpty(nickName)) {
                        toast("昵称不能为空");
                    } else {
                        showLoadingDialog();
                        getPresenter().updateNickName(nickName);
                    }
                });
            }
            mNickNameDialog.show();
        });
        // The child editors start from the current value and return the new one through
        // onActivityResult.
        mAccount.setOnClickListener(v -> EditPaozhiIdActivity.start(this, mProfile.account, REQUEST_ACCOUNT));
        mSign.setOnClickListener(v -> EditIntroductionActivity.start(this, mProfile.sign, REQUEST_SIGN));
        // The picker gives a zero-based index and the server code is index + 1: picking the second
        // row gives o1 = 1 and sends 2. The last argument is the current value as that same index,
        // 1 for sex 2 and 0 otherwise.
        mGender.setOnClickListener(v -> PickerViewHelper.showSexPickerBuilder(this, (o1, o2, o3, view) -> {
            showLoadingDialog();
            getPresenter().updateGender(o1 + 1);
        }, mProfile.sex == 2 ? 1 : 0));
        mBirthday.setOnClickListener(v -> PickerViewHelper.showTimePickerView(this, (date, view) -> {
            showLoadingDialog();
            // The chosen date is sent as yyyy-MM-dd text. Locale.CHINA keeps that format and its
            // digits the same whatever the device locale is.
            getPresenter().updateBirthday(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
        }, 2000, 0, 1));
        mArea.setOnClickListener(v -> PickerViewHelper.showCityPickerBuilder(this, (o1, o2, o3, view) -> {
            showLoadingDialog();
            // Only the first two picker indexes are turned into the area text; o3 is ignored.
            getPresenter().updateArea(PickerViewHelper.getCityStr(o1, o2));
        }));
    }

    @Override
    public void updateSuccess(int type, String s) {
        // Hides the loading dialog that was opened before each presenter call, for every update
        // type.
        hideLoadingDialog();
        switch (type) {
            case EditProfileContract.UPDATE_BIRTHDAY:
                mProfile.birthday = s;
                mBirthday.setContent(s);
                break;
            case EditProfileContract.UPDATE_GENDER:
                // Gender comes back as text and is parsed into the int code that genderText and
                // the picker's starting index use.
                mProfile.sex = Integer.parseInt(s);
                mGender.setContent(genderText(mProfile.sex));
                break;
            case EditProfileContract.UPDATE_AREA:
                mProfile.region = s;
                mArea.setContent(s);
                break;
            case EditProfileContract.UPDATE_NICK_NAME:
                mProfile.nickname = s;
                mNickname.setContent(s);
                if (mNickNameDialog != null) {
                    mNickNameDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateFail(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child editor, or a result with no intent, leaves the profile unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ACCOUNT) {
            // The child returns its value under "paozhiId" for the account and "content" for the
            // sign. A missing extra gives null.
            mProfile.account = data.getStringExtra("paozhiId");
            mAccount.setContent(mProfile.account);
        } else if (requestCode == REQUEST_SIGN) {
            mProfile.sign = data.getStringExtra("content");
            mSign.setContent(mProfile.sign);
        }
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
