/*
 * Exercises the record shack in Robolectric against StubServer. Each test starts from login, which
 * starts the server, makes every MediaPlayer report a 3000 ms file and signs a user in; @After
 * always stops the server. The recording tests make a two-second sine beat with ffmpeg and wait
 * out the decoding dialog. They then either write a take straight to the recorder's PCM file and
 * go on to publishing, or work the track rows. The other tests go through buying, with the
 * purchase refused, and through downloading a list into the local beats database. A depth-first
 * click finds buttons by their text inside dialogs.
 */
package com.lorlenia.mile.record;

import static com.lorlenia.mile.Screens.ffmpeg;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.forgetLastClick;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlenia.mile.R;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.FolderSongBean;
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.entity.RecordEntity;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.service.MultiDownLoadService;
import com.lorlenia.mile.ui.activity.FolderBeatsActivity;
import com.lorlenia.mile.ui.activity.FolderSongActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.NewRecordingActivity;
import com.lorlenia.mile.ui.activity.NewSongListActivity;
import com.lorlenia.mile.ui.activity.RecordingActivity;
import com.lorlenia.mile.ui.adapter.RecordAdapter;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
import com.lorlenia.mile.utils.FileUtil;
import com.lorlenia.publiclib.GsonAdapter;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The record shack's jobs: publishing a recording over a beat, buying a beat, downloading beats. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w400dp-h3000dp")
public class RecordShackTest {

    /**
     * Always runs, so a failed test never leaves StubServer running for the next one.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** Decode the beat and mix the take with real ffmpeg, upload, publish: the server then lists it as the user's. */
    @Test
    public void publishedRecordingIsListedInUsersProductions() throws Exception {
        File beat = signedInWithABeat();
        SongListInfo info = new SongListInfo();
        info.productionId = "2003";
        info.authorId = "1002";
        info.productionName = "Boom Bap 90";
        Activity rec = Robolectric.buildActivity(NewRecordingActivity.class, new Intent(JApplication.getInstance(),
                NewRecordingActivity.class).putExtra("file_path", beat.getAbsolutePath()).putExtra("song_info", info)).setup().get();
        // Polls at most 150 times while the latest dialog is still showing; it is the decoding
        // dialog opened by setup.
        for (int i = 0; i < 150 && ShadowDialog.getLatestDialog().isShowing(); i++) settle(); // "解码中..."
        // Robolectric's AudioRecord refuses the recorder's read size, so the take is written where the recorder writes it
        try (DataOutputStream pcm = new DataOutputStream(new FileOutputStream(FileUtil.getRecPCMFile(0, beat)))) {
            // Writes 44100 16-bit samples, one second at 44.1 kHz: 8000·sin(i·0.125), which always
            // fits in a short. Short.reverseBytes turns DataOutputStream's big-endian output into
            // little-endian PCM. For example, i = 4 gives sin 0.5 ≈ 0.479, so the sample is 3835.
            for (int i = 0; i < 44100; i++) pcm.writeShort(Short.reverseBytes((short) (8000 * Math.sin(i * 0.125))));
        }
        // The title bar's right button ends recording and starts the publish activity, which open
        // builds from the recorded intent.
        rec.findViewById(R.id.title_bar_right_button).performClick();
        Activity pub = open(shadowOf(rec).getNextStartedActivity());

        tap(pub.findViewById(R.id.tv_song_type));
        // The type dialog may need a few passes to appear; click returns true only once a "确定"
        // view has been found and clicked, at most 50 tries.
        for (int i = 0; i < 50 && !click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"); i++) settle();
        tap(pub.findViewById(R.id.tv_song_name));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_song_name)).setText("夜里的回声");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        tap(pub.findViewById(R.id.app_iv_icon));
        ShadowDialog.getLatestDialog().findViewById(R.id.dus_photo).performClick();
        settle();
        File img = new File(JApplication.getInstance().getCacheDir(), "cover.png");
        // A 32x32 red PNG made by ffmpeg serves as the picked gallery picture.
        ffmpeg("-f", "lavfi", "-i", "color=c=red:s=32x32", "-frames:v", "1", img.getAbsolutePath());
        // Answers the gallery intent with the file's Uri; the screen then starts a crop intent.
        shadowOf(pub).receiveResult(shadowOf(pub).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        Intent crop = shadowOf(pub).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No cropper runs, so the picture is copied to the file name the crop intent asked for
        // under getMilePDir; the screen then reads it once the crop returns RESULT_OK.
        Files.copy(img.toPath(), new File(FileUtil.getMilePDir(), out.getLastPathSegment()).toPath());
        shadowOf(pub).receiveResult(crop, Activity.RESULT_OK, null);
        // Waits at most 50 passes for the cover upload's toast "上传成功".
        for (int i = 0; i < 50 && !"上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) settle();

        File mix = new File(FileUtil.getRecordMusicDir(), "beat.mp3"); // the presenter names the mix after the beat
        MediaFormat format = MediaFormat.createAudioFormat("audio/mpeg", 44100, 1);
        format.setLong(MediaFormat.KEY_DURATION, 2_000_000L);
        // Describes the mix to ShadowMediaExtractor as one mono 44.1 kHz audio/mpeg track lasting
        // 2_000_000 µs (2 s) with no sample bytes, so the publish step finds a track in it.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(mix.getAbsolutePath()), format, new byte[0]);
        tap(pub.findViewById(R.id.app_bt_publish));
        // Publishing mixes and uploads; the loop allows 200 passes and ends once the screen
        // finishes.
        for (int i = 0; i < 200 && !pub.isFinishing(); i++) settle();
        // More than 1000 bytes shows that ffmpeg really wrote a mix; the toast is the message if
        // it did not.
        assertTrue("mixed file: " + ShadowToast.getTextOfLatestToast(), mix.length() > 1000);

        // The user's list screen is opened for user 1001 with listType 1, and the published name
        // must appear among its shown texts.
        Activity mine = open(new Intent(pub, FolderSongActivity.class).putExtra("userId", "1001").putExtra("listType", 1));
        assertTrue(shownTexts(mine.getWindow().getDecorView()).contains("夜里的回声"));
    }

    /** The buyer has no 8币 (the pay stand-in never tops them up): the purchase is refused, the order stays unpaid. */
    @Test
    public void beatBoughtWithoutPaymentStaysUnbought() throws Exception {
        login("listener", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(2);
        settle(30);
        RecyclerView beats = (RecyclerView) find(main.getWindow().getDecorView(), R.id.frs_rlv_hot_bgm);
        // Scrolling to position 2 makes sure the row is bound before find looks for its price
        // button.
        beats.scrollToPosition(2);
        settle();
        tap(find(beats, R.id.irshb_bt_price));
        settle();
        // Moves the main looper 600 ms on, past the 500 ms in which a second click is ignored,
        // before the dialog's buy button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // click returns false if no "立即购买" view is found or its click is not handled, so a missing
        // dialog fails here.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即购买"));
        Activity order = open(shadowOf(main).getNextStartedActivity());
        ((CheckBox) order.findViewById(R.id.abbo_cb)).setChecked(true);
        settle(5);
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), 1, null); // the protocol signed
        ((EditText) order.findViewById(R.id.abbo_et_email_address)).setText("night@example.com");
        tap(order.findViewById(R.id.abbo_bt_commit));
        // Confirms the payment dialog; the refusal arrives as a toast within at most 20 passes.
        ShadowDialog.getLatestDialog().findViewById(R.id.dhd_bt_right).performClick();
        for (int i = 0; i < 20 && !"8币余额不足,请先充值".equals(ShadowToast.getTextOfLatestToast()); i++) settle();

        assertEquals("8币余额不足,请先充值", ShadowToast.getTextOfLatestToast());
        // A refused payment neither finishes the order screen nor starts another activity.
        assertTrue(!order.isFinishing() && shadowOf(order).getNextStartedActivity() == null);
        assertEquals(5, HttpRequest.getInstance().getOrderList(-1, 1, 0).toBlocking().first().data.get(0).status); // 等待付款
        // The newest beat's hasBuyUsus stays 0, because the refused order bought nothing.
        assertEquals(0, HttpRequest.getInstance().getNewBeatList(1, 20).toBlocking().first().data.get(0).hasBuyUsus);
    }

