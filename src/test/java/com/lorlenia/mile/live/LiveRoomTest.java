/*
 * Enters a seeded live room the way a user does, from its poster's entrance, as rapper01 with the
 * IM client connected, then chats and sends gifts in it. Before each test the server is started,
 * the user logged in and the room built from the intent the poster started, waiting until the room
 * has its gift account; the server stops afterwards. One test instead enters several times by taps
 * as different users and reads the top givers' pictures by their pixels. The class's own waitFor
 * idles the main looper between sleeps; the finger-driven helpers use the one in Screens.
 */
package com.lorlenia.mile.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jgd.myplay.SuperPlayerView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.Screens;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.manage.AccountOptionManage;
import com.lorlenia.mile.ui.activity.LiveActivity;
import com.lorlenia.mile.ui.activity.LivePosterActivity;
import com.lorlenia.publiclib.GsonAdapter;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import pl.droidsonroids.gif.ShadowGifDrawable;

/** A seeded live room entered from its poster as a logged-in user (coins 200), through the IM and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class LiveRoomTest {
    /**
     * The room entered before each test, used by the chat and gift tests.
     */
    private LiveActivity live;

    @Before
    public void enterRoom() throws Exception {
        StubServer.start();
        JApplication.getInstance().logout();
        Response login = HttpRequest.getInstance().login("rapper01", "123456").toBlocking().first();
        JApplication.getInstance().setUserInfo(GsonAdapter.getGson().fromJson(login.datas.get("userInfo"), UserInfo.class));
        // Reset after the user is stored, as every login in these tests does.
        HttpRequest.reSet();
        AccountOptionManage.getInstance().onLogin(); // connects the IM client, as LoginPresenter does
        LivePosterActivity poster = Robolectric.buildActivity(LivePosterActivity.class, new Intent().putExtra("liveRoomId", "8001")).setup().get();
        TextView entrance = poster.findViewById(R.id.tv_entrance);
        // The entrance is tapped only once its label reads as the enter text.
        waitFor(() -> "进入直播间".contentEquals(entrance.getText()));
        entrance.performClick();
        waitFor(() -> shadowOf(poster).peekNextStartedActivity() != null);
        // Robolectric only records the started intent; the room activity is built from it here.
        live = Robolectric.buildActivity(LiveActivity.class, shadowOf(poster).getNextStartedActivity()).setup().get();
        // Idling runs the work the room posted while being set up.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> live.getAccount() != null); // the room's gift account, which the gift dialog shows
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void sentTextsAppearInFullScreenBarrage() {
        // One text is sent in normal mode and one after switching to full screen; the barrage must
        // hold both in order, so the text sent before the switch is kept.
        send("大家好");
        ((SuperPlayerView) live.findViewById(R.id.spv_video_play)).requestPlayMode(SuperPlayerView.PLAYMODE_FULLSCREEN);
        send("开场了");
        ViewGroup barrage = live.findViewById(R.id.rv_danmu);
        assertEquals(2, barrage.getChildCount());
        assertEquals("大家好", text(barrage.getChildAt(0), R.id.tv_live_text));
        assertEquals("开场了", text(barrage.getChildAt(1), R.id.tv_live_text));
    }

    @Test
    public void giftsArePaidFromCoinsAndRefusedWhenTheyRunOut() throws Exception {
        // The gift icon opens the gift dialog, which shows the 200 coins rapper01 starts with.
        live.findViewById(R.id.gitImageView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView balance = dialog.findViewById(R.id.tv_overage);
        assertEquals("余额：200", balance.getText().toString());

        reward(dialog, "金唱片"); // 100 coins
        // 200 - 100 = 100.
        waitFor(() -> "余额：100".contentEquals(balance.getText()));
        // The room's gift banner names the gift just sent.
        assertEquals("送出 金唱片", text(live.findViewById(R.id.rl_gift_content), R.id.tv_gift_name));
        reward(dialog, "金唱片");
        // 100 - 100 = 0; a third 金唱片 cannot be paid, so the refusal shows as a toast.
        waitFor(() -> "余额：0".contentEquals(balance.getText()));
        reward(dialog, "金唱片");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("8币余额不足", ShadowToast.getTextOfLatestToast());
    }

    /** 小鱼Beats (50 8币) gives a 话筒 (his 金唱片 is refused), rapper01 a 金唱片, 小鱼Beats a 话筒 more: entered from the poster, the room shows both, rapper01 first. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // reads the pictures' pixels
    public void giversShowOnEntryTheBiggestFirst() throws Exception {
        // beatmaker has 50: a 金唱片 costs 100 and is refused, a 话筒 costs 10 and is paid, leaving 40.
        Screens.login("beatmaker", "654321");
        assertEquals(Arrays.asList("8币余额不足", ""), give(enterByFinger(), "金唱片", "话筒"));
        Screens.login("rapper01", "123456");
        // rapper01 pays 100 for its 金唱片.
        assertEquals(Arrays.asList(""), give(enterByFinger(), "金唱片"));
        Screens.login("beatmaker", "654321");
        // Another 10, so beatmaker's total is 20 against rapper01's 100.
        assertEquals(Arrays.asList(""), give(enterByFinger(), "话筒"));

        LiveActivity again = enterByFinger();
        ImageView first = again.findViewById(R.id.img_top_1), second = again.findViewById(R.id.img_top_2);
        // Both places must hold loaded bitmaps before their pixels are read.
        Screens.waitFor(() -> first.getDrawable() instanceof BitmapDrawable && second.getDrawable() instanceof BitmapDrawable);
        assertEquals(color("media/img-1.png"), center(first)); // rapper01's picture, 100 8币
        assertEquals(color("media/img-2.png"), center(second)); // 小鱼Beats's, 20
        // Only two accounts gave, so the third place is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.img_top_3).getVisibility());
    }

    /** the room entered from its poster with a finger's taps */
    private static LiveActivity enterByFinger() throws Exception {
        // Each entry opens a new poster and room, so the givers are read afresh from the server.
        Activity poster = Screens.open(new Intent(JApplication.getInstance(), LivePosterActivity.class).putExtra("liveRoomId", "8001"));
        TextView entrance = poster.findViewById(R.id.tv_entrance);
        Screens.waitFor(() -> "进入直播间".contentEquals(entrance.getText()));
        Screens.touch(entrance);
        return (LiveActivity) Screens.open(Screens.next(poster));
    }

    /** the room's gift dialog opened, and each gift picked and sent with a finger's taps; the toasts left, "" for a gift paid */
    private static List<String> give(LiveActivity room, String... gifts) throws Exception {
        Screens.touch(room.findViewById(R.id.gitImageView));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView balance = dialog.findViewById(R.id.tv_overage);
        ViewGroup grid = dialog.findViewById(R.id.rv_dashang);
        List<String> toasts = new ArrayList<>();
        for (String gift : gifts) {
            // The balance before this gift tells a paid gift from a refused one: the wait ends on
            // a toast or on a changed balance.
            String before = balance.getText().toString();
            // Toasts are cleared so that only this gift's toast is recorded.
            ShadowToast.reset();
            for (int i = 0; i < grid.getChildCount(); i++) {
                // The cell named for the gift is picked, then its send button tapped.
                if (gift.equals(text(grid.getChildAt(i), R.id.tv_commodity_name))) {
                    Screens.touch(grid.getChildAt(i).findViewById(R.id.img_commodity));
                    Screens.touch(grid.getChildAt(i).findViewById(R.id.tv_dashang));
                }
            }
            Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || !before.contentEquals(balance.getText()));
            // No toast means the gift was paid, recorded as an empty string.
            toasts.add(ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast());
        }
        return toasts;
    }

    private static int color(String picture) throws Exception {
        // StubServer.start() yields the server's address here, to which the picture's path is
        // appended; the pixel at (8, 8) of the original picture is the colour expected.
        return BitmapFactory.decodeStream(new URL(StubServer.start() + picture).openStream()).getPixel(8, 8);
    }

    private static int center(ImageView picture) {
        Bitmap b = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // The centre of the loaded bitmap is read, whatever size it was loaded at.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Types and sends a chat text, then idles the main looper so the message reaches the barrage
     * before the caller looks.
     */
    private void send(String text) {
        ((EditText) live.findViewById(R.id.chat_input)).setText(text);
        live.findViewById(R.id.chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void reward(Dialog dialog, String gift) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame lays the grid out
        ViewGroup grid = dialog.findViewById(R.id.rv_dashang);
        // Picks the gift's cell by its name; another 50 ms runs between the pick and the send so
        // the pick takes effect first.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (gift.equals(text(grid.getChildAt(i), R.id.tv_commodity_name))) {
                grid.getChildAt(i).findViewById(R.id.img_commodity).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                grid.getChildAt(i).findViewById(R.id.tv_dashang).performClick();
            }
        }
    }

    /**
     * Up to 200 rounds of 20 ms, about 4 seconds, idling the main looper each round so posted
     * callbacks run; the final check fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, done.getAsBoolean());
    }

    /**
     * The text of the TextView with that id inside the given view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
