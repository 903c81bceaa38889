/*
 * Robolectric end-to-end tests of app features against StubServer, each starting from a logged-in
 * session. Screens helpers open activities, tap views and settle the main looper. Most steps poll
 * with a bounded loop of settle or idle calls until the expected text, dialog, toast or started
 * activity appears, then assert, so a stalled step fails on the assertion instead of hanging. The
 * private helpers find views by shown text or id: openEqualizer walks the recording screen's
 * effect list, reward drives the gift grid, and click searches a view tree for a clickable
 * ancestor of a matching label.
 */
package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.delivered;
import static com.lorlenia.mile.Screens.ffmpeg;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.playFirstSong;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.jpush.PushReceiver;
import com.lorlenia.mile.manage.AccountOptionManage;
import com.lorlenia.mile.ui.activity.EqualizerActivity;
import com.lorlenia.mile.ui.activity.FolderSongActivity;
import com.lorlenia.mile.ui.activity.LiveActivity;
import com.lorlenia.mile.ui.activity.LivePosterActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.NewLoginActivity;
import com.lorlenia.mile.ui.activity.NewRecordingActivity;
import com.lorlenia.mile.ui.activity.SettingActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.publiclib.GsonAdapter;
import com.lorlenia.stubserver.StubServer;
import com.lzx.starrysky.manager.MusicManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs that went wrong in the app's own code, each run as user rapper01 (200 coins) signed in at the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AppFaultsTest {

    @Before
    public void login() throws Exception {
        StubServer.start();
        // Every media source reports a 60-second duration with no preparation delay, so players
        // prepare and play without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Screens.login("rapper01", "123456");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // the login's own next screen
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** While a song from the first tab plays, another song opened in the player (as a play-page link opens it) plays and shows. */
    @Test
    public void songOpenedWhileAnotherPlaysIsTheOnePlaying() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity play = open(playFirstSong(main));
        // Picks whichever of the two stub songs is not already playing, so the switch can be
        // observed either way.
        String other = "2001".equals(MusicManager.getInstance().getNowPlayingSongId()) ? "2002" : "2001";
        YoboPlayActivity.start(play, other);
        Activity player = open(shadowOf(play).getNextStartedActivity());
        settle(10);
        // The music manager, not just the screen, must report the newly opened song as current and
        // playing.
        assertEquals(other, MusicManager.getInstance().getNowPlayingSongId());
        assertTrue(MusicManager.getInstance().isPlaying());
        // Each id maps to the title the stub server serves for it; the player's name view must
        // show the new song, not the first one.
        assertEquals("2001".equals(other) ? "城市夜行" : "回声", ((TextView) player.findViewById(R.id.tv_song_name)).getText().toString());
    }

    /** The 电音 bands picked in the track's custom equalizer and saved are what that effect holds when opened again. */
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void savedEqualizerBecomesTheTracksEffect() throws Exception {
        // Granted up front so the recording screen's permission checks pass without a prompt.
        shadowOf(JApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File beat = new File(JApplication.getInstance().getCacheDir(), "beat.mp3");
        // Writes a real two-second 440 Hz sine file for the recording screen to decode.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=2", beat.getAbsolutePath());
        SongListInfo info = new SongListInfo();
        info.productionId = "2003";
        info.authorId = "1002";
        info.productionName = "Boom Bap 90";
        Activity rec = open(new Intent(JApplication.getInstance(), NewRecordingActivity.class)
                .putExtra("file_path", beat.getAbsolutePath()).putExtra("song_info", info));
        // Polls up to 150 settles while the latest dialog is still showing.
        for (int i = 0; i < 150 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) settle(); // "解码中..."
        rec.findViewById(R.id.ar_bg_wave_view).getLayoutParams().height = 200; // the placeholder layout lets it take the tracks' room
        rec.findViewById(R.id.ar_bg_wave_view).requestLayout();
        settle();

        Activity eq = openEqualizer(rec, 1);
        // Progress is offset by 12, so the check at the end expects 17 for a band raised by 5.
        assertEquals(12, band(eq).getProgress()); // gain 0
        tap(eq.findViewById(R.id.ae_bt_custom)); // the presets: 电音 raises the lowest band by 5
        View presets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        settle();
        // click finds the preset row by its label and clicks its nearest clickable ancestor. Its
        // boolean result is ignored, and the effect-name assertion shows whether the click worked.
        click(presets, "电音");
        assertEquals("电音", ((TextView) eq.findViewById(R.id.ae_tv_effect_name)).getText().toString());
        // The title bar's right button saves, and the activity must report the SAVE result code.
        eq.findViewById(R.id.title_bar_right_button).performClick();
        ShadowActivity saved = shadowOf(eq);
        assertEquals(EqualizerActivity.SAVE, saved.getResultCode());
        // Robolectric does not route results back on its own, so the saved result intent, passed
        // through delivered, is handed to the recording screen by hand.
        shadowOf(rec).receiveResult(eq.getIntent(), saved.getResultCode(), delivered(saved.getResultIntent()));

        // Two taps open the equalizer afresh for the same custom effect. Its first band must now
        // read the saved value, 12 + 5 = 17.
        assertEquals(12 + 5, band(openEqualizer(rec, 2)).getProgress());
    }

    /** Cancelling the logout keeps the session; confirming it ends the session on the server, so the old token is refused. */
    @Test
    public void tokenIsRefusedAfterLogout() throws Exception {
        // Deep copy through JSON, so later changes to the live user object cannot alter the saved
        // token.
        UserInfo old = GsonAdapter.getGson().fromJson(GsonAdapter.getGson().toJson(JApplication.getInstance().getUserInfo()), UserInfo.class);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle();
        setting.findViewById(R.id.as_logout).performClick();
        // The left button cancels; the blocking request right after must still succeed with the
        // current token.
        ShadowDialog.getLatestDialog().findViewById(R.id.dhd_bt_left).performClick();
        assertEquals(Response.SUCCESS, HttpRequest.getInstance().newMessage().toBlocking().first().code);

        setting.findViewById(R.id.as_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dhd_bt_right).performClick();
        Intent next = null;
        // Polls up to 50 settles for the screen the confirmed logout starts, which must be the new
        // login screen.
        for (int i = 0; i < 50 && next == null; i++) {
            settle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(JApplication.getInstance().isLogined());
        // Restores the copied user so the next request carries the token that was logged out.
        JApplication.getInstance().setUserInfo(old); // a request that still carries the old token
        // Code 9999 in the response body is the refusal expected for an ended session.
        assertEquals(9999, HttpRequest.getInstance().newMessage().toBlocking().first().code);
    }

    /** Opening a "my page" push notification (type 6) brings the app up on the 我的 tab. */
    @Test
    public void myPagePushOpensMyTab() throws Exception {
        // Fakes the push library's notification-opened broadcast, with type 6 in the extra JSON
        // and a title.
        new PushReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":6}").putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "新粉丝"));
        Activity activity = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        List<String> seen = new ArrayList<>();
        // Follows up to four chained activity starts. At each one it settles up to 100 times,
        // until either a next activity is started or the main screen shows the user name.
        for (int step = 0; step < 4 && !seen.contains("rapper01"); step++) {
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                settle();
                next = shadowOf(activity).getNextStartedActivity();
                seen = shownTexts(activity.getWindow().getDecorView());
                // Stops early once the main screen shows the user, without waiting for another
                // start.
                if (activity instanceof MainActivity && seen.contains("rapper01")) break;
            }
            if (next != null) activity = open(next);
        }
        assertEquals(MainActivity.class, activity.getClass());
        assertTrue("the 我的 tab shows the user: " + seen, seen.contains("rapper01"));
        ((ViewGroup) activity.findViewById(R.id.main_ngv)).getChildAt(MainActivity.DYNAMIC).performClick(); // and the tab bar leads back
        settle();
        assertFalse(shownTexts(activity.getWindow().getDecorView()).contains("rapper01"));
    }

    /** 话筒 then 金唱片 sent in a live room show as two gift lines, each with its own name. */
    @Test
    public void twoDifferentGiftsShowAsTwoLines() throws Exception {
        // Without a connected IM client the live room would have no channel for gift messages.
        AccountOptionManage.getInstance().onLogin(); // connects the IM client, as LoginPresenter does
        LivePosterActivity poster = Robolectric.buildActivity(LivePosterActivity.class, new Intent().putExtra("liveRoomId", "8001")).setup().get();
        TextView entrance = poster.findViewById(R.id.tv_entrance);
        // Waits up to 100 settles until the poster's entrance label reads 进入直播间, meaning the room
        // data has loaded.
        for (int i = 0; i < 100 && !"进入直播间".contentEquals(entrance.getText()); i++) settle();
        entrance.performClick();
        // The entrance click starts LiveActivity asynchronously; peek leaves the intent in place
        // for the get below.
        for (int i = 0; i < 100 && shadowOf(poster).peekNextStartedActivity() == null; i++) settle();
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, shadowOf(poster).getNextStartedActivity()).setup().get();
        settle(5);
        for (int i = 0; i < 100 && live.getAccount() == null; i++) settle(); // the room's gift account, which the gift dialog shows
        live.findViewById(R.id.gitImageView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView balance = dialog.findViewById(R.id.tv_overage);
        reward(dialog, "话筒"); // 10 coins
        // 200 - 10 = 190 confirms the first gift was charged before the second is sent.
        for (int i = 0; i < 100 && !"余额：190".contentEquals(balance.getText()); i++) idle();
        reward(dialog, "金唱片"); // 100 coins
        // 190 - 100 leaves 90, less than the next 金唱片 costs.
        for (int i = 0; i < 100 && !"余额：90".contentEquals(balance.getText()); i++) idle();
        // Clears earlier toasts so the loop below waits for the refusal's own toast.
        ShadowToast.reset();
        reward(dialog, "金唱片"); // refused: 90 left
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) idle();
        // The refusal text is the exact toast the gift dialog shows when the balance is too low.
        assertEquals("8币余额不足", ShadowToast.getTextOfLatestToast());

        // Each gift line is a child of this container. The refused third gift must not add one, so
        // exactly two names remain, in send order.
        ViewGroup lines = live.findViewById(R.id.rl_gift_content);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            names.add(((TextView) lines.getChildAt(i).findViewById(R.id.tv_gift_name)).getText().toString());
        }
        assertEquals(List.of("送出 话筒", "送出 金唱片"), names);
    }

    /** Download from the player's song menu: the song is a file on the device and listed as a local song. */
    @Test
    public void songDownloadedFromMenuIsFileAndLocalSong() throws Exception {
        // Storage permissions let the download write its file.
        shadowOf(JApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity play = open(playFirstSong(main));
        String id = MusicManager.getInstance().getNowPlayingSongId(), name = MusicManager.getInstance().getNowPlayingSongInfo().getSongName();
        tap(play.findViewById(R.id.ap_bt_menu));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dsd_bt_download));
        // Polls up to 200 settles for the 下载完成 toast, then asserts so a timeout shows the last
        // toast.
        for (int i = 0; i < 200 && !"下载完成".equals(ShadowToast.getTextOfLatestToast()); i++) settle();
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());

        // The local song table must hold the playing song's id, with a non-empty file at its
        // stored path.
        assertTrue(new File(JApplication.getInstance().getDaoSession().getLocalSongDao().load(id).filePath).length() > 0);
        // Opens the folder screen with listType 5 and an empty userId; the downloaded song's name
        // must be among the shown texts.
        Activity local = open(new Intent(play, FolderSongActivity.class).putExtra("userId", "").putExtra("listType", 5));
        assertTrue(shownTexts(local.getWindow().getDecorView()).contains(name));
    }

    /** Taps the track's custom effect (a second tap first clears it) and opens the equalizer it starts. */
    private static Activity openEqualizer(Activity rec, int taps) throws Exception {
        // Each pass finds the effect list again, since the previous click and settle can rebind
        // its rows. The last row showing 自定义 is the one clicked.
        for (int t = 0; t < taps; t++) {
            View custom = null;
            ViewGroup effects = (ViewGroup) find(rec.getWindow().getDecorView(), R.id.ir_effect_rlv);
            for (int i = 0; i < effects.getChildCount(); i++) {
                if (shownTexts(effects.getChildAt(i)).contains("自定义")) custom = effects.getChildAt(i);
            }
            // Throws if no row shows 自定义, which fails the test.
            custom.performClick();
            settle();
        }
        // The last tap must have started an activity for a result; that intent, passed through
        // delivered, is opened as the equalizer.
        ShadowActivity.IntentForResult forResult = shadowOf(rec).getNextStartedActivityForResult();
        assertNotNull(forResult);
        return open(delivered(forResult.intent));
    }


    /**
     * Finds the band seek bar by id in the equalizer's window tree; the tests read it as the band
     * the 电音 preset raises.
     */
    private static SeekBar band(Activity eq) {
        return (SeekBar) find(eq.getWindow().getDecorView(), R.id.item_sb);
    }

    /**
     * Selects the cell whose name matches by clicking its image, lets the selection apply for 50
     * ms, then presses that cell's send button. A name with no cell sends nothing.
     */
    private static void reward(Dialog dialog, String gift) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame lays the grid out
        ViewGroup grid = dialog.findViewById(R.id.rv_dashang);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (gift.contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.tv_commodity_name)).getText())) {
                grid.getChildAt(i).findViewById(R.id.img_commodity).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                grid.getChildAt(i).findViewById(R.id.tv_dashang).performClick();
            }
        }
    }

    /**
     * Unlike settle, sleeps 20 ms of real time so background work can post its results, then runs
     * what the main looper has queued.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for a TextView whose whole text equals text. The first view with a click
     * listener, from the TextView up through its parents, is clicked and its result returned.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v.hasOnClickListeners()) return v.performClick();
        }
        // A match with no clickable ancestor returns nothing here, so the search goes on through
        // the remaining children and siblings.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (click(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
