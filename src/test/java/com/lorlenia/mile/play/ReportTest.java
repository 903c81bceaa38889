/*
 * Drives the report screen in Robolectric against StubServer, which is started inside the test and
 * stopped after it. A real login fills the application's UserInfo before the report activity is
 * built for production 2003. A gallery picture is then added through the picture grid, and the
 * delete labels of both tiles must be readable. Last, a reason is typed and committed, and the
 * test waits for the screen to finish.
 */
package com.lorlenia.mile.play;

import static com.lorlenia.mile.Screens.assertReadable;
import static com.lorlenia.mile.Screens.forgetLastClick;
import static com.lorlenia.mile.Screens.pickPicture;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.touch;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.ui.activity.ReportActivity;
import com.lorlenia.publiclib.GsonAdapter;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

/** The song menu's report screen, at a phone's size: a picture is added (its 删除 reads), a report of a song is taken by the server and the screen closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp", shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ReportTest {

    /**
     * Runs after the test even when it fails, so the next test's StubServer.start never meets a
     * server left running.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void songReportIsTaken() throws Exception {
        StubServer.start();
        // Clears Screens' record of the last click before this test touches anything.
        forgetLastClick();
        // Blocks on the first Response that the login observable emits; its "userInfo" entry is
        // parsed into the user the screens read.
        Response login = HttpRequest.getInstance().login("rapper01", "123456").toBlocking().first();
        JApplication.getInstance().setUserInfo(GsonAdapter.getGson().fromJson(login.datas.get("userInfo"), UserInfo.class));
        // Runs after setUserInfo and before the activity is built, so every request the screen
        // makes comes after the user is in place.
        HttpRequest.reSet();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, // as the song menu's startFromProduction asks
                new Intent(JApplication.getInstance(), ReportActivity.class).putExtra("productionId", "2003")).setup().get();
        // Granted before the add tile is touched, so opening the gallery is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView pictures = report.findViewById(R.id.ar_img_rlv);
        // While no picture is added, child 0 of the grid is the add tile.
        touch(pictures.getChildAt(0)); // the add tile opens the gallery; the picture is cropped and uploaded
        pickPicture(report);
        // Two children means the uploaded picture plus the add tile, which moves behind it.
        waitFor(() -> pictures.getChildCount() == 2);
        assertReadable(pictures.getChildAt(0).findViewById(R.id.iri_bt_delete), pictures.getChildAt(1).findViewById(R.id.iri_bt_delete));
        ((EditText) report.findViewById(R.id.ar_et_content)).setText("盗用他人伴奏");
        report.findViewById(R.id.ar_bt_commit).performClick();
        // At most 50 settle passes; the loop ends early as soon as the commit has finished the
        // activity.
        for (int i = 0; i < 50 && !report.isFinishing(); i++) settle();
        // The latest toast is the failure message, so a refusal from the server shows its own text
        // when the screen stays open.
        assertTrue(ShadowToast.getTextOfLatestToast(), report.isFinishing());
    }
}
