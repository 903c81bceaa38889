package com.lorlenia.mile.play;

import static com.lorlenia.mile.Screens.forgetLastClick;
import static com.lorlenia.mile.Screens.settle;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

/** The song menu's report screen: a report of a song is taken by the server and the screen closes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ReportTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void songReportIsTaken() throws Exception {
        StubServer.start();
        forgetLastClick();
        Response login = HttpRequest.getInstance().login("rapper01", "123456").toBlocking().first();
        JApplication.getInstance().setUserInfo(GsonAdapter.getGson().fromJson(login.datas.get("userInfo"), UserInfo.class));
        HttpRequest.reSet();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, // as the song menu's startFromProduction asks
                new Intent(JApplication.getInstance(), ReportActivity.class).putExtra("productionId", "2003")).setup().get();
        ((EditText) report.findViewById(R.id.ar_et_content)).setText("盗用他人伴奏");
        report.findViewById(R.id.ar_bt_commit).performClick();
        for (int i = 0; i < 50 && !report.isFinishing(); i++) settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), report.isFinishing());
    }
}
