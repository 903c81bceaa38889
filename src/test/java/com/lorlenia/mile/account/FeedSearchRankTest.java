/*
 * Drives the feed, rank, search, recommendation, coin-shop and gift screens under Robolectric as
 * the signed-in user. Each test opens an activity with Screens.open, taps a view or sends an
 * editor action, then waits until the expected texts or adapter data appear. The private helpers
 * turn a screen into a flat list of strings: all gathers views by id or every RecyclerView,
 * collect (through shown and texts) walks the view tree, and listed adds the rows of each shown
 * list by scrolling through it. give drives the gift dialog, and field reads private activity
 * fields where rows can't be read off the layout.
 */
package com.lorlenia.mile.account;

import static com.lorlenia.mile.Screens.forgetLastClick;
import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.lorlenia.mile.R;
import com.lorlenia.mile.Screens;
import com.lorlenia.mile.SignedIn;
import com.lorlenia.mile.dao.SearchHistory;
import com.lorlenia.mile.entity.BeatMallBeatsSetBean;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.entity.RecommendSingerBean;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.ui.activity.ArticleListActivity;
import com.lorlenia.mile.ui.activity.AuthorProductionListActivity;
import com.lorlenia.mile.ui.activity.BeatMallActivity;
import com.lorlenia.mile.ui.activity.ExclusiveMusicActivity;
import com.lorlenia.mile.ui.activity.GiftListActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.NewMainActivity;
import com.lorlenia.mile.ui.activity.SearchActivity;
import com.lorlenia.mile.ui.activity.SearchMusicActivity;
import com.lorlenia.mile.ui.activity.SearchResultActivity;
import com.lorlenia.mile.ui.activity.shopping.SearchShopActivity;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The 关注 feed, rank lists, 金币商城, search, recommendations and gifts, as rapper01 (who follows 小鱼Beats
 * and has 200 coins), each read off the screens the stand-in fills.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w400dp-h2400dp")
public class FeedSearchRankTest extends SignedIn {

