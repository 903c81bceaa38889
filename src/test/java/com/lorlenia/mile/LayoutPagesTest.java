package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.click;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.tap;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.NewLoginActivity;
import com.lorlenia.mile.ui.activity.NewMainActivity;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pages whose parts had no room or too much, used at a phone's size: the other home's rows, its 我的 → 发布 cards and
 * the player a home row opens (阿杰, 13800000001, on the new login), and 阿杰's page seen by 小鱼Beats (beatmaker on
 * the login screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class LayoutPagesTest {

    @Before
    public void startServer() {
        StubServer.start();
        JApplication.getInstance().logout();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /**
     * The home's list takes most of the screen; each home row shows its own words: 功能 its four entries, a module its
     * name, 更多 and items, 直播 its live image and no words.
     */
    @Test
    public void homeRowsShowTheirOwnWords() throws Exception {
        View home = newMain().getWindow().getDecorView();
        View list = find(home, R.id.rv_guess_like);
        assertTrue(list.getHeight() + " px", list.getHeight() > home.getHeight() / 2);
        View search = find(home, R.id.img_search_btn).isShown() ? find(home, R.id.img_search_btn) : find(home, R.id.rlayout_search);
        int[] at = new int[2];
        search.getLocationInWindow(at);
        assertTrue("search at " + at[1], search.isShown() && at[1] < home.getHeight() / 4); // over the top of the list
        RecyclerView rows = (RecyclerView) find(home, R.id.rv_head);
        List<String> shown = new ArrayList<>();
        View live = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(String.join("|", shownTexts(rows.getChildAt(i))));
            if (rows.getChildAt(i).findViewById(R.id.img_activity) != null) live = rows.getChildAt(i);
        }
        assertTrue(shown.toString(), shown.contains("每日推荐|Beats榜|热歌榜|我的歌单"));
        assertTrue(shown.toString(), shown.contains("热门推荐|更多|城市夜行|阿杰"));
        assertEquals(shown.toString(), 1, shown.stream().filter(s -> s.contains("每日推荐")).count());
        assertEquals("", String.join("|", shownTexts(live)));
        View image = live.findViewById(R.id.img_activity);
        assertTrue(image.getHeight() + " px", image.isShown() && image.getHeight() > 0 && image.getHeight() < 780 / 2);
    }

    /** 我的 → 发布 shows its folder cards, each less than half the screen high, 歌曲 with the covers of its two songs. */
    @Test
    public void publishCardsFitTheScreen() throws Exception {
        NewMainActivity main = newMain();
        click(main.findViewById(R.id.anm_tab_profile));
        RecyclerView folders = main.findViewById(R.id.rv_folder);
        waitFor(() -> Screens.rowTexts(folders).contains("歌曲|2首|"));
        View songs = null;
        for (int i = 0; i < folders.getChildCount(); i++) if (shownTexts(folders.getChildAt(i)).contains("歌曲")) songs = folders.getChildAt(i);
        ImageView cover = songs.findViewById(R.id.img_cover_3);
        waitFor(() -> cover.getDrawable() != null); // the covers of its two songs
        settle(2);
        int screen = main.getWindow().getDecorView().getHeight();
        for (int i = 0; i < folders.getChildCount(); i++) {
            View card = folders.getChildAt(i);
            assertTrue(shownTexts(card) + " " + card.getHeight() + " px", card.getHeight() < screen / 2);
        }
        assertTrue(cover.getHeight() > 0);
    }

    /**
     * 城市夜行 of the 热门推荐 row, tapped while it plays, opens the player; its first-run guide dims the page and,
     * gone through, leaves nothing behind, so the lyrics get their room and show all their lines.
     */
    @Test
    public void playerShowsTheLyrics() throws Exception {
        NewMainActivity main = newMain();
        RecyclerView rows = (RecyclerView) find(main.getWindow().getDecorView(), R.id.rv_head);
        View song = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shownTexts(rows.getChildAt(i)).contains("热门推荐")) song = ((ViewGroup) rows.getChildAt(i).findViewById(R.id.rv_data)).getChildAt(0);
        }
        tap(song); // plays it
        tap(song); // opens the player
        Activity player = open(next(main));
        int screen = player.getWindow().getDecorView().getHeight();
        waitFor(() -> find(player.getWindow().getDecorView(), R.id.view_cover) != null); // the first-run guide
        View cover = player.findViewById(R.id.view_cover);
        assertTrue(cover.getHeight() + " px", cover.getHeight() > screen * 9 / 10); // dims the page
        for (int i = 0; i < 5 && cover.isShown(); i++) tap(cover); // through its steps
        assertFalse(cover.isShown());
        View lyrics = player.findViewById(R.id.view_lrc);
        waitFor(lyrics::isShown);
        Rect seen = new Rect();
        assertTrue(lyrics.getHeight() + " px", lyrics.getGlobalVisibleRect(seen) && seen.height() > screen / 3);
        Canvas canvas = new Canvas(Bitmap.createBitmap(lyrics.getWidth(), lyrics.getHeight(), Bitmap.Config.ARGB_8888));
        lyrics.draw(canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) lines.add(drawn.getDrawnTextEvent(i).text);
        assertEquals(Arrays.asList("城市夜行", "霓虹灯下我独自前行", "每一步都踩着节拍"), lines);
    }

    /** 阿杰 (rapper01), recommended on 小鱼Beats' discover tab, opens on a page whose 作品 tab, once the header is pushed up, shows his works. */
    @Test
    public void otherUsersWorksShow() throws Exception {
        Screens.login("beatmaker", "654321");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(5);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.DISCOVER);
        settle(10);
        RecyclerView authors = (RecyclerView) find(main.getWindow().getDecorView(), R.id.fd_rlv_author_recommend);
        View ajie = null;
        for (int swipes = 0; ajie == null && swipes < 3; swipes++, authors.scrollBy(authors.getWidth(), 0), settle()) { // sideways to him
            for (int i = 0; i < authors.getChildCount(); i++) if (shownTexts(authors.getChildAt(i)).contains("rapper01")) ajie = authors.getChildAt(i);
        }
        click(ajie);
        Activity page = open(next(main));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.aud_smart_tab)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) if (shownTexts(tabs.getChildAt(i)).contains("作品")) tap(tabs.getChildAt(i));
        RecyclerView works = (RecyclerView) find(page.findViewById(R.id.aud_view_pager), R.id.fmp_rlv);
        waitFor(() -> works != null && works.getChildCount() == 2);
        View decor = page.getWindow().getDecorView(); // a drag up the header
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 180, 700, 0));
        for (int y = 650; y >= 0; y -= 50) decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 700 - y, MotionEvent.ACTION_MOVE, 180, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 180, 0, 0));
        settle(3);

        List<String> seen = new ArrayList<>();
        for (int i = 0; i < works.getChildCount(); i++) {
            Rect r = new Rect();
            if (works.getChildAt(i).getGlobalVisibleRect(r) && r.height() > 50) seen.addAll(shownTexts(works.getChildAt(i)));
        }
        assertTrue(seen.toString(), seen.contains("城市夜行") && seen.contains("回声"));
    }

    private static NewMainActivity newMain() throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        if (!login.findViewById(R.id.img_agree_protocol).isSelected()) click(login.findViewById(R.id.img_agree_protocol));
        click(login.findViewById(R.id.tv_login));
        return (NewMainActivity) open(next(login));
    }
}
