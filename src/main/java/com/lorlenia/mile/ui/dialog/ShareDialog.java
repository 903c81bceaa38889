/*
 * Bottom dialog that shares a ShareInfo through ShareManage to one of several targets. A tap on a
 * target button passes a repeat-tap check and asks for WRITE_EXTERNAL_STORAGE through
 * RxPermissions. The button is then mapped to a SHARE_TARGET_TYPE, and the code checks that the
 * matching client app is installed. When needCreate is set, HttpRequest.createShare returns
 * CreateShareInfo, whose fields overwrite the dialog's copy of ShareInfo; otherwise that copy is
 * used as given. shareType then picks text, music, image or web-page sharing, with the icon
 * downloaded first for every type except text, and each path ends in dismiss, which cancels both
 * stored subscriptions.
 */
package com.lorlenia.mile.ui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.CreateShareInfo;
import com.lorlenia.mile.entity.MsgProduction;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.ShareManage;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.lorlenia.publiclib.GsonAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Objects;
import java.util.UUID;

import rx.Subscription;

public class ShareDialog extends BaseBottomDialog implements View.OnClickListener {

    private TextView mDsExit;
    private TextView mDsWxShare;
    private TextView mDsPyqShare;
    private TextView mDsWbShare;
    private View mDsQQShare;
    private TextView mPrivateMessageShare;
    private ShareManage mShareUtils;
    /**
     * Private copy made by setShareInfo; onClick does nothing while it is null, and createShare
     * and share(CreateShareInfo) write into it.
     */
    private ShareInfo shareInfo;
    private BaseActivity mBaseActivity;

