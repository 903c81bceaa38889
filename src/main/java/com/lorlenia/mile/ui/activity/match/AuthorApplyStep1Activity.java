/*
 * Collects three works for a creator application. It pairs three blank list rows one-to-one with
 * the entries of an ApplyInfo production list. Each row is filled by uploading an MP3 or picking
 * from the music library, plus a cropped cover image. On submit, rows are copied into the entries,
 * validated and sent through the presenter. An item click stores the tapped row in
 * mAuthorApplyStep1Info, and the later dialog, activity-result and presenter callbacks write into
 * that row; a successful commit notifies two observers and opens step 2.
 */
package com.lorlenia.mile.ui.activity.match;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlenia.mile.R;
import com.lorlenia.mile.audio.AudioInfo;
import com.lorlenia.mile.audio.AudioUtil;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.ApplyInfo;
import com.lorlenia.mile.entity.AuthorApplyInfo;
import com.lorlenia.mile.entity.AuthorApplyStep1Info;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.observer.FreshBeatProductionObserver;
import com.lorlenia.mile.observer.FreshMatchProductionObserver;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.adapter.AuthorApplyStep1Adapter;
import com.lorlenia.mile.ui.contract.AuthorApplyStep1Contract;
import com.lorlenia.mile.ui.dialog.MusicLibSelectDialog;
import com.lorlenia.mile.ui.dialog.UploadSelectDialog;
import com.lorlenia.mile.ui.presenter.AuthorApplyStep1Presenter;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.GlideEngine;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.PhotoUtils;
import com.lorlenia.mile.utils.TimeUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 创作者信息申请第一步
 * </pre>
 */
