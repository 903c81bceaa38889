/*
 * Drives the app from the manifest's launcher Intent the way a user would. It taps through
 * InitActivity and LoginActivity until MainActivity opens, then polls MainActivity's view tree
 * until one of two song titles from StubServer appears. open builds each activity from the Intent
 * the previous screen started, settles the looper and prints the screen. waitForNext polls that
 * activity's shadow for the next started Intent. StubServer is started inside the test because the
 * login tap calls it, and the @After stops it even when an assertion fails.
 */
package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.ui.activity.InitActivity;
import com.lorlenia.mile.ui.activity.LoginActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's start, as Android does it: the manifest's launcher activity inside JApplication, with the
 * server stand-in running. It follows the screens the code opens (a user taps "log in" and signs in with a
 * seeded account), printing each screen and its visible texts, until MainActivity's first tab shows data.
 * README: the start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class StartTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void launcherReachesMainActivityFirstTabWithServerData() throws Exception {
        StubServer.start();
        // a fresh install: SPUtils' static cache would otherwise keep earlier tests' user and splash mode
        JApplication.getInstance().logout();
        SPUtils.getInstance().remove("splash_is_self");
        // getLaunchIntentForPackage resolves whichever activity the manifest marks as launcher, so
        // the first screen is never chosen here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = open(launch);
        List<String> seen = new ArrayList<>();
        // At most 12 hops, so a screen that never moves on cannot loop forever. If MainActivity is
        // not reached, the assertEquals below names the last activity that was open.
        for (int step = 0; step < 12 && !(activity instanceof MainActivity); step++) {
            if (activity instanceof InitActivity) {
                activity.findViewById(R.id.ai_bt_login).performClick();
            } else if (activity instanceof LoginActivity) {
                ((EditText) activity.findViewById(R.id.al_et_account)).setText("rapper01");
                ((EditText) activity.findViewById(R.id.al_et_pwd)).setText("123456");
                ((CheckBox) activity.findViewById(R.id.arofp_cb)).setChecked(true);
                activity.findViewById(R.id.al_bt_login).performClick();
            }
            // When waitForNext times out it returns null and activity stays unchanged, so the next
            // step taps the same button again.
            Intent next = waitForNext(activity);
            if (next != null) {
                activity = open(next);
            }
        }
        assertEquals(MainActivity.class, activity.getClass());
        // seen starts empty, so this runs at least once. It stops after 100 settle rounds or as
        // soon as either title is on screen, because the tab's list fills in only after the server
        // replies.
        for (int i = 0; i < 100 && !seen.contains("城市夜行") && !seen.contains("回声"); i++) {
            settle();
            seen = shownTexts(activity.getWindow().getDecorView());
        }
        show(activity);
        assertTrue("first tab shows the stand-in's songs: " + seen, seen.contains("城市夜行") || seen.contains("回声"));
    }

    /**
     * The Intent must carry a component, since getComponent() is dereferenced; waitForNext only
     * returns such Intents. setup() takes the activity through create, start and resume, and
     * settle then lets posted work and server replies finish before the screen is printed.
     */
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        show(activity);
        return activity;
    }

    /**
     * Gives the activity up to 150 settle rounds to start something. getNextStartedActivity
     * removes each Intent it returns, so an Intent without a component is dropped and polling goes
     * on. Returns null on timeout.
     */
    private static Intent waitForNext(Activity activity) throws Exception {
        for (int i = 0; i < 150; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            settle();
        }
        return null;
    }

    /**
     * Prints the class name and all visible texts, so a run's output shows each screen it passed
     * through.
     */
    private static void show(Activity activity) {
        System.out.println("[screen] " + activity.getClass().getSimpleName() + " "
                + shownTexts(activity.getWindow().getDecorView()));
    }
}
