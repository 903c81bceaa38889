/*
 * Creates a new song list or edits an existing one. When the intent carries a UserSongList, the
 * screen fills the name, privacy box and cover from it and turns the title bar into an edit form
 * with a delete button. A cover comes from the album or the camera after permission checks, is
 * cropped, and is uploaded through the presenter, whose uploadSuccess stores the returned
 * UploadFile for the later commit. Commit and delete also go through the presenter; their success
 * callbacks notify AddOrUpdateSongListObserver and finish the activity, while each error callback
 * hides the loading dialog and shows the error message.
 */
package com.lorlenia.mile.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.entity.UserSongList;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.observer.AddOrUpdateSongListObserver;
import com.lorlenia.mile.ui.contract.AddSongListContract;
import com.lorlenia.mile.ui.dialog.DefHintDialog;
import com.lorlenia.mile.ui.dialog.UploadSelectDialog;
import com.lorlenia.mile.ui.presenter.AddSongListPresenter;
import com.lorlenia.mile.ui.wedget.ClearableEditText;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PhotoUtils;
import com.lorlenia.mile.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.Serializable;

public class AddSongListActivity extends BaseActivity<AddSongListContract.IAddSongListPresenter> implements AddSongListContract.IAddSongListView {

    @BindView(R.id.aasl_et)
    ClearableEditText mAaslEt;
    @BindView(R.id.aasl_cb)
    CheckBox mAaslCb;
    @BindView(R.id.aasl_commit)
    TextView mAaslCommit;
    @BindView(R.id.aasl_iv_img)
    ImageView mAaslIvImg;
    @BindView(R.id.aasl_upload_img)
    LinearLayout mAaslUploadImg;
    @BindView(R.id.aasl_title)
    TitleBar mAaslTitle;

    /**
     * URI returned by PhotoUtils.startCamera; case 1 of onActivityResult crops this URI instead of
     * reading the result intent, so it must survive until the camera returns.
     */
    private Uri mCameraUri;
    /**
     * File returned by PhotoUtils.startPhotoZoom, held across the crop round trip so that the crop
     * result under case 2 can upload it.
     */
    private File mMCutFile;
    /**
     * Song list being edited, or null when creating; this null check decides edit versus create in
     * updateUi, check and commitSuccess.
     */
    private UserSongList mUserSongList;
    /**
     * Result of the last successful upload; it stays null until then, which check treats as no new
     * cover.
     */
    private UploadFile mUploadFile;

    /**
     * Kept as a field so the confirm callback can dismiss the same dialog it belongs to.
     */
    private DefHintDialog mDialog;

    /**
     * The list travels as a Serializable extra under "user_song_list"; passing null opens the
     * screen in create mode.
     */
    public static void start(Context context, UserSongList userSongList) {

        Intent starter = new Intent(context, AddSongListActivity.class);

        starter.putExtra("user_song_list", userSongList);

        context.startActivity(starter);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_song_list;
    }

