/*
 * Wraps a TTDrawFeedAd as a draw-vod ad. The constructor builds an ADMobGenDrawVodCustomBase
 * around the SDK's ad view, render registers click views with the SDK, and
 * setADMobGenVideoListener forwards playback events. Click and show callbacks go to the
 * ADMobGenDrawVodListener given at construction, and the exposed flag limits exposure to one
 * report per instance. The text getters read the feed ad directly and return empty strings or a
 * default action label when it is null.
 */
package cn.ixdania.admobgensdk.toutiao.ad;

import android.view.View;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodVideoListener;
import cn.ixdania.admobgensdk.biz.widget.drawvod.ADMobGenDrawVodCustomBase;
import cn.ixdania.admobgensdk.entity.IADMobGenDrawVod;
import cn.ixdania.admobgensdk.toutiao.listener.ToutiaoDownloadListener;
import cn.ixdania.admobgensdk.toutiao.util.ToutiaoInteractionUtil;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoDrawVodAd implements IADMobGenDrawVod{
    private final IADMobGenAd ad;
    private final TTDrawFeedAd feedAd;
    private final boolean autoPlay,loopVideo;
    /**
     * Stays null if the ad is missing or destroyed or feedAd is null at construction; getView then
     * returns null and rendering does nothing.
     */
    private ADMobGenDrawVodCustomBase drawView;
    private final ADMobGenDrawVodListener drawVodListener;
    private ADMobGenDrawVodVideoListener videoListener;
    private boolean exposed;


    public ToutiaoDrawVodAd(IADMobGenAd ad, TTDrawFeedAd feedAd, boolean autoPlay, boolean loopVideo, ADMobGenDrawVodListener drawVodListener) {
        this.ad = ad;
        this.feedAd = feedAd;
        this.autoPlay = autoPlay;
        this.loopVideo = loopVideo;
        this.drawVodListener = drawVodListener;
        initDrawView();
    }

    @Override
    public View getView() {
        return drawView;
    }

    @Override
    public String getImage() {
        // Returns the first image's URL, or an empty string when there is no ad, no list, an empty
        // list or a null first entry.
        return  feedAd != null && feedAd.getImageList() != null && feedAd.getImageList().size() > 0 && feedAd.getImageList().get(0) != null
                        ? feedAd.getImageList().get(0).getImageUrl(): "";
    }

    @Override
    public String getTitle() {
        return  feedAd == null ? "" : feedAd.getTitle();
    }

    @Override
    public String getDes() {
        return  feedAd == null ? "" : feedAd.getDescription();
    }

    @Override
    public String getAction() {
        return  feedAd == null ? "查看详情" : ToutiaoInteractionUtil.getActionText(feedAd.getInteractionType());
    }

    private void initDrawView() {
        if(ad==null||ad.isDestroy()||feedAd==null){
            return ;
        }
        // Exposure and clicks are reported from the SDK interaction listener in bindClickViews,
        // not from these hooks.
        drawView=new ADMobGenDrawVodCustomBase(ad.getActivity()){
            @Override
            public void onExposureImp() {
            }

            @Override
            public void onClickImp() {
            }
        };
        // The SDK's own ad view is embedded in the draw view together with the text and the
        // autoplay and loop settings passed to the constructor.
        drawView.initVideoData(feedAd.getAdView(),feedAd.getDescription(),feedAd.getTitle(),"toutiao",autoPlay,loopVideo);
        TextView clickView =  drawView.getClickView();
        if(clickView !=null){
            clickView.setText(ToutiaoInteractionUtil.getActionText(feedAd.getInteractionType()));
        }
    }

    @Override
    public void render() {
        // Rendering without extra views still registers the draw view's own click view.
        render(null);
    }

    @Override
    public void render(List<View> clickViews) {
        bindClickViews(clickViews);
    }

    @Override
    public void destroy() {
        // Clearing the field stops forwarding of later video events, because each callback checks
        // it for null; the SDK listener itself stays attached.
        videoListener=null;
        if(drawView!=null){
            drawView.removeAllViews();
        }
    }

    @Override
    public void setADMobGenVideoListener(ADMobGenDrawVodVideoListener adMobGenDrawVodVideoListener) {
        videoListener  =adMobGenDrawVodVideoListener;
        // Each call installs a new SDK video listener on feedAd that reads the field when an event
        // arrives, so the most recently set listener receives events.
        bindVideoListener();
    }
    private void bindVideoListener(){
        if(feedAd==null){
            return;
        }
        //设置视频播放监听
        feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {
                if(videoListener!=null){
                    videoListener.onVideoLoad(ToutiaoDrawVodAd.this);
                }
            }

            @Override
            public void onVideoError(int i, int i1) {
                if(videoListener!=null){
                    videoListener.onVideoError(ToutiaoDrawVodAd.this,"视频播放错误");
                }
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                if(videoListener!=null){
                    videoListener.onVideoLoad(ToutiaoDrawVodAd.this);
                }
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
                if(videoListener!=null){
                    videoListener.onVideoLoad(ToutiaoDrawVodAd.this);
                }
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {

            }

            @Override
            public void onProgressUpdate(long l, long l1) {

            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                if(videoListener!=null){
                    videoListener.onVideoComplete(ToutiaoDrawVodAd.this);
                }
            }
        });
    }
    /**
     * Reused across renders; it is cleared and rebuilt each time, so views from an earlier render
     * are not kept.
     */
    private List<View> clickViews=null;
    private void bindClickViews(List<View> clickViews){
        if(drawView==null||feedAd==null){
            return;
        }
        if(this.clickViews==null){
            this.clickViews=new ArrayList<>();
        }
        this.clickViews.clear();
        // The draw view's click view, when present, always comes first, followed by any views from
        // the caller.
        if(drawView.getClickView()!=null){
            this.clickViews.add(drawView.getClickView());
        }
        if(clickViews!=null&&clickViews.size()>0){
            this.clickViews.addAll(clickViews);
        }
        //设置广告是否支持互动
        feedAd.registerViewForInteraction(drawView, this.clickViews, this.clickViews, new TTNativeAd.AdInteractionListener() {
            /**
             * 广告点击回调
             * @param view
             * @param ad
             */
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Plain clicks and creative clicks are reported alike as onADClick; the same list
                // serves as both the click views and the creative views.
                if(ad!=null&&drawVodListener!=null){
                    drawVodListener.onADClick(ToutiaoDrawVodAd.this);
                }
            }

            /**
             * 广告创意点击回调
             * @param view
             * @param ad
             */
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if(ad!=null&&drawVodListener!=null){
                    drawVodListener.onADClick(ToutiaoDrawVodAd.this);
                }
            }

            /**
             * 广告展示回调
             * @param ad
             */
            @Override
            public void onAdShow(TTNativeAd ad) {
                // The exposed flag limits exposure reporting to the first onAdShow per instance,
                // even if render registers again.
                if(ad!=null&&drawVodListener!=null&&!exposed){
                    exposed=true;
                    drawVodListener.onADExposure(ToutiaoDrawVodAd.this);
                }
            }
        });
        //下载类广告
        if(4  ==  feedAd.getInteractionType()){
            // A new ToutiaoDownloadListener is attached on every render when the interaction type
            // is 4.
            feedAd.setDownloadListener(new ToutiaoDownloadListener());
        }
    }
    @Override
    public String getPlatform() {
        return "toutiao";
    }
}
