package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.click;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.login;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.pickPicture;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.ui.activity.AddSongListActivity;
import com.lorlenia.mile.ui.activity.BeatMallActivity;
import com.lorlenia.mile.ui.activity.FolderSongListActivity;
import com.lorlenia.mile.ui.activity.LoginActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.NewLoginActivity;
import com.lorlenia.mile.ui.activity.NewMainActivity;
import com.lorlenia.mile.ui.activity.NewSongListActivity;
import com.lorlenia.mile.ui.activity.SearchActivity;
import com.lorlenia.mile.ui.activity.SearchResultActivity;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Lists and pagers under tall headers get height and rows at a phone's size, reached from the logins:
 * the My tab's song lists, the rank tab's week songs, a folder's song lists and a song added to one
 * from its search, the search result tabs and the beat mall's modules; the other home's rows, its 我的 → 发布 cards and
 * the player a home row opens (13800000001 on the new login), and 阿杰's page seen by 小鱼Beats (beatmaker).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class LayoutHeightsTest {

    @Before
    public void startServer() {
        StubServer.start();
        JApplication.getInstance().logout();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** 新建歌单 heads the My tab's 歌单 page under the tall header; a list created there shows beside the seeded one */
    @Test
    public void myTabSongListPageShowsItsRowsAndANewList() throws Exception {
        MainActivity main = mainTab(MainActivity.MY);
        click(tab(main.findViewById(R.id.my_smart_tab), "歌单"));
        RecyclerView lists = shownList(main, R.id.fmsob_rlv);
        waitFor(() -> reads(lists, "深夜说唱"));
        tap(lists, "新建歌单");
        Activity add = open(next(main, AddSongListActivity.class));
        add.findViewById(R.id.aasl_commit).performClick(); // no name yet
        assertEquals("请输入歌单名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.aasl_et)).setText("周末歌单");
        uploadCover(add);
        add.findViewById(R.id.aasl_commit).performClick();
        waitFor(() -> "新建成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> reads(lists, "周末歌单"));
        assertTrue(reads(lists, "深夜说唱"));
    }

    /** the rank tab's pager of week ranks shows its song rows above the cities and the week's people */
    @Test
    public void rankTabShowsTheWeeksSongRows() throws Exception {
        MainActivity main = mainTab(MainActivity.DYNAMIC);
        click(tab(main.findViewById(R.id.df_smart_tab), "榜单"));
        RecyclerView songs = shownList(main, R.id.fwsr_rlv);
        waitFor(() -> reads(songs, "城市夜行") && reads(songs, "回声"));
    }

    /** the 歌单 folder opens the folder's lists; one is created there, opened, and a song found in its search is added */
    @Test
    public void folderSongListCreatesAListThatTakesASongFromItsSearch() throws Exception {
        NewMainActivity home = newMain();
        click(home.findViewById(R.id.anm_tab_profile));
        RecyclerView folders = shownList(home, R.id.rv_folder);
        waitFor(() -> reads(folders, "歌单"));
        tap(folders, "歌单");
        Activity folder = open(next(home, FolderSongListActivity.class));
        RecyclerView lists = folder.findViewById(R.id.rv_list);
        waitFor(() -> reads(lists, "深夜说唱"));
        click(folder.findViewById(R.id.llayout_create));
        Dialog name = ShadowDialog.getLatestDialog();
        name.findViewById(R.id.tv_submit).performClick(); // no name yet
        assertEquals("请输入歌单名称", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.et_list_name)).setText("夜跑歌单");
        name.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> reads(lists, "夜跑歌单"));
        assertTrue(reads(lists, "深夜说唱"));

        click(row(lists, "夜跑歌单").findViewById(R.id.menu_content));
        Activity list = open(next(folder, NewSongListActivity.class));
        click(list.findViewById(R.id.tv_add_song));
        Intent toSearch = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity search = open(toSearch);
        EditText key = search.findViewById(R.id.et_search);
        key.setText("声");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = shownList(search, R.id.rv_content);
        waitFor(() -> reads(found, "回声"));
        click(row(found, "回声").findViewById(R.id.rlayout_btn));
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        click(search.findViewById(R.id.tv_cancel));
        shadowOf(list).receiveResult(toSearch, Activity.RESULT_OK, null);
        RecyclerView songs = list.findViewById(R.id.rv_song);
        waitFor(() -> reads(songs, "回声"));
    }

    /** the search result tabs show above the results and switch them */
    @Test
    public void searchResultTabsShowAndSwitchTheResults() throws Exception {
        NewMainActivity home = newMain();
        click(home.findViewById(R.id.rlayout_search));
        Activity search = open(next(home, SearchActivity.class));
        EditText key = search.findViewById(R.id.et_search);
        key.setText("夜");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity result = open(next(search, SearchResultActivity.class));
        RecyclerView tabs = result.findViewById(R.id.rv_tab);
        View content = result.findViewById(R.id.flayout_content);
        waitFor(() -> reads(content, "城市夜行")); // 综合 leads with the songs
        tap(tabs, "歌单");
        waitFor(() -> reads(content, "深夜说唱"));
        assertFalse(reads(content, "城市夜行"));
        tap(tabs, "歌曲");
        waitFor(() -> reads(content, "城市夜行"));
        assertFalse(reads(content, "深夜说唱"));
    }

    /** 录歌 opens the beat mall: its modules, filter tabs and beats show, and a beat set opens with its beats */
    @Test
    public void beatMallShowsItsModulesAndABeatSetOpens() throws Exception {
        NewMainActivity home = newMain();
        click(home.findViewById(R.id.anm_tab_profile));
        click(home.findViewById(R.id.tv_record_song));
        Activity mall = open(next(home, BeatMallActivity.class));
        RecyclerView beats = mall.findViewById(R.id.rv_beats);
        waitFor(() -> shownTexts(beats).containsAll(List.of("精选节奏单", "好用的伴奏", "推荐作者", "小鱼Beats")));
        assertTrue(shownTexts(beats).containsAll(List.of("APP内使用权", "全部风格", "支付类型", "价格")));
        beats.scrollToPosition(beats.getAdapter().getItemCount() - 1); // the beats under the modules
        waitFor(() -> reads(beats, "Boom Bap 90") && reads(beats, "Trap Night"));
        beats.scrollToPosition(0);
        settle(2);
        tap(mall.findViewById(R.id.hrv_beats_set), "好用的伴奏");
        Activity set = open(next(mall, NewSongListActivity.class));
        RecyclerView songs = set.findViewById(R.id.rv_song);
        waitFor(() -> reads(songs, "Boom Bap 90"));
    }

    /** the login screen's title bar stands 44 dp high, its back button whole on it */
    @Test
    public void titleBarIs44dpHigh() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle(2);
        View bar = login.findViewById(R.id.al_title_view), back = bar.findViewById(R.id.back);
        assertEquals(Math.round(44 * login.getResources().getDisplayMetrics().density), bar.getHeight());
        Rect seen = new Rect();
        assertTrue(back.getGlobalVisibleRect(seen) && seen.height() == back.getHeight());
    }

    private static MainActivity mainTab(int index) throws Exception {
        login("rapper01", "123456");
        return Screens.tab(index);
    }

    private static NewMainActivity newMain() throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        if (!login.findViewById(R.id.img_agree_protocol).isSelected()) click(login.findViewById(R.id.img_agree_protocol)); // kept from an earlier login
        click(login.findViewById(R.id.tv_login));
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class, next(login, NewMainActivity.class)).setup().get();
        settle(10);
        return home;
    }

    /** the gallery picture, cropped and uploaded, as the cover a new list needs */
    private static void uploadCover(Activity add) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add.findViewById(R.id.aasl_upload_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dus_photo).performClick();
        settle(1);
        pickPicture(add);
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> !uploading.isShowing());
    }

    /** the screen the activity started last of this kind */
    private static Intent next(Activity from, Class<? extends Activity> kind) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) if (kind.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** the list with this id that shows on the screen, with room for rows */
    private static RecyclerView shownList(Activity activity, int id) throws Exception {
        List<View> found = new ArrayList<>();
        Callable<RecyclerView> shown = () -> {
            found.clear();
            views(activity.getWindow().getDecorView(), id, found);
            for (View v : found) if (v.isShown() && v.getHeight() > 0) return (RecyclerView) v;
            return null;
        };
        waitFor(() -> shown.call() != null);
        return shown.call();
    }

    /** the laid-out row of the list that reads the given text, tall enough to tap */
    private static View row(View list, String text) {
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.getHeight() > 0 && reads(row, text)) return row;
        }
        throw new AssertionError("no row reads " + text + " in " + shownTexts(list));
    }

    /** taps the words where they show in the list: the row or control around them that takes taps */
    private static void tap(View list, String words) throws Exception {
        List<View> all = new ArrayList<>();
        views(list, View.NO_ID, all);
        for (View v : all) {
            if (!(v instanceof TextView) || !v.isShown() || v.getHeight() == 0 || !((TextView) v).getText().toString().contains(words)) continue;
            for (View t = v; t != list.getParent(); t = (View) t.getParent()) {
                if (t.hasOnClickListeners()) {
                    click(t);
                    return;
                }
            }
        }
        throw new AssertionError("nothing to tap reads " + words + " in " + shownTexts(list));
    }

    private static View tab(View strip, String title) {
        List<View> all = new ArrayList<>();
        views(strip, View.NO_ID, all);
        for (View v : all) if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) return v;
        throw new AssertionError("no tab " + title);
    }

    /** whether a view that shows, with room, reads these words */
    private static boolean reads(View view, String words) {
        for (String t : shownTexts(view)) if (t.contains(words)) return true;
        return false;
    }

    /** the texts of views that show and have room on the screen */
    private static List<String> shownTexts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown() || view.getHeight() == 0 || view.getWidth() == 0) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    private static void views(View view, int id, List<View> out) {
        if (id == View.NO_ID || view.getId() == id) out.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), id, out);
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
            shown.add(String.join("|", Screens.shownTexts(rows.getChildAt(i))));
            if (rows.getChildAt(i).findViewById(R.id.img_activity) != null) live = rows.getChildAt(i);
        }
        assertTrue(shown.toString(), shown.contains("每日推荐|Beats榜|热歌榜|我的歌单"));
        assertTrue(shown.toString(), shown.contains("热门推荐|更多|城市夜行|阿杰"));
        assertEquals(shown.toString(), 1, shown.stream().filter(s -> s.contains("每日推荐")).count());
        assertEquals("", String.join("|", Screens.shownTexts(live)));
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
        for (int i = 0; i < folders.getChildCount(); i++) if (Screens.shownTexts(folders.getChildAt(i)).contains("歌曲")) songs = folders.getChildAt(i);
        ImageView cover = songs.findViewById(R.id.img_cover_3);
        waitFor(() -> cover.getDrawable() != null); // the covers of its two songs
        settle(2);
        int screen = main.getWindow().getDecorView().getHeight();
        for (int i = 0; i < folders.getChildCount(); i++) {
            View card = folders.getChildAt(i);
            assertTrue(Screens.shownTexts(card) + " " + card.getHeight() + " px", card.getHeight() < screen / 2);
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
            if (Screens.shownTexts(rows.getChildAt(i)).contains("热门推荐")) song = ((ViewGroup) rows.getChildAt(i).findViewById(R.id.rv_data)).getChildAt(0);
        }
        Screens.tap(song); // plays it
        Screens.tap(song); // opens the player
        Activity player = open(Screens.next(main));
        int screen = player.getWindow().getDecorView().getHeight();
        waitFor(() -> find(player.getWindow().getDecorView(), R.id.view_cover) != null); // the first-run guide
        View cover = player.findViewById(R.id.view_cover);
        assertTrue(cover.getHeight() + " px", cover.getHeight() > screen * 9 / 10); // dims the page
        for (int i = 0; i < 5 && cover.isShown(); i++) Screens.tap(cover); // through its steps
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
        MainActivity main = Screens.tab(MainActivity.DISCOVER);
        RecyclerView authors = (RecyclerView) find(main.getWindow().getDecorView(), R.id.fd_rlv_author_recommend);
        View ajie = null;
        for (int swipes = 0; ajie == null && swipes < 3; swipes++, authors.scrollBy(authors.getWidth(), 0), settle()) { // sideways to him
            for (int i = 0; i < authors.getChildCount(); i++) if (Screens.shownTexts(authors.getChildAt(i)).contains("rapper01")) ajie = authors.getChildAt(i);
        }
        click(ajie);
        Activity page = open(Screens.next(main));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.aud_smart_tab)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) if (Screens.shownTexts(tabs.getChildAt(i)).contains("作品")) Screens.tap(tabs.getChildAt(i));
        RecyclerView works = (RecyclerView) find(page.findViewById(R.id.aud_view_pager), R.id.fmp_rlv);
        waitFor(() -> works != null && works.getChildCount() == 2);
        Screens.drag(page.getWindow().getDecorView(), 700); // up the header

        List<String> seen = new ArrayList<>();
        for (int i = 0; i < works.getChildCount(); i++) {
            Rect r = new Rect();
            if (works.getChildAt(i).getGlobalVisibleRect(r) && r.height() > 50) seen.addAll(Screens.shownTexts(works.getChildAt(i)));
        }
        assertTrue(seen.toString(), seen.contains("城市夜行") && seen.contains("回声"));
    }
}
