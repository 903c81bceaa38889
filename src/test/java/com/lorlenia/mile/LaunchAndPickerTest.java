/*
 * Robolectric tests of launching the app from an outside link and of the contest sign-up's file
 * and cover picking, run against a local stub server with no user signed in at first. The launch
 * tests open the splash screen with a view intent and follow the started intents screen by screen,
 * filling in the sign-in form when it appears. The sign-up test drives the media picker directly:
 * it builds the picker from the intent the sign-up screen started, feeds it a LocalMedia through
 * the library's private onResult, and hands results back through the shadow's receiveResult. mp3
 * and cover create real files with ffmpeg for the uploads.
 */
package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.delivered;
import static com.lorlenia.mile.Screens.ffmpeg;
import static com.lorlenia.mile.Screens.forgetLastClick;
import static com.lorlenia.mile.Screens.login;
import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.rowTexts;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.tap;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.ui.activity.InitActivity;
import com.lorlenia.mile.ui.activity.LiveActivity;
import com.lorlenia.mile.ui.activity.LivePosterActivity;
import com.lorlenia.mile.ui.activity.LoginActivity;
import com.lorlenia.mile.ui.activity.SplashActivity;
import com.lorlenia.mile.ui.activity.match.ApplyStep2Activity;
import com.lorlenia.mile.ui.activity.match.MatchIndexActivity;
import com.lorlenia.mile.utils.FileUtil;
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
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A link opened on the launcher screen, and the contest sign-up's file picker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class LaunchAndPickerTest {

    /**
     * Each test starts with a running server and no user signed in, so the launch tests meet the
     * sign-in screens.
     */
    @Before
    public void start() throws Exception {
        forgetLastClick();
        StubServer.start();
        JApplication.getInstance().logout();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** A live room's link opened on the launcher leads, through the login, to the room's poster and into the room. */
    @Test
    public void liveRoomLinkOnLauncherOpensThePosterAndTheRoom() throws Exception {
        // The splash_is_self preference is removed, so every run starts the splash with the same
        // stored state.
        SPUtils.getInstance().remove("splash_is_self");
        Activity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("mile://app?type=6&liveRoomId=8001"))
                .setClassName("com.lorlenia.mile", SplashActivity.class.getName()));
        // Follows the started screens until the poster opens, for at most eight steps, so a route
        // that never reaches it ends the loop. On the init screen the login button is clicked. On
        // the sign-in form, the account, the password and the checkbox are filled before login.
        for (int step = 0; step < 8 && !(activity instanceof LivePosterActivity); step++) {
            if (activity instanceof InitActivity) {
                activity.findViewById(R.id.ai_bt_login).performClick();
            } else if (activity instanceof LoginActivity) {
                ((EditText) activity.findViewById(R.id.al_et_account)).setText("rapper01");
                ((EditText) activity.findViewById(R.id.al_et_pwd)).setText("123456");
                ((CheckBox) activity.findViewById(R.id.arofp_cb)).setChecked(true);
                activity.findViewById(R.id.al_bt_login).performClick();
            }
            // Every screen, whether acted on or not, must start a next one; screens the branches
            // don't name are passed through.
            activity = open(next(activity));
        }
        Activity poster = activity;
        TextView entrance = poster.findViewById(R.id.tv_entrance);
        waitFor(() -> "进入直播间".contentEquals(entrance.getText()));
        assertEquals("周五说唱夜", ((TextView) poster.findViewById(R.id.tv_live_title)).getText().toString());
        entrance.performClick();
        Activity live = open(next(poster));
        assertEquals(LiveActivity.class, live.getClass());
        assertTrue(rowTexts(live.getWindow().getDecorView()).startsWith("周五说唱夜|"));
        for (Intent more; (more = shadowOf(live).getNextStartedActivity()) != null; ) { // the splash routed once: no screen follows
            // Any intent that follows the room must have no component, meaning it opens no further
            // screen of the app.
            assertEquals(null, more.getComponent());
        }
    }

    /** A file opened on the launcher through another app's link that names no file here: the launcher goes on to the sign-in. */
    @Test
    public void unreadableFileLinkOnLauncherGoesOnToSignIn() throws Exception {
        SPUtils.getInstance().remove("splash_is_self");
        // GoneFiles is registered under the link's authority, so the resolver reaches it when the
        // splash opens the link.
        Robolectric.setupContentProvider(GoneFiles.class, "com.example.files");
        Activity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.example.files/document/song.mp3"))
                .setClassName("com.lorlenia.mile", SplashActivity.class.getName()));
        // The file can't be opened, yet the splash must still go on to the init screen.
        assertEquals(InitActivity.class, open(next(activity)).getClass());
    }

    /** Another app's files, as a device's resolver reaches them: the one a link names is gone. */
    public static class GoneFiles extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException { throw new FileNotFoundException(uri.toString()); }
    }

    /** A producer signs up with three works whose files come from the picker (one file picked twice is refused): each is uploaded, and step 2 opens. */
    @Test
    public void contestSignUpUploadsPickedFilesAndReachesStep2() throws Exception {
        // The login's own next screen is taken and dropped, so the first next below returns the
        // contest screen.
        next(login("rapper01", "123456")); // the login's own next screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity index = open(new Intent().setClassName("com.lorlenia.mile", MatchIndexActivity.class.getName()));
        tap(index.findViewById(R.id.ami_bt_author_apply));
        Activity step1 = open(next(index));
        RecyclerView rows = step1.findViewById(R.id.aaas_rlv);
        String[] works = {"夜色鼓点", "城市采样", "清晨"};
        File[] files = new File[3];
        for (int i = 0; i < 3; i++) {
            // The list binds rows only when they are laid out. Scrolling to the row and settling
            // first keeps findViewByPosition from returning null.
            rows.scrollToPosition(i);
            settle();
            View row = rows.getLayoutManager().findViewByPosition(i);
            ((EditText) row.findViewById(R.id.iaas1_et_production_name)).setText(works[i]);
            ((EditText) row.findViewById(R.id.iaas1_et_style)).setText("说唱");
            files[i] = mp3(works[i]);
            // For the second work, the first work's file is picked first and must be refused with
            // 不能选择重复作品 before the right file is picked.
            if (i == 1) {
                pick(step1, row, files[0]);
                assertEquals("不能选择重复作品", ShadowToast.getTextOfLatestToast());
            }
            pick(step1, row, files[i]);
            // The file upload ends on 上传成功! and the cover upload on 上传成功, so the two waits can't
            // pass on each other's toast.
            waitFor(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
            // The row is fetched again by position, not reused from before the upload.
            cover(step1, rows.getLayoutManager().findViewByPosition(i));
            waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
            // The row must show the picked file's name, for example 清晨.mp3.
            assertEquals(works[i] + ".mp3", ((TextView) rows.getLayoutManager().findViewByPosition(i).findViewById(R.id.iaas1_file_path)).getText().toString());
        }
        // Scrolling past the three works lays out the end of the list before the next button is
        // tapped.
        rows.scrollToPosition(3);
        settle();
        tap(step1.findViewById(R.id.faa_bt_next));
        Activity step2 = open(next(step1));
        assertEquals(ApplyStep2Activity.class, step2.getClass());
        assertTrue(rowTexts(step2.getWindow().getDecorView()).contains("|rapper01|13800000001|")); // the producer's form, filled from the account
    }

    /** The picker opens on the tap; the file is picked there and the picker returns it as the library does. */
    private static void pick(Activity step1, View row, File file) throws Exception {
        Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime"); // the library opens the picker once per 800 ms of the wall clock; a user takes longer
        lastOpen.setAccessible(true);
        // Zeroing the static time means the tap below is never refused as too soon after the last
        // one.
        lastOpen.setLong(null, 0);
        tap(row.findViewById(R.id.iaas1_bt_upload_file));
        Intent started = next(step1);
        assertEquals(PictureSelectorActivity.class.getName(), started.getComponent().getClassName());
        // The picker is built from the very intent the sign-up screen started, so it opens with
        // the same settings.
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, started).setup().get();
        settle();
        // The title must read the library's all-audio label, showing that the picker opened for
        // audio.
        assertEquals(picker.getString(com.luck.picture.lib.R.string.picture_all_audio), ((TextView) picker.findViewById(com.luck.picture.lib.R.id.picture_title)).getText().toString());
        // Masking with 0xffff keeps the id between 0 and 65535, so even a negative hash gives a
        // non-negative id.
        long id = file.getName().hashCode() & 0xffff; // a MediaStore row, as the library's loader reads it on this SDK
        // Filled as the loader would fill it: 2000 ms long, audio type, and the file's own path,
        // folder name and length.
        LocalMedia media = LocalMedia.parseLocalMedia(id, PictureMimeType.getRealPathUri(id, "audio/mpeg"), file.getAbsolutePath(), file.getName(),
                file.getParentFile().getName(), 2000, PictureMimeType.ofAudio(), "audio/mpeg", 0, 0, file.length(), 1, System.currentTimeMillis() / 1000);
        // onResult is private to the library's base activity, so it is called by reflection with a
        // one-item list; the picker must then finish.
        Method onResult = PictureBaseActivity.class.getDeclaredMethod("onResult", List.class);
        onResult.setAccessible(true);
        onResult.invoke(picker, new ArrayList<>(Collections.singletonList(media)));
        assertTrue(picker.isFinishing());
        // The picker's result code and intent, after passing through delivered, are handed back to
        // the sign-up screen as its activity result.
        shadowOf(step1).receiveResult(started, shadowOf(picker).getResultCode(), delivered(shadowOf(picker).getResultIntent()));
        settle();
    }

    /** The cover: the gallery's photo, then the crop, then the upload. */
    private static void cover(Activity step1, View row) throws Exception {
        // Tapping the cover opens a chooser dialog, and its photo entry starts the gallery pick.
        tap(row.findViewById(R.id.iaas1_iv_select_cover));
        ShadowDialog.getLatestDialog().findViewById(R.id.dus_photo).performClick();
        settle();
        File img = new File(step1.getCacheDir(), "cover.png");
        // The 32×32 image is made only when missing, so later rows reuse the one file.
        if (!img.exists()) ffmpeg("-f", "lavfi", "-i", "color=c=red:s=32x32", "-frames:v", "1", img.getAbsolutePath());
        Intent gallery = shadowOf(step1).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery pick must be ACTION_PICK and is answered with the image's file uri. The
        // screen then starts a crop.
        shadowOf(step1).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        Intent crop = shadowOf(step1).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop names its output file in EXTRA_OUTPUT; copying the image under that name into
        // the app's folder leaves a file there for the upload.
        Files.copy(img.toPath(), new File(FileUtil.getMilePDir(), out.getLastPathSegment()).toPath());
        shadowOf(step1).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /** an mp3 in the phone's music folder, which the extractor reads as a 2 s track */
    private static File mp3(String name) throws Exception {
        // The public music folder is created if needed before the file is written.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        File f = new File(dir, name + ".mp3");
        // ffmpeg writes a 2-second 440 Hz tone at 128 kbit/s.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-b:a", "128k", f.getAbsolutePath());
        MediaFormat format = MediaFormat.createAudioFormat("audio/mpeg", 44100, 1);
        format.setLong(MediaFormat.KEY_DURATION, 2_000_000L);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 128_000);
        // The extractor is told that this path holds one track: audio/mpeg, 44100 Hz mono,
        // 2,000,000 µs long (2 s), 128 kbit/s, with no sample bytes. Any read of its format
        // through the extractor then gets a 2 s track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.getAbsolutePath()), format, new byte[0]);
        return f;
    }

}
