/*
 * Sends text, local images, music and web links to chat, timeline, QQ, QZone or Weibo targets
 * through a single shared instance. Each public share method checks the target type on the given
 * ShareDialog.ShareInfo. Friend and circle targets go straight through the WeChat OpenSDK as a
 * SendMessageToWX.Req. The other targets go through a Umeng ShareAction that reports back to this
 * object's UMShareListener methods. Registered ShareListener objects are kept in a list and are
 * notified only by shareSuccess, not by the Umeng result callback.
 */
package com.lorlenia.mile.manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.utils.BitmapUtils;
import com.lorlenia.mile.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves every caller, so the Umeng callbacks, mShareInfo and the listener list are
 * shared across all shares in the process.
 */
public class ShareManage implements UMShareListener {
    /**
     * Share destinations as chosen by the caller; getValue exposes the int codes 1 to 5, while the
     * dispatch code compares the enum constants themselves.
     */
    public enum SHARE_TARGET_TYPE {
        TYPE_FRIEND(1), TYPE_CIRCLE(2), TYPE_QQ(3), TYPE_QZONE(4), TYPE_WB(5);
        int value;

        SHARE_TARGET_TYPE(int t) {
            this.value = t;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Edge length in pixels of the square thumbnail built for WeChat image, music and web page
     * messages.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Lazily created in getInstance and never reset.
     */
    private static ShareManage shareManage;
    /**
     * Created once, with the application context, and reused for every WeChat request.
     */
    private final IWXAPI iwxapi;
    /**
     * Holds the last ShareInfo from shareMusic, or from shareWebPage when its type is non-zero; it
     * is overwritten on each such call and is not cleared.
     */
    private ShareDialog.ShareInfo mShareInfo;
    /**
     * Listeners notified by shareSuccess; addShareListener keeps out duplicates and
     * remoteShareListener removes them.
     */
    private List<ShareListener> mCallBacks = new ArrayList<>();
    private ShareManage() {
        iwxapi = WXAPIFactory.createWXAPI(JApplication.getInstance(), "YOUR_WECHAT_APP_ID");
    }

    /**
     * Every call takes the class lock, not only the first, so creation cannot race. The cost is a
     * monitor entry on each lookup.
     */
    public static ShareManage getInstance() {
        synchronized (ShareManage.class) {
            if (shareManage == null) {
                shareManage = new ShareManage();
            }
            return shareManage;
        }
    }

    /**
     * 文字的分享
     *
     * @param shareInfo
     * @param activity
     */
    public void shareWithText(ShareDialog.ShareInfo shareInfo, Activity activity) {
        // Friend and circle both go to WeChat, where getShareScene later separates them; any other
        // target, including TYPE_QZONE, falls through and nothing is sent.
        if (shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_CIRCLE ||
                shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_FRIEND) {
            shareWithText2WeChat(shareInfo);
        } else if (shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_WB) {
            shareWithText2WeiBo(shareInfo, activity);
        } else if (shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_QQ) {
            shareWithText2QQ(shareInfo, activity);
        }
    }

    /**
     * 文字的分享
     *
     * @param shareInfo
     * @param activity
     */
    private void shareWithText2QQ(ShareDialog.ShareInfo shareInfo, Activity activity) {
        shareWithText2Other(shareInfo, activity, SHARE_MEDIA.QQ);
    }

    /**
     * 文字的分享
     *
     * @param shareInfo
     * @param activity
     */
    private void shareWithText2WeiBo(ShareDialog.ShareInfo shareInfo, Activity activity) {
        shareWithText2Other(shareInfo, activity, SHARE_MEDIA.SINA);
    }

    /**
     * 文字的分享
     *
     * @param shareInfo
     * @param activity
     */
    private void shareWithText2Other(ShareDialog.ShareInfo shareInfo, Activity activity, SHARE_MEDIA share_media) {
        // Only shareInfo.desc is shared as plain text. The outcome arrives on this object's
        // onResult, onError or onCancel.
        new ShareAction(activity).setPlatform(share_media).withText(shareInfo.desc).setCallback(this).share();
    }

    /**
     * 微信文字的分享
     *
     * @param shareInfo
     */
    private void shareWithText2WeChat(ShareDialog.ShareInfo shareInfo) {
        //初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareInfo.desc;

        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = shareInfo.desc;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // For example, buildTransaction("text") yields "text" followed by the current millisecond
        // count, such as "text12345".
        req.transaction = buildTransaction("text"); //transaction字段用于唯一标识一个请求
        req.message = msg;
        // TYPE_FRIEND maps to a chat session and TYPE_CIRCLE to the timeline.
        req.scene = getShareScene(shareInfo.mSHARETargetType);

        //调用api接口发送数据到微信
        iwxapi.sendReq(req);
    }


    /**
     * 本地图片的分享
     *
     * @param shareInfo
     * @param thumbBmp
     * @param activity
     */
    public void shareWithImage(ShareDialog.ShareInfo shareInfo, Bitmap thumbBmp, Activity activity) {
        // Unlike text sharing, this dispatch also covers TYPE_QZONE.
        if (shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_CIRCLE ||
                shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_FRIEND) {
            shareWithImage2WeChat(shareInfo, thumbBmp);
        } else if (shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_WB) {
            shareWithImage2WeiBo(shareInfo, thumbBmp, activity);
        } else if (shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_QQ) {
            shareWithImage2QQ(shareInfo, thumbBmp, activity);
        } else if (shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_QZONE) {
            shareWithImage2QZone(shareInfo, thumbBmp, activity);
        }
    }

    /**
     * 本地图片的分享
     *
     * @param shareInfo
     * @param thumbBmp
     * @param activity
     */
    private void shareWithImage2QQ(ShareDialog.ShareInfo shareInfo, Bitmap thumbBmp, Activity activity) {
        shareWithImage2Other(shareInfo, thumbBmp, activity, SHARE_MEDIA.QQ);
    }

    /**
     * 本地图片的分享
     *
     * @param shareInfo
     * @param thumbBmp
     * @param activity
     */
    private void shareWithImage2QZone(ShareDialog.ShareInfo shareInfo, Bitmap thumbBmp, Activity activity) {
        shareWithImage2Other(shareInfo, thumbBmp, activity, SHARE_MEDIA.QZONE);
    }


    /**
     * 本地图片的分享
     *
     * @param shareInfo
     * @param thumbBmp
     * @param activity
     */
    private void shareWithImage2WeiBo(ShareDialog.ShareInfo shareInfo, Bitmap thumbBmp, Activity activity) {
        shareWithImage2Other(shareInfo, thumbBmp, activity, SHARE_MEDIA.SINA);
    }

    /**
     * 本地图片的分享
     *
     * @param shareInfo
     * @param thumbBmp
     * @param activity
     */
    private void shareWithImage2Other(ShareDialog.ShareInfo shareInfo, Bitmap thumbBmp, Activity activity, SHARE_MEDIA share_media) {
        // The image is built from the passed bitmap only; shareInfo is not read on this path.
        UMImage image = new UMImage(JApplication.getInstance(),thumbBmp);
        new ShareAction(activity).setPlatform(share_media).withMedia(image).setCallback(this).share();
    }

    /**
     * 微信本地图片的分享
     *
     * @param shareInfo
     * @param thumbBmp
     */
    private void shareWithImage2WeChat(ShareDialog.ShareInfo shareInfo, Bitmap thumbBmp) {
        WXImageObject imgObj = new WXImageObject();
        // The WeChat path ignores the thumbBmp argument. Both the full image and its thumbnail
        // come from shareInfo.imgFile, so imgFile must be set for friend and circle targets.
        imgObj.setImagePath(shareInfo.imgFile.getAbsolutePath());

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding at a quarter of each dimension saves memory before scaling. A 4000x3000 file
        // decodes to about 1000x750, which is then squeezed to 150x150 without keeping its aspect
        // ratio.
        options.inSampleSize = 4;
        Bitmap decodeFile = BitmapFactory.decodeFile(shareInfo.imgFile.getAbsolutePath(), options);
        Bitmap bmp = Bitmap.createScaledBitmap(decodeFile, THUMB_SIZE, THUMB_SIZE, true);
        // createScaledBitmap can hand back the same object when no scaling is needed. Recycling in
        // that case would destroy the bitmap still used for thumbData.
        if (bmp != decodeFile) {
            decodeFile.recycle();
        }
        msg.thumbData = BitmapUtils.bmpToByteArray(bmp, 30);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = getShareScene(shareInfo.mSHARETargetType);
        iwxapi.sendReq(req);
    }

    /**
     * 分享本地音乐
     *
     * @param thumbBmp
     * @param shareInfo
     * @param activity
     */
    public void shareMusic(Bitmap thumbBmp, ShareDialog.ShareInfo shareInfo, Activity activity) {
        // The info is recorded before dispatch for every target, even one that matches no branch
        // below.
        mShareInfo = shareInfo;
        if (shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_CIRCLE ||
                shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_FRIEND) {
            shareMusic2WeChat(thumbBmp, shareInfo);
        } else if (shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_WB) {
            shareMusic2WeiBo(thumbBmp, shareInfo, activity);
        } else if (shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_QQ) {
            shareMusic2QQ(thumbBmp, shareInfo, activity);
        } else if (shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_QZONE) {
            shareMusic2QZone(thumbBmp, shareInfo, activity);
        }
    }

    /**
     * 分享本地音乐
     *
     * @param thumbBmp
     * @param shareInfo
     * @param activity
     */
    private void shareMusic2QQ(Bitmap thumbBmp, ShareDialog.ShareInfo shareInfo, Activity activity) {
        shareMusic2Other(thumbBmp, shareInfo, activity, SHARE_MEDIA.QQ);
    }

    /**
     * 分享本地音乐
     *
     * @param thumbBmp
     * @param shareInfo
     * @param activity
     */
    private void shareMusic2QZone(Bitmap thumbBmp, ShareDialog.ShareInfo shareInfo, Activity activity) {
        shareMusic2Other(thumbBmp, shareInfo, activity, SHARE_MEDIA.QZONE);
    }

    /**
     * 分享本地音乐
     *
     * @param thumbBmp
     * @param shareInfo
     * @param activity
     */
    private void shareMusic2Other(Bitmap thumbBmp, ShareDialog.ShareInfo shareInfo, Activity activity, SHARE_MEDIA share_media) {
        UMImage umImage = new UMImage(JApplication.getInstance(), thumbBmp);

        // The music object points at sourceUrl, and the page opened from the share is linkUrl.
        UMusic music = new UMusic(shareInfo.sourceUrl);//音乐地址
        music.setmTargetUrl(shareInfo.linkUrl); //跳转地址
        music.setmTargetUrl(shareInfo.linkUrl); //跳转地址
        music.setTitle(shareInfo.title);  //标题
        music.setDescription(shareInfo.desc); //描述
        music.setThumb(umImage);

        UMWeb web = new UMWeb(shareInfo.linkUrl);
        web.setDescription(shareInfo.desc);
        web.setTitle(shareInfo.title);
        web.setThumb(umImage);

        // QQ gets both the music object and a web card with the same title, description and
        // thumbnail. QZone and Weibo get the music object alone.
        ShareAction umWeb = new ShareAction(activity).setPlatform(share_media).withMedia(music);
        if (share_media == SHARE_MEDIA.QQ) {
            umWeb.withMedia(web);
        }
        umWeb.setCallback(this).share();

    }

    /**
     * 分享本地音乐
     *
     * @param thumbBmp
     * @param shareInfo
     * @param activity
     */
    private void shareMusic2WeiBo(Bitmap thumbBmp, ShareDialog.ShareInfo shareInfo, Activity activity) {
        shareMusic2Other(thumbBmp, shareInfo, activity, SHARE_MEDIA.SINA);
    }

    /**
     * 分享本地音乐
     *
     * @param thumbBmp
     * @param shareInfo
     */
    private void shareMusic2WeChat(Bitmap thumbBmp, ShareDialog.ShareInfo shareInfo) {
        //初始化WXMusicObject，填写url
        WXMusicObject music = new WXMusicObject();
        // The WeChat fields are filled the other way round from the Umeng path. The page URL
        // linkUrl goes to musicUrl, and the audio sourceUrl goes to musicDataUrl.
        music.musicUrl = shareInfo.linkUrl;
        music.musicDataUrl = shareInfo.sourceUrl;
        //用WXMusicObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = shareInfo.title;
        msg.description = shareInfo.desc;

        //构造一个Req
        Bitmap bmp = Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true);
        // Same ownership rule as the web page path: thumbBmp is recycled once a separate 150x150
        // copy exists, so the caller must not use it afterwards.
        if (bmp != thumbBmp) {
            thumbBmp.recycle();
        }
        msg.thumbData = BitmapUtils.bmpToByteArray(bmp, 30);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("music");
        req.message = msg;
        req.scene = getShareScene(shareInfo.mSHARETargetType);

        //调用api接口发送数据到微信
        iwxapi.sendReq(req);
    }


