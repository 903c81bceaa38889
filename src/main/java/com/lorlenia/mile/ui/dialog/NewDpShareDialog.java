/*
 * Presents a bottom sheet of share buttons and sends the stored ShareInfo to the chosen platform
 * through ShareManage. A click must pass a repeat-click check and find shareInfo set, then
 * write-storage permission is requested; once granted, the button id picks a target type,
 * createShare checks that the matching client app is installed and records the target on
 * shareInfo, and share(CreateShareInfo) dispatches on shareType. Music and web shares, and image
 * shares outside WeChat, download a picture before sharing, while text goes straight through. Each
 * share path ends by dismissing, and dismiss unsubscribes the stored downloads.
 */
package com.lorlenia.mile.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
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

public class NewDpShareDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * These constants are compared against shareInfo.shareType to choose how the content is
     * shared.
     */
    public static final int TEXT = 0;// 类型为文字
    public static final int IMG = 1;// 类型为图片
    public static final int MUSIC = 2;// 类型为音乐
    public static final int WEB = 3;// 类型为网页链接
    /**
     * The constructor's context after a cast, used for permission requests, install checks and
     * share calls.
     */
    private BaseActivity mBaseActivity;
    private ShareManage mShareUtils;
    private ImageView img_share_wechat;
    private ImageView img_share_pyq;
    private ImageView img_share_qq;
    private ImageView img_share_qzone;
    private ImageView img_share_weibo;
    /**
     * Must be set through setShareInfo before a button is pressed; clicks are ignored while it is
     * null.
     */
    private ShareDialog.ShareInfo shareInfo;
    /**
     * Holds the current image download for IMG and WEB shares so dismiss can cancel it; the MUSIC
     * download is not stored here.
     */
    private Subscription mSubscription;
    private ImageView img_dialog_close;
    private Subscription mCreateShareSubscribe;

    public void setShareInfo(ShareDialog.ShareInfo shareInfo) {
        try {
            // Keeps the clone rather than the argument, because createShare later writes
            // mSHARETargetType onto the stored object; if clone throws, only the stack trace is
            // printed and the earlier value stays.
            this.shareInfo = (ShareDialog.ShareInfo) shareInfo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }


    public NewDpShareDialog(Context context) {
        super(context, R.style.pop_dialog);
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        mBaseActivity = (BaseActivity) context;
    }

    @Override
    protected void initData() {

    }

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
    protected void initListener() {
        // The close button dismisses directly, without the permission request the share buttons go
        // through.
        img_dialog_close.setOnClickListener(v -> NewDpShareDialog.this.dismiss());
        img_share_wechat.setOnClickListener(this);
        img_share_pyq.setOnClickListener(this);
        img_share_weibo.setOnClickListener(this);
        img_share_qq.setOnClickListener(this);
        img_share_qzone.setOnClickListener(this);
    }


    @Override
    protected void showData() {
        // ShareManage is fetched only when the dialog is shown, so mShareUtils is null before
        // showData runs.
        mShareUtils = ShareManage.getInstance();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View view) {
        if (!ClickUtil.hasExecute()) return;
        if (shareInfo == null) return;
        //权限
        new RxPermissions(mBaseActivity)
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(aBoolean -> {
                    // Permission is asked on every share click; only a grant continues to
                    // share(View), and a denial just shows a toast.
                    if (aBoolean) {
                        share(view);
                    } else {
                        ToastUtil.toastS("权限被禁用");
                    }
                });
    }

    private void share(View view) {
        // Maps each button id to a share target; the QQ zone id closes the dialog without sharing.
        switch (view.getId()) {
            case R.id.img_dialog_close:
                dismiss();
                break;
            case R.id.img_share_wechat:
                createShare(ShareManage.SHARE_TARGET_TYPE.TYPE_FRIEND);
                break;
            case R.id.img_share_pyq:
                createShare(ShareManage.SHARE_TARGET_TYPE.TYPE_CIRCLE);
                break;
            case R.id.img_share_qq:
                createShare(ShareManage.SHARE_TARGET_TYPE.TYPE_QQ);
                break;
            case R.id.img_share_qzone:
                dismiss();
                break;
            case R.id.img_share_weibo:
                createShare(ShareManage.SHARE_TARGET_TYPE.TYPE_WB);
                break;
            default:
                break;
        }
    }

    private void createShare(ShareManage.SHARE_TARGET_TYPE mSHARETargetType) {
        //判断是否安装微信微博QQ
        if (mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_FRIEND || mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_CIRCLE) {
            // WeChat friend and moments both need the WeChat app; without it a toast is shown and
            // nothing is shared.
            if (!(JApplication.getInstance().getWxApi().isWXAppInstalled())) {
                ToastUtil.toastS("未安装微信客户端");
                return;
            }
        } else if (mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_WB) {
            // Weibo and QQ availability is checked through UMShareAPI instead of the WeChat API.
            if (!UMShareAPI.get(JApplication.getInstance()).isInstall(mBaseActivity, SHARE_MEDIA.SINA)) {
                ToastUtil.toastS("未安装微博客户端");
                return;
            }
        } else if (mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_QQ) {
            if (!UMShareAPI.get(JApplication.getInstance()).isInstall(mBaseActivity, SHARE_MEDIA.QQ)) {
                ToastUtil.toastS("未安装QQ客户端");
                return;
            }
        }
        // The target is written onto shareInfo so the branches and ShareManage can read it; the
        // null argument selects the CreateShareInfo overload, which does not read it.
        shareInfo.mSHARETargetType = mSHARETargetType;
        share((CreateShareInfo) null);

    }


    private void share(CreateShareInfo createShareInfo) {
        // MUSIC downloads a thumbnail-sized icon first; that subscription is not kept, so dismiss
        // does not cancel it.
        if (shareInfo.shareType == MUSIC) {
            //音乐
            LoadImageUtil.downloadImg2Bitmap(mBaseActivity, StringUtil.processUrlThumbSize(shareInfo.iconUrl), new LoadImageUtil.DownloadImageListener() {
                @Override
                public void onSuccess(Bitmap imgBitmap) {
                    hideLoadingDialog();
                    mShareUtils.shareMusic(imgBitmap, shareInfo, mBaseActivity);
                    dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    hideLoadingDialog();
                    ToastUtil.toastS(e.getMessage());
                    dismiss();
                }
            });
        } else if (shareInfo.shareType == TEXT) {
            //text
            mShareUtils.shareWithText(shareInfo, mBaseActivity);
            dismiss();

        } else if (shareInfo.shareType == IMG) {
            //图片
            if (shareInfo.mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_FRIEND || shareInfo.mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_CIRCLE) {
                // For WeChat targets the bitmap is written to a JPEG set as imgFile and no
                // downloaded bitmap is passed; when shareImgBitmap is null, imgFile keeps its
                // earlier value.
                if (shareInfo.shareImgBitmap != null) {
                    shareInfo.imgFile = saveBitmap2File(shareInfo.shareImgBitmap);
                }
                mShareUtils.shareWithImage(shareInfo, null, mBaseActivity);
                dismiss();
                return;
            }
            // Other targets download iconUrl as is, without the thumbnail sizing used by the MUSIC
            // and WEB branches.
            mSubscription = LoadImageUtil.downloadImg2Bitmap(mBaseActivity, shareInfo.iconUrl, new LoadImageUtil.DownloadImageListener() {
                @Override
                public void onSuccess(Bitmap imgBitmap) {
                    hideLoadingDialog();
                    mShareUtils.shareWithImage(shareInfo, imgBitmap, mBaseActivity);
                    dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    hideLoadingDialog();
                    ToastUtil.toastS(e.getMessage());
                    dismiss();
                }
            });

        } else if (shareInfo.shareType == WEB) {
            //网页链接
            mSubscription = LoadImageUtil.downloadImg2Bitmap(mBaseActivity, StringUtil.processUrlThumbSize(shareInfo.iconUrl), new LoadImageUtil.DownloadImageListener() {
                @Override
                public void onSuccess(Bitmap imgBitmap) {
                    hideLoadingDialog();
                    mShareUtils.shareWebPage(shareInfo, imgBitmap, mBaseActivity);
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

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_dp_share_new;
    }


    @Override
    public void dismiss() {
        // The dialog closes first, then both stored subscriptions are unsubscribed if present.
        super.dismiss();
        if (mSubscription != null)
            mSubscription.unsubscribe();
        if (mCreateShareSubscribe != null)
            mCreateShareSubscribe.unsubscribe();
    }


    /**
     * 保存bitmap到本地
     */
    private File saveBitmap2File(Bitmap mBitmap) {
        File filePic = null;
        FileOutputStream fos;
        BufferedOutputStream bos = null;
        try {
            // Named by the current time in milliseconds inside the app picture directory, so each
            // call writes a new file.
            filePic = new File(FileUtil.getMilePictureDir(), System.currentTimeMillis() + ".jpg");
            fos = new FileOutputStream(filePic);
            bos = new BufferedOutputStream(fos);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            // Pixels are cleared and the finally block recycles the bitmap even on failure, so
            // shareImgBitmap cannot be drawn again after this call.
            mBitmap.eraseColor(0);
            bos.flush();
            bos.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            mBitmap.recycle();
        }
        // The File is returned even if an IOException interrupted the write, so its path may point
        // at an incomplete or missing file.
        return filePic;

    }

}
