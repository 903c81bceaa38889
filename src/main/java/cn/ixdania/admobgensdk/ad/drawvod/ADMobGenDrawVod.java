/*
 * Public entry point for draw-style video ads, bound to an Activity, the TYPE_DRAW_VOD type and a
 * sequence index. It supplies a DrawVodAdLoader as its helper, and loading is handed to that
 * helper with a video count. It carries two display flags, verVideoFullScreen and onlyVideo, which
 * callers set before loading. It reports itself as neither a reward ad nor an information or
 * native subtype. Destroying it also drops the listener.
 */
package cn.ixdania.admobgensdk.ad.drawvod;

import android.app.Activity;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.constant.ADMobGenAdType;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;
import cn.ixdania.admobgensdk.biz.base.BaseAd;
import cn.ixdania.admobgensdk.biz.loader.AdLoaderBase;
import cn.ixdania.admobgensdk.biz.loader.DrawVodAdLoader;

public final class ADMobGenDrawVod extends BaseAd<ADMobGenDrawVodListener, ADMobGenDrawVod> {

    private boolean verVideoFullScreen;

    private boolean onlyVideo;

    public ADMobGenDrawVod(Activity activity) {
        // With no index given, the sequence defaults to 0.
        this(activity, 0);
    }

    public ADMobGenDrawVod(Activity activity, int sequence) {
        super(activity, ADMobGenAdType.TYPE_DRAW_VOD, sequence);
    }

    @Override
    protected AdLoaderBase createAdHelper() {
        return new DrawVodAdLoader(this);
    }

    @Override
    public final boolean distinguishRewardAd() {
        return false;
    }

    @Override
    public final void setListener(ADMobGenDrawVodListener listener) {
        super.setListener(listener);
    }

    @Override
    public final ADMobGenDrawVodListener getListener() {
        return super.getListener();
    }

    @Override
    public final void loadAd() {
        // The no-argument load requests a single video.
        loadAd(1);
    }

    /**
     * @param postNum 要获取的视频个数
     */
    public final void loadAd(int postNum) {
        // The base load runs before the thread check, so the base class's work has already
        // happened when a background-thread call then throws.
        super.loadAd();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("广告必须在主线程获取");
        }
        // When adHelper is null, a listener, if one is set, receives onADFailed. With no listener
        // set, the failure passes silently.
        if (adHelper != null) {
            adHelper.loadAd(postNum);
        } else {
            if (getListener() != null) {
                getListener().onADFailed("创建广告加载帮助类失败了");
            }
        }
    }
    @Override
    public final boolean isDestroy() {
        return super.isDestroy();
    }

    @Override
    public final Activity getActivity() {
        return super.getActivity();
    }
    @Override
    public final void destroy() {
        super.destroy();
        // The listener is cleared after the base teardown, so later getListener calls return null.
        setListener(null);
    }
    @Override
    public final String getAdStrType() {
        return ADMobGenAdType.STR_TYPE_DRAW_VOD;
    }
    @Override
    public final boolean isRewardAd() {
        return false;
    }
    @Override
    public final int getInformationOrNativeType(){
        // A return of 0 marks this ad as not an information or native subtype.
        return 0;
    }
    @Override
    public final ADMobGenDrawVod getParam(){
        return this;
    }

    public boolean isVerVideoFullScreen() {
        return verVideoFullScreen;
    }

    /**
     * These setters have no "set" prefix, while their getters use isVerVideoFullScreen and
     * isOnlyVideo.
     */
    public void verVideoFullScreen(boolean verVideoFullScreen) {
        this.verVideoFullScreen = verVideoFullScreen;
    }

    public boolean isOnlyVideo() {
        return onlyVideo;
    }

    public void onlyVideo(boolean onlyVideo) {
        this.onlyVideo = onlyVideo;
    }
}