    @Override
    protected AddSongListContract.IAddSongListPresenter setPresenter() {
        return new AddSongListPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initData(AddSongListContract.IAddSongListPresenter presenter) {

        // A missing extra leaves mUserSongList null, so updateUi returns at once and the screen
        // stays in create mode.
        Serializable serializableExtra = getIntent().getSerializableExtra("user_song_list");
        if (serializableExtra != null) mUserSongList = (UserSongList) serializableExtra;
        updateUi();
    }

    private void updateUi() {
        if (mUserSongList == null) return;

        mAaslEt.setText(mUserSongList.listName);
        // Places the cursor after the prefilled name, e.g. at index 5 for a five-character name.
        mAaslEt.setSelection(mUserSongList.listName.length());
        mAaslCb.setChecked(mUserSongList.isPrivate());
        LoadImageUtil.loadNetImage(this, mUserSongList.listCoverUrl, mAaslIvImg);
        // Edit mode retitles the screen and labels the right-hand title button "Delete", which
        // initListener wires to delete().
        mAaslTitle.setTitle("编辑歌单");
        mAaslTitle.setButtonText("删除");
    }

    @Override
    protected void initListener() {
        mAaslCommit.setOnClickListener(view -> {
            if (check()) commit();
        });

        mAaslUploadImg.setOnClickListener(v -> showSelectDialog());

        mAaslTitle.setOnRightButtonClickListener(view -> {

            if (!ClickUtil.hasExecute()) return;

            delete();

        });
    }
    private void delete() {

        mDialog = new DefHintDialog(this)
                .setTitle("删除歌单")
                .setViceTitle("你确定删除此歌单?")
                .setConfirmClickListener(() -> {
                    mDialog.dismiss();
                    // The loading dialog stays up until deleteSuccess or deleteError hides it.
                    showLoadingDialog();
                    getPresenter().delete(mUserSongList);
                });

        mDialog.show();
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * 显示选择封面图来源的对话框
     */
    @SuppressLint("CheckResult")
    private void showSelectDialog() {
        UploadSelectDialog selectDialog = new UploadSelectDialog(this);
        selectDialog.setOnSelectListener(i -> {
            // Choice 0 opens the album; any other value opens the camera, which also needs the
            // CAMERA permission.
            if (i == 0) {
                // With several permissions, RxPermissions.request emits true only when all of them
                // are granted.
                new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) PhotoUtils.selectPhoto(AddSongListActivity.this);
                    else toast("读取权限被禁止,无法打开相册!");
                });
            } else {
                new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) mCameraUri = PhotoUtils.startCamera(AddSongListActivity.this);
                    else toast("权限被禁止,无法拍照!");
                });
            }
        });
        selectDialog.show();
    }

    /**
     * Creating a list requires an uploaded cover. Editing accepts either the list's current cover
     * URL or a new upload, so an edited list with an empty listCoverUrl and no upload is rejected.
     */
    private boolean check() {

        if (StringUtils.isEmpty(getSongListName())) {
            ToastUtil.toastS("请输入歌单名称");
            return false;
        }

        if (mUserSongList == null) {
            if (mUploadFile == null) {
                ToastUtil.toastS("请上传封面图");
                return false;
            }
        } else {
            if (StringUtils.isEmpty(mUserSongList.listCoverUrl) && mUploadFile == null) {
                ToastUtil.toastS("请上传封面图");
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a dismissed picker or crop leaves the current cover
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both the album and the camera lead to a crop step; the crop result, handled
                // under case 2, uploads the file saved in mMCutFile.
                case 0://相册
                    if (data != null) mMCutFile = PhotoUtils.startPhotoZoom(this, data.getData());
                    break;
                case 1://相机
                    mMCutFile = PhotoUtils.startPhotoZoom(this, mCameraUri);
                    break;
                case 2://裁剪后
                    uploadFile(mMCutFile);
                    break;
            }
        }
    }

    private void uploadFile(File mMCutFile) {
        showLoadingDialog("上传中...", false);
        getPresenter().uploadFile(mMCutFile);
    }

    private void commit() {
        showLoadingDialog();
        // Privacy is sent as 1 or 0, mUploadFile may be null when editing without a new cover, and
        // mUserSongList is null for a new list.
        getPresenter().commit(getSongListName(), mUploadFile, isPrivate(),mUserSongList);
    }

    private int isPrivate() {
        return mAaslCb.isChecked() ? 1 : 0;
    }

    private String getSongListName() {
        return mAaslEt.getText().toString().trim();
    }


    @Override
    public void uploadError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void uploadSuccess(UploadFile uploadFile, File file) {
        hideLoadingDialog();
        // Stored for check and commit. The preview is loaded from the local file, so the image
        // appears without fetching the uploaded URL.
        mUploadFile = uploadFile;

        LoadImageUtil.loadFileImage(this, file, mAaslIvImg);
    }

    @Override
    public void commitError(ApiHttpException e) {
        toast(e.getMessage());
        hideLoadingDialog();
    }

    @Override
    public void commitSuccess() {
        hideLoadingDialog();
        ToastUtil.toastS(mUserSongList == null ? "新建成功" : "修改成功");

        // In edit mode the local object takes the committed name and privacy, and a new cover URL
        // only if one was uploaded, before listeners are notified. In create mode listeners
        // receive null.
        if (mUserSongList != null) {
            if(mUploadFile != null) mUserSongList.listCoverUrl = mUploadFile.url;
            mUserSongList.listName = getSongListName();
            mUserSongList.isPrivate = isPrivate();

        }
        AddOrUpdateSongListObserver.getInstance().notifyAllSubject(mUserSongList);
        finish();
    }

    @Override
    public void deleteError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void deleteSuccess(String message) {
        hideLoadingDialog();
        toast(message);

        // Notifies with no argument, unlike commitSuccess, which passes the list.
        AddOrUpdateSongListObserver.getInstance().notifyAllSubject();
        finish();
    }

}