    /**
     * 网页链接的分享
     *
     * @param shareInfo
     * @param thumbBmp
     * @param activity
     */
    public void shareWebPage(ShareDialog.ShareInfo shareInfo, Bitmap thumbBmp, Activity activity) {
        // A type of 0 leaves the previously stored mShareInfo in place; any other type replaces
        // it.
        if (shareInfo.type != 0) {
            mShareInfo = shareInfo;
        }
        if (shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_CIRCLE ||
                shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_FRIEND) {
            shareWebPage2WeChat(shareInfo, thumbBmp);
        } else if (shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_WB) {
            shareWebPage2WeiBo(shareInfo, thumbBmp, activity);
        } else if (shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_QQ) {
            shareWebPage2QQ(shareInfo, thumbBmp, activity);
        } else if (shareInfo.mSHARETargetType == SHARE_TARGET_TYPE.TYPE_QZONE) {
            shareWebPage2QZone(shareInfo, thumbBmp, activity);
        }
    }


    /**
     * 网页链接的分享
     *
     * @param shareInfo
     * @param thumbBmp
     * @param activity
     */
    private void shareWebPage2QQ(ShareDialog.ShareInfo shareInfo, Bitmap thumbBmp, Activity activity) {
        shareWebPage2Other(shareInfo, thumbBmp, activity, SHARE_MEDIA.QQ);
    }

