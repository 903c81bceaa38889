/*
 * Logs in through the login screen, first with a wrong and then with the right password, and
 * checks the refusal toast, the stored user, the move to the main screen, and that the server
 * accepts the token the login gave on a later request. The path runs from the screen's button
 * through the presenter and HttpRequest to the stub server, which runs once for the class.
 */
package com.lorlenia.mile.http;

import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.lorlenia.mile.R;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.ui.activity.LoginActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * LoginActivity -> LoginPresenter -> HttpRequest -> Retrofit -> the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void wrongPasswordRefusedRightOneLogsInAndSendsToken() throws Exception {
        JApplication.getInstance().logout(); // SPUtils' static cache keeps an earlier test's saved user
        // Built as a user would see it; the check box is ticked and the account typed once for
        // both attempts.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.arofp_cb)).setChecked(true);
        ((EditText) activity.findViewById(R.id.al_et_account)).setText("rapper01");

        login(activity, "wrong");
        // The server's refusal shows as a toast and leaves the app logged out.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(JApplication.getInstance().isLogined());

        login(activity, "123456");
        assertEquals("1001", JApplication.getInstance().getUserInfo().getUserId());
        // A right login starts the main screen; only its intent is recorded.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the stand-in answers the user's property only to the token the login gave
        Response property = HttpRequest.getInstance().getUserProperty().toBlocking().first();
        // 200 is the success code, and the answer carries rapper01's id 1001.
        assertEquals(200, property.code);
        assertEquals("1001", property.datas.getAsJsonObject("userProperty").get("userId").getAsString());
    }

    /**
     * Toasts are cleared first, so the wait ends on this attempt's toast rather than an earlier
     * one.
     */
    private static void login(LoginActivity activity, String password) throws Exception {
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.al_et_pwd)).setText(password);
        activity.findViewById(R.id.al_bt_login).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }
}