    @Test
    public void followTabShowsOnlyFollowedUsersSongs() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.DYNAMIC);
        ViewPager pages = main.findViewById(R.id.df_view_pager);
        pages.setCurrentItem(2); // 推荐, 榜单, 关注
        // Trap Night is waited for first, as the sign that the followed feed has loaded, so the
        // absent titles are checked only after rows have arrived.
        waitFor(() -> listed(pages).contains("Trap Night"));
        List<String> seen = listed(pages);
        assertTrue(seen.toString(), seen.contains("Boom Bap 90"));
        assertFalse(seen.toString(), seen.contains("城市夜行") || seen.contains("回声"));
    }

    @Test
    public void coinGiftsShowInGiftListAndRankListsUntilCoinsRunOut() throws Exception {
        PlayProductionInfo song = new PlayProductionInfo();
        song.productionId = "2003";
        song.authorId = "1002";
        song.authorName = "小鱼Beats";
        GiftListActivity gifts = open(GiftListActivity.class, new Intent().putExtra("production_info", song));
        assertEquals("打赏成功", give(gifts, 0)); // 金唱片, 100 of the 200 coins
        assertEquals("打赏成功", give(gifts, 1)); // 话筒, 10
        // The coins view is expected to read 110, the sum of the two gifts (100 + 10), and the
        // count view 2, one per gift sent.
        TextView coins = gifts.findViewById(R.id.agl_gold_number), count = gifts.findViewById(R.id.agl_gift_number);
        waitFor(() -> "110".equals(coins.getText().toString()));
        assertEquals("2", count.getText().toString());
        assertTrue(texts(gifts.findViewById(R.id.agl_rank_rlv)).contains("阿杰"));
        // Gift 0 costs 100, more than the 90 left, so this give is refused; the rank lists below
        // still count 110.
        assertEquals("8币余额不足", give(gifts, 0)); // 90 coins left

        MainActivity main = open(MainActivity.class, null);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.DYNAMIC);
        ViewPager pages = main.findViewById(R.id.df_view_pager);
        pages.setCurrentItem(1);
        waitFor(() -> listed(pages).containsAll(Arrays.asList("城市说唱歌单", "周人气榜", "(共2首)"))); // cities, people, the week's 2 songs
        List<String> ranks = listed(pages);
        // The offsets count entries in the flattened text list after each heading: the amount is
        // the third text after 周收入榜 and the user name the second after 周消费榜. indexOf finds the
        // first occurrence, so a change to the rank rows' layout moves these positions.
        assertEquals("110", ranks.get(ranks.indexOf("周收入榜") + 3)); // beatmaker received 110
        assertEquals("rapper01", ranks.get(ranks.indexOf("周消费榜") + 2));

        View page = main.findViewById(R.id.rnrl_wrv_income);
        forgetLastClick();
        page.findViewById(R.id.fnrl_bt_all_income).performClick(); // 收入榜 in full
        Activity details = open(next(main));
        // The full income list is its own activity, so it is read from that activity's decor view
        // rather than from the main pager.
        waitFor(() -> listed(details.getWindow().getDecorView()).contains("beatmaker"));

        RecyclerView cities = main.findViewById(R.id.fnrl_rlv_city_song_list);
        assertEquals(3, cities.getAdapter().getItemCount()); // 北京, 上海 and 全部
        forgetLastClick(); // the city row has no height here: the list's tap on row 0
        ((BaseQuickAdapter<?, ?>) cities.getAdapter()).getOnItemClickListener().onItemClick((BaseQuickAdapter<?, ?>) cities.getAdapter(), null, 0);
        Activity city = open(next(main)); // 北京's song list, whose rows are read off its list (no height here)
        // The rows come from the adapter's data, not from laid-out views, so index 1 is the second
        // song in data order.
        BaseQuickAdapter<?, ?> songs = (BaseQuickAdapter<?, ?>) ((RecyclerView) city.findViewById(R.id.aer_rlv)).getAdapter();
        waitFor(() -> songs.getData().size() == 2);
        assertEquals("城市夜行", ((SongListInfo) songs.getData().get(1)).productionName);
    }

    @Test
    public void searchFindsByKeyWordAndKind() throws Exception {
        SearchResultActivity search = open(SearchResultActivity.class, null);
        EditText key = search.findViewById(R.id.et_search);
        key.setText("夜");
        // onEditorAction with IME_ACTION_SEARCH starts the search as the keyboard's search key
        // would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = search.findViewById(R.id.flayout_content);
        // 夜猫子 is waited for as the sign that results arrived; 回声 has no 夜 in it and must not be
        // among them.
        waitFor(() -> listed(results).contains("夜猫子"));
        List<String> seen = listed(results);
        assertTrue(seen.toString(), seen.contains("城市夜行") && seen.contains("深夜说唱"));
        assertFalse(seen.toString(), seen.contains("回声"));

        SearchMusicActivity music = open(SearchMusicActivity.class, new Intent().putExtra("listId", "3001"));
        EditText musicKey = music.findViewById(R.id.et_search);
        musicKey.setText("声");
        musicKey.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // this screen's result frame has no height here, so its rows are read off the list it shows
        RecyclerView songs = null;
        // all lists RecyclerViews parent first, so this keeps the last shown list met in that
        // order.
        for (View v : all(music.findViewById(R.id.flayout_content), 0, new ArrayList<>())) if (v.isShown()) songs = (RecyclerView) v;
        // rows is a separate variable because the lambda below can't capture songs, which the loop
        // reassigns.
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) songs.getAdapter();
        waitFor(() -> rows.getData().size() == 1);
        assertEquals("回声", ((SongInfoBean) rows.getData().get(0)).productionName);
    }

    @Test
    public void keyWordSearchedInBothSearchesStaysInEachHistory() throws Exception {
        // The searches alternate between the two screens, so each key word is checked in one
        // screen's history after the same word was also searched on the other screen.
        search(open(SearchActivity.class, null), R.id.et_search, "夜");
        search(open(SearchShopActivity.class, null), R.id.ass_et_key, "夜");
        // The shop screen is opened again to read its history, so the list comes from what was
        // stored, not from the screen that ran the search.
        List<String> shop = history(open(SearchShopActivity.class, null), R.id.ass_history_rlv);
        assertTrue(shop.toString(), shop.contains("夜"));
        search(open(SearchShopActivity.class, null), R.id.ass_et_key, "声");
        search(open(SearchActivity.class, null), R.id.et_search, "声");
        List<String> general = history(open(SearchActivity.class, null), R.id.rv_history);
        assertTrue(general.toString(), general.contains("声"));
    }

    private static void search(Activity on, int field, String keyWord) throws Exception {
        EditText key = on.findViewById(field);
        key.setText(keyWord);
        // The search is sent as the keyboard's search key would send it, and settle follows so the
        // work it starts can run before the next screen opens.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(10);
    }

    /** the key words a search screen's history list holds */
    private static List<String> history(Activity on, int list) {
        List<String> words = new ArrayList<>();
        // Every adapter item is cast to SearchHistory, so the list must hold only history entries;
        // any other item type throws ClassCastException.
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) on.findViewById(list)).getAdapter()).getData()) words.add(((SearchHistory) o).keyWord);
        return words;
    }

    @Test
    public void recommendationsArticlesBeatMallAndAuthorSongsAreServed() throws Exception {
        NewMainActivity home = open(NewMainActivity.class, null);
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("热门推荐"));
        Intent next = null;
        // Several views carry tv_hot_song_list; each is clicked in turn until one starts an
        // activity.
        for (View hotList : all(home.getWindow().getDecorView(), R.id.tv_hot_song_list, new ArrayList<>())) { // the function row's 热歌榜
            hotList.performClick();
            // getNextStartedActivity removes the intent it returns, so it is read once per click,
            // and the loop stops at the first non-null one.
            if ((next = shadowOf(home).getNextStartedActivity()) != null) break;
        }
        Activity hot = open(next);
        waitFor(() -> listed(hot.getWindow().getDecorView()).contains("回声"));
        List<String> seen = listed(hot.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("城市夜行") && seen.contains("热歌榜"));

        // ExclusiveMusicActivity is started with an explicit Intent built on the application
        // context, carrying only the title extra.
        Activity exclusive = open(new Intent(RuntimeEnvironment.getApplication(), ExclusiveMusicActivity.class).putExtra("title", "独家音乐人"));
        waitFor(() -> listed(exclusive.getWindow().getDecorView()).contains("伴奏制作入门"));
        assertTrue(listed(exclusive.getWindow().getDecorView()).contains("我的第一张说唱专辑"));

        Activity articles = open(ArticleListActivity.class, new Intent().putExtra("userId", "1002").putExtra("listType", 3));
        waitFor(() -> texts(articles.getWindow().getDecorView()).contains("伴奏制作入门"));
        assertFalse(texts(articles.getWindow().getDecorView()).contains("我的第一张说唱专辑"));

        BeatMallActivity mall = open(BeatMallActivity.class, null);
        // the modules sit in the header of a list that has no height here, so they are read off the header's views and rows
        TextView setsTitle = (TextView) field(mall, "tv_recommend_beats_list_title");
        // The title is the only thing waited for; the two private lists read next are expected to
        // be filled by the time it reads 精选节奏单.
        waitFor(() -> "精选节奏单".equals(setsTitle.getText().toString()));
        // beatSetList and authorList are private lists read by reflection, and their first entries
        // are cast to their bean types.
        assertEquals("好用的伴奏", ((BeatMallBeatsSetBean) ((List<?>) field(mall, "beatSetList")).get(0)).listName);
        assertEquals("小鱼Beats", ((RecommendSingerBean) ((List<?>) field(mall, "authorList")).get(0)).nickname);
        assertEquals("推荐作者", ((TextView) field(mall, "tv_recommend_author_title")).getText().toString());

        Activity author = open(AuthorProductionListActivity.class, new Intent().putExtra("author_name", "阿杰").putExtra("user_id", "1001"));
        waitFor(() -> texts(author.getWindow().getDecorView()).contains("回声"));
        assertTrue(texts(author.getWindow().getDecorView()).contains("城市夜行"));
    }

    @Test
    public void coinShopOnTheDiscoverTab() throws Exception {
        ViewPager pages = discoverPages();
        pages.setCurrentItem(1); // 音乐/门票, 金币商城
        // 热卖好物 marks the coin shop page as loaded; the two prices are matched as the plain digit
        // strings the page shows.
        waitFor(() -> listed(pages).contains("热卖好物"));
        List<String> seen = listed(pages);
        assertTrue(seen.toString(), seen.contains("3990") && seen.contains("6990")); // the two goods' prices
        assertFalse(seen.toString(), seen.contains("加载失败，点击重试"));
    }

    /** 发现's 音乐/门票 page shows the banner the server lists, 新人说唱季, once its sections have loaded. */
    @Test
    public void discoverPageShowsItsBanner() throws Exception {
        ViewPager pages = discoverPages();
        // The page view is taken from FragmentPagerItemAdapter and used directly, so page 0 must
        // already have created its view.
        View page = ((FragmentPagerItemAdapter) pages.getAdapter()).getPage(0).getView(); // 音乐/门票
        SwipeRefreshLayout loading = page.findViewById(R.id.fd_fresh_layout);
        // The banner is checked only once the page's refresh indicator has stopped.
        waitFor(() -> !loading.isRefreshing());
        View banner = page.findViewById(R.id.fd_banner);
        assertTrue(banner.isShown());
        // The banner's first child is its own pager; a count of 1 means exactly the one banner the
        // server lists.
        assertEquals(1, ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount());
    }

    /** the main screen's 发现 tab: its pages */
    private static ViewPager discoverPages() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.DISCOVER);
        settle(5);
        return main.findViewById(R.id.fdc_view_pager);
    }

    /** opens the give-gift dialog, picks a coin gift and sends one; answers the toast */
    private static String give(GiftListActivity gifts, int position) throws Exception {
        forgetLastClick();
        gifts.findViewById(R.id.agl_bt_give_gift).performClick();
        settle(5);
        Dialog dialog = null;
        // Keeps the last listed dialog that has the ticket radio button, so a gift dialog from an
        // earlier give that is still listed is passed over.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.dgr_rb_ticket) != null) dialog = d;
        ((RadioButton) dialog.findViewById(R.id.dgr_rb_gift)).setChecked(true); // 虚拟礼物; 实物卡券 lists the gift cards
        RecyclerView list = dialog.findViewById(R.id.dgr_rlv);
        // Waits until the gift list has laid out more children than position, so
        // getChildAt(position) returns a real row; this dialog's rows are tapped as laid-out
        // children.
        waitFor(() -> list.getChildCount() > position);
        Dialog shown = dialog;
        list.getChildAt(position).performClick();
        ((EditText) dialog.findViewById(R.id.wsa_et_number)).setText("1");
        settle(2);
        // The toast record is reset just before the commit, so the toast read afterwards comes
        // from this give and not from the previous one.
        ShadowToast.reset();
        dialog.findViewById(R.id.dgr_bt_commit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The dialog is dismissed if it is still showing, so the next give works in the dialog its
        // own tap opens.
        if (shown.isShowing()) shown.dismiss();
        return ShadowToast.getTextOfLatestToast();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** the texts of every row of the lists shown, scrolled through, and of the rest of the view */
    private static List<String> listed(View view) throws Exception {
        // For a pager of fragments, only the current page's view is read.
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() instanceof FragmentPagerItemAdapter) {
            ViewPager pager = (ViewPager) view;
            view = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(pager.getCurrentItem()).getView();
            // A page whose view isn't created yet yields an empty list, so a waitFor built on it
            // keeps polling.
            if (view == null) return new ArrayList<>();
        }
        List<String> out = shown(view);
        for (View v : all(view, 0, new ArrayList<>())) {
            RecyclerView list = (RecyclerView) v;
            // Hidden lists and lists without an adapter are skipped.
            if (!list.isShown() || list.getAdapter() == null) continue;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Scrolling to each position and idling the main looper lets the list lay out and
                // bind that row, so rows beyond the first screenful are read. Rows still on screen
                // are added again at every step, so the result holds duplicates and suits
                // membership checks or first-occurrence indexes.
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                out.addAll(texts(list));
            }
        }
        return out;
    }

    /** the views of that id under a view, or its lists for id 0 */
    private static List<View> all(View view, int id, List<View> out) {
        // id 0 selects every RecyclerView instead of matching an id; a parent is added before its
        // children.
        if (id == 0 ? view instanceof RecyclerView : view.getId() == id) out.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), id, out);
        return out;
    }

    /** the texts showing on the page now in view of a pager, or of any view */
    private static List<String> shown(View view) {
        return collect(view, new ArrayList<>(), true);
    }

    private static List<String> texts(View view) {
        return collect(view, new ArrayList<>(), false);
    }

    private static List<String> collect(View view, List<String> out, boolean visible) {
        // With visible set, a fragment pager contributes only its current page, and a page with no
        // view yet adds nothing.
        if (visible && view instanceof ViewPager && ((ViewPager) view).getAdapter() instanceof FragmentPagerItemAdapter) {
            ViewPager pager = (ViewPager) view;
            View page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(pager.getCurrentItem()).getView();
            return page == null ? out : collect(page, out, true);
        }
        // Only TextViews that are shown count, including those inside the pages of a pager when
        // visible is false.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out, visible);
        return out;
    }
}
