/*
 * Drives the app with Robolectric against StubServer, which start() brings up and stopServer()
 * takes down around each test. Each test logs in through Screens.login, opens the MainActivity
 * that follows, and reads screens as text with rowTexts, where each text is followed by '|' as the
 * expected strings show. myTab and page read the 我的 tab's titles and current page. tapText and
 * tapRow press views by their text, and shopTab waits for the 收藏 screen's 商品 list. The tests
 * compare those strings with the server's seeded data and with what the test itself uploads or
 * cancels.
 */
package com.lorlenia.mile.my;

import static com.lorlenia.mile.Screens.assertReadable;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.forgetLastClick;
import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.rowTexts;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.tap;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlenia.mile.R;
import com.lorlenia.mile.Screens;
import com.lorlenia.mile.entity.ApplyInfo;
import com.lorlenia.mile.entity.ApplyStep2Info;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.ui.activity.FolderGoodsActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.NewMainActivity;
import com.lorlenia.mile.ui.fragment.shop.CollectShopListFragment;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
import com.lorlenia.stubserver.StubServer;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

/**
 * From the login: the 我的 tab of contest entrants (a seeded producer, and rapper01 signing up before he opens the tab) with the
 * plays of his works, and the profile's collected goods folder against the collects cancelled on 我的 → 收藏.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class EntrantsAndGoodsTest {

    @Before
    public void start() throws Exception {
        // Clears the last click Screens remembers, which can be left over from earlier tests, so
        // this test's first taps are not held back by it.
        forgetLastClick();
        // Every login and HttpRequest call in the test goes to this server, so it must be running
        // before the test body starts.
        StubServer.start();
    }

    @After
    public void stopServer() throws Exception {
        // Runs after every test, pass or fail, so the server is never left running for the next
        // test.
        StubServer.stop();
        forgetLastClick();
    }

    /**
     * An entrant's 我的 tab opens on its 比赛作品 page: a seeded producer's two works, and rapper01's when he opens the tab for the
     * first time after signing up; his 作品 rows show their plays, one more after he plays a work. A work's name and counts read on the dark page.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void entrantsMyTabShowsTheirContestWorks() throws Exception {
        // Logs in as the seeded producer. login returns the MainActivity opened after the login
        // screen.
        MainActivity fish = login("beatmaker", "654321");
        // myTab switches to 我的 and joins its page titles, each followed by '|'. The pager starts
        // on page 0, 比赛作品, which page() reads next.
        assertEquals("比赛作品|出售伴奏|作品|视频|歌单|歌词本|", myTab(fish)); // a beat seller (userRole 4)
        String works = page(fish);
        // Both of the producer's works must be listed, and a work that is not the producer's must
        // be absent.
        assertTrue(works, works.contains("夏日鼓组") && works.contains("Lo-Fi 雨天") && !works.contains("成都夜色"));
        ViewPager pager = fish.findViewById(R.id.fm_view_pager);
        // getPage(0) is the 比赛作品 fragment. find returns the first cover image in its view, and
        // that image's parent is taken as the whole row holding the name and count views.
        View row = (View) find(((FragmentStatePagerItemAdapter) pager.getAdapter()).getPage(0).getView(), R.id.imp_song_image).getParent(); // a work's row, on the dark page
        // The name and the call, comment, share and coin counts must all be readable on the dark
        // page. This test's NATIVE graphics mode renders the views for real, so the check works on
        // drawn output.
        assertReadable(row.findViewById(R.id.imp_tv_song_name), row.findViewById(R.id.imp_tv_call), row.findViewById(R.id.imp_tv_comment),
                row.findViewById(R.id.imp_tv_share), row.findViewById(R.id.imp_tv_8coin));

        // A second login in the same test. From here the signed-in user is rapper01, and main is a
        // new MainActivity, separate from fish.
        MainActivity main = login("rapper01", "123456");
        ApplyInfo entry = new ApplyInfo(1); // the sign-up's steps pick files: sent as the screens send them
        ApplyInfo.ProductionEntity work = new ApplyInfo.ProductionEntity();
        work.productionName = "夜色鼓点";
        work.sourceUrl = "media/tone-3.wav";
        work.sort = "1";
        entry.productionList.add(work);
        // The sign-up goes straight through HttpRequest and blocks on the result, so the work is
        // on the server before 我的 is opened for the first time.
        assertTrue(HttpRequest.getInstance().uploadProduction(entry).toBlocking().first().isSuccess());
        ApplyStep2Info step2 = new ApplyStep2Info();
        step2.userName = "王杰";
        step2.aka = "阿杰";
        step2.phone = "13800000001";
        step2.region = "北京-北京市";
        step2.brand = "夜行厂牌";
        step2.styleName = "说唱";
        step2.oldArtistCp = "夜猫子";
        step2.matchRole = 4;
        // matchUser must succeed before myTab below, because the check is that the first opening
        // of 我的 after sign-up already shows the 比赛作品 page.
        assertTrue(HttpRequest.getInstance().matchUser(step2).toBlocking().first().isSuccess());
        assertEquals("比赛作品|作品|视频|歌单|歌词本|", myTab(main)); // 我的 opened for the first time after the sign-up
        works = page(main);
        // Only the new work is listed and not the producer's, so the page belongs to this login
        // and is not left over from the first one.
        assertTrue(works, works.contains("夜色鼓点") && !works.contains("夏日鼓组"));
        // Switches pages by clicking the tab title. tapText walks the tab strip for a TextView
        // whose text is exactly 作品.
        tapText(main.findViewById(R.id.my_smart_tab), "作品");
        settle(15);
        String plays = page(main);
        // Each row gives a work's name followed by its play count. 回声 has 56 plays and 城市夜行 has
        // 128.
        assertTrue(plays, plays.contains("回声|56|") && plays.contains("城市夜行|128|"));
        // tapRow fires the list's item click for the 城市夜行 row, which starts the play screen.
        tapRow(main.findViewById(R.id.fmp_rlv), "城市夜行");
        Activity play = open(shadowOf(main).getNextStartedActivity()); // played once more
        // The 128 plays listed above plus the play just opened gives 129.
        assertEquals("129", ((TextView) play.findViewById(R.id.ap_tv_play_number)).getText().toString());
    }

    /** The profile's 收藏的商品 folder counts and lists the goods rapper01 collected; one cancelled on 我的 → 收藏 → 商品 leaves both. */
    @Test
    public void collectedGoodsFolderListsTheCollectedGoods() throws Exception {
        // Logs in first, so rapper01 is signed in when the NewMainActivity below is built.
        MainActivity main = login("rapper01", "123456");
        ActivityController<NewMainActivity> screen = Robolectric.buildActivity(NewMainActivity.class).setup(); // the other home screen: its profile tab holds the folders
        NewMainActivity home = screen.get();
        settle(15);
        // Opens the profile tab and then its collection section, whose rv_folder lists the folders
        // with their item counts.
        tap(home.findViewById(R.id.anm_tab_profile));
        tap(home.findViewById(R.id.rlayout_tab_collection));
        RecyclerView folders = home.findViewById(R.id.rv_folder);
        // The folder row's texts are its name and count. rapper01 starts with 2 collected goods.
        waitFor(() -> rowTexts(folders).contains("收藏的商品|2个|"));
        tapRow(folders, "收藏的商品");
        // Pauses the profile as if the goods screen covered it. The resume later in the test is
        // what should make the profile reload its folder counts.
        screen.pause();
        Activity goods = open(shadowOf(home).getNextStartedActivity());
        assertEquals(FolderGoodsActivity.class, goods.getClass());
        RecyclerView rows = goods.findViewById(R.id.rv_list);
        // Waits for the first good to load, then checks both collected goods with their prices and
        // that two goods not collected are absent.
        waitFor(() -> rowTexts(rows).contains("涂鸦卫衣|¥199|"));
        assertTrue(rowTexts(rows), rowTexts(rows).contains("监听耳机|¥399|") && !rowTexts(rows).contains("电容麦克风") && !rowTexts(rows).contains("棒球帽"));

        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.MY);
        // Lets 我的 load after the tab switch (the line above) before its collect button is tapped.
        settle(10);
        tap(main.findViewById(R.id.fm_bt_collect));
        Activity collect = open(shadowOf(main).getNextStartedActivity());
        // Switches the 收藏 screen to 商品. shopTab returns only once that list has rows.
        RecyclerView shop = shopTab(collect);
        waitFor(() -> rowTexts(shop).contains("监听耳机"));
        // Clears earlier toasts, so the wait below can only end on the toast from this cancel.
        ShadowToast.reset();
        // Searches the shown rows by text and taps the cancel button only in the row holding 监听耳机.
        for (int i = 0; i < shop.getChildCount(); i++) if (rowTexts(shop.getChildAt(i)).contains("监听耳机")) tap(shop.getChildAt(i).findViewById(R.id.isc_bt_cancel_shop));
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));

        // The goods screen must be finished and the profile controller resumed before the count
        // check, or the folder row would not be reloaded.
        goods.finish(); // back on the profile
        screen.resume();
        // One cancelled collect: 2 goods become 1.
        waitFor(() -> rowTexts(folders).contains("收藏的商品|1个|"));
        tapRow(folders, "收藏的商品");
        // Opening the folder a second time must list only the good that is still collected.
        RecyclerView left = open(shadowOf(home).getNextStartedActivity()).findViewById(R.id.rv_list);
        waitFor(() -> rowTexts(left).contains("涂鸦卫衣|¥199|"));
        assertFalse(rowTexts(left), rowTexts(left).contains("监听耳机"));
    }

    /** the 我的 tab's page titles, once its pages are in */
    private static String myTab(MainActivity main) throws Exception {
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.MY);
        // Checking the MY child switches tabs. 20 settle rounds let its pages and titles load
        // before the tab strip is read.
        settle(20);
        return rowTexts(main.findViewById(R.id.my_smart_tab));
    }

    /** the texts of the 我的 tab's current page */
    private static String page(MainActivity main) throws Exception {
        ViewPager pager = main.findViewById(R.id.fm_view_pager);
        // Reads the fragment at the pager's current index, which is page 0 until a tab title is
        // tapped.
        return rowTexts(((FragmentStatePagerItemAdapter) pager.getAdapter()).getPage(pager.getCurrentItem()).getView());
    }

    /** the list of the 商品 tab of a 收藏 screen */
    private static RecyclerView shopTab(Activity collect) throws Exception {
        // Switches the 收藏 screen to its 商品 tab by clicking the title text.
        tapText(collect.getWindow().getDecorView(), "商品");
        // A one-element array lets the lambda below store the list it finds, since a lambda can
        // only use effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            // Checks every fragment on the screen and takes the rlv of the CollectShopListFragment
            // whose view has been created.
            for (Fragment f : ((FragmentActivity) collect).getSupportFragmentManager().getFragments()) {
                if (f instanceof CollectShopListFragment && f.getView() != null) list[0] = f.getView().findViewById(R.id.rlv);
            }
            // The wait ends only when the list has child rows, so callers can read or tap them
            // straight away.
            return list[0] != null && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    /**
     * Searches depth-first for a TextView whose text equals the given text exactly and clicks it.
     * performClick's result is returned, so a match with no click listener counts as not found and
     * the search moves on. Returns false, with no click, when nothing matches.
     */
    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.performClick();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (tapText(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** taps the row of a list that holds the text, as the list's item click */
    @SuppressWarnings("unchecked")
    private static void tapRow(RecyclerView list, String text) throws Exception {
        // The same adapter is cast twice: as a BaseQuickAdapter for its item count and click
        // listener, and as a raw Adapter so holders can be created and bound. That second cast is
        // the unchecked one.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is created and bound on its own, outside the list, so rows that are not
            // laid out on screen are searched too.
            RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(i));
            rows.bindViewHolder(row, i);
            if (rowTexts(row.itemView).contains(text)) {
                forgetLastClick();
                // Calls the item click listener directly with the built row and its index, as a
                // real tap would. forgetLastClick just above clears the remembered click first.
                adapter.getOnItemClickListener().onItemClick(adapter, row.itemView, i);
                settle(5);
                return;
            }
        }
        // No row held the text. The error message gives the list's shown texts.
        throw new AssertionError("no row with " + text + ": " + rowTexts(list));
    }

    private static MainActivity login(String account, String password) throws Exception {
        // The screen reached after Screens.login is cast to MainActivity, so a login that lands on
        // another screen fails here with a ClassCastException.
        return (MainActivity) open(next(Screens.login(account, password)));
    }
}
