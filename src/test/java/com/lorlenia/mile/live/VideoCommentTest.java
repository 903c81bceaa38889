/*
 * Drives the video play screen under Robolectric against the local StubServer. signIn starts the
 * server, drops any session, logs in over HttpRequest, stores the returned user info on
 * JApplication and then calls HttpRequest.reSet, all before any screen is built. open builds the
 * activity for video 4001, and firstComment reads the first group of the comment list straight
 * from its adapter. One test posts a comment and finds it again on a freshly built screen; the
 * other posts two comments and replies to the older one.
 */
package com.lorlenia.mile.live;

import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.Screens;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.ui.activity.NewVideoPlayActivity;
import com.lorlenia.publiclib.GsonAdapter;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.droidsonroids.gif.ShadowGifDrawable;

/** A seeded video's play screen: its comment fragment posts to the server stand-in and lists the comment. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class VideoCommentTest {
    /**
     * Runs after every test, so the server that signIn starts is stopped even when an assertion
     * fails.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void commentIsListedAndKeptByTheServer() throws Exception {
        signIn();

        // The comment field, submit button and list are all looked up on the activity, so they
        // must already be in its view hierarchy once open returns.
        NewVideoPlayActivity video = open();
        ((EditText) video.findViewById(R.id.et_comment)).setText("现场太燃了");
        video.findViewById(R.id.tv_submit_comment).performClick();
        waitFor(() -> firstComment(video).startsWith("现场太燃了 ")); // the adapter adds the date

        NewVideoPlayActivity reopened = open(); // the list now comes from the server
        waitFor(() -> firstComment(reopened).startsWith("现场太燃了 "));
    }

    @Test
    public void replyToAnOlderCommentIsListedUnderIt() throws Exception {
        signIn();

        // Both tests call signIn first, because posting a comment needs the stored user info.
        NewVideoPlayActivity video = open();
        EditText field = video.findViewById(R.id.et_comment);
        field.setText("第一条");
        Screens.tap(video.findViewById(R.id.tv_submit_comment));
        waitFor(() -> firstComment(video).startsWith("第一条 "));
        field.setText("第二条");
        Screens.tap(video.findViewById(R.id.tv_submit_comment));
        // Waiting for 第二条 in group 0 shows that the newest comment is listed first, which moves
        // 第一条 down to group 1.
        waitFor(() -> firstComment(video).startsWith("第二条 "));

        ExpandableListView list = video.findViewById(R.id.elv_comment);
        list.setSelectedGroup(1); // scrolled to 第一条
        Screens.settle(2);
        // Only rows the list has laid out are searched, which is why group 1 is selected and the
        // list settled first; if no visible row starts with 第一条, older stays null and the click
        // below throws.
        View older = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_comment_content);
            if (content != null && content.getText().toString().startsWith("第一条 ")) older = list.getChildAt(i);
        }
        Screens.click(older.findViewById(R.id.rlayout_root)); // reply to 第一条
        field.setText("回复第一条");
        Screens.tap(video.findViewById(R.id.tv_submit_comment));
        // Both groups' children are summed, so the wait ends when the reply lands under either
        // comment; the assertion after it then checks which group got it.
        waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) + list.getExpandableListAdapter().getChildrenCount(1) == 1);
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1)); // under 第一条, not 第二条
    }

    /**
     * Each call builds a new activity with setup, so a second call shows the list as the server
     * now returns it; the wait ends once the comment list view exists.
     */
    private static NewVideoPlayActivity open() throws Exception {
        NewVideoPlayActivity video = Robolectric.buildActivity(NewVideoPlayActivity.class, new Intent().putExtra("videoId", "4001")).setup().get();
        waitFor(() -> video.findViewById(R.id.elv_comment) != null);
        return video;
    }

    /**
     * Returns an empty string while the list, its adapter or its first group is missing, so
     * startsWith predicates in waitFor stay false instead of throwing; the row is built by
     * getGroupView with no view to reuse, so what is on screen does not matter.
     */
    private static String firstComment(NewVideoPlayActivity video) {
        ExpandableListView list = video.findViewById(R.id.elv_comment);
        if (list == null || list.getExpandableListAdapter() == null || list.getExpandableListAdapter().getGroupCount() == 0) return "";
        View row = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        return ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString();
    }

    /**
     * Logging out first means the login below sets the only user info for the test, whatever an
     * earlier test left behind.
     */
    private static void signIn() throws Exception {
        StubServer.start();
        JApplication.getInstance().logout();
        Response login = HttpRequest.getInstance().login("rapper01", "123456").toBlocking().first();
        JApplication.getInstance().setUserInfo(GsonAdapter.getGson().fromJson(login.datas.get("userInfo"), UserInfo.class));
        HttpRequest.reSet();
    }
}
