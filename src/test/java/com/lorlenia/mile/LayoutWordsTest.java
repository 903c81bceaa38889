package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.click;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.forgetLastClick;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.ui.activity.AccountAndSecurityActivity;
import com.lorlenia.mile.ui.activity.AddSongListActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.NewLoginActivity;
import com.lorlenia.mile.ui.activity.NewMainActivity;
import com.lorlenia.mile.ui.activity.NewSettingActivity;
import com.lorlenia.mile.ui.activity.buybeat.RealNameAuthActivity;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        forgetLastClick();
    }

    @After
    public void stopServer() throws Exception {
        StubServer.stop();
        forgetLastClick(); // ClickUtil keeps the last click time of this test's clock
    }

    @Test
    public void settingsRowsReadTheirLabels() throws Exception {
        NewMainActivity home = newHome();
        home.findViewById(R.id.anm_menu_setting).performClick();
        NewSettingActivity setting = open(NewSettingActivity.class, shadowOf(home).getNextStartedActivity());
        List<String> seen = shownTexts(setting.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("账号与安全", "用户协议", "关于泡汁儿", "意见反馈", "清除缓存", "退出登录")));

        click(setting.findViewById(R.id.item_account_security));
        Activity security = open(AccountAndSecurityActivity.class, shadowOf(setting).getNextStartedActivity());
        seen = shownTexts(security.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("泡汁号", "手机号", "13800000001", "修改密码", "实名认证", "点击认证", "邮箱")));
    }

    @Test
    public void newHomeRankEntriesOpenTheListsTheyName() throws Exception {
        for (String name : new String[]{"热歌榜", "Beats榜"}) {
            NewMainActivity home = newHome();
            Intent next = null;
            for (View entry : labelled(home.getWindow().getDecorView(), name, new ArrayList<>())) {
                click(entry);
                if ((next = shadowOf(home).getNextStartedActivity()) != null) break;
            }
            assertNotNull(name, next);
            Activity list = open(next);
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
        click(details);
        Activity play = open(shadowOf(main).getNextStartedActivity());
        click(play.findViewById(R.id.ap_bt_menu));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dsd_bt_collect_song_list));
        Dialog lists = ShadowDialog.getLatestDialog();
        RecyclerView rows = lists.findViewById(R.id.dcstl_rlv);
        waitFor(() -> rows.getChildCount() > 1); // the create row, then rapper01's lists
        View create = rows.getChildAt(0);
        List<String> seen = shownTexts(create);
        assertEquals(seen.toString(), Arrays.asList("新建歌单"), seen);
        View row = labelled(create, "新建歌单", new ArrayList<>()).get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent(); // the header the dialog listens to
        click(row);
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
        click(find(beats, R.id.irshb_bt_price));
        settle(3);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即购买"));
        Activity order = open(shadowOf(main).getNextStartedActivity());
        ((CheckBox) order.findViewById(R.id.abbo_cb)).setChecked(true); // the protocol first asks for the real-name check
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dhan_bt) != null);
        Dialog hint = ShadowDialog.getLatestDialog();
        List<String> seen = shownTexts(hint.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("请先完成实名认证") && seen.contains("去认证"));
        click(hint.findViewById(R.id.dhan_bt));
        assertFalse(hint.isShowing());
        assertEquals(RealNameAuthActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    private static void login() throws Exception {
        Screens.login("rapper01", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** logs in on the new login screen and opens the home it leads to */
    private static NewMainActivity newHome() throws Exception {
        NewLoginActivity login = open(NewLoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        if (!login.findViewById(R.id.img_agree_protocol).isSelected()) click(login.findViewById(R.id.img_agree_protocol));
        click(login.findViewById(R.id.tv_login));
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        NewMainActivity home = open(NewMainActivity.class, next[0]);
        waitFor(() -> shownTexts(home.getWindow().getDecorView()).contains("热门推荐"));
        return home;
    }

    private static boolean clickText(View view, String text) throws Exception {
        for (View v : labelled(view, text, new ArrayList<>())) {
            click(v);
            return true;
        }
        return false;
    }

    /** the shown text views reading that text */
    private static List<View> labelled(View view, String text, List<View> out) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) out.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) labelled(((ViewGroup) view).getChildAt(i), text, out);
        return out;
    }
}
