package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.ffmpeg;
import static com.lorlenia.mile.Screens.forgetLastClick;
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
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.observer.RapperRecordPublishSuccessObserver;
import com.lorlenia.mile.ui.activity.RecordingActivity;
import com.lorlenia.mile.ui.activity.match.ApplyFinishActivity;
import com.lorlenia.mile.ui.activity.match.ApplyStep2Activity;
import com.lorlenia.mile.ui.activity.match.MatchIndexActivity;
import com.lorlenia.mile.ui.activity.match.RapperApplyRecordActivity;
import com.lorlenia.mile.ui.activity.match.RapperRecordBeatListActivity;
import com.lorlenia.mile.utils.FileUtil;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.io.File;

/** Screens that hand a user on to another part of the app, as rapper01, from the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class AppJoinsTest {

    @Before
    public void login() throws Exception {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity login = Screens.login("rapper01", "123456");
        settle(5);
        while (shadowOf(login).getNextStartedActivity() != null) ; // the login's main screen, not used here
    }

    @After
    public void stopServer() throws Exception {
        StubServer.stop();
        forgetLastClick();
    }

    /**
     * The rapper sign-up: 下一步 before a recording is refused; 选择伴奏 opens the rapper's beat list, whose row starts the
     * recording over that beat; the recording comes back to the sign-up, and step 2 sends the AKA typed over the account
     * name, which the contest's rapper list then shows.
     */
    @Test
    public void rapperPicksABeatRecordsAndSignsUpUnderTheAkaTyped() throws Exception {
        Activity index = open(new Intent(JApplication.getInstance(), MatchIndexActivity.class));
        press(index.findViewById(R.id.ami_bt_rapper_apply));
        Activity record = open(next(index));
        assertEquals(RapperApplyRecordActivity.class, record.getClass());
        press(record.findViewById(R.id.faa_bt_next));
        assertEquals("请先录制作品", ShadowToast.getTextOfLatestToast());

        press(record.findViewById(R.id.arar_bt_select_beat));
        Activity beats = open(next(record));
        assertEquals(RapperRecordBeatListActivity.class, beats.getClass());
        RecyclerView rows = beats.findViewById(R.id.arrbl_rlv);
        waitFor(() -> rowTexts(rows).contains("Trap Night"));
        for (int i = 0; i < rows.getChildCount(); i++) if (rowTexts(rows.getChildAt(i)).startsWith("Trap Night|")) press(rows.getChildAt(i));
        Intent recording = next(beats);
        assertEquals(RecordingActivity.class.getName(), recording.getComponent().getClassName());
        SongListInfo beat = (SongListInfo) recording.getSerializableExtra("song_info");
        assertEquals("2004", beat.productionId);
        publish("杰仔的城市", beat);
        assertEquals("杰仔的城市", ((TextView) record.findViewById(R.id.arar_tv_production_name)).getText().toString());
        press(record.findViewById(R.id.faa_bt_next));

        Activity step2 = open(next(record));
        assertEquals(ApplyStep2Activity.class, step2.getClass());
        EditText aka = step2.findViewById(R.id.aas2_et_aka);
        assertEquals("rapper01", aka.getText().toString());
        aka.setText("杰仔");
        int[] fields = {R.id.aas2_et_name, R.id.aas2_et_email, R.id.aas2_et_take_rp, R.id.aas2_et_adept_music_style_rp, R.id.aas2_et_brand_rp, R.id.aas2_et_take_event_rp};
        String[] typed = {"王杰", "jie@example.com", "夜猫子", "说唱", "夜行厂牌", "城市说唱赛冠军"};
        for (int i = 0; i < fields.length; i++) ((EditText) step2.findViewById(fields[i])).setText(typed[i]);
        press(step2.findViewById(R.id.aas2_bt_select_zone));
        press(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        ViewGroup photos = step2.findViewById(R.id.aas2_auth_img_rlv);
        for (int i = 0; i < 4; i++) { // each photo taken with the camera, then uploaded
            ShadowToast.reset();
            press(photos.getChildAt(i).findViewById(R.id.iaa_iv_img));
            press(ShadowDialog.getLatestDialog().findViewById(R.id.dus_camera));
            Intent camera = shadowOf(step2).getNextStartedActivity();
            Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=32x32", "-frames:v", "1", new File(FileUtil.getMilePDir(), shot.getLastPathSegment()).getAbsolutePath());
            shadowOf(step2).receiveResult(camera, Activity.RESULT_OK, null);
            waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        ((CheckBox) step2.findViewById(R.id.faa_cb)).setChecked(true);
        press(step2.findViewById(R.id.faa_bt_next));
        assertEquals(ApplyFinishActivity.class.getName(), next(step2).getComponent().getClassName());

        Activity again = open(new Intent(JApplication.getInstance(), MatchIndexActivity.class));
        press(again.findViewById(R.id.ami_bt_rapper_apply));
        Activity done = open(next(again));
        press(done.findViewById(R.id.aaf_bt_back_index));
        Activity list = open(next(done));
        waitFor(() -> rowTexts(list.getWindow().getDecorView()).contains("杰仔的城市"));
        String shown = rowTexts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("|杰仔|") && !shown.contains("rapper01"));
    }

    /** What the recording screens do with the take over the beat (they need the microphone): upload, publish, hand it back. */
    private static void publish(String name, SongListInfo beat) throws Exception {
        File take = new File(JApplication.getInstance().getCacheDir(), "take.mp3");
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=330:duration=1", take.getAbsolutePath());
        PublishProduction work = new PublishProduction();
        work.productionName = name;
        work.sourceUrl = HttpRequest.getInstance().uploadMp3File(take).toBlocking().first().data;
        work.styleId = 1;
        work.battleAuthorId = beat.authorId;
        work.battleId = beat.productionId;
        Response published = HttpRequest.getInstance().publishProduction(work).toBlocking().first();
        work.productionId = published.datas.get("productionId").getAsString();
        RapperRecordPublishSuccessObserver.getInstance().notifyAllSubject(work);
        settle(5);
    }

    /** A tap on a control that ClickUtil guards, some time after the last. */
    private static void press(View view) throws Exception {
        forgetLastClick();
        tap(view);
    }

    private static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
