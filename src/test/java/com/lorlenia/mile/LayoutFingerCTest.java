package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.rowTexts;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.touch;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.helper.SkipHelper;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.keyboardman.KManProductionsActivity;
import com.lorlenia.mile.ui.activity.video.VideoPlayActivity;
import com.lorlenia.mile.ui.dialog.VoteDialog;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
import com.lorlenia.stubserver.StubServer;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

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

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists at a phone's size under a finger, signed in at the login screen: the shop's and 8TV's lists take drags and
 * taps, and rows whose pictures have loaded leave room for the next row and for their buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutFingerCTest {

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

    /** 我的 → 商城: the goods list takes a drag, 服饰 lists its goods, a goods row opens them; 8TV: the list takes a drag, 播放视频 plays its video, the tab 现场 turns to its page. */
    @Test
    public void shopAndVideoListsTakeDragsAndTaps() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(5);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.MY);
        settle(10);
        touch(main.findViewById(R.id.fm_bt_shopping));
        Activity shop = open(next(main));
        View root = shop.getWindow().getDecorView();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.dhs_bt_exit) != null) touch(d.findViewById(R.id.dhs_bt_exit));
        waitFor(() -> shown(root, "服饰") != null);
        RecyclerView goods = (RecyclerView) find(root, R.id.fds_list_rlv);
        drag(goods, 300);
        touch(shown(root, "服饰"));
        waitFor(() -> shown(root, "涂鸦卫衣") != null);
        touch(shown(root, "涂鸦卫衣"));
        assertTrue(next(shop).getComponent().getClassName().endsWith("WebActivity"));

        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.DYNAMIC);
        View tv = main.findViewById(R.id.fr_bt_8_tv);
        waitFor(tv::isShown);
        touch(tv);
        Activity videos = open(next(main));
        View screen = videos.getWindow().getDecorView();
        waitFor(() -> shown(screen, "编曲教学：鼓组") != null); // 教学, the first tab
        ViewPager pages = (ViewPager) find(screen, R.id.avi_view_page);
        RecyclerView rows = (RecyclerView) find(((FragmentPagerItemAdapter) pages.getAdapter()).getPage(0).getView(), R.id.fvl_rlv);
        drag(rows, 300);
        String title = ((TextView) find(rows, R.id.ivl_video_name)).getText().toString();
        touch(find(rows, R.id.ivl_layout_cover));
        Intent play = next(videos);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(title, ((VideoListEntity) play.getSerializableExtra("info")).videoTitle);
        touch(shown(screen, "现场"));
        assertEquals(1, pages.getCurrentItem());
    }

    /** 我的歌曲 lists rapper01's two songs and the gift messages beatmaker got list two gifts; with their pictures loaded, both rows of each show on the screen at once. */
    @Test
    public void songsAndGiftMessagesShowTwoRowsOnOneScreen() throws Exception {
        Activity songs = open(new Intent().setClassName("com.lorlenia.mile", "com.lorlenia.mile.ui.activity.FolderSongActivity").putExtra("userId", "1001").putExtra("listType", 1));
        bothRowsShown(songs.findViewById(R.id.rv_list), R.id.img_cover);

        assertTrue(HttpRequest.getInstance().rewardNew("2003", "5001", "1001", "1002", 0, 1).toBlocking().first().isSuccess());
        assertTrue(HttpRequest.getInstance().rewardNew("2004", "5002", "1001", "1002", 0, 1).toBlocking().first().isSuccess());
        Screens.login("beatmaker", "654321");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(5);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.MESSAGE);
        View gift = main.findViewById(R.id.mfiv_gift);
        waitFor(() -> gift.isShown() && gift.getHeight() > 0);
        touch(gift);
        Activity gifts = open(next(main));
        bothRowsShown(find(gifts.getWindow().getDecorView(), R.id.rv_gift), R.id.img_profile_photo);
    }

    /** The KMan works list, opened from its link: the first entrant's work shows its 投票 on the first screen, and a finger on it opens the vote. */
    @Test
    public void contestEntryVoteIsOnTheFirstScreen() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SkipHelper.skipFromUrl("https://h5.example/kman?apptype=107", main);
        Activity list = open(next(main));
        assertEquals(KManProductionsActivity.class, list.getClass());
        View screen = list.getWindow().getDecorView();
        waitFor(() -> find(screen, R.id.impl_iv_icon) != null && ((ImageView) find(screen, R.id.impl_iv_icon)).getDrawable() != null);
        settle(3);
        View vote = find(screen, R.id.impl_layout_give_coin);
        int[] at = new int[2];
        vote.getLocationInWindow(at);
        assertTrue(at[1] + " + " + vote.getHeight(), vote.getHeight() > 0 && at[1] + vote.getHeight() <= screen.getHeight());
        touch(vote);
        boolean shown = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) shown |= d instanceof VoteDialog && d.isShowing();
        assertTrue(shown);
    }

    /** Waits for the two rows with pictures and for their pictures, then checks both lie whole within the list. */
    private static void bothRowsShown(View view, int picture) throws Exception {
        RecyclerView list = (RecyclerView) view;
        List<View> rows = new ArrayList<>();
        waitFor(() -> {
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(picture) != null) rows.add(list.getChildAt(i));
            return rows.size() == 2 && ((ImageView) rows.get(0).findViewById(picture)).getDrawable() != null && ((ImageView) rows.get(1).findViewById(picture)).getDrawable() != null;
        });
        settle(3);
        assertTrue(rowTexts(list), rows.get(1).isAttachedToWindow() && rows.get(1).getBottom() <= list.getHeight());
    }

    /** A finger's drag up the list by dy pixels, through the window. */
    private static void drag(View list, float dy) throws Exception {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() * 0.7f;
        long t = SystemClock.uptimeMillis();
        View root = list.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - dy * i / 5, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - dy, 0));
        settle(3);
    }

    /** The shown text view saying text under view, or null. */
    private static View shown(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
