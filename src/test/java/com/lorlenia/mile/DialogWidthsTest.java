package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.click;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.rowTexts;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.spanning;
import static com.lorlenia.mile.Screens.touch;
import static com.lorlenia.mile.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.droidsonroids.gif.ShadowGifDrawable;

/**
 * The app's dialogs at a phone's size, used by rapper01 (200 coins) signed in at the login screen: each spans the
 * screen, and its rows and buttons take a finger's tap where they show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class DialogWidthsTest {

    @Before
    public void login() throws Exception {
        StubServer.start();
        Screens.login("rapper01", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** A video row's 评论 on 8TV: the comment typed into its box is sent with a tap on 发送 and shows in the row. */
    @Test
    public void videoCommentIsSentThroughItsDialog() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(5);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.DYNAMIC);
        View tv = main.findViewById(R.id.fr_bt_8_tv);
        waitFor(tv::isShown);
        click(tv);
        Activity videos = open(next(main));
        waitFor(() -> find(videos.getWindow().getDecorView(), R.id.ivl_comment) != null);
        click(find(videos.getWindow().getDecorView(), R.id.ivl_comment));
        Dialog box = spanning(videos, R.id.dc_bt_send);

        ((EditText) box.findViewById(R.id.dc_et)).setText("现场太燃了");
        touch(box.findViewById(R.id.dc_bt_send));
        waitFor(() -> !box.isShowing());
        waitFor(() -> rowTexts(videos.getWindow().getDecorView()).contains("现场太燃了"));
    }
}
