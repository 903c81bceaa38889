package com.lorlenia.mile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.ui.activity.LoginActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** A beat's buy dialog at a phone's size, reached from 录音棚 after the login: each licence's texts sit in the panel the dialog shows or hides. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class LayoutSweepTest {

    @Before
    public void login() throws Exception {
        StubServer.start();
        JApplication.getInstance().logout();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.arofp_cb)).setChecked(true);
        ((EditText) a.findViewById(R.id.al_et_account)).setText("rapper01");
        ((EditText) a.findViewById(R.id.al_et_pwd)).setText("123456");
        click(a.findViewById(R.id.al_bt_login));
        waitFor(() -> JApplication.getInstance().isLogined());
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** Trap Night sells the in-app and rent licences, not the exclusive one: both show their file and buy button, the missing tier shows no "null" */
    @Test
    public void twoTierBeatBuyDialogShowsItsTiersWithoutNull() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(5);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(2);
        RecyclerView beats = (RecyclerView) find(main.getWindow().getDecorView(), R.id.frs_rlv_hot_bgm);
        waitFor(() -> beats.getChildCount() > 1);
        beats.scrollToPosition(1);
        settle(1);
        click(find(beats, R.id.irshb_bt_price));
        Dialog dialog = ShadowDialog.getLatestDialog();

        List<String> shown = texts(dialog.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Trap Night") && shown.contains("文件格式:WAV") && shown.contains("文件大小:46.9KB"));
        for (String text : shown) assertFalse(shown.toString(), text.contains("null"));
        for (int buy : new int[]{R.id.iblb_bt_buy, R.id.iblb_rent_bt_buy}) {
            Rect r = new Rect();
            View button = dialog.findViewById(buy);
            assertTrue("立即购买".contentEquals(((TextView) button).getText()) && button.isShown() && button.getGlobalVisibleRect(r) && r.height() > 0);
        }
    }

    private static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** the texts of the views that show */
    private static List<String> texts(View view, List<String> out) {
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /** ClickUtil ignores a click within 500 ms of the last one */
    private static void click(View view) throws Exception {
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -ClickUtil.MIN_CLICK_INTERVAL);
        view.performClick();
        settle(3);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) settle(1);
        assertTrue(done.call());
    }

    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
