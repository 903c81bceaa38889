/*
 * Collects a user's real-name verification (phone, city and two ID card photos) and submits it
 * through the presenter. initData fills name, phone and region from the application's UserInfo and
 * lists two image slots. Tapping a slot remembers its ImageView and ApplyAuthImgInfo, then a
 * dialog offers album, camera or a full-size view. Album and camera results arrive in
 * onActivityResult, are compressed and uploaded, and uploadSuccess copies the returned URL into
 * mRealNameAuthInfo. Commit reads the phone field, validates, and submits; commitSuccess closes
 * the screen.
 */
package com.lorlenia.mile.ui.activity.buybeat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.ApplyAuthImgInfo;
import com.lorlenia.mile.entity.RealNameAuthInfo;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.helper.CustomImageWatcherHelper;
import com.lorlenia.mile.helper.PickerViewHelper;
import com.lorlenia.mile.ui.adapter.RealNameAuthImgAdapter;
import com.lorlenia.mile.ui.contract.RealNameAuthContract;
import com.lorlenia.mile.ui.dialog.UploadSelectDialog;
import com.lorlenia.mile.ui.presenter.RealNameAuthPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.CompressorUtil;
import com.lorlenia.mile.utils.PhotoUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of RealNameAuthContract: the presenter reports back through
 * uploadSuccess/uploadError and commitSuccess/commitError.
 */
public class RealNameAuthActivity extends BaseActivity<RealNameAuthContract.IRealNameAuthPresenter> implements RealNameAuthContract.IRealNameAuthView {
    @BindView(R.id.arna_et_name)
    EditText mArnaEtName;
    @BindView(R.id.arna_et_phone)
    EditText mArnaEtPhone;
    @BindView(R.id.arna_bt_select_city)
    TextView mArnaBtSelectCity;
    @BindView(R.id.arna_auth_img_rlv)
    RecyclerView mArnaAuthImgRlv;
    @BindView(R.id.arna_bt_commit)
    TextView mArnaBtCommit;

    /**
     * Holds the submission. It is created in the constructor, so initData, the upload callbacks
     * and commit all write into the same instance.
     */
    private RealNameAuthInfo mRealNameAuthInfo;
    //我们所选中的城市选择器
    private OptionsPickerView<String> mStringOptionsPickerView;
    //我们详细图片的帮忙类
    private ImageWatcherHelper mImageWatcherHelper;
    //我们的recycler的适配器
    private RealNameAuthImgAdapter mAdapter;
    //我们正在操作的点击图片
    private ImageView mImageView;
    //当前的上传图片信息实体类
    private ApplyAuthImgInfo mCurrentAuthImgInfo;
    //输出文件，主要给照片用
    private File mResultImgFile;

    public RealNameAuthActivity() {
        mRealNameAuthInfo = new RealNameAuthInfo();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_real_name_auth;
    }
    //实例化对象
    @Override
    protected RealNameAuthContract.IRealNameAuthPresenter setPresenter() {
        return new RealNameAuthPresenter(this);
    }

    @Override
    protected void initData(RealNameAuthContract.IRealNameAuthPresenter presenter) {
        UserInfo userInfo = JApplication.getInstance().getUserInfo();
        // Prefilled values may be empty. updateCityUI leaves the button text alone when the region
        // is empty, while the name and phone fields are set unconditionally.
        mRealNameAuthInfo.realName = userInfo.getRealName();
        mRealNameAuthInfo.r_phone = userInfo.getPhone();
        mRealNameAuthInfo.r_city = userInfo.getRegion();
        //生成我们所需的东西
        List<ApplyAuthImgInfo> list = initAuthData();
        //设置布局
        mArnaAuthImgRlv.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        mAdapter = new RealNameAuthImgAdapter(R.layout.item_real_name_auth, list);
        mArnaAuthImgRlv.setAdapter(mAdapter);
        updateCityUI();
        updateNameUI();
        updatePhoneUI();
    }