    /**
     * 网页链接的分享
     *
     * @param shareInfo
     * @param thumbBmp
     * @param activity
     */
    private void shareWebPage2QZone(ShareDialog.ShareInfo shareInfo, Bitmap thumbBmp, Activity activity) {
        shareWebPage2Other(shareInfo, thumbBmp, activity, SHARE_MEDIA.QZONE);
    }

    /**
     * 网页链接的分享
     *
     * @param shareInfo
     * @param thumbBmp
     * @param activity
     */
    private void shareWebPage2WeiBo(ShareDialog.ShareInfo shareInfo, Bitmap thumbBmp, Activity activity) {
        shareWebPage2Other(shareInfo, thumbBmp, activity, SHARE_MEDIA.SINA);
    }

    /**
     * 网页链接的分享
     *
     * @param shareInfo
     * @param thumbBmp
     * @param activity
     */
    private void shareWebPage2Other(ShareDialog.ShareInfo shareInfo, Bitmap thumbBmp, Activity activity, SHARE_MEDIA share_media) {
        // The full thumbBmp is handed to Umeng unscaled. Only the WeChat branch shrinks it to
        // THUMB_SIZE and recycles it.
        UMImage image = new UMImage(JApplication.getInstance(),thumbBmp);

        UMWeb web = new UMWeb(shareInfo.linkUrl);
        web.setDescription(shareInfo.desc);
        web.setTitle(shareInfo.title);
        web.setThumb(image);

        new ShareAction(activity).setPlatform(share_media)
                .withMedia(web)
                .setCallback(this)
                .share();
    }

