/*
 * Records a video through a camera app, uploads a cover image and then the video, and hands both
 * returned URLs back to the caller. initData asks for camera and storage permissions, and only on
 * a grant does open start the capture intent, which writes to a file prepared there. A successful
 * capture runs a chain in which each step starts the next only on success: cover extraction, cover
 * upload, video upload, then result and finish. Any failure along the chain hides the loading
 * dialog and shows the error message. videoFile and fileUri are saved and restored so the
 * recording's path survives the activity being recreated during capture.
 */
package com.lorlenia.mile.ui.activity;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.blankj.utilcode.util.UriUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.Constants;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.utils.FileUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class OpenRecordVideoActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_open_record_video;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    /**
     * The Disposable returned by subscribe is not kept, hence the suppression.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initData(IPresenter presenter) {
        // Recreated while the camera app records: the recording comes back to onActivityResult,
        // so the camera is not opened again.
        if (videoFile != null) {
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(permission.CAMERA, permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    // RxPermissions emits a single true only when all three permissions are
                    // granted; one denial gives false.
                    if (aBoolean) {
                        open();
                    } else {
                        // The activity stays open here; no capture is started and no result is
                        // set.
                        toast("权限已禁止,无法录制!");
                    }
                });
    }

    private Uri fileUri; // file url to store image/video
    private String coverUrl;
    private String videoUrl;
    /**
     * Set in open or from saved state; besides giving uploadFile the recording, a non-null value
     * tells initData that capture is already under way.
     */
    private File videoFile;

    private void open() {
        //录制视频意图
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        try {
            // The millisecond timestamp gives each recording its own file name in that directory.
            videoFile = new File(FileUtil.getMilePDir(), "video_" + System.currentTimeMillis() + ".mp4");
            fileUri = UriUtils.file2Uri(videoFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // A quality extra of 1 asks the camera app for high quality; 0 would ask for low.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // Request code 1 is the only one onActivityResult acts on.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onSaveState(Bundle outState) {
        if (videoFile != null) {
            outState.putString("video_file", videoFile.getAbsolutePath());
        }
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // getString gives null when the key was never written, which happens if open had not run
        // yet, so videoFile is set only when a path was saved.
        String path = savedInstanceState.getString("video_file");
        if (path != null) {
            videoFile = new File(path);
        }
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                //录制完成
                uploadFile();
            } else {
                // A cancelled or failed capture closes the activity without calling setResult, so
                // the caller gets the default canceled result.
                finish();
            }
        }
    }

    private void uploadFile() {
        // The dialog stays up across the cover and video uploads; only uploadError hides it.
        showLoadingDialog("正在上传");
        // Produces an image file from the recording at this path and passes it to onSuccess, which
        // starts the cover upload.
        LoadImageUtil.mp42Cover(this, videoFile.getAbsolutePath(), new LoadImageUtil.DownloadImage2FileListener() {
            @Override
            public void onSuccess(File file) {
                uploadCover(file);
            }

            @Override
            public void onError(Throwable e) {
                uploadError(e);
            }
        });
    }

    /**
     * Shared failure path for extraction and both uploads: it ends the loading state but does not
     * finish the activity.
     */
    private void uploadError(Throwable e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    private void uploadCover(File file) {
        HttpRequest.getInstance().uploadFile(file, 1).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<String>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        uploadError(ex);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        if (response.isSuccess()) {
                            // datas holds a JSON string that is parsed into UploadFile; only its
                            // url is used.
                            UploadFile uploadFile = GsonAdapter.getGson().fromJson(response.datas, UploadFile.class);
                            coverUrl = uploadFile.url;
                            // The video upload starts only after coverUrl is set, so the result
                            // always carries both URLs.
                            uploadVideo();
                        } else {
                            // A response that arrived but is not a success goes down the same
                            // error path as a failed request.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    private void uploadVideo() {
        HttpRequest.getInstance().uploadVideoFile(videoFile).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<String>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        uploadError(ex);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        if (response.isSuccess()) {
                            UploadFile uploadFile = GsonAdapter.getGson().fromJson(response.datas, UploadFile.class);
                            videoUrl = uploadFile.url;
                            Intent intent = new Intent();
                            intent.putExtra("cover_url", coverUrl);
                            intent.putExtra("video_url", videoUrl);
                            // Callers read this result code together with the extras cover_url and
                            // video_url.
                            setResult(Constants.RECORD_VIDEO_AND_UPLOAD_SUCCESS, intent);
                            finish();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }
}
