/*
 * Robolectric tests that drive the signed-in app at a 360 by 780 dp phone size through its
 * recording, live room, feed, profile, tab strip and rank screens. They check that list rows and
 * buttons lie on the screen, side by side or one below another, and that texts read on their
 * ground. Each test opens screens through the Screens helpers and reads places with
 * getLocationInWindow and getGlobalVisibleRect. The private helpers at the end compare those
 * rectangles, walk a list's children or drive a seek bar. Pixel checks rely on the class's native
 * graphics mode, and the one test that switches on real view animations has them switched off
 * again after every test.
 */
package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.assertReadable;
import static com.lorlenia.mile.Screens.click;
import static com.lorlenia.mile.Screens.delivered;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.frame;
import static com.lorlenia.mile.Screens.giveMicrophone;
import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.spanning;
import static com.lorlenia.mile.Screens.tab;
import static com.lorlenia.mile.Screens.titled;
import static com.lorlenia.mile.Screens.touch;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlenia.mile.audio.equalizer.Eq;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.LiveRankInfoBean;
import com.lorlenia.mile.entity.LiveRoomInfoBean;
import com.lorlenia.mile.entity.PreEffect;
import com.lorlenia.mile.ui.activity.EqualizerActivity;
import com.lorlenia.mile.ui.activity.LiveActivity;
import com.lorlenia.mile.ui.activity.LivePosterActivity;
import com.lorlenia.mile.ui.activity.LocationSongActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.dialog.LoadingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens whose lists got no room or whose rows were of the wrong class, used at a phone's size by
 * rapper01 (200 coins) signed in at the login screen: the recording track row and its equalizer,
 * the live room's chat and gift rows and its top givers, gifts given from the feed, the play screen's giver slots,
 * the 我的 tab's local songs entry and the rank details page's titles.
 * These screens make no GIF, so the class runs without the GIF shadow; the play screen's test takes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class LayoutRoomsTest extends SignedIn {

    @After
    public void stillAnimations() {
        // The flag is set on ShadowView as a whole, not on one view, so it is put back after every
        // test, whether or not the test set it and whether it passed.
        ShadowView.setUseRealViewAnimations(false);
    }

    /** A hot beat of 录音棚 opens the recording screen; its track row opens the equalizer, whose dragged bands come back into the track at gains on the -12..12 dB scale. */
    @Test
    public void trackRowOpensEqualizerAndTakesItsDraggedBands() throws Exception {
        // Every media source reports a 60000 ms length and no preparation delay, so the recording
        // screen's player can prepare the downloaded beat at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Granting recording and storage up front means the beat's download and the recording
        // start without a permission request in between.
        shadowOf(JApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The tab at index 2 holds the hot beats list that is searched for next.
        MainActivity main = tab(2);
        ViewGroup hot = (ViewGroup) find(main.getWindow().getDecorView(), R.id.frs_rlv_horizontal_hot_bgm);
        click(hot.getChildAt(0)); // downloads the beat, then records over it
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the first started intent it sees.
        // getNextStartedActivity takes the intent off the queue, so the check of next[0] comes
        // first and a later poll does not overwrite it with null.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        Activity rec = open(next[0]);
        // The hint dialog is only looked up once no LoadingDialog still shows, because
        // getLatestDialog on the next line must return the hint and not the loading dialog.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing())); // "解码中..."
        ShadowDialog.getLatestDialog().findViewById(R.id.dhr_bt_exit).performClick(); // the recording hint's 关闭
        settle(3);

        // One tap on the track's 自定义 starts the equalizer for a result.
        Activity eq = openEqualizer(rec, 1);
        SeekBar low = bands(eq).get(0), high = bands(eq).get(1);
        // Heights count from the bar's top, so 0.75 ends below the middle, where the low band's
        // gain must come out negative.
        drag(low, 0.75f); // a quarter of the way up
        // At 0.1 the high band ends near the top, which must give a positive gain.
        drag(high, 0.1f); // near the top
        int lowLevel = low.getProgress(), highLevel = high.getProgress();
        // Different progress values prove that the two drags moved two different bands, not the
        // same one twice.
        assertNotEquals(lowLevel, highLevel);
        // A dragged band turns the effect's name to 自定义.
        assertEquals("自定义", ((TextView) eq.findViewById(R.id.ae_tv_effect_name)).getText().toString());
        eq.findViewById(R.id.title_bar_right_button).performClick();
        // The title bar's right button finishes the equalizer with the SAVE code, which the
        // recording screen checks on the way back.
        assertEquals(EqualizerActivity.SAVE, shadowOf(eq).getResultCode());
        // The saved effect travels as a PreEffect under the "data" extra, and its eqs list holds
        // one gain per band in band order.
        List<Eq> gains = ((PreEffect) delivered(shadowOf(eq).getResultIntent()).getSerializableExtra("data")).eqs;
        // The first band must be in [-12, 0) dB; the failure message shows the gain it got.
        assertTrue(gains.get(0).gain + " dB", gains.get(0).gain >= -12 && gains.get(0).gain < 0);
        assertTrue(gains.get(1).gain + " dB", gains.get(1).gain > 0 && gains.get(1).gain <= 12);
        // Robolectric does not return the result to the recording screen by itself, so the test
        // hands over the equalizer's result and code the way the system would on finish.
        shadowOf(rec).receiveResult(eq.getIntent(), EqualizerActivity.SAVE, delivered(shadowOf(eq).getResultIntent()));
        settle(2);

        // Two taps this time, since 自定义 is now the track's chosen effect and, as openEqualizer's
        // note says, a second tap first clears it.
        Activity again = openEqualizer(rec, 2);
        // The reopened equalizer must show the same positions, so the saved gains went into the
        // track and came back out unchanged.
        assertEquals(lowLevel, bands(again).get(0).getProgress());
        assertEquals(highLevel, bands(again).get(1).getProgress());
    }

    /** In the live room a sent text shows as a chat row and a gift, tapped in its full-width dialog, as a gift row, each on the screen; the chat's words and input read on the room's dark ground. */
    @Test
    public void liveRoomShowsChatAndGiftRows() throws Exception {
        // Room 8001's poster is built and set up directly, without a screen before it.
        LivePosterActivity poster = Robolectric.buildActivity(LivePosterActivity.class, new Intent().putExtra("liveRoomId", "8001")).setup().get();
        TextView entrance = poster.findViewById(R.id.tv_entrance);
        // The poster's button reads 进入直播间 only once the room has loaded; clicking earlier would
        // test nothing.
        waitFor(() -> "进入直播间".contentEquals(entrance.getText()));
        entrance.performClick();
        // peekNextStartedActivity leaves the intent on the queue, so the wait does not use it up,
        // and the next line takes it to build the live room.
        waitFor(() -> shadowOf(poster).peekNextStartedActivity() != null);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, shadowOf(poster).getNextStartedActivity()).setup().get();
        waitFor(() -> live.getAccount() != null); // the room's gift account, which the gift dialog shows
        click(live.findViewById(R.id.gitImageView));
        // The gift grid's dialog is found among the shown dialogs, and the helper also checks that
        // it spans the screen.
        Dialog gifts = spanning(live, R.id.rv_dashang);
        ViewGroup grid = gifts.findViewById(R.id.rv_dashang);
        // More than one cell means the gifts have been bound, not only the first placeholder.
        waitFor(() -> grid.getChildCount() > 1);
        touch(grid.getChildAt(0).findViewById(R.id.img_commodity)); // a finger's taps: they reach a cell only where it has room
        View frame = grid.getChildAt(0).findViewById(R.id.llayout_root); // the picked gift's frame, around its picture
        // The picked gift's frame must be selected and taller than its picture, so it shows around
        // the picture and not hidden behind it.
        assertTrue(frame.isSelected() && frame.getHeight() > grid.getChildAt(0).findViewById(R.id.img_commodity).getHeight());
        // The cell's own send button gives the picked gift.
        touch(grid.getChildAt(0).findViewById(R.id.tv_dashang));
        // The gift's name is read before the dialog closes, for the row's text checked below.
        String gift = ((TextView) grid.getChildAt(0).findViewById(R.id.tv_commodity_name)).getText().toString();
        ViewGroup giftRows = live.findViewById(R.id.rl_gift_content);
        // Exactly one gift row appears in the room's gift area for the one gift given.
        waitFor(() -> giftRows.getChildCount() == 1);
        // The dialog is closed first so the chat input under it can take the text.
        gifts.dismiss();
        ((EditText) live.findViewById(R.id.chat_input)).setText("大家好");
        live.findViewById(R.id.chat_send).performClick();
        settle(1);

        assertOnScreen(giftRows.getChildAt(0));
        // The gift row reads 送出 followed by the gift's name, with one space between.
        assertEquals("送出 " + gift, ((TextView) giftRows.getChildAt(0).findViewById(R.id.tv_gift_name)).getText().toString());
        View chat = live.findViewById(R.id.chat_message_list);
        List<String> said = new ArrayList<>();
        // Texts are gathered only from chat rows that are on the screen, so a row scrolled away or
        // of zero height does not count as shown.
        for (View row : rows((ViewGroup) chat)) if (onScreen(row)) said.addAll(shownTexts(row));
        assertTrue(said.toString(), said.contains("大家好"));
        assertOnScreen(live.findViewById(R.id.chat_input));
        // Three levels up from the matched words is the whole chat row; the name and time views
        // are then looked up inside it.
        View hello = (View) titled(chat, "大家好").getParent().getParent().getParent(); // the row: its words, name and time on the room's dark ground
        // The chat's words, the sender's name, the time, the gift label and the input must each
        // read on the dark ground behind them.
        assertReadable(hello.findViewById(R.id.chat_message_text), hello.findViewById(R.id.nameTextView), hello.findViewById(R.id.timeTextView), titled(chat, "[直播礼物]"), live.findViewById(R.id.chat_input));
    }

    /** Two gifts in a row from the feed's 打赏, tapped in its full-width dialog, both succeed, and the feed row redraws with the giver's avatar, once, also after a pull down reloads the list. */
    @Test
    public void feedGiftsNoLongerCrashTheFeed() throws Exception {
        // The feed tab's first row has the 打赏 button used below.
        MainActivity main = tab(MainActivity.DYNAMIC);
        touch(find(main.getWindow().getDecorView(), R.id.ir_bt_give_reward));
        Dialog dialog = spanning(main, R.id.dgr_rlv);
        RecyclerView cells = dialog.findViewById(R.id.dgr_rlv);
        // The ticket tab's cells have a picture each; the wait below holds until the first cell's
        // picture view exists.
        touch(dialog.findViewById(R.id.dgr_rb_ticket)); // the 实物卡券 cards and 充值 fit on the screen
        waitFor(() -> cells.getChildCount() > 1 && cells.getChildAt(0).findViewById(R.id.igg_img) != null);
        // The second cell and 充值 must both be on the screen, so the ticket cards do not push the
        // recharge button off.
        assertOnScreen(cells.getChildAt(1));
        assertOnScreen(dialog.findViewById(R.id.dgr_gold_recharge));
        // The back press closes the dialog the way a user does, rather than by dismiss.
        dialog.onBackPressed(); // closed as a user closes it
        settle(3);
        // Two gifts in a row: before this the second gift crashed the feed, and the row must still
        // show its giver once.
        for (int i = 0; i < 2; i++) {
            giveMicrophone(main, find(main.getWindow().getDecorView(), R.id.ir_bt_give_reward));
            settle(3); // the feed row redraws
        }
        RecyclerView feed = (RecyclerView) find(main.getWindow().getDecorView(), R.id.fr_rlv);
        // Inside the feed, the first ir_rlv found is the row's list of givers, and it exists only
        // once someone has given.
        ViewGroup givers = (ViewGroup) find(feed, R.id.ir_rlv);
        assertNotNull("the row shows who gave", givers);
        int[] at = new int[2], top = new int[2];
        givers.getLocationInWindow(at);
        feed.getLocationInWindow(top);
        // The scroll takes the givers to the feed's middle. With the givers at window y 1500, the
        // feed's top at 200 and a height of 1000, it scrolls by 1500 - 200 - 500 = 800, which
        // leaves them at y 700, the feed's middle.
        feed.scrollBy(0, at[1] - top[1] - feed.getHeight() / 2); // scrolled down to the row's givers
        settle(2);

        // One child, because the same giver giving twice must not add a second avatar.
        assertEquals(1, givers.getChildCount()); // rapper01, once however often he gives
        assertOnScreen(givers.getChildAt(0));
        waitFor(() -> ((ImageView) givers.getChildAt(0)).getDrawable() instanceof BitmapDrawable); // his picture, not the gray placeholder

        feed.scrollToPosition(0);
        settle(2);
        // The first item's object is kept to tell a reload apart from a redraw of the same data.
        Object before = ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().get(0);
        ShadowView.setUseRealViewAnimations(true); // the spinner's animation then runs as frames are drawn, and its end calls the list's refresh
        Screens.drag(feed, -400); // a pull down the list, past the spinner's trigger
        // The comparison is by reference, so any reload that builds new item objects passes, even
        // when their contents are equal.
        waitFor(() -> frame(feed) && ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().get(0) != before); // its spinner's end, which a drawn frame takes, reloads the list
        settle(3);
        // The givers list is found again because the reload binds the row anew, and the old view
        // may no longer be the shown one.
        ViewGroup reloaded = (ViewGroup) find(feed, R.id.ir_rlv);
        assertTrue("the reloaded row shows who gave", reloaded != null && reloaded.getChildCount() == 1);
    }

    /** Three givers in the room, as the poster's 进入直播间 hands the room over: their three pictures lie side by side, 1 to 3. */
    @Test
    public void liveRoomShowsItsThreeTopGiversSideBySide() throws Exception {
        // The poster is built directly for room 8001, as in the chat test.
        LivePosterActivity poster = Robolectric.buildActivity(LivePosterActivity.class, new Intent().putExtra("liveRoomId", "8001")).setup().get();
        TextView entrance = poster.findViewById(R.id.tv_entrance);
        waitFor(() -> "进入直播间".contentEquals(entrance.getText()));
        touch(entrance);
        // The intent the poster started is taken whole, with the room it hands over, before any
        // live room is built.
        Intent in = delivered(next(poster));
        LiveRoomInfoBean room = in.getParcelableExtra("data");
        // The handed-over room's ranks are replaced by exactly three givers and put back under
        // "data", so the room starts with those three.
        room.ranks = new ArrayList<>();
        for (int i = 1; i <= 3; i++) room.ranks.add(giver(i));
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, in.putExtra("data", room)).setup().get();
        settle(3);

        // These are the three top-giver pictures, in rank order 1 to 3.
        int[] ids = {R.id.img_top_1, R.id.img_top_2, R.id.img_top_3};
        Rect last = null;
        for (int id : ids) {
            Rect r = new Rect();
            View picture = live.findViewById(id);
            // The visible width must equal the view's width, so no picture is cut off at the
            // screen's edge.
            assertTrue(picture.isShown() && picture.getGlobalVisibleRect(r) && r.width() == picture.getWidth());
            // Each picture starts at or right of the previous one's right edge and on the same
            // top. For example, a picture at left 120 after one ending at 118 passes; one at left
            // 100 overlaps and fails.
            if (last != null) assertTrue(last + " then " + r, r.left >= last.right && r.top == last.top);
            last = r;
        }
    }

    /** 我的 reads 本地歌曲 on the entry that opens the local songs; the account row opens 个人资料, whose rows and values read on its ground. */
    @Test
    public void myTabNamesTheLocalSongsEntry() throws Exception {
        MainActivity main = tab(MainActivity.MY);
        View entry = titled(main.getWindow().getDecorView(), "本地歌曲");
        // The view that reads 本地歌曲 must itself be the local-songs button, not a label beside a
        // different button.
        assertEquals(R.id.fm_bt_location, entry.getId());
        touch(entry);
        // Only the started screen's class is checked; that screen is not opened.
        assertEquals(LocationSongActivity.class.getName(), next(main).getComponent().getClassName());
        touch(main.findViewById(R.id.fm_layout_user_name));
        Activity info = open(next(main));
        View page = info.getWindow().getDecorView();
        // The account value is the content text inside the aui_account row.
        TextView account = info.findViewById(R.id.aui_account).findViewById(R.id.viui_tv_content);
        // The value fills in after the profile loads, so readability is checked only once it has
        // text.
        waitFor(() -> account.length() > 0);
        assertReadable(titled(page, "个人资料"), titled(page, "昵称"), account, titled(page, "实名认证"));
    }

    /**
     * 我的 and 小鱼Beats's page, opened from a search of 动态, draw their header's light texts on the page's dark ground, not on a light one;
     * the tab strips on the way (我的, 动态, the search, the page) read on it too, with the indicator under the selected words and each of the page's five tabs on one line.
     */
    @Test
    public void headersDrawTheirTextsOnThePagesGround() throws Exception {
        MainActivity main = tab(MainActivity.MY);
        View my = main.getWindow().getDecorView();
        // The header's texts are only checked once the user's name has loaded.
        waitFor(() -> ((TextView) main.findViewById(R.id.fm_tv_user_name)).length() > 0);
        assertReadable(main.findViewById(R.id.fm_tv_user_name), titled(my, "粉丝"), titled(my, "本地歌曲"), titled(my, "作品"));
        // 作品 is the strip's selected tab when 我的 opens.
        assertIndicatorUnder(main.findViewById(R.id.my_smart_tab), "作品");
        // The navigation bar's child at the DYNAMIC index is the feed tab.
        touch(((ViewGroup) main.findViewById(R.id.main_ngv)).getChildAt(MainActivity.DYNAMIC));
        View feeds = main.findViewById(R.id.df_smart_tab);
        waitFor(() -> feeds.isShown() && titled(feeds, "推荐") != null);
        assertReadable(titled(feeds, "推荐"));
        assertIndicatorUnder(feeds, "推荐");
        touch(main.findViewById(R.id.fd_bt_search));
        Activity search = open(next(main));
        EditText key = search.findViewById(R.id.bs_et_key);
        key.setText("小鱼");
        // The editor action, not the text change, starts the search.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View strip = search.findViewById(R.id.cdsv_smart_tab);
        // A width above zero means the result strip has been laid out, so its tab titles can be
        // found.
        waitFor(() -> strip.isShown() && strip.getWidth() > 0);
        assertReadable(titled(strip, "Beats"), titled(strip, "制作人"));
        touch(titled(strip, "制作人"));
        View[] row = new View[1];
        // The wait draws a frame each round until the author tab's page has a row with an author
        // name.
        waitFor(() -> frame(search.getWindow().getDecorView()) && (row[0] = find(search.findViewById(R.id.cdsv_view_pager), R.id.isa_tv_author_name)) != null);
        touch(row[0]);
        Activity user = open(next(search));
        View page = user.getWindow().getDecorView();
        waitFor(() -> ((TextView) user.findViewById(R.id.aud_author_name)).length() > 0);
        assertReadable(user.findViewById(R.id.aud_author_name), titled(page, "粉丝"), titled(page, "私信"), titled(page, "出售伴奏"));
        // At 360 dp the page has five tabs, and the two longest titles must each fit on one line.
        for (String tab : new String[]{"比赛作品", "出售伴奏"}) assertEquals(tab, 1, ((TextView) titled(page, tab)).getLineCount()); // five tabs at 360dp
    }

    /** The strip draws its selected indicator (the colour at the selected tab's foot, 3dp up, over the 2dp underline) nowhere on that tab's words. */
    private static void assertIndicatorUnder(View strip, String words) {
        // The tab's words are found by their text inside the strip.
        TextView tab = (TextView) titled(strip, words);
        View window = strip.getRootView();
        // The whole window is drawn into a bitmap because the indicator is drawn by the strip, not
        // by a child view that could be queried.
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        int[] t = new int[2];
        tab.getLocationInWindow(t);
        // The indicator is sampled at the tab's middle, 3 dp above its foot; at a density of 2
        // that is 6 px above the bottom edge.
        int middle = t[0] + tab.getWidth() / 2, indicator = drawn.getPixel(middle, t[1] + tab.getHeight() - Math.round(3 * tab.getResources().getDisplayMetrics().density));
        // The pixel at the tab's top edge, above the words, is the ground, and the indicator's
        // sample must differ from it, so an indicator is drawn at all.
        assertNotEquals("an indicator under " + words, drawn.getPixel(middle, t[1]), indicator);
        Layout lines = tab.getLayout();
        // Text starts after the view's total padding, so the words' box begins at these offsets
        // from the tab's place in the window.
        int left = t[0] + tab.getTotalPaddingLeft(), top = t[1] + tab.getTotalPaddingTop();
        // Every pixel from the first line's left to its right, and across the layout's full
        // height, must differ from the indicator's colour.
        for (int x = left + (int) lines.getLineLeft(0); x < left + lines.getLineRight(0); x++)
            for (int y = top; y < top + lines.getHeight(); y++) assertNotEquals(words + " at " + x + "," + y, indicator, drawn.getPixel(x, y));
    }

    /** 榜单 heads its practice rank 周人气榜 over its podium; its 查看全部 on the income rank opens the details, each block headed by the page (周收入榜, 总收入榜) over its podium, description and list, with no 本周 title nor 查看全部 of the lists' own; the podiums' 查看全部, 第1名 and 周消费榜 and the spending details' titles read on their grounds. */
    @Test
    public void rankDetailsHeadTheAllTimeListAsSuch() throws Exception {
        MainActivity main = tab(MainActivity.DYNAMIC);
        // The 榜单 tab holds the practice, income and spending ranks.
        touch(titled(main.findViewById(R.id.df_smart_tab), "榜单"));
        View pages = main.findViewById(R.id.df_view_pager), income = main.findViewById(R.id.rnrl_wrv_income);
        int[] at = new int[2];
        waitFor(() -> {
            income.getLocationInWindow(at);
            return frame(pages) && at[0] == 0 && shownTexts(income).contains("周收入榜"); // slid over, the ranks came
        });
        // The drag is the income rank's distance below the pager's middle, which brings that rank
        // to the screen's middle.
        Screens.drag(pages, at[1] - pages.getHeight() / 2f); // up to the income rank
        // Each round draws a frame and then settles, and the fling only ends as frames are drawn;
        // ten rounds give it time to stop.
        for (int i = 0; i < 10; i++, settle()) frame(pages); // the fling's end, which drawn frames take
        View study = titled(pages, "周人气榜"), podium = main.findViewById(R.id.rnrl_wrv_study);
        // 周人气榜 must lie above the practice podium, not beside or over it.
        assertTrue(below(study, podium)); // the practice rank's heading over its podium
        assertReadable(titled(income, "查看全部"));
        touch(titled(income, "查看全部"));
        Activity details = open(next(main));
        View page = details.getWindow().getDecorView();
        // The details page is only read once its all-time 总收入榜 block has loaded.
        waitFor(() -> shownTexts(page).contains("总收入榜"));

        List<String> read = shownTexts(page);
        assertTrue(read.toString(), read.contains("周收入榜"));
        // Each block, weekly then all-time, is checked in order: heading, podium, description,
        // list.
        for (int[] block : new int[][]{{R.id.arld_title, R.id.arld_rank_view, R.id.arld_list_desc, R.id.arld_rlv},
                {R.id.arld_title_total, R.id.arld_rank_view_total, R.id.arld_list_desc_total, R.id.arld_rlv_total}}) // heading, podium, description, list
            for (int i = 1; i < block.length; i++) assertTrue(below(details.findViewById(block[i - 1]), details.findViewById(block[i])));
        // The weekly block's own heading reads 周收入榜.
        assertEquals("周收入榜", ((TextView) details.findViewById(R.id.arld_title)).getText().toString());
        // No shown text may start with 本周 or be a 查看全部, since the details page has neither.
        for (String t : read) assertTrue(read.toString(), !t.startsWith("本周") && !t.equals("查看全部"));
        assertReadable(titled(details.findViewById(R.id.arld_rank_view), "第1名"));

        // The spending block and its heading are found on the ranks page, which is still built
        // behind the details screen.
        View consume = main.findViewById(R.id.rnrl_wrv_consume), heading = titled(consume, "周消费榜");
        // The heading's place is measured once, before the drags that move it.
        heading.getLocationInWindow(at);
        for (int k = 0; k < 2; k++) { // back on the ranks, up to the spending rank, in two strokes of the finger
            // Each of the two strokes covers half the heading's distance below the pager's middle.
            Screens.drag(pages, (at[1] - pages.getHeight() / 2f) / 2);
            for (int i = 0; i < 10; i++, settle()) frame(pages);
        }
        assertReadable(heading, titled(consume, "查看全部"), titled(consume, "第1名"));
        touch(titled(consume, "查看全部"));
        Activity spent = open(next(main));
        TextView total = spent.findViewById(R.id.arld_title_total);
        // The spending details page has loaded once its all-time title reads 总消费榜.
        waitFor(() -> "总消费榜".contentEquals(total.getText()));
        assertReadable(spent.findViewById(R.id.arld_title));
        total.getLocationInWindow(at);
        View scroll = spent.findViewById(R.id.arld_scroll_view);
        // The scroll view is dragged by the all-time title's distance below its middle, which
        // brings that title into view.
        Screens.drag(scroll, at[1] - scroll.getHeight() / 2f); // down to the all-time list
        // As on the ranks page, the fling ends only as frames are drawn.
        for (int i = 0; i < 10; i++, settle()) frame(scroll);
        assertReadable(total);
    }

    /** A song of the home page opens its play screen, whose 互动 tab shows the three givers' slots side by side on the screen. */
    @Test
    @Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif") // the playing song's GIF
    public void playScreenShowsGiverSlotsSideBySide() throws Exception {
        // Every media source reports a 60000 ms length, so the play screen's player can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity main = tab(MainActivity.DYNAMIC);
        View song = null;
        // Up to 100 settles are allowed for the feed to bind a row with a song details button.
        for (int i = 0; i < 100 && song == null; i++, settle()) song = find(main.getWindow().getDecorView(), R.id.ir_iv_song_details);
        touch(song);
        Activity play = open(next(main));
        ViewGroup slots = play.findViewById(R.id.fi_rlv_gift);
        // The play screen's giver list has three slots.
        waitFor(() -> slots.getChildCount() == 3);

        Rect last = null;
        for (View slot : rows(slots)) {
            Rect r = new Rect();
            // Each slot must be shown, its visible width equal to its width, and of some height.
            assertTrue(slot.isShown() && slot.getGlobalVisibleRect(r) && r.width() == slot.getWidth() && r.height() > 0);
            // Each slot starts at or right of where the previous one ends.
            if (last != null) assertTrue(last + " then " + r, r.left >= last.right);
            last = r;
        }
    }

    /** Whether the lower view starts where the upper one ends, or further down. */
    private static boolean below(View upper, View lower) {
        // Only vertical places are compared; the horizontal ones are read but not used.
        int[] a = new int[2], b = new int[2];
        upper.getLocationInWindow(a);
        lower.getLocationInWindow(b);
        // With the upper view at y 100 and 50 px tall, the lower one must start at 150 or below.
        return a[1] + upper.getHeight() <= b[1];
    }

    /** The nth giver of the room, with a picture of the stand-in's. */
    private static LiveRankInfoBean.TopBean giver(int n) {
        Parcel p = Parcel.obtain();
        // The picture's address takes its base from the mile.baseUrl system property; it is
        // written first, in the order TopBean's CREATOR reads its fields.
        p.writeString(System.getProperty("mile.baseUrl") + "media/img-" + n + ".png");
        // The second value is 1000 plus n, so the three givers get 1001 to 1003.
        p.writeString(String.valueOf(1000 + n));
        // The read position goes back to the start before the CREATOR reads what was just written.
        p.setDataPosition(0);
        LiveRankInfoBean.TopBean top = LiveRankInfoBean.TopBean.CREATOR.createFromParcel(p);
        // The parcel is recycled once the giver has been read out of it.
        p.recycle();
        return top;
    }

    /** Taps the track's 自定义 effect (a second tap first clears it) and opens the equalizer it starts. */
    private static Activity openEqualizer(Activity rec, int taps) throws Exception {
        while (shadowOf(rec).getNextStartedActivityForResult() != null) ; // screens started before
        // A null result from the loop above means no earlier start is left pending, so the one
        // read after the taps comes from them.
        for (int t = 0; t < taps; t++) {
            ViewGroup effects = (ViewGroup) find(rec.getWindow().getDecorView(), R.id.ir_effect_rlv);
            assertNotNull("the track row shows its effects", effects);
            View custom = null;
            for (int i = 0; i < effects.getChildCount(); i++) {
                // The 自定义 cell is found by its shown text; if several cells match, the last one
                // wins, and none leaves it null for assertOnScreen to fail on.
                if (shownTexts(effects.getChildAt(i)).contains("自定义")) custom = effects.getChildAt(i);
            }
            assertOnScreen(custom);
            click(custom);
            settle(1);
        }
        // getNextStartedActivityForResult takes the oldest pending start, which the loop on entry
        // has cleared away.
        ShadowActivity.IntentForResult forResult = shadowOf(rec).getNextStartedActivityForResult();
        assertNotNull(forResult);
        assertEquals(EqualizerActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // The equalizer is opened from the intent it was started with, so it reads the track's
        // current effect.
        return open(delivered(forResult.intent));
    }

    /** Drags a band's seek bar from its middle to the given height (0 top, 1 bottom). */
    private static void drag(SeekBar band, float to) {
        // The touch stays on the bar's centre line, so only the vertical position sets the level.
        float x = band.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        band.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, band.getHeight() / 2f, 0));
        // Down, move and up are 50 ms apart. With a height of 400 and to at 0.75, the finger goes
        // from 200 to 300.
        band.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, band.getHeight() * to, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, band.getHeight() * to, 0));
        // Idling the main looper runs whatever the drag posted, so the progress and the effect
        // name are up to date when they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<SeekBar> bands(Activity eq) {
        List<SeekBar> out = new ArrayList<>();
        // One seek bar per row of the equalizer's list, in row order, so index 0 is the first
        // band.
        for (View row : rows(eq.findViewById(R.id.aq_rlv))) out.add(row.findViewById(R.id.item_sb));
        return out;
    }


    private static void assertOnScreen(View view) {
        // The null check comes first, so a missing view fails with its own message rather than
        // inside onScreen.
        assertNotNull(view);
        assertTrue(view + " shows on the screen", onScreen(view));
    }

    /** Shown, with some height, and at least partly inside the window. */
    private static boolean onScreen(View view) {
        Rect r = new Rect();
        // getGlobalVisibleRect is false for a view lying wholly outside the window, and the
        // rectangle's height rules out a view that shows as a zero-height strip.
        return view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(r) && r.height() > 0;
    }

    private static List<View> rows(ViewGroup list) {
        List<View> out = new ArrayList<>();
        // Only the current children are listed, which for a RecyclerView means the rows laid out
        // now.
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }
}