    /** Downloading a beat list stores its beats as local beats, which the local beats screen lists. */
    @Test
    public void downloadedBeatsAreStoredAsLocalBeats() throws Exception {
        login("listener", "abc123");
        Activity list = open(new Intent(JApplication.getInstance(), NewSongListActivity.class).putExtra("listId", "3002"));
        list.findViewById(R.id.tv_download).performClick();
        // Confirms the download dialog; the screen then starts MultiDownLoadService with an intent
        // that shadowOf records.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Robolectric does not run started services by itself, so the recorded intent is handed to
        // a built IntentService and delivered with flags 0 and start id 1.
        Robolectric.buildIntentService(MultiDownLoadService.class, shadowOf(list).getNextStartedService()).create().startCommand(0, 1);
        // Two rows in LocalBeatsDao means both of list 3002's beats are stored; at most 100
        // passes.
        for (int i = 0; i < 100 && JApplication.getInstance().getDaoSession().getLocalBeatsDao().count() < 2; i++) settle();

        assertEquals(2, JApplication.getInstance().getDaoSession().getLocalBeatsDao().count());
        // The row stored under key 2003 must point at a downloaded file that is not empty.
        assertTrue(new File(JApplication.getInstance().getDaoSession().getLocalBeatsDao().load("2003").filePath).length() > 0);
        Activity local = open(new Intent(list, FolderBeatsActivity.class).putExtra("userId", "").putExtra("listType", 5));
        // Reads the adapter's data and not the drawn rows, so the count does not depend on how
        // many rows fit on screen.
        List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) local.findViewById(R.id.rv_list)).getAdapter()).getData();
        assertEquals(2, rows.size());
        assertTrue(shownTexts(local.getWindow().getDecorView()).contains(((FolderSongBean) rows.get(0)).productionName));
    }

    /** A draft continued with its take and a new track: solo on the second track after the first leaves the second playing alone at full volume. */
    @Test
    public void soloMovesToTheTrackLastSoloed() throws Exception {
        File beat = signedInWithABeat(), take = new File(JApplication.getInstance().getCacheDir(), "take.mp3");
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=2", take.getAbsolutePath());
        SongListInfo draft = new SongListInfo();
        draft.productionName = "夜里的回声";
        draft.productionSplitlist = new ArrayList<>();
        // The draft carries one split: the take made above, belonging to user 1001.
        PublishProduction.ProductionSplitEntity split = new PublishProduction.ProductionSplitEntity("夜里的回声", 0, null);
        split.userId = "1001";
        split.sourceFilePath = take.getAbsolutePath();
        draft.productionSplitlist.add(split);
        // start_type 1 continues the draft, so the screen gets the take's track as well as a new
        // one.
        Activity rec = Robolectric.buildActivity(RecordingActivity.class, new Intent(JApplication.getInstance(), RecordingActivity.class)
                .putExtra("file_path", beat.getAbsolutePath()).putExtra("song_info", draft).putExtra("start_type", 1)).setup().get();
        for (int i = 0; i < 150 && ShadowDialog.getLatestDialog().isShowing(); i++) settle(); // "解码中..."
        RecyclerView rows = rec.findViewById(R.id.ar_record_rlv);
        // The row 0 solo box is tapped first, then row 1's, so the second tap must move the solo
        // away from the first track.
        tap(rows.getChildAt(0).findViewById(R.id.ir_cb_rec_alone));
        tap(rows.getChildAt(1).findViewById(R.id.ir_cb_rec_alone));

        List<RecordEntity> tracks = ((RecordAdapter) rows.getAdapter()).getData();
        assertTrue("second soloed", tracks.get(1).isSingle && ((CheckBox) rows.getChildAt(1).findViewById(R.id.ir_cb_rec_alone)).isChecked());
        // The soloed track is at volume 200, and the other track is silenced to 0.
        assertEquals(200, tracks.get(1).volume);
        assertTrue("first not soloed", !tracks.get(0).isSingle && !((CheckBox) rows.getChildAt(0).findViewById(R.id.ir_cb_rec_alone)).isChecked());
        assertEquals(0, tracks.get(0).volume);
    }

    /** Leaving the record screen while the 3-2-1 countdown runs: the countdown stops with it and starts no take. */
    @Test
    public void leavingDuringTheCountdownStopsIt() throws Exception {
        File beat = signedInWithABeat();
        ActivityController<NewRecordingActivity> screen = Robolectric.buildActivity(NewRecordingActivity.class,
                new Intent(JApplication.getInstance(), NewRecordingActivity.class).putExtra("file_path", beat.getAbsolutePath())).setup();
        for (int i = 0; i < 150 && ShadowDialog.getLatestDialog().isShowing(); i++) settle(); // "解码中..."
        NewRecordingActivity rec = screen.get();
        // The click shows the countdown view at once; its later frames only come when the looper
        // is idled.
        rec.findViewById(R.id.ar_play_rec).performClick(); // the countdown's frames come with the next steps
        assertEquals(View.VISIBLE, rec.findViewById(R.id.ra_anima_tv).getVisibility());
        // Takes the activity through its whole teardown while the countdown is still pending.
        screen.pause().stop().destroy();
        // Ten passes give any countdown callback still queued the chance to run; the view must
        // stay GONE.
        settle(10);
        assertEquals(View.GONE, rec.findViewById(R.id.ra_anima_tv).getVisibility());
    }

    /** rapper01 signed in, allowed to record, with a two-second beat. */
    private static File signedInWithABeat() throws Exception {
        login("rapper01", "123456");
        // RECORD_AUDIO and storage are granted up front, so the recording screens never stop to
        // ask.
        shadowOf(JApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File beat = new File(JApplication.getInstance().getCacheDir(), "beat.mp3");
        // A two-second 440 Hz sine, written to the cache dir as beat.mp3.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=2", beat.getAbsolutePath());
        return beat;
    }

    private static void login(String account, String password) throws Exception {
        // Order matters: the click record is reset, the server is started, and MediaPlayer is
        // faked, all before the login request is made.
        forgetLastClick();
        StubServer.start();
        // Every data source reports a 3000 ms duration and no preparation delay, so players built
        // later prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Response r = HttpRequest.getInstance().login(account, password).toBlocking().first();
        JApplication.getInstance().setUserInfo(GsonAdapter.getGson().fromJson(r.datas.get("userInfo"), UserInfo.class));
        // Called after setUserInfo, as in the other tests.
        HttpRequest.reSet();
    }

    /**
     * Searches depth-first and clicks the first TextView whose text equals the given text exactly.
     * If that view's performClick returns false, the search goes on among the remaining views.
     * Returns false when no view matches.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.performClick();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (click(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
