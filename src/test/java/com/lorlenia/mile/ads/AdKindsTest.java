/*
 * Drives each ad kind other than the splash through the ad SDK inside a Robolectric activity.
 * configure() registers ad ids under three platform configurations, then each test builds the ad
 * object and attaches a listener that reports every callback through call(). The test then loads
 * the ad, drains the main looper with idle(), and taps the ad's visible text with clickText(). The
 * shared calls list keeps only the callback names in arrival order, so each assertion checks the
 * exact sequence for the whole test. JUnit 4 makes a new instance per test, so calls and screen
 * start empty each time.
 */
package com.lorlenia.mile.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.constant.ADMobGenAdType;
import cn.ixdania.admobgensdk.ad.drawvod.ADMobGenDrawVod;
import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInformationAdListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNative;
import cn.ixdania.admobgensdk.ad.rewardvod.ADMobGenRewardVod;
import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.ADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenDrawVod;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import pl.droidsonroids.gif.ShadowGifDrawable;

/**
 * Example of the ad layer's kinds besides the splash: configures each kind for its platform, loads it into a plain
 * screen, shows the placeholder ad the platform's stand-in delivers, clicks or closes it and prints the listener calls
 * ("[ad] kind: call"). Run: mvn test -Dtest=AdKindsTest
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AdKindsTest {

    /**
     * Callback names in the order they arrived; call() stores only the second argument, so
     * expected strings look like "[loaded, shown, clicked]" with no kind prefix.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private FrameLayout screen;

    @Before
    public void configure() {
        // setup() takes the activity through create, start and resume, so views added to screen
        // report isShown() true, which find() requires before it matches a text.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        // Every ad view is attached under this layout, so find() can reach it from screen or from
        // the ad's own view.
        activity.setContentView(screen);
        // information index 0 and reward video from mobvsita, banner from inmobi (numeric placement id),
        // information index 1, native and draw video from toutiao (app id "id|name")
        ADMobGenSDK.instance().initSdkContext(activity).initWithConfigurations(
                new ADMobGenConfiguration("mobvsita", "mile-mv").setAdId(ADMobGenAdType.STR_TYPE_INFORMATION, 0, "mv-flow")
                        .setAdId(ADMobGenAdType.STR_TYPE_REWARD_VOD, 0, "mv-reward"),
                new ADMobGenConfiguration("inmobi", "mile-inmobi").setAdId(ADMobGenAdType.STR_TYPE_BANNER, 0, "1001"),
                new ADMobGenConfiguration("toutiao", "5001|Mile").setAdId(ADMobGenAdType.STR_TYPE_INFORMATION, 1, "tt-flow")
                        .setAdId(ADMobGenAdType.STR_TYPE_NATIVE, 0, "tt-native").setAdId(ADMobGenAdType.STR_TYPE_DRAW_VOD, 0, "tt-draw"));
    }

    @Test
    public void banner() {
        ADMobGenBannerView banner = new ADMobGenBannerView(activity);
        banner.setListener(new ADMobGenBannerAdListener() {
            public void onADReceiv() { call("banner", "loaded"); }
            public void onADExposure() { call("banner", "shown"); }
            public void onADClick() { call("banner", "clicked"); }
            public void onADFailed(String error) { call("banner", "failed " + error); }
        });
        // The banner is attached before loading so that its text is already on screen and visible
        // when clickText searches it.
        screen.addView(banner);
        banner.loadAd();
        idle();
        // The banner was configured with placement id "1001", and its shown text begins with "Ad "
        // plus that id; clickText climbs from the text to the first ancestor with a click
        // listener.
        clickText(banner, "Ad 1001");
        assertEquals("[loaded, shown, clicked]", calls.toString());
    }

    @Test
    public void information() {
        // Index 0 picks the information id of the first configuration and index 1 that of the
        // third, so the two runs use different platforms and texts.
        loadInformation(0, "Ad mv-flow");
        loadInformation(1, "Ad tt-flow");
        // mobvsita reports the render again with the impression
        assertEquals("[loaded, rendered, rendered, shown, clicked, loaded, rendered, shown, clicked]", calls.toString());
    }

    /**
     * Loads, attaches, renders and clicks one information ad, then empties screen; calls is not
     * cleared, so both runs add to the one list asserted afterwards.
     */
    private void loadInformation(int index, String title) {
        final String kind = "information " + index;
        ADMobGenInformation information = new ADMobGenInformation(activity, ADMobGenAdType.TYPE_INFORMATION, index);
        information.setListener(new ADMobGenInformationAdListener() {
            public void onADReceiv(IADMobGenInformation ad) {
                call(kind, "loaded");
                // The listener attaches the delivered view itself and then asks for a render,
                // which comes back as onADRenderSuccess ("rendered").
                screen.addView(ad.getInformationAdView());
                ad.render();
            }
            public void onADExposure(IADMobGenInformation ad) { call(kind, "shown"); }
            public void onADClick(IADMobGenInformation ad) { call(kind, "clicked"); }
            public void onADRenderSuccess(IADMobGenInformation ad) { call(kind, "rendered"); }
            public void onADFailed(String error) { call(kind, "failed " + error); }
        });
        information.loadAd();
        idle();
        clickText(screen, title);
        // Clearing the screen keeps the next run's clickText from matching this ad's text instead
        // of its own.
        screen.removeAllViews();
    }

    @Test
    public void nativeAd() {
        ADMobGenNative ad = new ADMobGenNative(activity);
        ad.setListener(new ADMobGenNativeListener() {
            public void onADReceiv(List<IADMobGenNativeAd> ads) {
                call("native", "loaded " + ads.size());
                // The native ad delivers data, not a view, so the listener builds a container with
                // a title TextView and registers it for clicks and impressions.
                FrameLayout container = new FrameLayout(activity);
                TextView title = new TextView(activity);
                title.setText(ads.get(0).getTitle());
                container.addView(title);
                screen.addView(container);
                // The one title view is passed in both lists, so tapping the title is what reports
                // the click.
                ads.get(0).registerViewForInteraction(container, Collections.<View>singletonList(title), Collections.<View>singletonList(title));
            }
            public void onADExposure(IADMobGenNativeAd ad) { call("native", "shown"); }
            public void onADClick(IADMobGenNativeAd ad) { call("native", "clicked"); }
            public void onADFailed(String error) { call("native", "failed " + error); }
        });
        ad.loadAd();
        idle();
        // The title comes from getTitle(), which for the configured native id reads "Ad
        // tt-native"; "loaded 1" in the expected string is the size of the delivered list.
        clickText(screen, "Ad tt-native");
        assertEquals("[loaded 1, shown, clicked]", calls.toString());
    }

    @Test
    public void rewardVideo() {
        ADMobGenRewardVod vod = new ADMobGenRewardVod(activity);
        vod.setListener(new IADMobGenRewardVodAdCallBack() {
            public void onADReceiv(IADMobGenRewardVod ad) { call("reward video", "loaded"); }
            public void onVideoCached(IADMobGenRewardVod ad) {
                call("reward video", "cached");
                // The video is shown only once onVideoCached fires, so "cached" always comes
                // before "shown" in the recorded order.
                ad.showRewardVideo(activity);
            }
            public void onADExposure(IADMobGenRewardVod ad) { call("reward video", "shown"); }
            public void onADClick(IADMobGenRewardVod ad) { call("reward video", "clicked"); }
            public void onADClose(IADMobGenRewardVod ad) { call("reward video", "closed"); }
            public void onVideoComplete(IADMobGenRewardVod ad) { call("reward video", "complete"); }
            public void onReward(IADMobGenRewardVod ad) { call("reward video", "reward"); }
            public void onADFailed(String error) { call("reward video", "failed " + error); }
        });
        vod.loadAd();
        idle();
        // The shown video lives in a dialog, so the click searches that dialog's decor view rather
        // than screen.
        Dialog video = ShadowDialog.getLatestDialog();
        clickText(video.getWindow().getDecorView(), "Ad mv-reward");
        // Dismissing the dialog closes the video; the following idle() lets the callbacks after it
        // run, and the expected order puts "reward" after "closed".
        video.dismiss();
        idle();
        assertEquals("[loaded, cached, shown, clicked, complete, closed, reward]", calls.toString());
    }

    @Test
    public void drawVideo() {
        // Every configuration skips a draw id at index 1, so this load ends in onADFailed with the
        // SDK's all-platforms-failed message as the first recorded call.
        loadDrawVideo(1); // no platform has a draw video at index 1
        loadDrawVideo(0);
        // The clicked text is a label inside the view that the index 0 draw ad put on screen;
        // there is no "Ad …" title to match here.
        clickText(screen, "查看详情");
        assertEquals("[failed 尝试获取各个平台的广告均失败了, loaded 1, shown, clicked]", calls.toString());
    }

    /**
     * Unlike loadInformation, this helper does not click or clear the screen, so the caller taps
     * after the successful load.
     */
    private void loadDrawVideo(int index) {
        ADMobGenDrawVod vod = new ADMobGenDrawVod(activity, index);
        vod.setListener(new ADMobGenDrawVodListener() {
            public void onADReceiv(List<IADMobGenDrawVod> ads) {
                call("draw video", "loaded " + ads.size());
                // The listener attaches the first delivered view and renders it; a render is not
                // reported as its own call here.
                screen.addView(ads.get(0).getView());
                ads.get(0).render();
            }
            public void onADExposure(IADMobGenDrawVod ad) { call("draw video", "shown"); }
            public void onADClick(IADMobGenDrawVod ad) { call("draw video", "clicked"); }
            public void onADFailed(String error) { call("draw video", "failed " + error); }
        });
        vod.loadAd();
        idle();
    }

    /**
     * The kind goes only to standard output, so runs can be read in the console while assertions
     * stay kind-free.
     */
    private void call(String kind, String call) {
        System.out.println("[ad] " + kind + ": " + call);
        calls.add(call);
    }

    /**
     * Runs the main looper's due tasks three times in a row; the clock is not advanced, so delayed
     * tasks that are not yet due stay queued.
     */
    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Clicks the shown text, as a user taps the ad.
     */
    private static void clickText(View view, String text) {
        // Takes the first visible text starting with the given prefix, then climbs parents until
        // one has an OnClickListener, so a tap on a label reaches its clickable container.
        View target = find(view, text);
        while (target != null && !target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        // When no text matches, target is null and performClick throws, so a missing ad fails the
        // test at this point.
        target.performClick();
        // Callbacks posted by the click, such as onADClick, are run before the caller asserts.
        idle();
    }

    /**
     * Depth-first, pre-order search that returns the first shown TextView whose text starts with
     * the prefix, in child order, or null if none does; the loop's instanceof test lets non-groups
     * fall through to null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
