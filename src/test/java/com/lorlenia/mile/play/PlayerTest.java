/*
 * Robolectric tests of the play screens, run against the stub server. Each test signs in through
 * HttpRequest and builds MainActivity, then reaches a play screen. It drives that screen with
 * taps, drags and raw motion events, and polls the shown texts with settle() until a wanted text
 * appears or a bounded count runs out. The MusicManager and MusicListManage singletons, the stub
 * server and SPUtils' stored guide flags are shared between tests, so stopServer resets the server
 * and the guide flags after each one. signIn must run before MainActivity is built, because it
 * starts the server and stores the signed-in user that the screens load with.
 */
package com.lorlenia.mile.play;

import static com.lorlenia.mile.Screens.drag;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.forgetLastClick;
import static com.lorlenia.mile.Screens.frame;
import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.playFirstSong;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.tap;
import static com.lorlenia.mile.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.entity.UserSongList;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.SongListActivity;
import com.lorlenia.mile.ui.activity.play.ViewPagerPlayActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayFragment;
import com.lorlenia.mile.ui.adapter.MySongOrBeatAdapter;
import com.lorlenia.mile.ui.wedget.PlayWaveView;
import com.lorlenia.publiclib.GsonAdapter;
import com.lorlenia.stubserver.StubServer;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.ShadowGifDrawable;


