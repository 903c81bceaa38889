package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.assertReadable;
import static com.lorlenia.mile.Screens.drag;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.login;
import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.rowTexts;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.titled;
import static com.lorlenia.mile.Screens.touch;
import static com.lorlenia.mile.Screens.web;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.ui.activity.BeatMallActivity;
import com.lorlenia.mile.ui.activity.LiveActivity;
import com.lorlenia.mile.ui.activity.LivePosterActivity;
import com.lorlenia.mile.ui.activity.LoginActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.NewMainActivity;
import com.lorlenia.mile.ui.activity.NewWebActivity;
import com.lorlenia.mile.ui.activity.UserDetailsActivity;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import pl.droidsonroids.gif.ShadowGifDrawable;

/**
 * Slips seen by a user from the login that gave a wrong result, at a phone's size: the beat mall's price and pay-type
 * tabs and its cart, 私信 on a user's page, the live goods' picked spec, the lyrics book after a save, the numbers of the
 * local songs and the count of the collected ones.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class AppSlipsTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        LoginActivity login = login("rapper01", "123456");
        settle(5);
        while (shadowOf(login).getNextStartedActivity() != null) ; // the login's main screen, not used here
    }

    @After
    public void stop() {
        ChatManagerHolder.gChatManager.disconnect(true, true);
        StubServer.stop();
    }

    /** 我的 → 录歌 → the beat mall: 价格 → 从低到高 leaves the tab reading 从低到高 and the pay-type tab reading 支付类型, which reads 金币 once it is picked; 购物车 opens the cart page */
    @Test
    public void beatMallTabsReadWhatIsPickedAndTheCartOpens() throws Exception {
        NewMainActivity home = profile();
        touch(home.findViewById(R.id.tv_record_song));
        Activity mall = open(next(home));
        assertEquals(BeatMallActivity.class, mall.getClass());
        RecyclerView beats = mall.findViewById(R.id.rv_beats);
        waitFor(() -> shownTexts(beats).contains("价格"));
        drag(mall.getWindow().getDecorView(), 500);
        touch(find(beats, R.id.tv_tab_price_type));
        touchText(popup(), "从低到高");
        TextView payType = (TextView) find(beats, R.id.tv_tab_pay_type);
        assertEquals("从低到高", ((TextView) find(beats, R.id.tv_tab_price_type)).getText().toString());
        assertEquals("支付类型", payType.getText().toString());
        touch(payType);
        touchText(popup(), "金币");
        assertEquals("金币", payType.getText().toString());

        touch(mall.findViewById(R.id.tv_shopping_cart));
        Intent cart = next(mall);
        assertEquals(NewWebActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(JApplication.getInstance().getGlobalConfig().shoppingCartUrl, cart.getStringExtra("url"));
    }

    /** 我的 → 录歌 → 购物车: the cart page reaches the app's bridge; a page on another host that it opens through the bridge, or that a link leads to, shows without it */
    @Test
    public void aPageOnAnotherHostFromTheCartHasNoBridge() throws Exception {
        NewMainActivity home = profile();
        touch(home.findViewById(R.id.tv_record_song));
        Activity mall = open(next(home));
        touch(mall.findViewById(R.id.tv_shopping_cart));
        Activity cart = open(next(mall));
        WebView page = web(cart.getWindow().getDecorView());
        ((NewWebActivity.WebJavascriptObject) shadowOf(page).getJavascriptInterface("androidObj")).openWebPage("https://other.example/");
        WebView other = web(open(next(cart)).getWindow().getDecorView());
        assertEquals("https://other.example/", shadowOf(other).getLastLoadedUrl());
        assertNull(shadowOf(other).getJavascriptInterface("androidObj"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://other.example/");
        assertNull(shadowOf(page).getJavascriptInterface("androidObj"));
    }

    /** 私信 on the page of a feed row's author, 阿杰 (推荐) and 小鱼Beats (关注, followed by rapper01), opens a chat titled with their name, where a sent 你好 reads. */
    @Test
    public void messageOnAUsersPageOpensAChatWithThem() throws Exception {
        for (String[] who : new String[][]{{"beatmaker", "654321", "推荐", "阿杰"}, {"rapper01", "123456", "关注", "小鱼Beats"}}) {
            Activity home = open(next(login(who[0], who[1])));
            touchText(home.findViewById(R.id.df_smart_tab), who[2]);
            ((ViewPager) home.findViewById(R.id.df_view_pager)).computeScroll(); // the end of its scroll, which a drawn frame takes
            View[] avatar = new View[1];
            waitFor(() -> (avatar[0] = avatarOf(home.findViewById(R.id.df_view_pager), who[3])) != null);
            touch(avatar[0]);
            Activity page = open(next(home));
            assertEquals(UserDetailsActivity.class, page.getClass());
            touch(page.findViewById(R.id.aud_bt_message));
            Activity chat = open(next(page));
            assertEquals(ConversationActivity.class, chat.getClass());
            assertEquals(who[3], shownTexts(chat.findViewById(R.id.toolbar)).get(0));
            EditText input = chat.findViewById(R.id.chat_input);
            input.setText("你好");
            touch(chat.findViewById(R.id.chat_send));
            waitFor(() -> titled(chat.findViewById(R.id.chat_message_list), "你好") != null);
            View row = (View) titled(chat.findViewById(R.id.chat_message_list), "你好").getParent().getParent().getParent();
            assertReadable(row.findViewById(R.id.chat_message_text), row.findViewById(R.id.nameTextView), row.findViewById(R.id.timeTextView), input); // on the chat's light ground
        }
    }

    /** The live room's poster, once its picture has loaded, leaves 进入直播间 to the finger; in the room 说唱夜纪念T恤 has 黑色 M and 白色 L: 白色 replaces 黑色 and with M disables 立即购买; 黑色 with M enables it and buys 黑色 M. */
    @Test
    public void goodsDetailBuysOnlyTheTickedSpec() throws Exception {
        Activity poster = open(new Intent(JApplication.getInstance(), LivePosterActivity.class).putExtra("liveRoomId", "8001"));
        TextView entrance = poster.findViewById(R.id.tv_entrance);
        waitFor(() -> "进入直播间".contentEquals(entrance.getText()));
        settle(5); // the poster's picture loaded
        touch(entrance);
        Activity live = open(next(poster));
        assertEquals(LiveActivity.class, live.getClass());
        assertTrue(rowTexts(live.getWindow().getDecorView()).startsWith("周五说唱夜|"));
        touch(live.findViewById(R.id.img_bag));
        RecyclerView goods = ShadowDialog.getLatestDialog().findViewById(R.id.rv_products);
        for (int i = 0; i < goods.getChildCount(); i++) if (rowTexts(goods.getChildAt(i)).contains("说唱夜纪念T恤")) touch(goods.getChildAt(i).findViewById(R.id.img_buy));
        Dialog detail = ShadowDialog.getLatestDialog();
        waitFor(() -> detail.findViewById(R.id.tflayout_color_tag) != null && detail.isShowing());
        ViewGroup colours = detail.findViewById(R.id.tflayout_color_tag), sizes = detail.findViewById(R.id.tflayout_size_tag);
        TextView confirm = detail.findViewById(R.id.tv_confirm);
        assertEquals("立即购买", confirm.getText().toString());
        assertEquals("黑色|M", ticked(colours) + "|" + ticked(sizes));
        assertTrue(confirm.isEnabled());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_number)).getText().toString());

        touch(tag(colours, "白色"));
        assertEquals("白色|M", ticked(colours) + "|" + ticked(sizes));
        assertFalse(confirm.isEnabled());
        touch(tag(colours, "黑色"));
        assertEquals("黑色|M", ticked(colours) + "|" + ticked(sizes));
        assertTrue(confirm.isEnabled());
        touch(confirm);
        Intent buy = next(live);
        assertEquals(NewWebActivity.class.getName(), buy.getComponent().getClassName());
        String sent = buy.getExtras().toString();
        assertTrue(sent, sent.contains("810211") && !sent.contains("810212"));
    }

    /** 我的 → 歌词本, empty at first: the two books saved from it show in its list on return, and on 我的's 歌词本 page, where their titles read. */
    @Test
    public void booksSavedFromAnEmptyLyricsBookShowOnReturn() throws Exception {
        NewMainActivity home = profile();
        touch(home.findViewById(R.id.tv_lrc_book));
        Activity books = open(next(home));
        View shown = books.getWindow().getDecorView();
        waitFor(() -> String.join("|", shownTexts(shown)).contains("暂无数据"));
        for (String title : new String[]{"夜行", "回声"}) {
            touch(books.findViewById(R.id.albl_title_view).findViewById(R.id.title_bar_right_button)); // 导入
            Activity edit = open(next(books));
            ((EditText) edit.findViewById(R.id.aaoelb_et_title)).setText(title);
            touch(edit.findViewById(R.id.aaoelb_bt_save).findViewById(R.id.title_bar_right_button));
            waitFor(edit::isFinishing);
            Activity details = open(next(edit)); // the saved book, left by its back button
            touch(details.findViewById(R.id.albd_title_view).findViewById(R.id.back));
            assertTrue(details.isFinishing());
        }
        String rows = String.join("|", shownTexts(shown));
        assertTrue(rows, rows.contains("夜行") && rows.contains("回声") && !rows.contains("暂无数据"));
        MainActivity main = Screens.tab(MainActivity.MY); // the books' rows on 我的's 歌词本 page read on its dark ground
        touch(titled(main.findViewById(R.id.my_smart_tab), "歌词本"));
        View page = main.findViewById(R.id.fm_view_pager);
        waitFor(() -> find(page, R.id.imlb_title) != null);
        View book = find(page, R.id.imlb_title);
        assertReadable(book, ((View) book.getParent()).findViewById(R.id.imlb_date));
    }

    /** 城市夜行 and 回声, each downloaded from its player, are numbered 1 and 2 on 我的 → 本地歌曲. */
    @Test
    public void localSongsAreNumberedFromOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity songs = songsFolder();
        for (String name : new String[]{"城市夜行", "回声"}) {
            Activity player = player(songs, name);
            touch(player.findViewById(R.id.img_download));
            touchText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
            player.finish();
        }
        MainActivity main = Screens.tab(MainActivity.MY);
        touch(main.findViewById(R.id.fm_bt_location));
        Activity local = open(next(main));
        assertEquals("[回声, 阿杰, 1, 更多, 城市夜行, 阿杰, 2, 更多]", shownTexts(local.findViewById(R.id.als_rlv)).toString());
    }

    /** 城市夜行 and 回声, each collected on its player, make 我的 → 收藏 → 单曲 read (共2首). */
    @Test
    public void collectedSongsAreCounted() throws Exception {
        Activity songs = songsFolder();
        for (String name : new String[]{"城市夜行", "回声"}) {
            Activity player = player(songs, name);
            ShadowToast.reset();
            touch(player.findViewById(R.id.img_collect));
            waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
            player.finish();
        }
        MainActivity main = Screens.tab(MainActivity.MY);
        touch(main.findViewById(R.id.fm_bt_collect));
        Activity collect = open(next(main));
        TextView count = collect.findViewById(R.id.fcs_all_number);
        waitFor(() -> rowTexts(collect.findViewById(R.id.fcs_rlv)).contains("回声"));
        assertEquals("(共2首)", count.getText().toString());
    }

    /** the avatar of the shown feed row by the author, where it has room on the screen */
    private static View avatarOf(View view, String author) {
        if (view instanceof RecyclerView) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View row = ((ViewGroup) view).getChildAt(i), name = find(row, R.id.ir_tv_author_name), avatar = find(row, R.id.ir_iv_author_image);
            int[] at = new int[2];
            if (avatar != null) avatar.getLocationInWindow(at);
            if (name != null && author.contentEquals(((TextView) name).getText()) && avatar != null && at[0] >= 0 && at[0] < view.getRootView().getWidth()) return avatar;
        }
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = avatarOf(((ViewGroup) view).getChildAt(i), author);
            if (found != null) return found;
        }
        return null;
    }

    /** rapper01's 歌曲 folder, opened from 我的 on the new home dragged up to it: his two songs */
    private static Activity songsFolder() throws Exception {
        NewMainActivity home = profile();
        drag(home.getWindow().getDecorView(), 400);
        RecyclerView folders = home.findViewById(R.id.rv_folder);
        waitFor(() -> rowTexts(folders).contains("歌曲|2首|"));
        for (int i = 0; i < folders.getChildCount(); i++) if (rowTexts(folders.getChildAt(i)).startsWith("歌曲|")) touch(folders.getChildAt(i));
        Activity songs = open(next(home));
        waitFor(() -> rowTexts(songs.findViewById(R.id.rv_list)).contains("回声|"));
        return songs;
    }

    /** the song's row tapped twice, to play it and then to open its player, whose first-run guide is tapped away */
    private static Activity player(Activity songs, String name) throws Exception {
        RecyclerView rows = songs.findViewById(R.id.rv_list);
        for (int tap = 0; tap < 2; tap++) for (int i = 0; i < rows.getChildCount(); i++) if (rowTexts(rows.getChildAt(i)).startsWith(name + "|")) touch(rows.getChildAt(i));
        Activity player = open(next(songs));
        for (int i = 0; i < 5 && find(player.getWindow().getDecorView(), R.id.view_cover) != null; i++) touch(find(player.getWindow().getDecorView(), R.id.view_cover));
        return player;
    }

    /** rapper01's 我的 on the new home, each first-run guide tapped away, dragged up to 录歌 and 歌词本 */
    private static NewMainActivity profile() throws Exception {
        NewMainActivity home = open(NewMainActivity.class, null);
        // each page's first-visit guide shows once the page has loaded, unless SPUtils' static cache marks it seen; it is tapped away
        View guide = home.findViewById(R.id.anm_guide);
        waitFor(() -> ((ViewGroup) home.findViewById(R.id.rv_head)).getChildCount() > 0);
        if (guide.isShown()) touch(guide);
        touch(home.findViewById(R.id.anm_tab_profile));
        waitFor(() -> ((ViewGroup) home.findViewById(R.id.rv_folder)).getChildCount() > 0); // its folders are asked for after the guide
        if (guide.isShown()) touch(guide);
        drag(home.getWindow().getDecorView(), 500);
        return home;
    }

    private static String ticked(ViewGroup tags) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) if (((Checkable) tags.getChildAt(i)).isChecked()) out.append(rowTexts(tags.getChildAt(i)));
        return out.toString().replaceAll("\\|$", "");
    }

    private static View tag(ViewGroup tags, String text) {
        for (int i = 0; i < tags.getChildCount(); i++) if (rowTexts(tags.getChildAt(i)).equals(text + "|")) return tags.getChildAt(i);
        throw new AssertionError(rowTexts(tags));
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** touches the view showing the text, or the nearest of its parents that takes taps */
    private static void touchText(View view, String text) throws Exception {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v.hasOnClickListeners()) {
                touch(v);
                return;
            }
        }
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) touchText(((ViewGroup) view).getChildAt(i), text);
    }
}