    //初始化我们需要的认证信息
    private List<ApplyAuthImgInfo> initAuthData() {
        // The national-emblem side comes first with type 1, so it is stored as certificateImg. The
        // portrait side keeps whatever type its constructor gives it, and uploadSuccess maps type
        // 0 to identificationImg.
        List<ApplyAuthImgInfo> list = new ArrayList<>();
        ApplyAuthImgInfo applyAuthImgInfo = new ApplyAuthImgInfo("身份证国徽面", "", R.drawable.upload_id_card_f);
        applyAuthImgInfo.type = 1;
        list.add(applyAuthImgInfo);
        list.add(new ApplyAuthImgInfo("身份证头像面", "", R.drawable.upload_id_card_z));
        return list;
    }

    @Override
    protected void initListener() {
        mArnaBtSelectCity.setOnClickListener(v -> {
            if (ClickUtil.hasExecute()) {
                showSelectCityDialog();
            }
        });
//          我们适配器点击事件
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Clicks are ignored unless ClickUtil.hasExecute() returns true.
            if (!ClickUtil.hasExecute()) {
                return;
            }
//            得到我们的点击对象，更新图片对象
            mImageView = ((ImageView) view);
//            更新我们当前身份信息
            mCurrentAuthImgInfo = mAdapter.getItem(position);
//            弹出给我们用户选择的dialog
            showSelectImgDialog();
        });
//        给我们最底层设置点击监听
        mArnaBtCommit.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
//            给数据
            giveData();
