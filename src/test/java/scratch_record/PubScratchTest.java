package scratch_record;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.ui.activity.NewRecordingActivity;
import com.lorlenia.mile.utils.FileUtil;
import com.lorlenia.publiclib.GsonAdapter;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PubScratchTest {
    @After
    public void stop() { StubServer.stop(); }

    @Test
    public void recordAndPublish() throws Exception {
        StubServer.start();
        shadowOf(JApplication.getInstance()).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Response r = HttpRequest.getInstance().login("rapper01", "123456").toBlocking().first();
        JApplication.getInstance().setUserInfo(GsonAdapter.getGson().fromJson(r.datas.get("userInfo"), UserInfo.class));
        HttpRequest.reSet();
        File beat = new File(JApplication.getInstance().getCacheDir(), "beat.mp3");
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=2", beat.getAbsolutePath()).start();
        assertEquals(0, p.waitFor());
        SongListInfo info = new SongListInfo();
        info.productionId = "2003"; info.authorId = "1002"; info.productionName = "Boom Bap 90";
        Intent in = new Intent(JApplication.getInstance(), NewRecordingActivity.class).putExtra("file_path", beat.getAbsolutePath()).putExtra("song_info", info);
        Activity rec = Robolectric.buildActivity(NewRecordingActivity.class, in).setup().get();
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().isShowing()); i++) settle();
        System.out.println("dialog " + ShadowDialog.getLatestDialog());
        System.out.println("[rec] " + texts(rec.getWindow().getDecorView(), new ArrayList<>()) + " toast=" + ShadowToast.getTextOfLatestToast());
        System.out.println("files " + java.util.Arrays.toString(FileUtil.getRecordMusicDir().list()));
        java.io.DataOutputStream pcm = new java.io.DataOutputStream(new java.io.FileOutputStream(FileUtil.getRecPCMFile(0, beat)));
        for (int i = 0; i < 44100; i++) { short v = (short) (8000 * Math.sin(i * 2 * Math.PI * 880 / 44100)); pcm.write(v & 0xff); pcm.write((v >> 8) & 0xff); }
        pcm.close();
        System.out.println("files " + java.util.Arrays.toString(FileUtil.getRecordMusicDir().list()));
        for (File f : FileUtil.getRecordMusicDir().listFiles()) System.out.println(f + " " + f.length());
        rec.findViewById(R.id.title_bar_right_button).performClick();
        settle();
        Intent next = shadowOf(rec).getNextStartedActivity();
        System.out.println("NEXT " + next + " toast=" + ShadowToast.getTextOfLatestToast());
        Activity pub = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        for (int i = 0; i < 10; i++) settle();
        System.out.println("[pub] " + texts(pub.getWindow().getDecorView(), new ArrayList<>()));
        pub.findViewById(R.id.tv_song_type).performClick();
        for (int i = 0; i < 20 && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).contains("确定")); i++) settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        System.out.println("[picker] " + texts(picker.getWindow().getDecorView(), new ArrayList<>()));
        click(picker.getWindow().getDecorView(), "确定");
        settle();
        System.out.println("[pub] " + texts(pub.getWindow().getDecorView(), new ArrayList<>()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pub.findViewById(R.id.tv_song_name).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) nameDialog.findViewById(R.id.et_song_name)).setText("夜里的回声");
        nameDialog.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pub.findViewById(R.id.app_iv_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dus_photo).performClick();
        settle();
        Intent pick = shadowOf(pub).getNextStartedActivity();
        System.out.println("PICK " + pick);
        File img = new File(JApplication.getInstance().getCacheDir(), "cover.png");
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-f", "lavfi", "-i", "color=c=red:s=32x32", "-frames:v", "1", img.getAbsolutePath()).start().waitFor());
        shadowOf(pub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(img)));
        Intent crop = shadowOf(pub).getNextStartedActivity();
        System.out.println("CROP " + crop + " " + crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
        android.net.Uri out = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.copy(img.toPath(), new File(FileUtil.getMilePDir(), out.getLastPathSegment()).toPath());
        shadowOf(pub).receiveResult(crop, Activity.RESULT_OK, null);
        for (int i = 0; i < 50 && !"上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) settle();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.media.MediaFormat mf = android.media.MediaFormat.createAudioFormat("audio/mpeg", 44100, 1);
        mf.setLong(android.media.MediaFormat.KEY_DURATION, 2_000_000L);
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource(new File(FileUtil.getRecordMusicDir(), "beat.mp3").getAbsolutePath()), mf, new byte[0]);
        pub.findViewById(R.id.app_bt_publish).performClick();
        for (int i = 0; i < 200 && !pub.isFinishing(); i++) settle();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " finishing " + pub.isFinishing());
        Response list = HttpRequest.getInstance().getUserProductionList("1001", 0, 1, 1, 20).toBlocking().first();
        System.out.println("LIST " + list.datas + " " + GsonAdapter.getGson().toJson(list.data));
    }

    static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.performClick();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (click(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    static void settle() throws InterruptedException {
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static List<String> texts(View view, List<String> out) {
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }
}
