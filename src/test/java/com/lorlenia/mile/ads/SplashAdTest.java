/*
 * Checks SplashActivity with the splash ad enabled. Before each test, setup clears the saved user,
 * stores 0 under "splash_is_self" and grants the listed permissions. One test sees a SplashAdView
 * inside the ad container, and the next screen starts only after the clock moves on. The other
 * test sets MtgNativeHandler.noFill, so no ad view appears and InitActivity starts at once.
 */
package com.lorlenia.mile.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.ui.activity.InitActivity;
import com.lorlenia.mile.ui.activity.SplashActivity;
import com.mintegral.msdk.out.MtgNativeHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.ixdania.admobgensdk.mobvsita.d.SplashAdView;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Before
    public void adMode() {
        JApplication.getInstance().logout(); // SPUtils' static cache keeps an earlier test's saved user
        SPUtils.getInstance().put("splash_is_self", 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void fill() {
        // noFill is a static flag, so it is reset after every test; otherwise the failing case
        // would leak into later tests in the same run.
        MtgNativeHandler.noFill = false;
    }

    @Test
    public void splashAdShowsThenNextScreen() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idle() runs due tasks without moving the clock, so the ad is laid out but the delayed
        // switch to the next screen is still pending, as the null check below confirms.
        shadowOf(Looper.getMainLooper()).idle();
        View ad = find(activity.findViewById(R.id.as_ad_container));
        assertTrue(ad != null && ad.isShown());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Advancing six seconds runs the delayed start; the test only bounds the delay to above
        // zero and at most six seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(InitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void platformFailingStillMovesOn() {
        MtgNativeHandler.noFill = true;
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A plain idle is enough here: with no fill, the move to InitActivity happens without
        // waiting out the ad time.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(activity.findViewById(R.id.as_ad_container)));
        assertEquals(InitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search for the first SplashAdView under the container, returning null when the
     * platform placed none.
     */
    private static View find(View view) {
        if (view instanceof SplashAdView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