//            判断我么当前的数据合法性
            if (check()) {
                // The loading dialog stays up until commitSuccess or commitError hides it.
                showLoadingDialog();
                getPresenter().commit(mRealNameAuthInfo);
            }
        });
    }

    //给我们的mRealNameAuthInfo给上值
    private void giveData() {
        mRealNameAuthInfo.r_phone = getPhone();
    }

    private String getPhone() {
        return mArnaEtPhone.getText().toString().trim();
    }

    private String getName() {
        return mArnaEtName.getText().toString().trim();
    }

    private boolean check() {
        // Checks run in a fixed order and stop at the first missing value, showing one toast. For
        // example, with phone and city set but no portrait image, only the portrait prompt appears
        // and certificateImg is not checked.
        if (StringUtils.isEmpty(mRealNameAuthInfo.r_phone)) {
            toast("请输入手机号");
            return false;
        }
        if (StringUtils.isEmpty(mRealNameAuthInfo.r_city)) {
            toast("请选择所在地");
            return false;
        }

        if (StringUtils.isEmpty(mRealNameAuthInfo.identificationImg)) {
            toast("请上传身份证头像面");
            return false;
        }
        if (StringUtils.isEmpty(mRealNameAuthInfo.certificateImg)) {
            toast("请上传身份证国徽面");
            return false;
        }
        return true;
    }

    //弹出给我们用户选择的dialog
    private void showSelectImgDialog() {
        UploadSelectDialog uploadSelectDialog = new UploadSelectDialog(this);
        // Full-size viewing is offered only when the slot has both a remote URL and a local file
        // path.
        uploadSelectDialog.setShowBigImg(
                //判断我们在网址上和本地上是否都有数据
                !StringUtils.isEmpty(mCurrentAuthImgInfo.imgUrl)
                        && !StringUtils.isEmpty(mCurrentAuthImgInfo.filePath));
        uploadSelectDialog.setOnSelectListener(tag -> {
            // Tag 0 opens the album once storage permissions are granted. Tag 1 opens the camera
            // once camera and storage permissions are granted. Tag 2 shows the slot's local file
            // full-size.
            switch (tag) {
                case 0:
                    //                   则调出相册功能
                    new RxPermissions(this)
                            .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                            .subscribe(granted -> {
                                if (granted) {
                                    PhotoUtils.selectPhoto(RealNameAuthActivity.this);
                                } else {
                                    toast("读取权限被禁止,无法打开相册!");
                                }
                            });
                    break;
                case 1:
                    new RxPermissions(this)
                            .request("android.permission.CAMERA",
                                    "android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE")
                            .subscribe(granted -> {
                                if (granted) {
                                    // The camera target file is kept here because the camera
                                    // branch of onActivityResult uploads this field and does not
                                    // read the result intent.
                                    mResultImgFile = PhotoUtils.startCamera2File(this);
                                } else {
                                    toast("权限被禁止,无法拍照!");
                                }
                            });
                    break;
                case 2:
                    showBigImg();
                    break;
            }
        });
        uploadSelectDialog.show();
    }

    //显示选择城市的pickerView
    private void showSelectCityDialog() {
        // The picker is built once and reused, so later opens show the same picker instance.
        if (mStringOptionsPickerView != null) {
            mStringOptionsPickerView.show();
            return;
        }
        mStringOptionsPickerView = PickerViewHelper.showCityPickerBuilder(this, (options1, options2, options3, v) -> {
            // Only the first two picker levels are used. Picking index 0 in both gives
            // options1Items[0] + "-" + options2Items[0][0], and options3 is ignored.
            mRealNameAuthInfo.r_city = PickerViewHelper.options1Items.get(options1) + "-" + PickerViewHelper.options2Items.get(options1).get(options2);
            updateCityUI();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//        判断我们的结果是否正常
        if (resultCode == RESULT_OK) {
//            判断是什么模式构造我们的图片文件
            switch (requestCode) {
                // Case 0 converts the picked URI to a file and then falls through to case 1 on
                // purpose, so both sources reach uploadImg through mResultImgFile.
                case 0://相册模式下要文件转化
                    if (data != null) {
                        mResultImgFile = UriUtils.uri2File(data.getData());
//                        这里相册和照相已经一样了
                    }
                case 1://照相模式下已有照片文件，直接上传
//                    进行上传
                    uploadImg();
                    break;
            }
        }
    }

    @SuppressLint("CheckResult")
    private void uploadImg() {
        // This loading dialog is hidden on a compression error, or otherwise later by
        // uploadSuccess or uploadError.
        showLoadingDialog("正在上传");
//        压缩
        CompressorUtil.compress(this, mResultImgFile, new CompressorUtil.CompressListener() {
            @Override
            public void onSuccess(File file) {
                // The compressed file, not the original, is uploaded for the slot chosen at tap
                // time.
                getPresenter().uploadImg(mCurrentAuthImgInfo, file);
            }

            @Override
            public void onError(Throwable throwable) {
                toast(throwable.getMessage());
                hideLoadingDialog();
            }
        });
    }

    private void showBigImg() {
        // The returned helper is kept so that back presses can go to the viewer first.
        mImageWatcherHelper = CustomImageWatcherHelper.showFileImage(this, mImageView, mCurrentAuthImgInfo.filePath);
    }

    @Override
    public void onBackPressedSupport() {
        //如果没有图片则直接退出
        if (mImageWatcherHelper == null) {
            super.onBackPressedSupport();
            return;
        }
//        否则就去返回
        if (!mImageWatcherHelper.handleBackPressed()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void uploadError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void uploadSuccess(String successMsg, String realName) {
        hideLoadingDialog();
        toast(successMsg);
        // Reads from the same ApplyAuthImgInfo that was passed to the presenter. An empty card
        // number or real name leaves the earlier values in place.
        if (!StringUtils.isEmpty(mCurrentAuthImgInfo.cardNum)) {
            mRealNameAuthInfo.idCard = mCurrentAuthImgInfo.cardNum;
        }
        // Type 0 fills identificationImg and any other value fills certificateImg, matching the
        // two image checks in check().
        if (mCurrentAuthImgInfo.type == 0) {
            mRealNameAuthInfo.identificationImg = mCurrentAuthImgInfo.imgUrl;
        } else {
            mRealNameAuthInfo.certificateImg = mCurrentAuthImgInfo.imgUrl;
        }
        if (!StringUtils.isEmpty(realName)) {
            mRealNameAuthInfo.realName = realName;
            updateNameUI();
        }
        // Refreshes every row so the uploaded slot shows its new data.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void commitError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void commitSuccess(String successMsg) {
        hideLoadingDialog();
        toast(successMsg);
        finish();
    }

    private void updateCityUI() {
        // An empty city keeps whatever text the button already shows.
        if (!StringUtils.isEmpty(mRealNameAuthInfo.r_city)) {
            mArnaBtSelectCity.setText(mRealNameAuthInfo.r_city);
        }
    }

    private void updatePhoneUI() {
        mArnaEtPhone.setText(mRealNameAuthInfo.r_phone);
    }

    private void updateNameUI() {
        mArnaEtName.setText(mRealNameAuthInfo.realName);
    }

    /**
     * Nothing is saved or restored here, so entered values and uploaded image data are not carried
     * across recreation by these hooks.
     */
    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }
}
