package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.click;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.rowTexts;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.spanning;
import static com.lorlenia.mile.Screens.touch;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.ui.activity.video.VideoPlayActivity;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.droidsonroids.gif.ShadowGifDrawable;

/** Dialogs at a phone's size reached from screens the other dialog tests don't open, used by rapper01. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class DialogSweepTest {

    @Before
    public void login() throws Exception {
        StubServer.start();
        Screens.login("rapper01", "123456");
    }

    @After
    public void stopServer() {
        StubServer.stop();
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
}