    /**
     * Stores a clone, so the target type and server fields written later land on the copy, not on
     * the caller's object. Object.clone is shallow, so the bitmap, file and MsgProduction
     * references stay shared, and the copied uuid keeps the copy equal to the original. If cloning
     * throws, the previous value stays.
     */
    public void setShareInfo(ShareInfo shareInfo) {
        try {
            this.shareInfo = (ShareInfo) shareInfo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public ShareDialog(Context context) {
        super(context, R.style.pop_dialog);
        // The context must be a BaseActivity; any other Context fails this cast with
        // ClassCastException. It serves as the activity for the permission request, the install
        // checks and the ShareManage calls.
        mBaseActivity = (BaseActivity) context;
    }


    /**
     * Values of ShareInfo.shareType read in share(CreateShareInfo); a value outside 0 to 3 matches
     * no branch, and nothing is shared.
     */
    public final static int TEXT = 0;
    public final static int IMG = 1;
    public final static int MUSIC = 2;
    public final static int WEB = 3;

    @Override
    protected void initView() {
        mDsExit = findViewById(R.id.ds_exit);
        mDsWxShare = findViewById(R.id.ds_wx_share);
        mDsPyqShare = findViewById(R.id.ds_pyq_share);
        mDsWbShare = findViewById(R.id.ds_wb_share);
        mDsQQShare = findViewById(R.id.ds_qq_share);
        mPrivateMessageShare = findViewById(R.id.ds_private_message_share);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mDsExit.setOnClickListener(v -> dismiss());
        mDsWxShare.setOnClickListener(this);
        mDsPyqShare.setOnClickListener(this);
        mDsWbShare.setOnClickListener(this);
        mDsQQShare.setOnClickListener(this);
        mPrivateMessageShare.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void showData() {
        // The share paths call mShareUtils, which is assigned only here.
        mShareUtils = ShareManage.getInstance();
        if (shareInfo != null) {
            // The private-message button appears only when the share carries an MsgProduction.
            mPrivateMessageShare.setVisibility(shareInfo.mMsgProduction == null ? View.GONE : View.VISIBLE);
            // The works-share statistic is recorded each time a MUSIC share is shown, before any
            // target is picked.
            if (shareInfo.shareType == MUSIC) {
                StatManage.worksShareEvent(getContext());
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // A false result from ClickUtil.hasExecute() drops the tap before any permission prompt.
        if (!ClickUtil.hasExecute()) {
            return;
        }
        if (shareInfo == null) {
            return;
        }

        // Permission is requested on every tap. share(v) runs only once it is granted, and a toast
        // is shown otherwise. The returned Disposable is not stored.
        new RxPermissions(mBaseActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        share(v);
                    } else {
                        ToastUtil.toastS("权限被禁用");
                    }
                });
    }

    private void share(View v) {
        // Maps the tapped button id to a target; the private-message button only closes the dialog
        // here, and any other id is ignored.
        switch (v.getId()) {
            case R.id.ds_wx_share:
                createShare(ShareManage.SHARE_TARGET_TYPE.TYPE_FRIEND);
                break;
            case R.id.ds_pyq_share:
                createShare(ShareManage.SHARE_TARGET_TYPE.TYPE_CIRCLE);
                break;
            case R.id.ds_wb_share:
                createShare(ShareManage.SHARE_TARGET_TYPE.TYPE_WB);
                break;
            case R.id.ds_qq_share:
                createShare(ShareManage.SHARE_TARGET_TYPE.TYPE_QQ);
                break;
            case R.id.ds_private_message_share:
                dismiss();
                break;
            default:
                break;
        }
    }

    private Subscription mCreateShareSubscribe;

    private void createShare(ShareManage.SHARE_TARGET_TYPE mSHARETargetType) {
        // The TYPE_FRIEND and TYPE_CIRCLE install check asks the application's Wx API, while
        // TYPE_WB and TYPE_QQ ask UMShareAPI for SHARE_MEDIA.SINA and SHARE_MEDIA.QQ. A missing
        // client shows a toast and stops before any request, and any other target type skips the
        // check.
        if (mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_FRIEND || mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_CIRCLE) {
            if (!JApplication.getInstance().getWxApi().isWXAppInstalled()) {
                ToastUtil.toastS("未安装微信客户端");
                return;
            }
        } else if (mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_WB) {
            boolean isInstall = UMShareAPI.get(JApplication.getInstance()).isInstall(mBaseActivity, SHARE_MEDIA.SINA);
            if (!isInstall) {
                ToastUtil.toastS("未安装微博客户端");
                return;
            }
        } else if (mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_QQ) {
            boolean isInstall = UMShareAPI.get(JApplication.getInstance()).isInstall(mBaseActivity, SHARE_MEDIA.QQ);
            if (!isInstall) {
                ToastUtil.toastS("未安装QQ客户端");
                return;
            }
        }

        // Recorded on the copy so ShareManage and the IMG branch can read which target was chosen.
        shareInfo.mSHARETargetType = mSHARETargetType;

        if (!shareInfo.needCreate) {
            // Passing null tells share(CreateShareInfo) to keep the existing fields untouched.
            share((CreateShareInfo) null);
        } else {
            // The loading dialog is shown only on this server path; the callbacks that follow hide
            // it.
            showLoadingDialog();
            // shareInfo.type defaults to 1 and shareId comes from the caller; on success,
            // response.datas is parsed as JSON into CreateShareInfo.
            mCreateShareSubscribe = HttpRequest.getInstance().createShare(shareInfo.type, shareInfo.shareId)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new HttpSubscriber<Response>() {
                        @Override
                        protected void onError(ApiHttpException e) {
                            hideLoadingDialog();
                            ToastUtil.toastS(e.getMessage());
                        }

                        @Override
                        public void onNext(Response response) {
                            if (response.isSuccess()) {
                                CreateShareInfo createShareInfo = GsonAdapter.getGson().fromJson(response.datas, CreateShareInfo.class);
                                share(createShareInfo);
                            } else {
                                // Server-side failures reuse onError, so the loading dialog is
                                // hidden and the message shown.
                                onError(ApiHttpException.createError(response));
                            }
                        }
                    });
        }
    }

    private void share(CreateShareInfo createShareInfo) {

        // Server values replace the local title, description and urls. The icon comes from iconImg
        // when type is "3" and from coverUrl otherwise; an image share then overrides both. For
        // example, type "3" with isImg() true ends with shareType IMG and iconUrl taken from url.
        if (createShareInfo != null) {
            shareInfo.linkUrl = createShareInfo.shareUrl;
            shareInfo.title = createShareInfo.productionName;
            shareInfo.desc = createShareInfo.authorName;
            shareInfo.sourceUrl = createShareInfo.sourceUrl;
            if ("3".equals(createShareInfo.type)) {
                shareInfo.iconUrl = createShareInfo.iconImg;
            } else {
                shareInfo.iconUrl = createShareInfo.coverUrl;
            }

            if (createShareInfo.isImg()) {
                shareInfo.shareType = IMG;
                shareInfo.iconUrl = createShareInfo.url;
            }
        }

        // Music, image and web shares download the icon first and finish in the download
        // callbacks; each callback hides the loading dialog and dismisses on success and failure
        // alike.
        if (shareInfo.shareType == MUSIC) {
            // Music and web shares load the url returned by StringUtil.processUrlThumbSize, while
            // image shares load iconUrl unchanged.
            LoadImageUtil.downloadImg2Bitmap(mBaseActivity, StringUtil.processUrlThumbSize(shareInfo.iconUrl), new LoadImageUtil.DownloadImageListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    hideLoadingDialog();
                    mShareUtils.shareMusic(bitmap, shareInfo, mBaseActivity);
                    dismiss();
                }

                @Override
                public void onError(Throwable throwable) {
                    hideLoadingDialog();
                    ToastUtil.toastS(throwable.getMessage());
                    dismiss();
                }
            });
        } else if (shareInfo.shareType == TEXT) {
            // Text needs no download, so it is shared and the dialog closes at once.
            mShareUtils.shareWithText(shareInfo, mBaseActivity);
            dismiss();
        } else if (shareInfo.shareType == IMG) {
            // TYPE_FRIEND and TYPE_CIRCLE get the image as a file, stored in shareInfo.imgFile and
            // passed with a null bitmap; every other target gets a decoded Bitmap.
            if (shareInfo.mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_FRIEND ||
                    shareInfo.mSHARETargetType == ShareManage.SHARE_TARGET_TYPE.TYPE_CIRCLE) {
                mSubscription = LoadImageUtil.downloadImg2File(mBaseActivity, shareInfo.iconUrl, new LoadImageUtil.DownloadImage2FileListener() {
                    @Override
                    public void onSuccess(File file) {
                        hideLoadingDialog();
                        shareInfo.imgFile = file;
                        mShareUtils.shareWithImage(shareInfo, null, mBaseActivity);
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoadingDialog();
                        ToastUtil.toastS(throwable.getMessage());
                        dismiss();
                    }
                });
            } else {
                mSubscription = LoadImageUtil.downloadImg2Bitmap(mBaseActivity, shareInfo.iconUrl, new LoadImageUtil.DownloadImageListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        hideLoadingDialog();
                        mShareUtils.shareWithImage(shareInfo, bitmap, mBaseActivity);
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoadingDialog();
                        ToastUtil.toastS(throwable.getMessage());
                        dismiss();
                    }
                });
            }

        } else if (shareInfo.shareType == WEB) {
            mSubscription = LoadImageUtil.downloadImg2Bitmap(mBaseActivity, StringUtil.processUrlThumbSize(shareInfo.iconUrl), new LoadImageUtil.DownloadImageListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    hideLoadingDialog();
                    mShareUtils.shareWebPage(shareInfo, bitmap, mBaseActivity);
                    dismiss();
                }

                @Override
                public void onError(Throwable throwable) {
                    hideLoadingDialog();
                    ToastUtil.toastS(throwable.getMessage());
                    dismiss();
                }
            });
        }
    }

    private Subscription mSubscription;

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling after super.dismiss stops a pending createShare request or image download;
        // when a callback itself caused the dismissal, that work has already delivered its result.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        if (mCreateShareSubscribe != null) {
            mCreateShareSubscribe.unsubscribe();
        }
    }

    /**
     * Data holder passed into the dialog and on to ShareManage. Equality rests only on a
     * per-instance random uuid, so two instances with identical fields are unequal, while a clone
     * equals its source.
     */
    public static class ShareInfo implements Cloneable {
        public String sourceUrl;
        public String linkUrl;
        public String title;
        public String desc;
        public String iconUrl;
        public ShareManage.SHARE_TARGET_TYPE mSHARETargetType;
        public int shareType;
        public Bitmap shareImgBitmap;
        public File imgFile;
        public boolean isUploadSuccess;
        public MsgProduction mMsgProduction;
        public String shareId;
        /**
         * Defaults to true, so createShare contacts the server unless the caller clears it.
         */
        public boolean needCreate = true;
        /**
         * Sent as the first argument of HttpRequest.createShare.
         */
        public int type = 1;
        /**
         * Generated once per constructed instance; clone copies it instead of generating a new
         * one.
         */
        private String uuid = UUID.randomUUID().toString();

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public ShareInfo() {
        }

        public ShareInfo(int shareType, String sourceUrl, String title, String desc, String iconUrl) {
            this.shareType = shareType;
            this.sourceUrl = sourceUrl;
            this.title = title;
            this.desc = desc;
            this.iconUrl = iconUrl;
        }

        public ShareInfo(String shareId, int shareType) {
            this.shareId = shareId;
            this.shareType = shareType;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ShareInfo shareInfo = (ShareInfo) obj;
            return Objects.equals(uuid, shareInfo.uuid);
        }

        @Override
        public int hashCode() {
            return Objects.hash(uuid);
        }
    }
}
