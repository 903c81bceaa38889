package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.click;
import static com.lorlenia.mile.Screens.delivered;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.spanning;
import static com.lorlenia.mile.Screens.tab;
import static com.lorlenia.mile.Screens.touch;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.audio.equalizer.Eq;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.PreEffect;
import com.lorlenia.mile.ui.activity.EqualizerActivity;
import com.lorlenia.mile.ui.activity.LiveActivity;
import com.lorlenia.mile.ui.activity.LivePosterActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.dialog.LoadingDialog;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens whose lists got no room or whose rows were of the wrong class, used at a phone's size by
 * rapper01 (200 coins) signed in at the login screen: the recording track row and its equalizer,
 * the live room's chat and gift rows, and gifts given from the feed.
 * These screens make no GIF, so the class runs without the GIF shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class LayoutRoomsTest {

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

    /** A hot beat of 录音棚 opens the recording screen; its track row opens the equalizer, whose dragged bands come back into the track at gains on the -12..12 dB scale. */
    @Test
    public void trackRowOpensEqualizerAndTakesItsDraggedBands() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        shadowOf(JApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = tab(2);
        ViewGroup hot = (ViewGroup) find(main.getWindow().getDecorView(), R.id.frs_rlv_horizontal_hot_bgm);
        click(hot.getChildAt(0)); // downloads the beat, then records over it
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        Activity rec = open(next[0]);
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing())); // "解码中..."
        ShadowDialog.getLatestDialog().findViewById(R.id.dhr_bt_exit).performClick(); // the recording hint's 关闭
        settle(3);

        Activity eq = openEqualizer(rec, 1);
        SeekBar low = bands(eq).get(0), high = bands(eq).get(1);
        drag(low, 0.75f); // a quarter of the way up
        drag(high, 0.1f); // near the top
        int lowLevel = low.getProgress(), highLevel = high.getProgress();
        assertNotEquals(lowLevel, highLevel);
        assertEquals("自定义", ((TextView) eq.findViewById(R.id.ae_tv_effect_name)).getText().toString());
        eq.findViewById(R.id.title_bar_right_button).performClick();
        assertEquals(EqualizerActivity.SAVE, shadowOf(eq).getResultCode());
        List<Eq> gains = ((PreEffect) delivered(shadowOf(eq).getResultIntent()).getSerializableExtra("data")).eqs;
        assertTrue(gains.get(0).gain + " dB", gains.get(0).gain >= -12 && gains.get(0).gain < 0);
        assertTrue(gains.get(1).gain + " dB", gains.get(1).gain > 0 && gains.get(1).gain <= 12);
        shadowOf(rec).receiveResult(eq.getIntent(), EqualizerActivity.SAVE, delivered(shadowOf(eq).getResultIntent()));
        settle(2);

        Activity again = openEqualizer(rec, 2);
        assertEquals(lowLevel, bands(again).get(0).getProgress());
        assertEquals(highLevel, bands(again).get(1).getProgress());
    }

    /** In the live room a sent text shows as a chat row and a gift, tapped in its full-width dialog, as a gift row, each on the screen. */
    @Test
    public void liveRoomShowsChatAndGiftRows() throws Exception {
        LivePosterActivity poster = Robolectric.buildActivity(LivePosterActivity.class, new Intent().putExtra("liveRoomId", "8001")).setup().get();
        TextView entrance = poster.findViewById(R.id.tv_entrance);
        waitFor(() -> "进入直播间".contentEquals(entrance.getText()));
        entrance.performClick();
        waitFor(() -> shadowOf(poster).peekNextStartedActivity() != null);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, shadowOf(poster).getNextStartedActivity()).setup().get();
        waitFor(() -> live.getAccount() != null); // the room's gift account, which the gift dialog shows
        click(live.findViewById(R.id.gitImageView));
        Dialog gifts = spanning(live, R.id.rv_dashang);
        ViewGroup grid = gifts.findViewById(R.id.rv_dashang);
        waitFor(() -> grid.getChildCount() > 1);
        touch(grid.getChildAt(0).findViewById(R.id.img_commodity)); // a finger's taps: they reach a cell only where it has room
        View frame = grid.getChildAt(0).findViewById(R.id.llayout_root); // the picked gift's frame, around its picture
        assertTrue(frame.isSelected() && frame.getHeight() > grid.getChildAt(0).findViewById(R.id.img_commodity).getHeight());
        touch(grid.getChildAt(0).findViewById(R.id.tv_dashang));
        String gift = ((TextView) grid.getChildAt(0).findViewById(R.id.tv_commodity_name)).getText().toString();
        ViewGroup giftRows = live.findViewById(R.id.rl_gift_content);
        waitFor(() -> giftRows.getChildCount() == 1);
        gifts.dismiss();
        ((EditText) live.findViewById(R.id.chat_input)).setText("大家好");
        live.findViewById(R.id.chat_send).performClick();
        settle(1);

        assertOnScreen(giftRows.getChildAt(0));
        assertEquals("送出 " + gift, ((TextView) giftRows.getChildAt(0).findViewById(R.id.tv_gift_name)).getText().toString());
        View chat = live.findViewById(R.id.chat_message_list);
        List<String> said = new ArrayList<>();
        for (View row : rows((ViewGroup) chat)) if (onScreen(row)) said.addAll(shownTexts(row));
        assertTrue(said.toString(), said.contains("大家好"));
        assertOnScreen(live.findViewById(R.id.chat_input));
    }

    /** Two gifts in a row from the feed's 打赏, tapped in its full-width dialog, both succeed, and the feed row redraws with the giver's avatar. */
    @Test
    public void feedGiftsNoLongerCrashTheFeed() throws Exception {
        MainActivity main = tab(MainActivity.DYNAMIC);
        for (int i = 0; i < 2; i++) {
            click(find(main.getWindow().getDecorView(), R.id.ir_bt_give_reward));
            Dialog dialog = spanning(main, R.id.dgr_rlv);
            RecyclerView cells = dialog.findViewById(R.id.dgr_rlv);
            if (i == 0) { // the 实物卡券 cards and 充值 fit on the screen
                touch(dialog.findViewById(R.id.dgr_rb_ticket));
                waitFor(() -> cells.getChildCount() > 1 && cells.getChildAt(0).findViewById(R.id.igg_img) != null);
                assertOnScreen(cells.getChildAt(1));
                assertOnScreen(dialog.findViewById(R.id.dgr_gold_recharge));
            }
            touch(dialog.findViewById(R.id.dgr_rb_gift));
            waitFor(() -> cells.getChildCount() > 1 && cells.getChildAt(1).findViewById(R.id.ivg_tv_name) != null);
            touch(cells.getChildAt(1)); // 话筒, 10 coins
            touch(dialog.findViewById(R.id.wsa_bt_add)); // one of it
            ShadowToast.reset();
            touch(dialog.findViewById(R.id.dgr_bt_commit));
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
            settle(3); // the feed row redraws
        }
        RecyclerView feed = (RecyclerView) find(main.getWindow().getDecorView(), R.id.fr_rlv);
        ViewGroup givers = (ViewGroup) find(feed, R.id.ir_rlv);
        assertNotNull("the row shows who gave", givers);
        int[] at = new int[2], top = new int[2];
        givers.getLocationInWindow(at);
        feed.getLocationInWindow(top);
        feed.scrollBy(0, at[1] - top[1] - feed.getHeight() / 2); // scrolled down to the row's givers
        settle(2);

        assertEquals(1, givers.getChildCount()); // rapper01, once however often he gives
        assertOnScreen(givers.getChildAt(0));
        waitFor(() -> ((ImageView) givers.getChildAt(0)).getDrawable() instanceof BitmapDrawable); // his picture, not the gray placeholder
    }

    /** Taps the track's 自定义 effect (a second tap first clears it) and opens the equalizer it starts. */
    private static Activity openEqualizer(Activity rec, int taps) throws Exception {
        while (shadowOf(rec).getNextStartedActivityForResult() != null) ; // screens started before
        for (int t = 0; t < taps; t++) {
            ViewGroup effects = (ViewGroup) find(rec.getWindow().getDecorView(), R.id.ir_effect_rlv);
            assertNotNull("the track row shows its effects", effects);
            View custom = null;
            for (int i = 0; i < effects.getChildCount(); i++) {
                if (shownTexts(effects.getChildAt(i)).contains("自定义")) custom = effects.getChildAt(i);
            }
            assertOnScreen(custom);
            click(custom);
            settle(1);
        }
        ShadowActivity.IntentForResult forResult = shadowOf(rec).getNextStartedActivityForResult();
        assertNotNull(forResult);
        assertEquals(EqualizerActivity.class.getName(), forResult.intent.getComponent().getClassName());
        return open(delivered(forResult.intent));
    }

    /** Drags a band's seek bar from its middle to the given height (0 top, 1 bottom). */
    private static void drag(SeekBar band, float to) {
        float x = band.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        band.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, band.getHeight() / 2f, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, band.getHeight() * to, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, band.getHeight() * to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<SeekBar> bands(Activity eq) {
        List<SeekBar> out = new ArrayList<>();
        for (View row : rows(eq.findViewById(R.id.aq_rlv))) out.add(row.findViewById(R.id.item_sb));
        return out;
    }


    private static void assertOnScreen(View view) {
        assertNotNull(view);
        assertTrue(view + " shows on the screen", onScreen(view));
    }

    /** Shown, with some height, and at least partly inside the window. */
    private static boolean onScreen(View view) {
        Rect r = new Rect();
        return view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(r) && r.height() > 0;
    }

    private static List<View> rows(ViewGroup list) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }
}
