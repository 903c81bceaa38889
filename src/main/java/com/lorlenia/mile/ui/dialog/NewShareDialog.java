/*
 * Bottom-sheet dialog with five share targets. A tap on a target icon first asks for the
 * external-storage write permission. It then tells the optional ShareChannelCallBack, checks that
 * the matching client app is installed, writes the target onto the stored share info and
 * dispatches on its shareType. Text goes straight to ShareManage, while music, web and image
 * shares first fetch a bitmap or file from iconUrl and share from the async callback. setShareInfo
 * must have stored a value before a tap, or onClick returns without doing anything, and the
 * finishing and failing paths end in dismiss, which also unsubscribes a pending download.
 */
package com.lorlenia.mile.ui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.CreateShareInfo;
import com.lorlenia.mile.manage.ShareManage;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.FileUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Subscription;

public class NewShareDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * Handle of the image download started by the web and image paths, so dismiss can cancel it;
     * each new download overwrites the previous handle.
     */
    private Subscription mSubscription;
    private Subscription mCreateShareSubscribe;

    /**
     * Keeps whatever info.clone() returns, and later share steps write mSHARETargetType and
     * imgFile onto this stored object. If cloning throws, the trace is printed and shareInfo keeps
     * its previous value, which is null on a fresh dialog, so every share tap is then ignored.
     */
    public void setShareInfo(ShareDialog.ShareInfo info) {
        try {
            shareInfo = (ShareDialog.ShareInfo) info.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    private ShareDialog.ShareInfo shareInfo;
    private ShareManage mShareUtils;
    private BaseAutoAdapterActivity mBaseActivity;

    /**
     * The context is cast to BaseAutoAdapterActivity, so it must be such an activity or
     * construction throws ClassCastException. The activity hosts the permission request, the
     * install checks and every ShareManage call.
     */
    public NewShareDialog(Context context) {
        super(context, R.style.pop_dialog);
        this.mBaseActivity = (BaseAutoAdapterActivity) context;
    }

    /**
     * shareType codes read by share(CreateShareInfo): TEXT is shared at once, while MUSIC, WEB and
     * IMG first load an image (IMG may use shareImgBitmap instead).
     */
    public static final int TEXT = 0;
    public static final int IMG = 1;
    public static final int MUSIC = 2;
    public static final int WEB = 3;

    private ImageView img_dialog_close;
    private ImageView img_share_pyq;
    private ImageView img_share_wechat;
    private ImageView img_share_qq;
    private ImageView img_share_qzone;
    private ImageView img_share_weibo;

    @Override
    protected void initView() {
        img_dialog_close = findViewById(R.id.img_dialog_close);
        img_share_wechat = findViewById(R.id.img_share_wechat);
        img_share_pyq = findViewById(R.id.img_share_pyq);
        img_share_qq = findViewById(R.id.img_share_qq);
        img_share_qzone = findViewById(R.id.img_share_qzone);
        img_share_weibo = findViewById(R.id.img_share_weibo);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The close icon dismisses directly and skips the tap gate and permission request that the
        // share icons go through.
        img_dialog_close.setOnClickListener(view -> dismiss());
        img_share_wechat.setOnClickListener(this);
        img_share_pyq.setOnClickListener(this);
        img_share_weibo.setOnClickListener(this);
        img_share_qq.setOnClickListener(this);
        img_share_qzone.setOnClickListener(this);
    }

    @Override
    protected void showData() {
        // The share paths dereference mShareUtils, so showData must have run before any share tap.
        mShareUtils = ShareManage.getInstance();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(final View view) {
        // ClickUtil.hasExecute gates repeated taps; a false result drops the click.
        if (!ClickUtil.hasExecute())
            return;
        if (shareInfo == null)
            return;
        // The share runs only inside the subscribe callback, after the permission result arrives;
        // a refusal shows a toast and nothing is shared. The returned subscription is not kept,
        // hence the CheckResult suppression.
        new RxPermissions(mBaseActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(aBoolean -> {
                    if (aBoolean)
                        NewShareDialog.this.share(view);
                    else
                        ToastUtil.toastS("权限被禁用");
                });
    }

    /**
     * For each target the optional callback is told first and createShare runs second, so the
     * callback fires even when the install check then stops the share.
     */
    private void share(View view) {
        switch (view.getId()) {
            case R.id.img_dialog_close:
                dismiss();
                break;
            case R.id.img_share_wechat:
                if (shareChannelCallBack != null)
                    shareChannelCallBack.shareToWechat();
                createShare(ShareManage.SHARE_TARGET_TYPE.TYPE_FRIEND);
                break;
            case R.id.img_share_pyq:
                if (shareChannelCallBack != null)
                    shareChannelCallBack.shareToWechatZone();
                createShare(ShareManage.SHARE_TARGET_TYPE.TYPE_CIRCLE);
                break;
            case R.id.img_share_weibo:
                if (shareChannelCallBack != null)
                    shareChannelCallBack.shareToWeibo();
                createShare(ShareManage.SHARE_TARGET_TYPE.TYPE_WB);
                break;
            case R.id.img_share_qq:
                if (shareChannelCallBack != null)
                    shareChannelCallBack.shareToQQ();
                createShare(ShareManage.SHARE_TARGET_TYPE.TYPE_QQ);
                break;
            case R.id.img_share_qzone:
                if (shareChannelCallBack != null)
                    shareChannelCallBack.shareToQZone();
                createShare(ShareManage.SHARE_TARGET_TYPE.TYPE_QZONE);
                break;
            default:
                break;
        }
    }

    /**
     * Both WeChat targets share one install check through the app's WXAPI; Weibo and both QQ
     * targets use UMShareAPI.isInstall. A missing client shows a toast and returns before
     * shareInfo is touched, and any other target type skips the checks.
     */
    private void createShare(ShareManage.SHARE_TARGET_TYPE mSHARETargetType) {
        if (mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_FRIEND || mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_CIRCLE) {
            if (!JApplication.getInstance().getWxApi().isWXAppInstalled()) {
                ToastUtil.toastS("未安装微信客户端");
                return;
            }
        } else if (mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_WB) {
            if (!UMShareAPI.get(JApplication.getInstance()).isInstall(mBaseActivity, SHARE_MEDIA.SINA)) {
                ToastUtil.toastS("未安装微博客户端");
                return;
            }
        } else if (mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_QQ || mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_QZONE) {
            if (!UMShareAPI.get(JApplication.getInstance()).isInstall(mBaseActivity, SHARE_MEDIA.QQ)) {
                ToastUtil.toastS("未安装QQ客户端");
                return;
            }
        }
        // The target must be set before share reads it to choose between the file and bitmap image
        // paths.
        shareInfo.mSHARETargetType = mSHARETargetType;
        // The cast selects the share(CreateShareInfo) overload instead of share(View).
        share((CreateShareInfo) null);
    }

    /**
     * Dispatches on shareInfo.shareType. A value outside the four constants falls through without
     * sharing or dismissing.
     */
    private void share(CreateShareInfo info) {
        if (shareInfo.shareType == MUSIC) {
            // Music shares load a thumbnail-sized version of iconUrl as a bitmap. Success hands it
            // to shareMusic, and both outcomes hide the loading dialog and dismiss.
            LoadImageUtil.downloadImg2Bitmap(mBaseActivity, StringUtil.processUrlThumbSize(shareInfo.iconUrl), new LoadImageUtil.DownloadImageListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    hideLoadingDialog();
                    mShareUtils.shareMusic(bitmap, shareInfo, mBaseActivity);
                    dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    hideLoadingDialog();
                    ToastUtil.toastS(e.getMessage());
                    dismiss();
                }
            });
        } else if (shareInfo.shareType == IMG) {
            // The two WeChat targets are given a file and a null bitmap: an in-memory
            // shareImgBitmap is first written to a JPEG, otherwise iconUrl is downloaded to a
            // file. Other targets get a bitmap, either shareImgBitmap or one downloaded from the
            // full-size iconUrl.
            if (shareInfo.mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_FRIEND || shareInfo.mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_CIRCLE) {
                if (shareInfo.shareImgBitmap != null) {
                    // saveBitmap2File recycles shareImgBitmap, so that bitmap cannot be drawn or
                    // shared again after this call.
                    shareInfo.imgFile = saveBitmap2File(shareInfo.shareImgBitmap);
                    mShareUtils.shareWithImage(shareInfo, null, mBaseActivity);
                    dismiss();
                } else
                    mSubscription = LoadImageUtil.downloadImg2File(mBaseActivity, shareInfo.iconUrl, new LoadImageUtil.DownloadImage2FileListener() {
                        @Override
                        public void onSuccess(File imgFile) {
                            hideLoadingDialog();
                            shareInfo.imgFile = imgFile;
                            mShareUtils.shareWithImage(shareInfo, null, mBaseActivity);
                            dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoadingDialog();
                            ToastUtil.toastS(e.getMessage());
                            dismiss();
                        }
                    });
            } else {
                if (shareInfo.shareImgBitmap != null) {
                    hideLoadingDialog();
                    mShareUtils.shareWithImage(shareInfo, shareInfo.shareImgBitmap, mBaseActivity);
                    dismiss();
                } else
                    mSubscription = LoadImageUtil.downloadImg2Bitmap(mBaseActivity, shareInfo.iconUrl, new LoadImageUtil.DownloadImageListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            hideLoadingDialog();
                            mShareUtils.shareWithImage(shareInfo, bitmap, mBaseActivity);
                            dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoadingDialog();
                            ToastUtil.toastS(e.getMessage());
                            dismiss();
                        }
                    });
            }
        } else if (shareInfo.shareType == TEXT) {
            // Text needs no download, so it is shared and the dialog closed synchronously.
            mShareUtils.shareWithText(shareInfo, mBaseActivity);
            dismiss();
        } else if (shareInfo.shareType == WEB) {
            // Web pages take a thumbnail-sized iconUrl bitmap as their preview, and the download
            // is kept in mSubscription so dismiss can cancel it.
            mSubscription = LoadImageUtil.downloadImg2Bitmap(mBaseActivity, StringUtil.processUrlThumbSize(shareInfo.iconUrl), new LoadImageUtil
                    .DownloadImageListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    hideLoadingDialog();
                    mShareUtils.shareWebPage(shareInfo, bitmap, mBaseActivity);
                    dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    hideLoadingDialog();
                    ToastUtil.toastS(e.getMessage());
                    dismiss();
                }
            });
        }
    }

    /**
     * The dialog closes first and the pending subscriptions are then unsubscribed, so a download
     * finishing after dismissal does not reach its callback. Each download callback also calls
     * dismiss, so this runs again at that point.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mSubscription != null)
            mSubscription.unsubscribe();
        if (mCreateShareSubscribe != null)
            mCreateShareSubscribe.unsubscribe();
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into FileUtil.getMilePictureDir(), named by
     * System.currentTimeMillis() plus ".jpg". It erases the pixels and recycles the bitmap in
     * finally, even after an exception, so the caller must not use the bitmap afterwards. On
     * IOException the trace is printed and the File object is still returned.
     */
    private File saveBitmap2File(Bitmap bitmap) {
        File imgFile = null;
        try {
            imgFile = new File(FileUtil.getMilePictureDir(), System.currentTimeMillis() + ".jpg");
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bitmap.eraseColor(0);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
        }
        return imgFile;
    }

    /**
     * Optional hooks naming the tapped target. At most one fires per share tap, after the
     * permission is granted and before the install check.
     */
    public interface ShareChannelCallBack {
        void shareToWechat();

        void shareToWechatZone();

        void shareToQQ();

        void shareToQZone();

        void shareToWeibo();
    }

    private ShareChannelCallBack shareChannelCallBack;

    /**
     * Null is allowed, since share checks for null before each hook call.
     */
    public void setShareChanelCallBack(ShareChannelCallBack shareChannelCallBack) {
        this.shareChannelCallBack = shareChannelCallBack;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_share_new;
    }
}