    /**
     * 网页链接的分享
     *
     * @param shareInfo
     * @param thumbBmp
     */
    private void shareWebPage2WeChat(ShareDialog.ShareInfo shareInfo, Bitmap thumbBmp) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.linkUrl;
        // The constructor already sets the message's media object to the webpage, so no separate
        // assignment is needed here.
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareInfo.title;
        msg.description = shareInfo.desc;
        // Takes ownership of thumbBmp: it is recycled right after a separate 150x150 copy is made,
        // so callers must not draw or reuse it after this call.
        Bitmap bmp = Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true);
        if (bmp != thumbBmp) {
            thumbBmp.recycle();
        }
        msg.thumbData = BitmapUtils.bmpToByteArray(bmp, 30);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = getShareScene(shareInfo.mSHARETargetType);

        iwxapi.sendReq(req);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    /**
     * Called by Umeng for QQ, QZone and Weibo shares only; WeChat requests sent through iwxapi do
     * not report back here. This method does not call shareSuccess, so ShareListener objects are
     * not notified on this path.
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        shareCallback2server();
        LogUtils.e("分享成功");
        ToastUtil.toastS("分享成功");
    }

    /**
     * The Throwable is neither logged nor shown; the user only sees a fixed failure toast.
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        LogUtils.e("分享失败");
        ToastUtil.toastS("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        LogUtils.e("取消分享");
        ToastUtil.toastS("取消分享");
    }

    /**
     * Implemented by callers that want a signal from shareSuccess; register with addShareListener
     * and remove with remoteShareListener.
     */
    public interface ShareListener {
        void onShareCallback();
    }

