package com.lorlenia.mile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.ui.activity.AccountAndSecurityActivity;
import com.lorlenia.mile.ui.activity.AddSongListActivity;
import com.lorlenia.mile.ui.activity.LoginActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.NewLoginActivity;
import com.lorlenia.mile.ui.activity.NewMainActivity;
import com.lorlenia.mile.ui.activity.NewSettingActivity;
import com.lorlenia.mile.ui.activity.buybeat.RealNameAuthActivity;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Controls read what they do, on the screens a user reaches from the start at a phone's size: the settings rows,
 * the create row of 收藏到歌单, the beat order's real-name hint and the new home's two rank entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class LayoutWordsTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        JApplication.getInstance().logout();
        resetClicks();
    }

    @After
    public void stopServer() throws Exception {
        StubServer.stop();
        resetClicks(); // ClickUtil keeps the last click time of this test's clock
    }

    @Test
    public void settingsRowsReadTheirLabels() throws Exception {
        NewMainActivity home = newHome();
        home.findViewById(R.id.anm_menu_setting).performClick();
        NewSettingActivity setting = open(NewSettingActivity.class, shadowOf(home).getNextStartedActivity());
        List<String> seen = texts(setting.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("账号与安全", "用户协议", "关于泡汁儿", "意见反馈", "清除缓存", "退出登录")));

        tap(setting.findViewById(R.id.item_account_security));
        Activity security = open(AccountAndSecurityActivity.class, shadowOf(setting).getNextStartedActivity());
        seen = texts(security.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("泡汁号", "手机号", "13800000001", "修改密码", "实名认证", "点击认证", "邮箱")));
    }

    @Test
    public void newHomeRankEntriesOpenTheListsTheyName() throws Exception {
        for (String name : new String[]{"热歌榜", "Beats榜"}) {
            NewMainActivity home = newHome();
            Intent next = null;
            for (View entry : labelled(home.getWindow().getDecorView(), name, new ArrayList<>())) {
                tap(entry);
                if ((next = shadowOf(home).getNextStartedActivity()) != null) break;
            }
            assertNotNull(name, next);
            Activity list = open(null, next);
            TextView title = list.findViewById(R.id.tv_song_list_name);
            waitFor(() -> title.getText().length() > 0);
            assertEquals(name, title.getText().toString());
            JApplication.getInstance().logout();
        }
    }

    @Test
    public void collectDialogCreateRowReadsNewSongList() throws Exception {
        login();
        MainActivity main = open(MainActivity.class, null);
        View details = null;
        for (int i = 0; i < 100 && details == null; i++) {
            settle(1);
            details = find(main.getWindow().getDecorView(), R.id.ir_iv_song_details);
        }
        tap(details);
        Activity play = open(null, shadowOf(main).getNextStartedActivity());
        tap(play.findViewById(R.id.ap_bt_menu));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dsd_bt_collect_song_list));
        Dialog lists = ShadowDialog.getLatestDialog();
        RecyclerView rows = lists.findViewById(R.id.dcstl_rlv);
        waitFor(() -> rows.getChildCount() > 1); // the create row, then rapper01's lists
        View create = rows.getChildAt(0);
        List<String> seen = texts(create);
        assertEquals(seen.toString(), Arrays.asList("新建歌单"), seen);
        View row = labelled(create, "新建歌单", new ArrayList<>()).get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent(); // the header the dialog listens to
        tap(row);
        assertEquals(AddSongListActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void beatOrderAsksForTheRealNameCheckInWords() throws Exception {
        login(); // rapper01 has no real name on record
        MainActivity main = open(MainActivity.class, null);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.RECORD_SHACK);
        settle(20);
        RecyclerView beats = (RecyclerView) find(main.getWindow().getDecorView(), R.id.frs_rlv_hot_bgm);
        waitFor(() -> beats.getAdapter().getItemCount() > 2); // the shack's header, then the hot beats
        beats.scrollToPosition(2);
        waitFor(() -> find(beats, R.id.irshb_bt_price) != null);
        tap(find(beats, R.id.irshb_bt_price));
        settle(3);
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即购买"));
        Activity order = open(null, shadowOf(main).getNextStartedActivity());
        ((CheckBox) order.findViewById(R.id.abbo_cb)).setChecked(true); // the protocol first asks for the real-name check
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dhan_bt) != null);
        Dialog hint = ShadowDialog.getLatestDialog();
        List<String> seen = texts(hint.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("请先完成实名认证") && seen.contains("去认证"));
        tap(hint.findViewById(R.id.dhan_bt));
        assertFalse(hint.isShowing());
        assertEquals(RealNameAuthActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    private static void login() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.arofp_cb)).setChecked(true);
        ((EditText) a.findViewById(R.id.al_et_account)).setText("rapper01");
        ((EditText) a.findViewById(R.id.al_et_pwd)).setText("123456");
        a.findViewById(R.id.al_bt_login).performClick();
        waitFor(() -> JApplication.getInstance().isLogined());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** logs in on the new login screen and opens the home it leads to */
    private static NewMainActivity newHome() throws Exception {
        NewLoginActivity login = open(NewLoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        if (!login.findViewById(R.id.img_agree_protocol).isSelected()) tap(login.findViewById(R.id.img_agree_protocol));
        tap(login.findViewById(R.id.tv_login));
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        NewMainActivity home = open(NewMainActivity.class, next[0]);
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("热门推荐"));
        return home;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        if (cls == null) cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        if (intent != null && intent.getComponent() == null) intent.setClass(RuntimeEnvironment.getApplication(), cls);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(10);
        return activity;
    }

    private static void tap(View view) throws Exception {
        resetClicks();
        view.performClick();
        settle(2);
    }

    private static boolean click(View view, String text) throws Exception {
        for (View v : labelled(view, text, new ArrayList<>())) {
            tap(v);
            return true;
        }
        return false;
    }

    private static void resetClicks() throws Exception {
        Field last = ClickUtil.class.getDeclaredField("lastClickTime"); // taps close in time are dropped
        last.setAccessible(true);
        last.setLong(null, -ClickUtil.MIN_CLICK_INTERVAL);
    }

    private static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** the shown text views reading that text */
    private static List<View> labelled(View view, String text, List<View> out) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) out.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) labelled(((ViewGroup) view).getChildAt(i), text, out);
        return out;
    }

    /** the non-empty texts showing under a view */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) settle(1);
        assertTrue(done.call());
    }

    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
