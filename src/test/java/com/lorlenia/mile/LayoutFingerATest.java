package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.rowTexts;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.touch;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.AuthorApplyInfo;
import com.lorlenia.mile.match.ContestTest;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.activity.bind.RealNameAuthenticateActivity;
import com.lorlenia.mile.ui.activity.buybeat.BeatProtocolActivity;
import com.lorlenia.mile.ui.activity.buybeat.BeatShopListActivity;
import com.lorlenia.mile.ui.activity.keyboardman.KManApplyFinishActivity;
import com.lorlenia.mile.ui.activity.keyboardman.KeyBoardManRecordActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

/**
 * Screens of activity_a..k at a phone's size, by a finger, as rapper01 signed in at the login screen: the state
 * container leaves the title bar its room, a cover has its size, a long form scrolls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutFingerATest {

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

    /** The keyboard-man sign-up: 选择伴奏, a beat's row, the take handed back with its cover; 下一步 shows on the screen and signs up. */
    @Test
    public void keyboardManSignUpReachesNextAfterATake() throws Exception {
        AuthorApplyInfo fresh = new AuthorApplyInfo(); // what the KMan page hands over for a user who has not entered
        fresh.isApply = -1;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity record = open(new Intent(JApplication.getInstance(), KeyBoardManRecordActivity.class).putExtra("info", fresh));
        touch(record.findViewById(R.id.arar_bt_select_beat));
        Activity beats = open(next(record));
        RecyclerView rows = beats.findViewById(R.id.arrbl_rlv);
        waitFor(() -> rowTexts(rows).contains("Trap Night"));
        touch(rows.getChildAt(0).findViewById(R.id.irb_bt_record)); // Trap Night's 去录音
        next(beats); // the recording over the beat

        ContestTest.publishTake("阿杰的键盘", "2004", "1002");
        settle(10);
        touch(record.findViewById(R.id.faa_bt_next));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals(KManApplyFinishActivity.class.getName(), next(record).getComponent().getClassName());
    }

    /** The buy order of a beat's tier, after the real name is given: a drag up the form, then 《伴奏购买协议》 opens the tier's protocol. */
    @Test
    public void buyOrderProtocolLinkOpensTheProtocol() throws Exception {
        Activity auth = open(RealNameAuthenticateActivity.class, null); // the protocol is signed by name
        ((EditText) auth.findViewById(R.id.et_real_name)).setText("王杰");
        ((EditText) auth.findViewById(R.id.et_id_card_number)).setText("110101200005010011");
        touch(auth.findViewById(R.id.tv_authenticate));
        waitFor(auth::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(5);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(2);
        RecyclerView beats = (RecyclerView) find(main.getWindow().getDecorView(), R.id.frs_rlv_hot_bgm);
        waitFor(() -> beats.getChildCount() > 1);
        beats.scrollToPosition(1);
        settle(1);
        touch(find(beats, R.id.irshb_bt_price));
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.iblb_bt_buy));
        Activity order = open(next(main));

        View decor = order.getWindow().getDecorView(); // a drag up the form
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 180, 700, 0));
        for (int y = 650; y >= 100; y -= 50) decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 700 - y, MotionEvent.ACTION_MOVE, 180, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 180, 100, 0));
        settle(3);
        touch(order.findViewById(R.id.abbo_bt_goto_protocol));
        Intent protocol = next(order);
        assertEquals(BeatProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        Activity shown = open(protocol);
        waitFor(() -> ((PDFView) shown.findViewById(R.id.abp_pdf_view)).getPageCount() == 1); // the tier's one-page protocol
    }

    /** Beats商城 with its beats listed in the state container: the title's cart button, above the list, opens the cart. */
    @Test
    public void beatShopTitleCartTakesTheFinger() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(5);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(2);
        waitFor(() -> find(main.getWindow().getDecorView(), R.id.hrs_bt_beat_shop) != null);
        touch(find(main.getWindow().getDecorView(), R.id.hrs_bt_beat_shop));
        Activity list = open(next(main));
        assertEquals(BeatShopListActivity.class, list.getClass());
        waitFor(() -> rowTexts(list.findViewById(R.id.abbl_beat_rlv)).contains("Trap Night"));
        touch(list.findViewById(R.id.abbl_title).findViewById(R.id.title_bar_right_icon_button));
        Intent cart = next(list);
        assertEquals(WebActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("购物车", cart.getStringExtra("title"));
    }
}
