/*
 * Screen tests that read StubServer's answers through the app's real screens as rapper01, using
 * Screens' helpers to open screens, touch them as a finger would and wait on the texts they show.
 * Some tests first send a request straight through HttpRequest and block on its first answer. That
 * way the server already holds a draft, a song, a beat or a gift before any screen asks for it.
 * Native graphics mode makes drawing produce real pixels, which assertReadable needs to find each
 * text's ground. The fixed 360×780 dp screen sets how far the drags must go to bring rows on
 * screen.
 */
package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.assertReadable;
import static com.lorlenia.mile.Screens.drag;
import static com.lorlenia.mile.Screens.eightTv;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.giveMicrophone;
import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.rowTexts;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.spanning;
import static com.lorlenia.mile.Screens.tab;
import static com.lorlenia.mile.Screens.titled;
import static com.lorlenia.mile.Screens.touch;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.match.MatchIndexActivity;
import com.lorlenia.mile.ui.activity.match.RapperRecordBeatListActivity;
import com.lorlenia.mile.helper.SkipHelper;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The server stand-in's answers the screens read, as rapper01 (200 coins) from the login screen: the contest's beat search,
 * a draft's 删除, a contest work's play screen, 发现's 门票, 8TV's categories, the 人气
 * rank's numbers, Beats商城's price order and 免费, collecting the week song rank, a producer's 作品, a play screen's givers,
 * a beat seller's 出售伴奏, 8TV's banner to the contest page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class ServerAnswersTest extends SignedIn {

    /** The rapper sign-up's 选择伴奏 list searches by the word typed: "Trap" lists Trap Night alone, a word no beat holds lists none. */
    @Test
    public void beatSearchListsTheBeatsHoldingTheWord() throws Exception {
        // The contest page is opened directly from an intent rather than through the app's
        // navigation.
        Activity index = open(new Intent(JApplication.getInstance(), MatchIndexActivity.class));
        touch(index.findViewById(R.id.ami_bt_rapper_apply));
        Activity record = open(next(index));
        // Each touch must land on a shown button, and next() waits for the screen it starts.
        touch(record.findViewById(R.id.arar_bt_select_beat));
        Activity beats = open(next(record));
        assertEquals(RapperRecordBeatListActivity.class, beats.getClass());
        RecyclerView rows = beats.findViewById(R.id.arrbl_rlv);
        // Waits for the unfiltered list first. Boom Bap 90 vanishing later then shows that the
        // search ran, not that the first load was still pending.
        waitFor(() -> rowTexts(rows).contains("Boom Bap 90"));
        EditText key = beats.findViewById(R.id.arrbl_et_key);
        key.setText("Trap");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key, which starts
        // the query.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait ends when the unfiltered row goes; the assert then checks that the match is
        // listed.
        waitFor(() -> !rowTexts(rows).contains("Boom Bap 90"));
        assertTrue(rowTexts(rows), rowTexts(rows).contains("Trap Night"));
        key.setText("不存在的伴奏");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A word no beat holds must empty the list: Trap Night goes, and Boom Bap 90 does not come
        // back.
        waitFor(() -> !rowTexts(rows).contains("Trap Night"));
        assertFalse(rowTexts(rows), rowTexts(rows).contains("Boom Bap 90"));
    }

    /** 小鱼Beats's 话筒 on 城市夜行, then rapper01's two 话筒 from its play screen: 互动 shows both givers, the bigger first, the total, and still 评论(1). */
    @Test
    public void playScreenShowsItsGiversAndCommentCount() throws Exception {
        // Signs in as beatmaker so the gift sent next through HttpRequest counts as 小鱼Beats's.
        Screens.login("beatmaker", "654321");
        assertTrue(HttpRequest.getInstance().reward("1001", "2001", 1, 1, "5001").toBlocking().first().isSuccess());
        // Signs back in as rapper01, who gives from the screen.
        Screens.login("rapper01", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the login's own next screen
        MainActivity main = tab(MainActivity.DYNAMIC);
        // Looks the row up again on every call because RecyclerView reuses its child views as the
        // list scrolls. It returns the 详情 view inside whichever laid-out row holds 城市夜行, or null.
        Callable<View> song = () -> { // 城市夜行's 详情 on its 推荐 row
            RecyclerView feed = (RecyclerView) find(main.getWindow().getDecorView(), R.id.fr_rlv);
            for (int i = 0; feed != null && i < feed.getChildCount(); i++) if (rowTexts(feed.getChildAt(i)).contains("城市夜行")) return find(feed.getChildAt(i), R.id.ir_iv_song_details);
            return null;
        };
        // The row must exist before the drag, so the drag moves a list that has loaded.
        waitFor(() -> song.call() != null);
        drag(main.getWindow().getDecorView(), 400); // up the list brings its row on screen
        touch(song.call());
        Activity play = open(next(main));
        // Joins the gift rows with "|" and then the coin and comment texts as list strings, e.g.
        // "…|[30][评论(1)]".
        Callable<String> interact = () -> rowTexts(play.findViewById(R.id.fi_rlv_gift)) + shownTexts(play.findViewById(R.id.fi_tv_coin_number)) + shownTexts(play.findViewById(R.id.fi_tv_comment));
        // Waits until the comment count has loaded, so the gifts below start from a screen that
        // shows the existing comment.
        waitFor(() -> play.findViewById(R.id.fi_tv_comment) != null && interact.call().endsWith("[评论(1)]"));
        // Two rounds of one 话筒 at 10 coins each make 20 from rapper01.
        for (int i = 0; i < 2; i++) giveMicrophone(play, play.findViewById(R.id.ap_bt_reward));
        settle(5);
        // 阿杰 (20) comes before 小鱼Beats (10), then 虚位以待. The total is 10 + 20 = 30, and the comment
        // count is unchanged at 1.
        assertEquals("阿杰|小鱼Beats|虚位以待|[30][评论(1)]", interact.call());
    }

    /** A draft's row on 我的 → 作品 → 删除 → 确定 takes the draft off the list and off the server. */
    @Test
    public void draftDeleteTakesItOffTheWorks() throws Exception {
        PublishProduction draft = new PublishProduction(); // what 保存 sends for a recording with its split tracks
        draft.productionName = "夜里的草稿";
        draft.sourceUrl = "media/tone-3.wav";
        draft.productionSplitlist = new ArrayList<>();
        draft.productionSplitlist.add(new PublishProduction.ProductionSplitEntity("人声", 1, "media/tone-3.wav"));
        // The draft is saved straight through HttpRequest, blocking on the first answer, before
        // the 我的 tab loads.
        assertTrue(HttpRequest.getInstance().productionSaveDraft(draft).toBlocking().first().isSuccess());

        MainActivity main = tab(MainActivity.MY);
        // find needs the list shown at this point. A list not yet shown leaves works null, and the
        // wait below throws.
        RecyclerView works = (RecyclerView) find(main.getWindow().getDecorView(), R.id.fmp_rlv);
        waitFor(() -> rowTexts(works).contains("夜里的草稿"));
        drag(main.getWindow().getDecorView(), 700); // up the header brings the works on screen
        // Touches every laid-out row holding the draft's name. Rows bound off screen are not
        // children and are not touched.
        for (int i = 0; i < works.getChildCount(); i++) if (rowTexts(works.getChildAt(i)).contains("夜里的草稿")) touch(works.getChildAt(i));
        // The row's menu must be a dialog as wide as the screen.
        Dialog menu = spanning(main, R.id.dms_rlv);
        RecyclerView items = menu.findViewById(R.id.dms_rlv);
        for (int i = 0; i < items.getChildCount(); i++) if (rowTexts(items.getChildAt(i)).contains("删除")) touch(items.getChildAt(i));
        // The confirm dialog opened by 删除 is the latest one shown.
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.dhd_bt_right)); // 确定
        waitFor(() -> !rowTexts(works).contains("夜里的草稿"));
        // The other work stays, so the list was not just emptied.
        assertTrue(rowTexts(works), rowTexts(works).contains("城市夜行"));
        String mine = JApplication.getInstance().getUserInfo().getUserId();
        // Asks the server again with the user's id, so the draft must be gone from the server too,
        // not only from the list.
        assertFalse(HttpRequest.getInstance().getSongOrBeatList(3, 1, 15, mine).toBlocking().first().data.toString().contains("夜里的草稿"));
    }

    /** 夏日鼓组, a work in the producers' contest list, opens its play screen with its maker and no error toast. */
    @Test
    public void contestWorkOpensItsPlayScreen() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // skipFromUrl reads the link and starts the matching screen from main.
        SkipHelper.skipFromUrl("https://h5.example/match?apptype=101", main); // the producers' works, as a link of the app opens them
        Activity list = open(next(main));
        RecyclerView rows = list.findViewById(R.id.amps_rlv);
        waitFor(() -> rowTexts(rows).contains("夏日鼓组"));
        EditText key = list.findViewById(R.id.amps_et_key);
        // Each of these texts, including the search field and the filter button, must reach 4.5:1
        // against its drawn ground.
        assertReadable(titled(rows, "小鱼Beats"), titled(rows, "厂牌公司:鱼塘音乐"), titled(rows, "夏日鼓组"), titled(rows, "Boom Bap"), titled(rows, "投票"), titled(rows, "作者主页"), key, list.findViewById(R.id.amps_bt_filter));
        // The hint is measured against the colour of the field's grandparent, which must be a
        // ColorDrawable or the cast throws.
        assertTrue("搜索", ColorUtils.calculateContrast(key.getCurrentHintTextColor(), ((ColorDrawable) ((View) key.getParent().getParent()).getBackground()).getColor()) >= 4.5); // the hint, on the screen's ground
        View song = null;
        for (int i = 0; i < rows.getChildCount() && song == null; i++) {
            // Each contest row holds its own list of works, so the search goes two levels deep and
            // stops at the first row with a match.
            ViewGroup works = rows.getChildAt(i).findViewById(R.id.iamp_rlv);
            for (int c = 0; c < works.getChildCount(); c++) if (rowTexts(works.getChildAt(c)).contains("夏日鼓组")) song = works.getChildAt(c).findViewById(R.id.impl_tv_song_name);
        }
        // If no laid-out row holds 夏日鼓组, song stays null and touch throws NullPointerException.
        touch(song);
        Intent play = next(list);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // Clears toasts before opening, so any toast read below comes from the play screen.
        ShadowToast.reset();
        Activity screen = open(play);
        TextView author = screen.findViewById(R.id.ap_tv_author_name);
        waitFor(() -> "小鱼Beats".contentEquals(author.getText()));
        // Extra steps give a late error toast time to appear before the null check.
        settle(5);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** 动态 → 8TV: touching its banner opens the contest page, whose two sign-up buttons read on their grounds. */
    @Test
    public void videoBannerOpensTheContestPage() throws Exception {
        Activity videos = eightTv();
        // The banner's image arrives with the server's banner list, so its view exists only after
        // the wait.
        waitFor(() -> find(videos.findViewById(R.id.avi_banner), R.id.ib_img) != null);
        touch(find(videos.findViewById(R.id.avi_banner), R.id.ib_img));
        Intent contest = next(videos);
        assertEquals(MatchIndexActivity.class.getName(), contest.getComponent().getClassName());
        Activity index = open(contest); // its sign-up buttons, once the contest's status has come, read on their grounds
        // The date text starts with 报名时间 only once the contest status has loaded, and the buttons'
        // look depends on that status.
        waitFor(() -> ((TextView) index.findViewById(R.id.ami_tv_rapper_apply_date)).getText().toString().startsWith("报名时间"));
        assertReadable(index.findViewById(R.id.ami_bt_author_apply), index.findViewById(R.id.ami_bt_rapper_apply));
    }

    /** 发现 shows its 门票 block, titled by the goods' category, with the two tickets. */
    @Test
    public void discoverShowsTheTicketsBlock() throws Exception {
        MainActivity main = tab(MainActivity.DISCOVER);
        View block = main.findViewById(R.id.fd_layout_ticket);
        // The block stays hidden until the goods load, so isShown is the sign they came.
        waitFor(block::isShown);
        assertEquals("门票", ((TextView) find(block, R.id.fd_ticket_title)).getText().toString());
        // rowTexts binds every row through the adapter, so both tickets count even if one is off
        // screen.
        String tickets = rowTexts(find(block, R.id.fd_rlv_ticket));
        assertTrue(tickets, tickets.contains("周五说唱夜门票") && tickets.contains("上海巡演门票"));
    }

    /** 8TV's 现场 and 教学 tabs each list their own video. */
    @Test
    public void videoCategoriesListTheirOwnVideos() throws Exception {
        Activity videos = eightTv();
        ViewPager pages = videos.findViewById(R.id.avi_view_page);
        waitFor(() -> pages.getAdapter() != null);
        // The tab strip's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) videos.findViewById(R.id.df_smart_tab)).getChildAt(0);
        // Each entry gives the tab's name, a video it must list and a video it must not.
        for (String[] tab : new String[][]{{"现场", "录音棚日常", "编曲教学：鼓组"}, {"教学", "编曲教学：鼓组", "录音棚日常"}}) {
            for (int i = 0; i < tabs.getChildCount(); i++) if (shownTexts(tabs.getChildAt(i)).contains(tab[0])) touch(tabs.getChildAt(i));
            // Reads the current page's fragment view anew on each call, since the pager's current
            // item changes with the touch.
            Callable<String> page = () -> rowTexts(((FragmentPagerItemAdapter) pages.getAdapter()).getPage(pages.getCurrentItem()).getView());
            waitFor(() -> page.call().contains(tab[1]));
            // The absent video is checked only after the wanted one has shown, so the page has
            // loaded.
            assertFalse(page.call(), page.call().contains(tab[2]));
        }
    }

    /** With a song made this week, the 人气 rank reads rapper01's one song of the week, and its full list his three songs of all time. */
    @Test
    public void popularityRankCountsTheSongsMade() throws Exception {
        PublishProduction song = new PublishProduction(); // what the publish screen sends
        song.productionName = "本周新歌";
        song.sourceMd5 = "upload/week.wav";
        // The song is released this week straight through HttpRequest, so the weekly count
        // includes it.
        assertTrue(HttpRequest.getInstance().releaseProduction(song).toBlocking().first().isSuccess());
        MainActivity main = tab(MainActivity.DYNAMIC);
        touch(((ViewGroup) ((ViewGroup) main.findViewById(R.id.df_smart_tab)).getChildAt(0)).getChildAt(1)); // 榜单
        ((ViewPager) main.findViewById(R.id.df_view_pager)).computeScroll(); // the end of its scroll, which a drawn frame takes
        View rank = main.findViewById(R.id.rnrl_wrv_study);
        waitFor(() -> rowTexts(rank).contains("rapper01"));
        // The rank's text joins its label and count with a newline: one song this week.
        assertTrue(rowTexts(rank), rowTexts(rank).contains("本周录制\nDemo1首"));
        View all = rank.findViewById(R.id.fnrl_bt_all_income);
        int[] at = new int[2];
        // Drags up to ten times, 500 px each, until the button's top is above y 600 in the window,
        // where a touch reaches it.
        for (int i = 0; i < 10; i++) { // drags up the page bring 查看全部 on screen
            all.getLocationInWindow(at);
            if (at[1] < 600) break;
            drag(main.getWindow().getDecorView(), 500);
        }
        touch(all);
        Activity details = open(next(main));
        View total = details.findViewById(R.id.arld_rank_view_total);
        waitFor(() -> rowTexts(total).contains("rapper01"));
        // The all-time list counts three songs, the one just released among them.
        assertTrue(rowTexts(total), rowTexts(total).contains("累计录制\nDemo3首"));
    }

    /** Beats商城 (录音棚): 从低到高 and 从高到低 show the two beats' prices in opposite orders, and 免费 lists neither of these paid beats. */
    @Test
    public void beatShopOrdersAndFiltersByPrice() throws Exception {
        MainActivity main = tab(MainActivity.RECORD_SHACK);
        waitFor(() -> find(main.getWindow().getDecorView(), R.id.hrs_bt_beat_shop) != null);
        touch(find(main.getWindow().getDecorView(), R.id.hrs_bt_beat_shop));
        Activity shop = open(next(main));
        RecyclerView beats = shop.findViewById(R.id.abbl_beat_rlv);
        waitFor(() -> rowTexts(beats).contains("Trap Night"));
        for (String[] pick : new String[][]{{"从低到高", "[30, 50]"}, {"从高到低", "[50, 30]"}, {"免费", "[]"}}) {
            // 免费 lives under the money-type button, while both orderings live under the price
            // button.
            touch(shop.findViewById(pick[0].equals("免费") ? R.id.abbl_bt_money_type : R.id.abbl_bt_price));
            // The entries are in the popup window opened last.
            ViewGroup entries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pwsl_rlv);
            for (int i = 0; i < entries.getChildCount(); i++) if (shownTexts(entries.getChildAt(i)).contains(pick[0])) touch(entries.getChildAt(i));
            // Reads only laid-out rows, top down, that have a price view, as ArrayList's "[30,
            // 50]" form.
            Callable<String> prices = () -> { // the prices of the rows shown, top down
                ArrayList<String> out = new ArrayList<>();
                for (int i = 0; i < beats.getChildCount(); i++) if (find(beats.getChildAt(i), R.id.vsp_tv_price) != null) out.add(((TextView) find(beats.getChildAt(i), R.id.vsp_tv_price)).getText().toString());
                return out.toString();
            };
            // Waits for the exact order. "[]" means no shown row has a price, so neither paid beat
            // is listed.
            waitFor(() -> pick[1].equals(prices.call()));
        }
    }

    /** 收藏 on the week song rank (动态 → 榜单) is answered with success, and the rank opened again shows it 已收藏. */
    @Test
    public void weekSongRankCollectIsKept() throws Exception {
        // Each call opens a new MainActivity, so the second reading comes from a fresh load of the
        // rank.
        TextView collect = weekSongRankCollect();
        assertEquals("收藏", collect.getText().toString());
        ShadowToast.reset();
        touch(collect);
        // Waits for any toast, then asserts its text, so a wrong message fails with its text
        // rather than as a timeout.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已收藏", weekSongRankCollect().getText().toString());
    }

    /** 动态 → 榜单 opened anew: the week song rank's 收藏 button, once its songs show. */
    private static TextView weekSongRankCollect() throws Exception {
        MainActivity main = tab(MainActivity.DYNAMIC);
        touch(((ViewGroup) ((ViewGroup) main.findViewById(R.id.df_smart_tab)).getChildAt(0)).getChildAt(1)); // 榜单
        ((ViewPager) main.findViewById(R.id.df_view_pager)).computeScroll(); // the end of its scroll, which a drawn frame takes
        View screen = main.getWindow().getDecorView();
        // The rank list exists only once its page is shown and its songs have loaded.
        waitFor(() -> find(screen, R.id.fwsr_rlv) != null && rowTexts(find(screen, R.id.fwsr_rlv)).contains("城市夜行"));
        return (TextView) find(screen, R.id.fwsr_collect);
    }

    /** 小鱼Beats's page, opened from his row on 动态 → 关注, lists his two beats under 作品. */
    @Test
    public void producersWorksListHisBeats() throws Exception {
        MainActivity main = tab(MainActivity.DYNAMIC);
        // The tabs come from the server, so the strip must show 关注 before its tab is looked for.
        waitFor(() -> shownTexts(main.findViewById(R.id.df_smart_tab)).contains("关注"));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.df_smart_tab)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) if (shownTexts(tabs.getChildAt(i)).contains("关注")) touch(tabs.getChildAt(i));
        ViewPager pages = main.findViewById(R.id.df_view_pager);
        pages.computeScroll(); // the end of its scroll, which a drawn frame takes
        View[] avatar = new View[1];
        waitFor(() -> {
            View page = ((FragmentPagerItemAdapter) pages.getAdapter()).getPage(pages.getCurrentItem()).getView();
            View name = find(page, R.id.ir_tv_author_name);
            // The assignment inside the condition keeps the avatar from the same page on which the
            // name was matched.
            return name != null && "小鱼Beats".contentEquals(((TextView) name).getText()) && (avatar[0] = find(page, R.id.ir_iv_author_image)) != null;
        });
        touch(avatar[0]);
        Activity user = open(next(main));
        ViewGroup userTabs = (ViewGroup) ((ViewGroup) user.findViewById(R.id.aud_smart_tab)).getChildAt(0);
        // The user page's tabs are built after it loads, so the loop below waits for at least one.
        waitFor(() -> userTabs.getChildCount() > 0);
        for (int i = 0; i < userTabs.getChildCount(); i++) if (shownTexts(userTabs.getChildAt(i)).contains("作品")) touch(userTabs.getChildAt(i));
        ViewPager userPages = user.findViewById(R.id.aud_view_pager);
        // Both beats must be listed on the 作品 page; rowTexts also binds rows that are off screen.
        waitFor(() -> {
            String works = rowTexts(((FragmentPagerItemAdapter) userPages.getAdapter()).getPage(userPages.getCurrentItem()).getView());
            return works.contains("Boom Bap 90") && works.contains("Trap Night");
        });
    }

    /** 动态's search → 制作人 finds 小鱼Beats; her page's 出售伴奏 lists her two beats with their prices (read on their badges), not rapper01's beat, and a price opens the buy menu. */
    @Test
    public void beatSellersPageListsHerBeatsForSale() throws Exception {
        PublishProduction beat = new PublishProduction(); // a beat of rapper01's, as the publish screen sends it
        beat.productionName = "阿杰的伴奏";
        beat.sourceUrl = "media/tone-3.wav";
        beat.isAccompany = 1;
        // rapper01's beat is published first, so the page shown below must leave it out.
        assertTrue(HttpRequest.getInstance().publishProduction(beat).toBlocking().first().isSuccess());
        MainActivity main = tab(MainActivity.DYNAMIC);
        touch(main.findViewById(R.id.fd_bt_search));
        Activity search = open(next(main));
        EditText key = search.findViewById(R.id.bs_et_key);
        key.setText("小鱼");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The strip must be shown and laid out with width, or touches miss its tabs.
        waitFor(() -> search.findViewById(R.id.cdsv_smart_tab).isShown() && search.findViewById(R.id.cdsv_smart_tab).getWidth() > 0);
        touchTab(search.findViewById(R.id.cdsv_smart_tab), "制作人");
        ViewPager pages = search.findViewById(R.id.cdsv_view_pager);
        pages.computeScroll(); // the end of its scroll, which a drawn frame takes
        View[] row = new View[1];
        // The assignment keeps the first shown producer-name view on the current page.
        waitFor(() -> (row[0] = find(((FragmentPagerItemAdapter) pages.getAdapter()).getPage(pages.getCurrentItem()).getView(), R.id.isa_tv_author_name)) != null);
        // The row shows the account name, beatmaker, not the display name.
        assertEquals("beatmaker", ((TextView) row[0]).getText().toString());
        touch(row[0]);
        Activity user = open(next(search));
        waitFor(() -> shownTexts(user.findViewById(R.id.aud_smart_tab)).contains("出售伴奏"));
        touchTab(user.findViewById(R.id.aud_smart_tab), "出售伴奏");
        ViewPager userPages = user.findViewById(R.id.aud_view_pager);
        userPages.computeScroll();
        // The beats list is found on the current page's fragment view right after the tab's scroll
        // ends.
        RecyclerView beats = ((FragmentPagerItemAdapter) userPages.getAdapter()).getPage(userPages.getCurrentItem()).getView().findViewById(R.id.fs_rlv);
        waitFor(() -> rowTexts(beats).contains("Trap Night"));
        // Rows are bound through the adapter: Trap Night at 50 comes before Boom Bap 90 at 30.
        assertEquals("0|88|0|Trap Night|0|Trap 00:03|50|购买|0|301|0|Boom Bap 90|0|说唱 00:03|30|购买|", rowTexts(beats)); // its rows' plays, name, style, price
        assertReadable(find(beats, R.id.vsp_tv_price)); // the first row's 50, on its price badge
        // find returns the first shown price button, which belongs to the top row.
        touch(find(beats, R.id.imp_bt_price));
        // The buy menu is the latest dialog, and it must hold the buy button.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.iblb_bt_buy) != null);
    }

    /** The tab of that name on a tab strip, touched. */
    private static void touchTab(View strip, String name) throws Exception {
        // The strip's first child holds the tab views. Every tab whose shown texts hold the name
        // is touched.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) strip).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) if (shownTexts(tabs.getChildAt(i)).contains(name)) touch(tabs.getChildAt(i));
    }
}
