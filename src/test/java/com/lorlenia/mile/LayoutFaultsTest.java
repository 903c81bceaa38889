package com.lorlenia.mile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * One case per layout fault kind, reached from the login through MainActivity's tabs: a list row
 * that loads an image, a radio group that switches pages, and a search field cleared after a search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class LayoutFaultsTest {

    @Before
    public void login() throws Exception {
        StubServer.start();
        JApplication.getInstance().logout();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.arofp_cb)).setChecked(true);
        ((EditText) a.findViewById(R.id.al_et_account)).setText("rapper01");
        ((EditText) a.findViewById(R.id.al_et_pwd)).setText("123456");
        a.findViewById(R.id.al_bt_login).performClick();
        waitFor(() -> JApplication.getInstance().isLogined());
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void discoverNewBeatsRowsBindTheirCovers() throws Exception {
        MainActivity main = tab(MainActivity.DISCOVER);
        RecyclerView list = main.findViewById(R.id.fd_rlv_new_beats);
        waitFor(() -> list.getAdapter().getItemCount() >= 3); // the header, then the new beats
        list.scrollToPosition(2);
        waitFor(() -> rows(list, R.id.inb_iv_song_img).size() >= 2);
        for (View row : rows(list, R.id.inb_iv_song_img)) {
            assertTrue(row.findViewById(R.id.inb_iv_song_img) instanceof ImageView);
            assertTrue(((TextView) row.findViewById(R.id.inb_tv_song_date_or_author_name)).getText().toString().startsWith("时长"));
        }
    }

    @Test
    public void accountGroupSwitchesBetweenGoldAnd8CoinPages() throws Exception {
        MainActivity main = tab(MainActivity.MY);
        click(main.findViewById(R.id.fm_bt_8oney));
        Activity account = open(shadowOf(main).getNextStartedActivity());
        RadioButton gold = account.findViewById(R.id.ama_rb_gold), coin = account.findViewById(R.id.ama_rb_8_coin);
        ViewPager pages = account.findViewById(R.id.ama_vp);
        assertEquals("金币", gold.getText().toString());
        assertTrue(gold.isChecked());
        assertEquals(0, pages.getCurrentItem());

        coin.performClick();
        assertFalse(gold.isChecked());
        assertEquals(1, pages.getCurrentItem());
        coin.performClick(); // the checked button again changes nothing
        assertEquals(1, pages.getCurrentItem());
        gold.performClick();
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void clearingTheFieldAfterASearchShowsTheHistory() throws Exception {
        MainActivity main = tab(MainActivity.DISCOVER);
        click(main.findViewById(R.id.fd_bt_search));
        Activity search = open(shadowOf(main).getNextStartedActivity());
        EditText key = search.findViewById(R.id.bs_et_key);
        RecyclerView history = search.findViewById(R.id.bs_history_rlv);
        List<String> words = new ArrayList<>();
        for (String word : new String[]{"城市", "没有这首歌"}) { // the second finds nothing, still kept
            key.setText(word);
            key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            settle(5);
            assertTrue(search.findViewById(R.id.cdsv_view_pager).isShown());
            assertFalse(history.isShown());
            key.setText("");
            words.add(word);
            waitFor(() -> history.isShown() && texts(history, new ArrayList<>()).containsAll(words));
        }
    }

    private static MainActivity tab(int index) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(5);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(index);
        settle(10);
        return main;
    }

    private static Activity open(Intent intent) throws Exception {
        assertNotNull(intent);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(10);
        return activity;
    }

    private static void click(View view) throws Exception {
        Field last = ClickUtil.class.getDeclaredField("lastClickTime"); // taps close in time are dropped
        last.setAccessible(true);
        last.setLong(null, -ClickUtil.MIN_CLICK_INTERVAL);
        view.performClick();
    }

    private static List<View> rows(RecyclerView list, int childId) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(childId) != null) out.add(list.getChildAt(i));
        }
        return out;
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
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
