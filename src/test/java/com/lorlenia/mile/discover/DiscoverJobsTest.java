/*
 * Runs three user flows on real screens against the stub server: a search whose keyword lands in
 * the history, following and unfollowing a user from the profile, and creating a song list with an
 * uploaded cover. The server runs once for the whole class, so what one test changes stays for the
 * next: the follow test undoes its follow, and the created song list remains. Each test begins
 * logged in as rapper01 by a direct server request.
 */
package com.lorlenia.mile.discover;

import static com.lorlenia.mile.Screens.forgetLastClick;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.pickPicture;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorlenia.mile.R;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.entity.UserSongList;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.ui.activity.AddSongListActivity;
import com.lorlenia.mile.ui.activity.DiscoverSearchActivity;
import com.lorlenia.mile.ui.activity.UserDetailsActivity;
import com.lorlenia.mile.ui.activity.UserListActivity;
import com.lorlenia.mile.ui.adapter.MySongOrBeatAdapter;
import com.lorlenia.mile.ui.fragment.MySongOrBeatFragment;
import com.lorlenia.publiclib.GsonAdapter;
import com.lorlenia.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.util.ArrayList;
import java.util.List;

/** Search, following a user and creating a song list, each through the screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class DiscoverJobsTest {

    @BeforeClass
    public static void server() {
        // Started once per class, not per test, so all three tests share one server's data.
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void login() throws Exception {
        forgetLastClick(); // kept from earlier tests' clocks
        JApplication.getInstance().logout();
        // The returned userInfo is stored in the app and HttpRequest reset afterwards, as the
        // other test classes do after a login.
        com.lorlenia.mile.entity.Response r = HttpRequest.getInstance().login("rapper01", "123456").toBlocking().first();
        JApplication.getInstance().setUserInfo(GsonAdapter.getGson().fromJson(r.datas.get("userInfo"), UserInfo.class));
        HttpRequest.reSet();
    }

    @Test
    public void searchShowsMatchingSongsAndKeepsKeywordInHistory() throws Exception {
        DiscoverSearchActivity search = open(DiscoverSearchActivity.class, null);
        EditText key = search.findViewById(R.id.bs_et_key);
        // Typing the keyword and firing the IME search action run the search as the keyboard
        // would.
        key.setText("城市");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((ViewPager) search.findViewById(R.id.cdsv_view_pager)).setCurrentItem(1); // 单曲
        // The pager's texts are polled, as the results come from the server.
        View results = search.findViewById(R.id.cdsv_view_pager);
        waitFor(() -> shownTexts(results).contains("城市夜行"));
        List<String> seen = shownTexts(results);
        assertTrue(seen.toString(), seen.contains("城市夜行"));
        // 回声 does not contain the keyword, so it must not be among the results.
        assertFalse(seen.toString(), seen.contains("回声"));
        // The search screen is finished before a new one opens, whose history list must then hold
        // the keyword.
        search.finish();

        List<String> again = shownTexts(open(DiscoverSearchActivity.class, null).findViewById(R.id.bs_history_rlv));
        assertTrue(again.toString(), again.contains("城市"));
    }

    @Test
    public void followingFromProfileChangesStateAndFansList() throws Exception {
        // The listener's profile, 1003, as seen by rapper01.
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class)
                .putExtra("author_info", new AuthorInfo(0, "", "1003", "listener"));
        UserDetailsActivity details = open(UserDetailsActivity.class, profile);
        TextView focus = details.findViewById(R.id.aud_bt_focus);
        // Not followed at the start.
        assertEquals("关注", focus.getText().toString());
        focus.performClick();
        waitFor(() -> focus.getText().toString().equals("取消关注"));
        // The server itself must report the follow, not only the button.
        assertEquals(1, HttpRequest.getInstance().getUserInfo("1003").toBlocking().first().data.get(0).isAttention);

        // The fans link's start is only recorded, so the list screen is opened from the recorded
        // intent.
        details.findViewById(R.id.aud_fans).performClick();
        UserListActivity fans = open(UserListActivity.class, shadowOf(details).getNextStartedActivity());
        waitFor(() -> shownTexts(fans.getWindow().getDecorView()).contains("rapper01"));

        // Unfollowing leaves 1003 with no fans again, the state the shared server began with.
        focus.performClick();
        waitFor(() -> focus.getText().toString().equals("关注"));
        assertTrue(HttpRequest.getInstance().getUserInfoList(UserListActivity.FANS, 1, 15, "1003").toBlocking().first().data.isEmpty());
    }

    @Test
    public void createdSongListIsListedUnderTheUsersSongLists() throws Exception {
        // Storage permissions are granted, since the cover is picked from the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddSongListActivity add = open(AddSongListActivity.class, null);
        ((EditText) add.findViewById(R.id.aasl_et)).setText("周末歌单");
        add.findViewById(R.id.aasl_upload_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dus_photo).performClick(); // gallery, then crop, then upload
        settle(1);
        pickPicture(add);
        // The dialog current after picking is the upload's; its closing means the cover has been
        // uploaded.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> !uploading.isShowing());
        add.findViewById(R.id.aasl_commit).performClick();
        // The success toast confirms the server accepted the new list.
        waitFor(() -> "新建成功".equals(ShadowToast.getTextOfLatestToast()));

        Intent mine = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class)
                .putExtra("author_info", new AuthorInfo(0, "", "1001", "rapper01"));
        // rapper01's own profile, where the new list must be listed.
        UserDetailsActivity details = open(UserDetailsActivity.class, mine);
        // The play count appearing shows the profile has loaded from the server.
        waitFor(() -> "184".equals(((TextView) details.findViewById(R.id.aud_play_number)).getText().toString())); // 城市夜行's and 回声's plays
        ((ViewPager) details.findViewById(R.id.aud_view_pager)).setCurrentItem(2); // 作品, 视频, 歌单
        // The third tab's fragment loads its lists; both the new list and the seeded one must be
        // there.
        waitFor(() -> songLists(details).contains("周末歌单"));
        assertTrue(songLists(details).contains("深夜说唱"));
    }

    /**
     * Collects the list names from every song-or-beat fragment that has a view whose list has an
     * adapter, so the result stays empty until that tab has loaded.
     */
    private static List<String> songLists(UserDetailsActivity details) {
        List<String> names = new ArrayList<>();
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MySongOrBeatFragment) || f.getView() == null) continue;
            RecyclerView list = f.getView().findViewById(R.id.fmsob_rlv);
            if (list != null && list.getAdapter() != null) for (UserSongList l : ((MySongOrBeatAdapter) list.getAdapter()).getData()) names.add(l.listName);
        }
        return names;
    }
}