public class AuthorApplyStep1Activity extends BaseActivity<AuthorApplyStep1Contract.IAuthorApplyStep1Presenter> implements AuthorApplyStep1Contract.IAuthorApplyStep1View, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.aaas_rlv)
    RecyclerView mAaasRlv;
    @BindView(R.id.aaps_title)
    TitleBar mAapsTitle;
    private AuthorApplyStep1Adapter mAdapter;
    /**
     * Applicant info read from the intent; its isApply flag and earlier match works drive
     * prefilling, and it is passed on unchanged to step 2.
     */
    private AuthorApplyInfo mAuthorApplyInfo;
    private View mFooterView;

    private View mBtBack;
    private View mBtNext;
    /**
     * Request body for commit; its productionList must stay index-aligned with the adapter rows,
     * because initData and giveData pair them by position.
     */
    private ApplyInfo mApplyInfo;

    /**
     * Row targeted by the most recent item click; it stays null until a row is tapped, which is
     * why updateUI and the upload methods check it.
     */
    private AuthorApplyStep1Info mAuthorApplyStep1Info;
    /**
     * Stores the AuthorApplyInfo under "info", the key initData reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, AuthorApplyInfo authorApplyInfo) {
        Intent starter = new Intent(context, AuthorApplyStep1Activity.class);
        starter.putExtra("info", authorApplyInfo);
        context.startActivity(starter);
    }

    @Override
    protected AuthorApplyStep1Contract.IAuthorApplyStep1Presenter setPresenter() {
        return new AuthorApplyStep1Presenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mAaasRlv.setLayoutManager(new LinearLayoutManager(this));
        mAaasRlv.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(10),true));
        // initListData also creates mApplyInfo, so initData depends on initView having run first.
        List<AuthorApplyStep1Info> initListData = initListData();
        mAdapter = new AuthorApplyStep1Adapter(R.layout.item_author_apply_step_1,initListData);
        mAaasRlv.setAdapter(mAdapter);

        // The footer buttons are looked up in the inflated footer rather than bound, since they
        // live inside the adapter footer and not the activity layout.
        mFooterView = View.inflate(this,R.layout.footer_author_apply,null);
        mAdapter.addFooterView(mFooterView);

        mBtBack = mFooterView.findViewById(R.id.faa_bt_back);
        mBtNext = mFooterView.findViewById(R.id.faa_bt_next);
    }

    @Override
    protected void initData(AuthorApplyStep1Contract.IAuthorApplyStep1Presenter presenter) {
        mAuthorApplyInfo = (AuthorApplyInfo) getIntent().getSerializableExtra("info");
        // Prefill happens only when isApply is 0 and the user already has match works; otherwise
        // the three rows stay blank.
        if (mAuthorApplyInfo.isApply == 0 && !ListUtil.isEmpty(mAuthorApplyInfo.userInfo.matchProductionVOList)){
            // Replaces the three blank entries with the server list, then copies entry i into row
            // i for each row.
            mApplyInfo.productionList = mAuthorApplyInfo.userInfo.matchProductionVOList;
            if (!ListUtil.isEmpty(mApplyInfo.productionList)){
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    AuthorApplyStep1Info authorApplyStep1Info = mAdapter.getData().get(i);
                    ApplyInfo.ProductionEntity productionEntity = mApplyInfo.productionList.get(i);
                    authorApplyStep1Info.style = productionEntity.styleName;
                    authorApplyStep1Info.size = productionEntity.size;
                    authorApplyStep1Info.producionName = productionEntity.productionName;
                    authorApplyStep1Info.producionId = productionEntity.productionId;
                    authorApplyStep1Info.bitrate = productionEntity.bitrate;
                    authorApplyStep1Info.coverPath = productionEntity.coverUrl;
                    // type 1 marks the row's audio as a remote source rather than a local upload.
                    authorApplyStep1Info.type = 1;
                    authorApplyStep1Info.songPath = productionEntity.sourceUrl;
                    authorApplyStep1Info.status = productionEntity.status;
                    // The server id becomes matchProductionId on both the row and the entry, so a
                    // resubmission refers to the same record.
                    authorApplyStep1Info.matchProductionId = String.valueOf(productionEntity.id);
                    productionEntity.matchProductionId = authorApplyStep1Info.matchProductionId;
                }
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Builds three empty rows and three empty entries in the same order; the count 3 is the number
     * of works the form asks for.
     */
    private List<AuthorApplyStep1Info> initListData() {
        mApplyInfo = new ApplyInfo();
        ArrayList<AuthorApplyStep1Info> list = new ArrayList<>();
        mApplyInfo.productionList = new ArrayList<>();
        for (int i = 0; i < 3; i++){
            list.add(new AuthorApplyStep1Info());
            mApplyInfo.productionList.add(new ApplyInfo.ProductionEntity());
        }

        return list;
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemChildClickListener(this);
        mBtBack.setOnClickListener(view -> {
            // ClickUtil.hasExecute gates repeated taps; when it returns false, the tap is dropped.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            back();
        });
        mBtNext.setOnClickListener(view -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            // giveData must run before checkInfo, because validation reads the entries and not the
            // rows.
            giveData();
            if (checkInfo()){
                commit();
            }
        });
        mAapsTitle.setOnRightIconButtonClickListener(view ->{
            if (!ClickUtil.hasExecute()) {
                return;
            }
            //活动说明
            WebActivity.startToUrl(this, "https://app.example/8MILE/gameShows.html", "说明");
        });
    }

    private void commit() {
        showLoadingDialog();
        getPresenter().commit(mApplyInfo);
    }

    /**
     * Copies each row into the entry at the same index, overwriting entry fields even when the row
     * value is empty.
     */
    private void giveData() {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            AuthorApplyStep1Info authorApplyStep1Info = mAdapter.getData().get(i);
            ApplyInfo.ProductionEntity productionEntity = mApplyInfo.productionList.get(i);
            productionEntity.productionName = authorApplyStep1Info.producionName;
            productionEntity.styleName = authorApplyStep1Info.style;
            productionEntity.productionId = authorApplyStep1Info.producionId;
            productionEntity.coverUrl = authorApplyStep1Info.coverPath;
            productionEntity.bitrate = authorApplyStep1Info.bitrate;
            productionEntity.mins = authorApplyStep1Info.mins;
            productionEntity.size = authorApplyStep1Info.size;
            // An existing sort value is kept; otherwise it becomes the 1-based position, for
            // example row 0 gets "1".
            productionEntity.sort = StringUtils.isEmpty(productionEntity.sort) ? String.valueOf(i + 1) : productionEntity.sort;
            productionEntity.sourceUrl = authorApplyStep1Info.songPath;
            productionEntity.isAccompany = 1;
            productionEntity.status = authorApplyStep1Info.status;
        }
    }

    /**
     * Checks the entries in order and stops at the first problem, toasting its 1-based work
     * number. Rejection (status -1) is tested before missing fields, so a work 2 with status -1
     * and no name only reports the rejection.
     */
    private boolean checkInfo() {

        for (int i = 0; i < mApplyInfo.productionList.size(); i++) {
            ApplyInfo.ProductionEntity productionEntity = mApplyInfo.productionList.get(i);
            if (productionEntity.status == -1){
                toast(String.format("作品%s审核未通过,请重新上传作品",(i + 1)));
                return false;
            }
            if (StringUtils.isEmpty(productionEntity.productionName)){
                toast(String.format("请填写 作品%s 的作品名",(i + 1)));
                return false;
            }
            if (StringUtils.isEmpty(productionEntity.styleName)){
                toast(String.format("请填写 作品%s 的风格",(i + 1)));
                return false;
            }
            if (StringUtils.isEmpty(productionEntity.coverUrl)){
                toast(String.format("请上传 作品%s 的封面图",(i + 1)));
                return false;
            }
            if (StringUtils.isEmpty(productionEntity.sourceUrl)){
                toast(String.format("请上传或者选择 作品%s 的作品",(i + 1)));
                return false;
            }
        }
        
        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_author_apply_step1;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!ClickUtil.hasExecute()) {
            return;
        }
        // Remembers the tapped row so the asynchronous dialog, activity-result and upload
        // callbacks know which row to fill.
        mAuthorApplyStep1Info = mAdapter.getItem(position);
        // A row that has passed review cannot be edited; the tap ends with a toast.
        if (mAuthorApplyStep1Info.isAuditPass()){
            toast("该作品审核已通过,无法修改作品");
            return;
        }
        switch (view.getId()){
            case R.id.iaas1_bt_upload_file:
                selectFile();
                break;
            case R.id.iaas1_bt_select_lib:
                selectMusicLib();
                break;
            case R.id.iaas1_iv_select_cover:
                //选择封面
                selectCoverImg();
                break;
            default:
                break;
        }
    }

    /**
     * 选择音乐库
     */
    private void selectMusicLib() {
        MusicLibSelectDialog musicLibSelectDialog = new MusicLibSelectDialog(this);
        // Passes the row's current productionId so the dialog can mark the existing choice.
        musicLibSelectDialog.setSelectProductionId(mAuthorApplyStep1Info.producionId);
        musicLibSelectDialog.setSelectMusicLibListener(myProduction -> {
            updateUI(myProduction);
        });
        musicLibSelectDialog.show();
    }

    /**
     * Fills the tapped row from a library item and clears its local file fields. This means
     * checkFile no longer treats the row as holding an uploaded file. Status 0 resets its review
     * state.
     */
    private void updateUI(MyProduction myProduction) {
        if (mAuthorApplyStep1Info != null){
            mAuthorApplyStep1Info.producionName = myProduction.productionName;
            mAuthorApplyStep1Info.coverPath = myProduction.coverUrl;
            mAuthorApplyStep1Info.producionId = myProduction.productionId;
            //置空选中的文件
            mAuthorApplyStep1Info.songFilePath = "";
            mAuthorApplyStep1Info.songFile = null;
            //type:1(音乐库音乐),0(上传音乐)
            mAuthorApplyStep1Info.songPath = myProduction.sourceUrl;
            mAuthorApplyStep1Info.type = 1;
            mAuthorApplyStep1Info.style = myProduction.styleName;
            mAuthorApplyStep1Info.status = 0;
            mAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("CheckResult")
    private void selectCoverImg(){
        UploadSelectDialog uploadSelectDialog = new UploadSelectDialog(this);
        uploadSelectDialog.setOnSelectListener(selectType -> {
            // selectType 0 opens the album; any other value opens the camera.
            if (selectType == 0) {//相册读取写权限
                new RxPermissions(AuthorApplyStep1Activity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(hasPermission -> {
                            if (hasPermission) {
                                PhotoUtils.selectPhoto(AuthorApplyStep1Activity.this);
                            } else {
                                AuthorApplyStep1Activity.this.toast("读取权限被禁止,无法打开相册!");
                            }
                        });
            } else {//相机与读写权限
                new RxPermissions(AuthorApplyStep1Activity.this)
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(hasPermission -> {
                            if (hasPermission) {
                                // The camera output Uri is kept for the result that arrives with
                                // request code 1.
                                mCameraUri = PhotoUtils.startCamera(AuthorApplyStep1Activity.this);
                            } else {
                                AuthorApplyStep1Activity.this.toast("权限被禁止,无法拍照!");
                            }
                        });
            }
        });
        uploadSelectDialog.show();
    }

    /**
     * Request code for the audio picker, distinct from codes 0, 1 and 2, which onActivityResult
     * handles for the cover image flow.
     */
    public static final int SELECT_FILE = 222;

    @SuppressLint("CheckResult")
    private void selectFile() {
        new RxPermissions(this).request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(hasAudioPermission -> {
                    if (hasAudioPermission) {

                        // Opens an audio-only gallery with selectionMode(1), so the result is read
                        // from the first item.
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofAudio())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .selectionMode(1)
                                .forResult(SELECT_FILE);
                    } else {
                        toast("权限被禁止!");
                    }
                });
    }


    /**
     * 相机拍照回调地址
     */
    private Uri mCameraUri;

    private File mMCutFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Code 0 is an album image: it starts a 512x512 crop, and mMCutFile records
                    // the crop output file.
                    if (data!= null)
                    mMCutFile = PhotoUtils.startPhotoZoom(this, data.getData(), 512,512);
                    break;
                case 1:
                    // Code 1 is a camera shot, cropped from the Uri saved when the camera was
                    // started.
                    mMCutFile = PhotoUtils.startPhotoZoom(this, mCameraUri, 512,512);
                    break;
                case 2:
                    // Code 2 uploads the file recorded by the earlier crop step, so it needs a
                    // prior code 0 or 1 result in the same activity instance.
                    uploadCoverImg(mMCutFile);
                    break;

                case SELECT_FILE:
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (ListUtil.isEmpty(localMedia)) return;

                    // The picked path is checked for duplicates here and for the .mp3 extension in
                    // uploadFile, before any upload.
                    String path = localMedia.get(0).getRealPath();

                    LogUtils.i(path);
                    boolean checkFile = checkFile(path);
                    if (!checkFile) return;
                    uploadFile(new File(path));

                    break;
            }
        }
    }

    /**
     * Compares the exact path string with each row's songFilePath. Library rows hold an empty
     * songFilePath, so only paths of earlier uploads can match.
     */
    private boolean checkFile(String path) {
        //检查是否重复
        for (AuthorApplyStep1Info authorApplyStep1Info : mAdapter.getData()) {
            if (path.equals(authorApplyStep1Info.songFilePath)){
                toast("不能选择重复作品");
                return false;
            }
        }
        return true;
    }

    private void uploadCoverImg(File mMCutFile) {
        if (mAuthorApplyStep1Info != null){
            // The cropped file's absolute path is stored on the row, and the presenter reads it
            // from there.
            mAuthorApplyStep1Info.coverFilePath = mMCutFile.getAbsolutePath();
            showLoadingDialog("正在上传");
            getPresenter().uploadCoverImg(mAuthorApplyStep1Info);

        }
    }

    private void uploadFile(File file) {
        // The suffix test is case-insensitive, so "a.MP3" passes while "a.wav" is rejected without
        // uploading.
        if (!file.getAbsolutePath().toLowerCase().endsWith(".mp3")) {
            toast("只支持MP3格式文件");
            return;
        }
        if (mAuthorApplyStep1Info != null){
            mAuthorApplyStep1Info.songFile = file;
            showLoadingDialog("正在上传");
            getPresenter().uploadFile(mAuthorApplyStep1Info);

        }
    }

    @Override
    public void uploadFileError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void uploadFileSuccess(AuthorApplyStep1Info authorApplyStep1Info, String songPath) {
        // Writes into the tapped row, not the passed parameter. Clearing producionId and setting
        // type 0 marks the audio as an uploaded file rather than a library pick.
        mAuthorApplyStep1Info.songPath = songPath;
        mAuthorApplyStep1Info.songFilePath = mAuthorApplyStep1Info.songFile.getAbsolutePath();
        mAuthorApplyStep1Info.producionId = "";
        mAuthorApplyStep1Info.type = 0;
        hideLoadingDialog();
        toast("上传成功!");
        mAdapter.notifyDataSetChanged();
        AudioInfo audioInfo = AudioUtil.getAudioFileInfo(mAuthorApplyStep1Info.songFilePath);
        // duration is divided by 1,000,000 as microseconds to seconds, for example 180,000,000
        // becomes 180 before secToTime. bitRate 320000 becomes "320kbps". These fields are set
        // after the refresh, and giveData reads them at submit.
        mAuthorApplyStep1Info.mins = TimeUtil.secToTime((int) (audioInfo.duration / 1000000L));
        mAuthorApplyStep1Info.bitrate = String.format("%skbps", audioInfo.bitRate / 1000);
        mAuthorApplyStep1Info.size = audioInfo.fileSize;
        mAuthorApplyStep1Info.status = 0;

    }

    @Override
    public void uploadCoverImgError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void uploadCoverImgSuccess(AuthorApplyStep1Info authorApplyStep1Info, String coverPath) {
        // The uploaded cover URL goes onto the tapped row, and giveData copies it to coverUrl at
        // submit.
        mAuthorApplyStep1Info.coverPath = coverPath;
        hideLoadingDialog();
        toast("上传成功");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void commitError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void commitSuccess(String msg) {
        hideLoadingDialog();
        toast(msg);
        // Both observers are notified so other screens holding production lists can reload, then
        // step 2 opens with the same AuthorApplyInfo.
        FreshMatchProductionObserver.getInstance().notifyAllSubject();
        FreshBeatProductionObserver.getInstance().notifyAllSubject();
        ApplyStep2Activity.startAuthor(this, mAuthorApplyInfo);
    }
}