    /**
     * Only TYPE_CIRCLE yields the timeline scene. Every other value, including TYPE_QQ, TYPE_QZONE
     * and null, falls back to the chat session scene.
     */
    private int getShareScene(SHARE_TARGET_TYPE target) {
        if (target == SHARE_TARGET_TYPE.TYPE_FRIEND) {
            return SendMessageToWX.Req.WXSceneSession;
        } else if (target == SHARE_TARGET_TYPE.TYPE_CIRCLE) {
            return SendMessageToWX.Req.WXSceneTimeline;
        } else if (target == SHARE_TARGET_TYPE.TYPE_WB) {
            return SendMessageToWX.Req.WXSceneSession;
        }

        return SendMessageToWX.Req.WXSceneSession;
    }

    /**
     * Uniqueness rests on the millisecond clock. Two requests of the same type within one
     * millisecond get the same string, and a null type gives the bare digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 系统分享  没有做分享成功回调
     *
     * @param activity
     * @param text
     * @param title
     */
    public static void systemShareText(Activity activity, String text, String title) {
        // This bypasses Umeng and WeChat entirely, so none of this class's callbacks or listeners
        // learn the result.
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_TEXT, text);
        // The system chooser titles itself "分享" when title is null or empty, and uses the given
        // title otherwise.
        activity.startActivity(Intent.createChooser(textIntent, StringUtils.isEmpty(title) ? "分享" : title));
    }


    /**
     * Listeners run in registration order on the caller's thread. A listener that adds or removes
     * listeners during this loop would modify the list while it is being iterated.
     */
    public void shareSuccess() {
        for (ShareListener mCallBack : mCallBacks) {
            mCallBack.onShareCallback();
        }
        shareCallback2server();
    }

    private void shareCallback2server() {
    }

    /**
     * The duplicate check uses equals, so adding the same listener twice still gives one callback
     * per shareSuccess.
     */
    public void addShareListener(ShareListener listener) {
        if (!mCallBacks.contains(listener)) {
            mCallBacks.add(listener);
        }
    }

    /**
     * The singleton holds a strong reference to each listener, so a listener tied to an Activity
     * should be removed when that Activity ends.
     */
    public void remoteShareListener(ShareListener listener) {
        mCallBacks.remove(listener);
    }

}
