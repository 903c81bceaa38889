/*
 * Robolectric tests that drive the app's screens at a 360×780dp phone size and check that controls
 * show readable words or content descriptions, and that a touch lands where the user aims. Each
 * test starts the stub server, logs out and clears the click time before it runs, so a test that
 * needs an account signs in itself. It does so either through newHome on the new login screen or
 * through login. Every next screen is opened from the intent the last one started, so a stale
 * pending intent would send a test to the wrong screen. The helpers walk view trees by shown text,
 * drag modules fully onto the screen, and compare the play button's two states by WCAG contrast.
 */
package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.assertReadable;
import static com.lorlenia.mile.Screens.click;
import static com.lorlenia.mile.Screens.drag;
import static com.lorlenia.mile.Screens.eightTv;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.forgetLastClick;
import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.tab;
import static com.lorlenia.mile.Screens.touch;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.ui.activity.AccountAndSecurityActivity;
import com.lorlenia.mile.ui.activity.AddSongListActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.NewLoginActivity;
import com.lorlenia.mile.ui.activity.NewMainActivity;
import com.lorlenia.mile.ui.activity.NewSettingActivity;
import com.lorlenia.mile.ui.activity.buybeat.RealNameAuthActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
import com.lorlenia.stubserver.StubServer;
import com.lzx.starrysky.manager.MusicManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Controls read what they do, on the screens a user reaches from the start at a phone's size: the settings rows,
 * the create row of 收藏到歌单, the beat order's real-name hint, the new home's two rank entries, the players' icon buttons;
 * and a finger reaches what it touches: the new home's play mark, a video comment's reply box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class LayoutWordsTest {

    @Before
    public void startServer() throws Exception {
        // Started before each test so the requests the screens send during the test get answers.
        StubServer.start();
        // Tests start signed out, so newHome and login always begin from the login screen.
        JApplication.getInstance().logout();
        // Cleared before as well as after, so a click at the start of a test is not taken as a
        // repeat of an earlier one.
        forgetLastClick();
    }

    @After
    public void stopServer() throws Exception {
        // Stopped after each test so the next test's start begins with a fresh server.
        StubServer.stop();
        forgetLastClick(); // ClickUtil keeps the last click time of this test's clock
    }

    @Test
    public void settingsRowsReadTheirLabels() throws Exception {
        NewMainActivity home = newHome();
        home.findViewById(R.id.anm_menu_setting).performClick();
        // The settings screen is opened from the intent the home's menu click started, not
        // launched on its own.
        NewSettingActivity setting = open(NewSettingActivity.class, shadowOf(home).getNextStartedActivity());
        List<String> seen = shownTexts(setting.getWindow().getDecorView());
        // The order and any extra texts don't matter; the failure message prints every shown text
        // so a missing label is easy to spot.
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("账号与安全", "用户协议", "关于泡汁儿", "意见反馈", "清除缓存", "退出登录")));

        click(setting.findViewById(R.id.item_account_security));
        Activity security = open(AccountAndSecurityActivity.class, shadowOf(setting).getNextStartedActivity());
        seen = shownTexts(security.getWindow().getDecorView());
        // The phone number is the one newHome signs in with, so this checks that the security
        // screen shows the signed-in account.
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("泡汁号", "手机号", "13800000001", "修改密码", "实名认证", "点击认证", "邮箱")));
    }

    @Test
    public void newHomeRankEntriesOpenTheListsTheyName() throws Exception {
        // Each rank gets a fresh home, because the loop signs out at the end of each pass.
        for (String name : new String[]{"热歌榜", "Beats榜"}) {
            NewMainActivity home = newHome();
            Intent next = null;
            // The label can appear more than once; each shown match is clicked in tree order until
            // one starts an activity.
            for (View entry : labelled(home.getWindow().getDecorView(), name, new ArrayList<>())) {
                click(entry);
                // The assignment keeps the started intent for use after the loop; if no match
                // starts anything it stays null and the assert fails with the rank's name.
                if ((next = shadowOf(home).getNextStartedActivity()) != null) break;
            }
            assertNotNull(name, next);
            Activity list = open(next);
            TextView title = list.findViewById(R.id.tv_song_list_name);
            // The title is filled in after the list loads, so the test waits until it is non-empty
            // before comparing.
            waitFor(() -> title.getText().length() > 0);
            assertEquals(name, title.getText().toString());
            // Signs out so the next pass's newHome logs in from the start again.
            JApplication.getInstance().logout();
        }
    }

    @Test
    public void collectDialogCreateRowReadsNewSongList() throws Exception {
        login();
        MainActivity main = open(MainActivity.class, null);
        View details = null;
        // Polls for up to 100 single settle steps until the first song row's details view has been
        // laid out.
        for (int i = 0; i < 100 && details == null; i++) {
            settle(1);
            details = find(main.getWindow().getDecorView(), R.id.ir_iv_song_details);
        }
        click(details);
        Activity play = open(shadowOf(main).getNextStartedActivity());
        click(play.findViewById(R.id.ap_bt_menu));
        // The collect button in the menu dialog opens a second dialog, which is taken as the
        // latest one.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dsd_bt_collect_song_list));
        Dialog lists = ShadowDialog.getLatestDialog();
        RecyclerView rows = lists.findViewById(R.id.dcstl_rlv);
        waitFor(() -> rows.getChildCount() > 1); // the create row, then rapper01's lists
        View create = rows.getChildAt(0);
        List<String> seen = shownTexts(create);
        // The create row must show exactly one text, so a row showing any extra label fails.
        assertEquals(seen.toString(), Arrays.asList("新建歌单"), seen);
        // get(0) throws if the create row has no shown text reading that label.
        View row = labelled(create, "新建歌单", new ArrayList<>()).get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent(); // the header the dialog listens to
        click(row);
        // The create screen is started from the play activity, since the dialog belongs to it.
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
        // Scrolls so that the first hot beat's row is laid out and its price button can be found.
        beats.scrollToPosition(2);
        waitFor(() -> find(beats, R.id.irshb_bt_price) != null);
        click(find(beats, R.id.irshb_bt_price));
        settle(3);
        // clickText returns false when no shown text reads that label, so the test fails here
        // rather than going on without an order screen.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即购买"));
        Activity order = open(shadowOf(main).getNextStartedActivity());
        ((CheckBox) order.findViewById(R.id.abbo_cb)).setChecked(true); // the protocol first asks for the real-name check
        // Waits for a dialog that holds the hint's button, since the latest dialog could still be
        // the earlier purchase dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dhan_bt) != null);
        Dialog hint = ShadowDialog.getLatestDialog();
        List<String> seen = shownTexts(hint.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("请先完成实名认证") && seen.contains("去认证"));
        click(hint.findViewById(R.id.dhan_bt));
        // One tap must both close the hint and start the real-name screen.
        assertFalse(hint.isShowing());
        assertEquals(RealNameAuthActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    /** 热门推荐 on the new home: a finger on the first row's play mark plays its song, and on the playing song's mark opens the player. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fingerReachesTheHomePagesPlayMark() throws Exception {
        NewMainActivity home = newHome();
        RecyclerView rows = module(home, "热门推荐").findViewById(R.id.rv_data);
        // The module must hold exactly two rows before the first row's views are read.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        View mark = rows.getChildAt(0).findViewById(R.id.ipsv_play);
        String song = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_song_name)).getText().toString();
        if (!song.equals(playing())) { // a song an earlier test left playing is current already
            touch(mark);
            // Waits until MusicManager reports the row's song as the one now playing.
            waitFor(() -> song.equals(playing()));
        }
        // A second touch on the mark of the current song must open the player instead of playing
        // again.
        touch(mark);
        assertEquals(YoboPlayActivity.class, open(next(home)).getClass());
    }

    /** 8TV → a video with two comments: a finger on the middle of the second comment opens the reply box aimed at its author, not the author's page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void middleOfAVideoCommentOpensTheReplyBox() throws Exception {
        login();
        Activity videos = eightTv();
        waitFor(() -> find(videos.getWindow().getDecorView(), R.id.ivl_layout_cover) != null);
        touch(find(videos.getWindow().getDecorView(), R.id.ivl_layout_cover));
        Intent play = next(videos);
        // Both comments are posted straight through HttpRequest, blocking on the first result, so
        // they exist before the video screen loads its list.
        for (String text : new String[]{"鼓点很稳", "求伴奏"})
            HttpRequest.getInstance().videoComment(((VideoListEntity) play.getSerializableExtra("info")).videoId, "", "", "", text, 1).toBlocking().first();
        Activity video = open(play);
        assertReadable(find(video.getWindow().getDecorView(), R.id.title_bar_title)); // the code's black title on its title bar
        RecyclerView list = video.findViewById(R.id.avp_rlv);
        // The list must hold more than two items before position 2, the second comment, can be
        // scrolled to.
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        list.scrollToPosition(2);
        settle(2);
        View comment = list.getLayoutManager().findViewByPosition(2);
        touch(comment);
        // No started activity means the touch did not open the author's page.
        assertNull(shadowOf(video).getNextStartedActivity());
        EditText box = ShadowDialog.getLatestDialog().findViewById(R.id.dc_et);
        // The reply box's hint names the touched comment's author after the reply prefix.
        assertEquals("回复:" + ((TextView) comment.findViewById(R.id.ivc_tv_name)).getText(), box.getHint().toString());
    }

    /**
     * The icon buttons reached from the new home's 热歌榜, 热门推荐 and 听歌记录 and the first tab's 推荐 row and its 详情 read what they do: 播放全部,
     * the Yobo player's and the player's play mode, the row's and the players' play; the player's play looks other when tapped from playing to paused.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playIconButtonsCarryWords() throws Exception {
        // Every media source reports a 60000 ms length and no preparation delay, so playback can
        // start and be paused.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        NewMainActivity home = newHome();
        View guide = home.findViewById(R.id.anm_guide); // the first visit's hint over the page, tapped away
        if (guide.isShown()) touch(guide);
        touch(find(home.getWindow().getDecorView(), R.id.tv_hot_song_list));
        // The day list's play-all button is kept for the final check, so it must still be shown
        // then.
        View dayAll = open(next(home)).findViewById(R.id.img_play_all);
        touch(module(home, "热门推荐").findViewById(R.id.tv_more));
        Activity list = open(next(home));
        RecyclerView songs = list.findViewById(R.id.rv_song);
        // Waits for both songs to be laid out before the play-all button and first row are
        // touched.
        waitFor(() -> songs.getChildCount() == 2);
        View all = list.findViewById(R.id.img_play_all);
        touch(all);
        // Touching the first row of the list that play-all started opens the Yobo player.
        touch(songs.getChildAt(0)); // the song 播放全部 started: its player
        Activity yobo = open(next(list));
        View mode = yobo.findViewById(R.id.img_play_mode), control = yobo.findViewById(R.id.img_play_control);
        drag(home.getWindow().getDecorView(), -100); // a little back down, which brings the bottom bar back
        touch(home.findViewById(R.id.anm_tab_profile));
        RecyclerView folders = home.findViewById(R.id.rv_folder);
        waitFor(() -> shownTexts(folders).contains("听歌记录"));
        View heardFolder = labelled(folders, "听歌记录", new ArrayList<>()).get(0);
        // At most five drags of 300 to bring the folder fully onto the screen before it is
        // touched.
        for (int i = 0; i < 5 && !onScreen(heardFolder); i++) drag(home.getWindow().getDecorView(), 300);
        touch(heardFolder);
        Activity heard = open(next(home));
        waitFor(() -> heard.findViewById(R.id.rv_list).isShown()); // the songs heard, under their 播放全部

        // The older MainActivity path needs a signed-in account.
        login();
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> find(main.getWindow().getDecorView(), R.id.ir_iv_song_details) != null);
        // The image inside the first row's play button is the view that carries the description.
        View rowPlay = find(main.getWindow().getDecorView(), R.id.ir_bt_play).findViewById(R.id.vpb_play_img);
        touch(find(main.getWindow().getDecorView(), R.id.ir_iv_song_details));
        Activity play = open(next(main));
        View playMode = play.findViewById(R.id.ap_cpltv), playButton = play.findViewById(R.id.ap_bt_play);
        List<String> words = new ArrayList<>();
        for (View v : new View[]{dayAll, all, heard.findViewById(R.id.img_play_all), mode, control, playMode, rowPlay, playButton})
            words.add(v.isShown() ? String.valueOf(v.getContentDescription()) : "hidden");
        assertEquals(Arrays.asList("播放全部", "播放全部", "播放全部", "播放模式", "播放", "播放模式", "播放", "播放"), words);

        // The playing colour is sampled only once MusicManager reports playback, so the first
        // sample shows the playing state.
        waitFor(() -> MusicManager.getInstance().getState() == PlaybackStateCompat.STATE_PLAYING);
        int playing = colour(play.findViewById(R.id.vpb_play_img));
        touch(playButton);
        // The state must be paused right after the touch, before the second colour is sampled.
        assertEquals(PlaybackStateCompat.STATE_PAUSED, MusicManager.getInstance().getState());
        int paused = colour(play.findViewById(R.id.vpb_play_img));
        double[] l = {luminance(playing) + 0.05, luminance(paused) + 0.05}; // a contrast of 3:1 at least tells two states apart (WCAG 1.4.11)
        // The message gives both colours in hex, so a failed contrast check shows what was drawn.
        assertTrue(Integer.toHexString(playing) + " and " + Integer.toHexString(paused), Math.max(l[0], l[1]) / Math.min(l[0], l[1]) >= 3);
    }

    /** the colour the view draws in its middle */
    private static int colour(View view) {
        // Bitmap.createBitmap throws on a zero width or height, so the view must already be laid
        // out.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // Samples the centre pixel; a 40×40 view is read at (20, 20).
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** the relative luminance of an opaque colour, as WCAG reckons it */
    private static double luminance(int colour) {
        double l = 0;
        double[] weight = {0.2126, 0.7152, 0.0722}; // red, green, blue
        for (int i = 0; i < 3; i++) {
            // The shift binds before the mask: i = 0 shifts by 16 for red, 1 by 8 for green, 2 by
            // 0 for blue, and alpha is ignored.
            double c = (colour >> (16 - 8 * i) & 255) / 255.0;
            // White gives c = 1 in every channel, so (1.055 / 1.055)^2.4 = 1 and the weights sum
            // to 1.0; black gives 0, and their contrast is 1.05 / 0.05 = 21.
            l += weight[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    private static void login() throws Exception {
        Screens.login("rapper01", "123456");
        // Drops the intents started while signing in, so the next intent a test reads is the one
        // its own action started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** logs in on the new login screen and opens the home it leads to */
    private static NewMainActivity newHome() throws Exception {
        NewLoginActivity login = open(NewLoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // The protocol toggle is clicked only when it is not yet selected, so a box left selected
        // is not clicked again.
        if (!login.findViewById(R.id.img_agree_protocol).isSelected()) click(login.findViewById(R.id.img_agree_protocol));
        click(login.findViewById(R.id.tv_login));
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first one found is kept in
        // the array and later polls don't overwrite it.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        NewMainActivity home = open(NewMainActivity.class, next[0]);
        // The home counts as ready once its hot recommendations module is shown.
        waitFor(() -> shownTexts(home.getWindow().getDecorView()).contains("热门推荐"));
        return home;
    }

    private static boolean clickText(View view, String text) throws Exception {
        // Clicks only the first shown match in tree order and returns at once.
        for (View v : labelled(view, text, new ArrayList<>())) {
            click(v);
            return true;
        }
        return false;
    }

    /** the shown text views reading that text */
    private static List<View> labelled(View view, String text, List<View> out) {
        // Only shown text views whose whole text equals the label match, gathered in depth-first
        // order, so get(0) is the first match from the top.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) out.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) labelled(((ViewGroup) view).getChildAt(i), text, out);
        return out;
    }

    /** the new home's module headed by that label, dragged up onto the screen */
    private static View module(Activity home, String label) throws Exception {
        // Throws if no shown text reads the label; from there it climbs to the nearest ancestor
        // holding a data list.
        View module = labelled(home.getWindow().getDecorView(), label, new ArrayList<>()).get(0);
        while (module.findViewById(R.id.rv_data) == null) module = (View) module.getParent();
        // At most five drags of 300 upward; a module still off screen after that is returned as it
        // is.
        for (int i = 0; i < 5 && !onScreen(module); i++) drag(home.getWindow().getDecorView(), 300);
        return module;
    }

    /** whether the whole view lies on the screen */
    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Only vertical fit is checked, in window coordinates against the root view's height; a
        // view cut off at the side still counts as on screen.
        return at[1] >= 0 && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    /** the name of the song now playing, or null */
    private static String playing() {
        // Returns null when MusicManager has no current song, so comparing it with a row's song
        // name stays null-safe.
        return MusicManager.getInstance().getNowPlayingSongInfo() == null ? null : MusicManager.getInstance().getNowPlayingSongInfo().getSongName();
    }
}
