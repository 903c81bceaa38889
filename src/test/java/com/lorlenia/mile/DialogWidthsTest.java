package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.click;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.forgetLastClick;
import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.rowTexts;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlenia.mile.ui.activity.LiveActivity;
import com.lorlenia.mile.ui.activity.LivePosterActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    /** The live room's gift dialog: a tap on a gift cell picks it, a tap on its 打赏1个 sends it into the room. */
    @Test
    public void liveGiftIsSentByTappingItsCell() throws Exception {
        LivePosterActivity poster = Robolectric.buildActivity(LivePosterActivity.class, new Intent().putExtra("liveRoomId", "8001")).setup().get();
        TextView entrance = poster.findViewById(R.id.tv_entrance);
        waitFor(() -> "进入直播间".contentEquals(entrance.getText()));
        entrance.performClick();
        LiveActivity live = (LiveActivity) open(next(poster));
        waitFor(() -> live.getAccount() != null); // the room's gift account, which the gift dialog shows
        click(live.findViewById(R.id.gitImageView));
        Dialog gifts = spanning(live, R.id.rv_dashang);
        ViewGroup grid = gifts.findViewById(R.id.rv_dashang);
        waitFor(() -> grid.getChildCount() > 1);

        View cell = grid.getChildAt(1);
        String name = ((TextView) cell.findViewById(R.id.tv_commodity_name)).getText().toString();
        touch(cell.findViewById(R.id.img_commodity));
        touch(grid.getChildAt(1).findViewById(R.id.tv_dashang));
        ViewGroup giftRows = live.findViewById(R.id.rl_gift_content);
        waitFor(() -> giftRows.getChildCount() == 1);
        assertEquals("送出 " + name, ((TextView) giftRows.getChildAt(0).findViewById(R.id.tv_gift_name)).getText().toString());
    }

    /** A feed row's 打赏: the 实物卡券 cards and 充值 fit on the screen; a tapped 虚拟礼物 is sent with 赠送. */
    @Test
    public void feedRewardIsSentThroughItsDialog() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(5);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.DYNAMIC);
        settle(10);
        click(find(main.getWindow().getDecorView(), R.id.ir_bt_give_reward));
        Dialog reward = spanning(main, R.id.dgr_rlv);
        ViewGroup cells = reward.findViewById(R.id.dgr_rlv);
        waitFor(() -> cells.getChildCount() > 1);

        touch(reward.findViewById(R.id.dgr_rb_ticket));
        waitFor(() -> cells.getChildCount() > 1 && cells.getChildAt(0).findViewById(R.id.igg_img) != null);
        assertOnScreen(cells.getChildAt(1));
        assertOnScreen(reward.findViewById(R.id.dgr_gold_recharge));

        touch(reward.findViewById(R.id.dgr_rb_gift));
        waitFor(() -> cells.getChildCount() > 1 && cells.getChildAt(1).findViewById(R.id.ivg_tv_name) != null);
        touch(cells.getChildAt(1)); // 话筒, 10 coins
        touch(reward.findViewById(R.id.wsa_bt_add)); // one of it
        ShadowToast.reset();
        touch(reward.findViewById(R.id.dgr_bt_commit));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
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

    /** The shown dialog that holds the view of that id, once it is as wide as the screen it shows over. */
    private static Dialog spanning(Activity over, int id) throws Exception {
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) dialog = d;
        settle(1);
        assertEquals(over.getWindow().getDecorView().getWidth(), dialog.getWindow().getDecorView().getWidth());
        return dialog;
    }

    /** A finger's tap on the middle of the view, through the window it shows in: it reaches the view only where the view has room. */
    private static void touch(View view) throws Exception {
        forgetLastClick();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(3);
    }

    private static void assertOnScreen(View view) {
        Rect r = new Rect();
        assertTrue(view + " shows on the screen", view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(r) && r.height() == view.getHeight());
    }
}
