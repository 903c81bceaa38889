package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.click;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.rowTexts;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.spanning;
import static com.lorlenia.mile.Screens.touch;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.activity.video.VideoPlayActivity;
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

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.util.List;

/**
 * Dialogs and screens at a phone's size, used by rapper01 (200 coins) signed in at the login screen: each dialog spans
 * the screen, and its rows and buttons show their texts and take a finger's tap where they show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class LayoutSweepTest {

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

    /** Trap Night sells the in-app and rent licences, not the exclusive one: both show their file and buy button, the missing tier shows no "null" */
    @Test
    public void twoTierBeatBuyDialogShowsItsTiersWithoutNull() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(5);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(2);
        RecyclerView beats = (RecyclerView) find(main.getWindow().getDecorView(), R.id.frs_rlv_hot_bgm);
        waitFor(() -> beats.getChildCount() > 1);
        beats.scrollToPosition(1);
        settle(1);
        click(find(beats, R.id.irshb_bt_price));
        Dialog dialog = ShadowDialog.getLatestDialog();

        List<String> shown = shownTexts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Trap Night") && shown.contains("文件格式:WAV") && shown.contains("文件大小:46.9KB"));
        for (String text : shown) assertFalse(shown.toString(), text.contains("null"));
        for (int buy : new int[]{R.id.iblb_bt_buy, R.id.iblb_rent_bt_buy}) {
            Rect r = new Rect();
            View button = dialog.findViewById(buy);
            assertTrue("立即购买".contentEquals(((TextView) button).getText()) && button.isShown() && button.getGlobalVisibleRect(r) && r.height() > 0);
        }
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

    /** A video's 分享, on the screen below its player, opens the share dialog; a comment's 共2条回复: its replies show in the dialog and 发送 still has room below them. */
    @Test
    public void videoCommentRepliesLeaveRoomForSend() throws Exception {
        HttpRequest http = HttpRequest.getInstance();
        Object comment = http.videoComment("4001", "", "", "", "混音很干净", 1).toBlocking().first().data;
        String id = new Gson().toJsonTree(comment).getAsJsonObject().get("commentId").getAsString();
        http.videoComment("4001", "", id, "", "同感", 2).toBlocking().first();
        http.videoComment("4001", "", id, "", "期待下一首", 2).toBlocking().first();
        Activity video = open(VideoPlayActivity.class, new Intent().putExtra("info", new VideoListEntity("4001")));
        touch(video.findViewById(R.id.avp_bt_share)); // a finger reaches 分享 only where the screen shows it
        spanning(video, R.id.ds_wx_share).dismiss();
        RecyclerView list = video.findViewById(R.id.avp_rlv);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        list.scrollToPosition(1);
        settle(2);
        click(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.ivc_bt_more_comment));
        Dialog replies = spanning(video, R.id.dvcd_bt_send_comment);
        waitFor(() -> rowTexts(replies.findViewById(R.id.dvcd_rlv)).contains("期待下一首"));
        View send = replies.findViewById(R.id.dvcd_bt_send_comment);
        assertTrue(send.getHeight() > 0 && send.getBottom() <= ((View) send.getParent()).getHeight());
    }

    /** On a song's play screen 送礼物 opens the gifts; a gift tapped by a finger shows its cell framed as the chosen one. */
    @Test
    public void tappedGiftShowsAsSelected() throws Exception {
        Activity play = open(new Intent().setClassName("com.lorlenia.mile", YoboPlayActivity.class.getName()).putExtra("productionId", "2002").putExtra("source", 1));
        waitFor(() -> shownTexts(play.getWindow().getDecorView()).contains("回声"));
        click(play.findViewById(R.id.img_gift)); // under the play guide, which a finger would tap away first
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.rv_dashang) != null));
        Dialog gifts = spanning(play, R.id.rv_dashang);
        ViewGroup grid = gifts.findViewById(R.id.rv_dashang);
        waitFor(() -> grid.getChildCount() > 1);
        View picture = grid.getChildAt(0).findViewById(R.id.img_commodity);
        touch(picture);
        View frame = grid.getChildAt(0).findViewById(R.id.llayout_root);
        assertTrue(frame.isSelected() && frame.getHeight() > picture.getHeight() && frame.getWidth() >= picture.getWidth());
    }
}