/** First tab -> PlayActivity (plays the stand-in's audio) -> comment on it, collect it into a song list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class PlayerTest {

    /**
     * JUnit runs this after every test, pass or fail, so the next test starts its own server and
     * sees the first-time guides again.
     */
    @After
    public void stopServer() {
        StubServer.stop();
        // SPUtils' static cache would otherwise keep the first-time guide seen for later tests
        for (String guide : new String[]{"show_guide", "show_play_guide", "show_buy_guide"}) SPUtils.getInstance().remove(guide);
    }

    /**
     * Goes from the main screen's first song to commenting on it and collecting it into one of
     * beatmaker's song lists, whose screen must then list the song.
     */
    @Test
    public void tappedSongPlaysAndTakesCommentAndGoesIntoSongList() throws Exception {
        PlayActivity play = firstSongPlayed("beatmaker", "654321");
        String name = ((TextView) play.findViewById(R.id.ap_title_song_name)).getText().toString();
        assertTrue(MusicManager.getInstance().isPlaying());
        assertEquals(name, MusicManager.getInstance().getNowPlayingSongInfo().getSongName());
        // The mile.baseUrl system property is the stub server's base address, so the playing song
        // must stream from the stub's media path.
        assertTrue(MusicManager.getInstance().getNowPlayingSongInfo().getSongUrl().startsWith(System.getProperty("mile.baseUrl") + "media/"));

        tap(play.findViewById(R.id.ap_bt_comment));
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.dc_et);
        input.setText("节奏很稳");
        // The comment is sent through the input's IME send action; the dialog has no send button
        // here.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue("the comment is listed under the song", wait(play, "节奏很稳"));

        tap(play.findViewById(R.id.ap_bt_menu));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dsd_bt_collect_song_list));
        Dialog lists = ShadowDialog.getLatestDialog();
        RecyclerView rlv = lists.findViewById(R.id.dcstl_rlv);
        // The song-list dialog fills its rows asynchronously, so the test polls up to 50 settles
        // until the known list title shows.
        for (int i = 0; i < 50 && !shownTexts(rlv).contains("好用的伴奏"); i++) settle();
        UserSongList list = ((MySongOrBeatAdapter) rlv.getAdapter()).getItem(0);
        tap(rlv.getChildAt(1));
        // Collecting closes the dialog; waiting for it to close keeps the next screen from opening
        // over a dialog that is still busy.
        for (int i = 0; i < 50 && lists.isShowing(); i++) settle();
        SongListActivity.start(play, list, 1);
        Activity listScreen = Robolectric.buildActivity(SongListActivity.class, shadowOf(play).getNextStartedActivity()).setup().get();
        assertTrue("the song list shows the collected song", wait(listScreen, name));
    }

    /**
     * rapper01 deletes one of its own songs from the menu and confirms; the title must then change
     * to the song MusicManager now plays.
     */
    @Test
    public void deletingTheShownSongOpensTheNextOne() throws Exception {
        PlayActivity play = firstSongPlayed("rapper01", "123456");
        TextView title = play.findViewById(R.id.ap_title_song_name);
        String deleted = title.getText().toString();

        tap(play.findViewById(R.id.ap_bt_menu));
        tap(shown(R.id.dsd_bt_delete)); // one of rapper01's own songs
        tap(shown(R.id.dhd_bt_right));
        // Polls up to 50 settles until the title no longer shows the deleted song's name.
        for (int i = 0; i < 50 && title.getText().toString().equals(deleted); i++) settle();
        String next = MusicManager.getInstance().getNowPlayingSongInfo().getSongName();
        assertTrue(next, !next.equals(deleted));
        assertEquals("the page shows the song that plays now", next, title.getText().toString());
    }

    @Test
    public void commentListLoadsItsSecondPageWhenScrolledToTheEnd() throws Exception {
        signIn("beatmaker", "654321");
        // Posts 55 top-level comments on song 2002 through the HTTP layer, one blocking call each,
        // so the comment list must load its second page to show them all.
        for (int i = 1; i <= 55; i++) HttpRequest.getInstance().submitComment("2002", "", 1, "第" + i + "条").toBlocking().first();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        YoboPlayActivity.start(main, "2002");
        YoboPlayActivity player = Robolectric.buildActivity(YoboPlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The name 回声 shows once the player has loaded song 2002.
        for (int i = 0; i < 50 && !shownTexts(player.getWindow().getDecorView()).contains("回声"); i++) settle();

        tap(player.findViewById(R.id.img_comment));
        ExpandableListView list = shown(R.id.elv_comment);
        // Each round drags the list by half its height toward its end and settles, for at most 50
        // rounds, until all 55 groups are loaded.
        for (int i = 0; i < 50 && list.getExpandableListAdapter().getGroupCount() < 55; i++) {
            drag(list, list.getHeight() / 2f); // on down the list
            settle();
        }
        // The adapter has one group per top-level comment, so the count of groups is the count of
        // loaded comments.
        assertEquals("all 55 comments are listed", 55, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void pagedPlayerOpensOnThePlayList() throws Exception {
        PlayActivity play = firstSongPlayed("beatmaker", "654321");
        // The fragment's start method records the next activity intent on play; next(play) takes
        // that intent to open the paged player.
        YoboPlayFragment.start(play, MusicManager.getInstance().getNowPlayingSongId());
        Activity paged = open(next(play));
        assertTrue("the paged player shows the play list's first song", wait(paged, MusicListManage.getInstance().getPlayList().get(0).getSongName()));
    }

    @Test
    public void pagedPlayerLeavesThePlayListAsItWas() throws Exception {
        PlayActivity play = firstSongPlayed("beatmaker", "654321");
        List<SongInfo> before = new ArrayList<>(MusicListManage.getInstance().getPlayList());
        YoboPlayFragment.start(play, MusicManager.getInstance().getNowPlayingSongId());
        // The paged player is run through create, pause, stop and destroy, so any work it does on
        // the play list in those callbacks has happened before the compare.
        Robolectric.buildActivity(ViewPagerPlayActivity.class, next(play)).setup().pause().stop().destroy();
        assertEquals(before, MusicListManage.getInstance().getPlayList());
    }

    /**
     * This test has no assertion: it passes if drawing a frame of the wave after a 240-value
     * spectrum and then an empty one throws nothing.
     */
    @Test
    public void waveOfASongWithoutSpectrumAfterOneWithIt() throws Exception {
        YoboPlayActivity player = songPlayer();
        player.showSpectrogram(SPECTRUM);
        player.showSpectrogram("[]"); // the next song's spectrum is empty
        frame(player.findViewById(R.id.pwv_song_wave));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // draws the wave's played bars
    public void waveAdvancesWithProgressOncePerSecond() throws Exception {
        YoboPlayActivity player = songPlayer();
        player.showSpectrogram(SPECTRUM);
        PlayWaveView wave = player.findViewById(R.id.pwv_song_wave);
        // Progress is fed at 0, 1000, …, 5000 ms, one step a second, like playback ticks.
        for (int second = 0; second <= 5; second++) wave.setCurrentTime(second * 1000L);
        Bitmap drawn = Bitmap.createBitmap(wave.getWidth(), wave.getHeight(), Bitmap.Config.ARGB_8888);
        wave.draw(new Canvas(drawn));
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        // At least one pixel in the played colour #A3F310 proves some bars are drawn as played.
        assertTrue("five seconds show as played", Arrays.stream(pixels).anyMatch(p -> p == Color.parseColor("#A3F310")));
    }

    /**
     * A drag on the wave that the system cancels must not leave the progress text stuck where the
     * drag left it.
     */
    @Test
    public void progressFollowsPlaybackAfterACancelledDragOnTheWave() throws Exception {
        YoboPlayActivity player = songPlayer();
        player.showSpectrogram(SPECTRUM);
        View wave = player.findViewById(R.id.pwv_song_wave), root = wave.getRootView();
        TextView progress = player.findViewById(R.id.tv_progress);
        int[] at = new int[2];
        wave.getLocationInWindow(at);
        float x = at[0] + wave.getWidth() / 2f, y = at[1] + wave.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // There are five moves of 12 px left, 50 ms apart, so the finger ends 60 px left of centre
        // at t+250 before the cancel at t+300.
        for (int i = 1; i <= 5; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x - 12 * i, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_CANCEL, x - 60, y, 0)); // the gesture is taken away
        settle();
        // The text is read after one settle, then must differ after ten more, which shows the
        // progress is following playback again.
        String shown = progress.getText().toString();
        settle(10);
        assertNotEquals("the progress moves on with playback", shown, progress.getText().toString());
    }

    /** Two minutes of a song's spectrum as the server sends it, two values a second. */
    private static final String SPECTRUM = Arrays.toString(new double[240]).replace("0.0", "0.5");

    /** Signed in, 回声 (2002) playing on its play page, past the first-time guide. */
    private static YoboPlayActivity songPlayer() throws Exception {
        // Every data source reports a 60 000 ms duration with no preparation delay, so playback
        // starts at once and lasts long enough for these tests.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        signIn("beatmaker", "654321");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        YoboPlayActivity.start(main, "2002");
        YoboPlayActivity player = Robolectric.buildActivity(YoboPlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(wait(player, "回声"));
        View cover;
        // Touches the first-time guide cover up to five times, looking it up again each round,
        // until it is no longer in the view tree.
        for (int i = 0; i < 5 && (cover = find(player.getWindow().getDecorView(), R.id.view_cover)) != null; i++) touch(cover);
        for (int i = 0; i < 10 && !MusicManager.getInstance().isPlaying(); i++) settle();
        // If playback has not started after ten settles, one touch on the play control restarts
        // it.
        if (!MusicManager.getInstance().isPlaying()) touch(player.findViewById(R.id.img_play_control)); // an earlier test stopped it
        assertTrue(MusicManager.getInstance().isPlaying());
        return player;
    }

    /** Signed in, the main screen's first song tapped: its play screen. */
    private static PlayActivity firstSongPlayed(String account, String password) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        signIn(account, password);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = playFirstSong(main);
        // The intent from the first song must target PlayActivity before that screen is built from
        // it.
        assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, next).setup().get();
        settle();
        return play;
    }

    private static void signIn(String account, String password) throws Exception {
        StubServer.start();
        forgetLastClick();
        Response login = HttpRequest.getInstance().login(account, password).toBlocking().first();
        // The login response carries the user as JSON under datas "userInfo"; it is parsed with
        // the app's Gson and stored as the signed-in user before HttpRequest.reSet is called.
        JApplication.getInstance().setUserInfo(GsonAdapter.getGson().fromJson(login.datas.get("userInfo"), UserInfo.class));
        HttpRequest.reSet();
    }

    /** The view of a shown dialog: the main screen's real-name hint may open over the others at any time. */
    private static <T extends View> T shown(int id) {
        // Searches every dialog ever shown and returns the view from the first dialog still
        // showing that contains the id; if none does, it fails with that id.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        throw new AssertionError("no dialog shows " + id);
    }

    /**
     * Checks the activity's shown texts up to 50 times with a settle between checks, and returns
     * false instead of failing so each caller asserts with its own message.
     */
    private static boolean wait(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            if (shownTexts(activity.getWindow().getDecorView()).contains(text)) return true;
            settle();
        }
        return false;
    }
}
