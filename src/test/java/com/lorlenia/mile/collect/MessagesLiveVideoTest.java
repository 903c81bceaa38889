/*
 * Drives the app's message, live-room and video screens against the stub server as logged-in users
 * and checks what each screen shows. Each test starts a fresh server and logs rapper01 in; tests
 * that look from the receiving side log in again as beatmaker, whom the seeded data names 小鱼Beats
 * (id 1002). The screen helper opens an activity, settles until an expected text is among its
 * rows, and returns all the rows' text for further checks. The class-wide height of 3000dp lets
 * whole lists lay out at once, while the paging tests shrink the screen so their lists must
 * scroll.
 */
package com.lorlenia.mile.collect;

import static com.lorlenia.mile.Screens.drag;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.forgetLastClick;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.rowTexts;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.tap;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlenia.mile.R;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.AttentionAccount;
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.manage.AccountOptionManage;
import com.lorlenia.mile.ui.activity.AttentionMessageDetailActivity;
import com.lorlenia.mile.ui.activity.AuthorMessageActivity;
import com.lorlenia.mile.ui.activity.CommentMessageActivity;
import com.lorlenia.mile.ui.activity.GiftMessageActivity;
import com.lorlenia.mile.ui.activity.LiveActivity;
import com.lorlenia.mile.ui.activity.LivePosterActivity;
import com.lorlenia.mile.ui.activity.MoreTicketActivity;
import com.lorlenia.mile.ui.activity.video.VideoPlayActivity;
import com.lorlenia.publiclib.GsonAdapter;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

/** The message screens (a followed author's works, gifts, comments), a live room's goods and tickets, and a video's page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w400dp-h3000dp")
public class MessagesLiveVideoTest {

    /**
     * The server must be up before login, which sends a real request to it; logging out first
     * drops whatever user an earlier test left stored.
     */
    @Before
    public void start() throws Exception {
        forgetLastClick();
        StubServer.start();
        JApplication.getInstance().logout();
        login("rapper01", "123456");
    }

    @After
    public void stopServer() {
        // Stopped after every test, so the next start begins from the seeded data again, which the
        // retry test relies on when it restarts the server.
        StubServer.stop();
    }

    /** rapper01 follows the producer 小鱼Beats: both of its beats show as its news and on its author page; the listener, who published nothing, shows none. */
    @Test
    public void followedProducersBeatsShowAsTheirNews() throws Exception {
        // 1002's news must come to show the Trap Night beat; the returned text is then checked for
        // its other beat and for the absence of a song by another account.
        String news = screen(new Intent().putExtra("id", "1002").putExtra("name", "小鱼Beats"), AttentionMessageDetailActivity.class, "发布了新伴奏《Trap Night》");
        assertTrue(news, news.contains("发布了新伴奏《Boom Bap 90》") && !news.contains("城市夜行"));
        AttentionAccount author = new AttentionAccount();
        author.authorId = "1002";
        author.authorName = "小鱼Beats";
        // The author page takes the whole account object rather than an id extra, so one
        // AttentionAccount is reused and only its id changed for the second check.
        String page = screen(new Intent().putExtra("account", author), AuthorMessageActivity.class, "Trap Night");
        assertTrue(page, page.contains("Boom Bap 90"));
        // 1003 is the listener, who published nothing, so its page must have no row announcing a
        // publication.
        author.authorId = "1003";
        Activity none = open(new Intent(JApplication.getInstance(), AuthorMessageActivity.class).putExtra("account", author));
        assertFalse(rowTexts(none.getWindow().getDecorView()).contains("发布了新"));
    }

    /** 小鱼Beats publishes more works than a page holds: scrolled up to the oldest news, rapper01 gets the older works too, each once. */
    @Test
    @Config(qualifiers = "w400dp-h640dp")
    public void followedProducersOlderWorksComeOnScrollingUp() throws Exception {
        // beatmaker publishes 21 works, so with its two seeded beats its news holds 23 items, more
        // than the first page of 20.
        login("beatmaker", "654321");
        for (int i = 1; i <= 21; i++) {
            PublishProduction work = new PublishProduction();
            work.productionName = "新作" + i;
            work.sourceUrl = "media/tone-4.wav";
            work.coverUrl = "media/img-6.png";
            // Each publish must succeed, or the count of 23 awaited below would never be reached.
            assertTrue(HttpRequest.getInstance().publishProduction(work).toBlocking().first().isSuccess());
        }
        // Back to rapper01, who follows 1002, to read the news as a follower.
        login("rapper01", "123456");
        Activity news = open(new Intent(JApplication.getInstance(), AttentionMessageDetailActivity.class).putExtra("id", "1002").putExtra("name", "小鱼Beats"));
        RecyclerView list = news.findViewById(R.id.rv_detail);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 20 of the 23 items.
        waitFor(() -> rows.getData().size() == 20);
        // At most 30 drags, stopping as soon as the row count moves past 20.
        for (int i = 0; i < 30 && rows.getData().size() == 20; i++) drag(list, -400); // the finger down: the list goes up, to older news
        // 21 new works plus the 2 seeded beats.
        waitFor(() -> rows.getData().size() == 23);
        String all = rowTexts(list);
        // The oldest new work and a seeded beat prove the older page came; 《新作21》 found exactly
        // once proves the first page's items were not appended a second time.
        assertTrue(all, all.contains("发布了新作品《新作1》") && all.contains("发布了新伴奏《Boom Bap 90》") && all.indexOf("《新作21》") == all.lastIndexOf("《新作21》"));
    }

    /** Two gifts rapper01 sends to 小鱼Beats' beats show on its gift messages with their totals; a gift the coins don't cover is refused and not shown. */
    @Test
    public void receivedGiftsShowWithTheirTotals() throws Exception {
        // Gifts from 1001 (rapper01) to 1002 on works 2003 and 2004; below, 5001 shows as 话筒 on
        // Boom Bap 90 and 5002 as 金唱片 on Trap Night.
        assertTrue(HttpRequest.getInstance().rewardNew("2003", "5001", "1001", "1002", 0, 1).toBlocking().first().isSuccess()); // 10 coins
        assertTrue(HttpRequest.getInstance().rewardNew("2004", "5002", "1001", "1002", 0, 1).toBlocking().first().isSuccess()); // 100 coins
        // rapper01 starts with the 200 coins the live room test reads, so after 10 and 100 it
        // keeps 90, short of a second 100-coin 金唱片; this refused gift must not show on Boom Bap
        // 90.
        assertEquals("8币余额不足", HttpRequest.getInstance().rewardNew("2003", "5002", "1001", "1002", 0, 1).toBlocking().first().msg);
        login("beatmaker", "654321");
        String gifts = screen(new Intent(), GiftMessageActivity.class, "阿杰 打赏了你的作品《Boom Bap 90》话筒");
        assertTrue(gifts, gifts.contains("阿杰 打赏了你的作品《Trap Night》金唱片") && !gifts.contains("《Boom Bap 90》金唱片"));
        // 110 is 10 + 100 coins and 2 the gifts paid, as the fields appear in the row text, each
        // ended by '|'.
        assertTrue(gifts, gifts.contains("0|110|2|"));
    }

    /** Comments on a beat and on a song list show labelled by what was commented; an empty comment is refused. */
    @Test
    public void commentMessagesSayWhatWasCommented() throws Exception {
        // 2003 is a beat and 3002 a song list, both beatmaker's, whose comment messages are read
        // below.
        assertTrue(HttpRequest.getInstance().submitComment("2003", "", 1, "鼓点很稳").toBlocking().first().isSuccess());
        assertTrue(HttpRequest.getInstance().submitSongListComment("3002", "", 1, "收藏了").toBlocking().first().isSuccess());
        // A comment of one space is refused like an empty one, so it adds no message.
        assertEquals("评论内容不能为空", HttpRequest.getInstance().submitComment("2003", "", 1, " ").toBlocking().first().msg);
        login("beatmaker", "654321");
        String comments = screen(new Intent(), CommentMessageActivity.class, "鼓点很稳");
        // Each kind of target carries its own label; with no replies made, no reply label may
        // appear.
        assertTrue(comments, comments.contains("评论了你的作品 ") && comments.contains("评论了你的歌单 ") && !comments.contains("回复了你的"));
    }

    /** A page of comment messages that fails to load while the server is away comes when the failed footer is tapped once it is back; no comment is skipped. */
    @Test
    @Config(qualifiers = "w400dp-h640dp")
    public void commentPageThatFailedToLoadComesOnRetry() throws Exception {
        // 21 comments make one more than the first page of 20.
        commentTwentyOneTimes();
        login("beatmaker", "654321");
        Activity messages = open(new Intent(JApplication.getInstance(), CommentMessageActivity.class));
        RecyclerView list = messages.findViewById(R.id.rv_comment);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Only the first page is loaded at this point.
        waitFor(() -> rows.getData().size() == 20);
        StubServer.stop();
        // Toasts are cleared so that only the failure of the next page load can match the awaited
        // network toast.
        ShadowToast.reset();
        // With the server down, scrolling to the last row asks for the second page, which fails.
        list.scrollToPosition(rows.getItemCount() - 1);
        waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.start(); // back from its seed: the comments are made again
        // The restarted server holds only its seed, so the comments are posted again under a fresh
        // rapper01 login before beatmaker logs in again to read them.
        login("rapper01", "123456");
        commentTwentyOneTimes();
        login("beatmaker", "654321");
        // Scrolling to the end again leaves the footer in its failed state rather than loading by
        // itself, which the next lines check.
        list.scrollToPosition(rows.getItemCount() - 1);
        settle();
        View failed = find(list, R.id.load_more_load_fail_view);
        assertNotNull("the footer offers to load the page again", failed);
        // The tap goes to the fail view's parent, the footer item, which asks for the same page
        // again.
        tap((View) failed.getParent());
        // The retried page adds the one missing comment: 20 + 1.
        waitFor(() -> rows.getData().size() == 21);
        String comments = rowTexts(list);
        // The first, second and last comments all present show that none was skipped.
        assertTrue(comments, comments.contains("第1条") && comments.contains("第2条") && comments.contains("第21条"));
    }

    /**
     * Posts 第1条 to 第21条 on work 2003 as the logged-in user, each asserted to succeed.
     */
    private static void commentTwentyOneTimes() {
        for (int i = 1; i <= 21; i++) assertTrue(HttpRequest.getInstance().submitComment("2003", "", 1, "第" + i + "条").toBlocking().first().isSuccess());
    }

    /** The live room's bag lists the room's two goods, a good opens with its colours and sizes; a good that isn't there is refused; the two show tickets are listed. */
    @Test
    public void liveGoodsAndTicketsAreListed() throws Exception {
        AccountOptionManage.getInstance().onLogin(); // connects the IM client, as LoginPresenter does
        Activity poster = open(new Intent(JApplication.getInstance(), LivePosterActivity.class).putExtra("liveRoomId", "8001"));
        TextView entrance = poster.findViewById(R.id.tv_entrance);
        // The entrance is tapped only after its label has changed to the enter text.
        waitFor(() -> "进入直播间".contentEquals(entrance.getText()));
        entrance.performClick();
        waitFor(() -> shadowOf(poster).peekNextStartedActivity() != null);
        // Robolectric only records the started intent, so the room is built from it by hand.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, shadowOf(poster).getNextStartedActivity()).setup().get();
        settle(15);
        tap(live.findViewById(R.id.img_bag));
        Dialog bag = ShadowDialog.getLatestDialog();
        String goods = rowTexts(bag.getWindow().getDecorView());
        // The bag lists goods only, no tickets; the T-shirt row carries its name, goods code and
        // price.
        assertTrue(goods, goods.contains("说唱夜纪念T恤|SPU8102|¥99|") && goods.contains("阿杰签名棒球帽") && !goods.contains("门票"));
        tap(((ViewGroup) bag.findViewById(R.id.rv_products)).getChildAt(0).findViewById(R.id.img_buy)); // the newest first
        String detail = rowTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(detail, detail.contains("黑色|") && detail.contains("白色|") && detail.contains("M|") && detail.contains("L|"));
        // 8199 is a goods id the seeded server does not hold.
        assertEquals("商品不存在", HttpRequest.getInstance().getLiveGoodsDetail("8199").toBlocking().first().msg);

        String tickets = screen(new Intent(), MoreTicketActivity.class, "上海巡演门票");
        // The ticket list shows both show tickets and none of the goods.
        assertTrue(tickets, tickets.contains("周五说唱夜门票") && !tickets.contains("T恤"));
    }

    /** A video's page shows it with the other video recommended; a video that isn't there shows the load error. */
    @Test
    public void videoPageShowsTheVideoAndAnother() throws Exception {
        // 4001's page must come to show its title, then also the other video and no load error.
        String page = screen(new Intent().putExtra("info", new VideoListEntity("4001")), VideoPlayActivity.class, "编曲教学：鼓组");
        assertTrue(page, page.contains("录音棚日常") && !page.contains("加载失败"));
        // For 4999 the screen must come to show the retry text.
        screen(new Intent().putExtra("info", new VideoListEntity("4999")), VideoPlayActivity.class, "加载失败，点击重试");
    }

    /**
     * The intent is given the app's package and the activity's class, so callers pass bare intents
     * with extras; up to 100 settles run, stopping once the wanted text is among the rows. The
     * assertion carries all the text as its message, so a failure shows what the screen held
     * instead.
     */
    private static String screen(Intent intent, Class<? extends Activity> type, String wanted) throws Exception {
        Activity a = open(intent.setClassName("com.lorlenia.mile", type.getName()));
        for (int i = 0; i < 100 && !rowTexts(a.getWindow().getDecorView()).contains(wanted); i++) settle();
        String all = rowTexts(a.getWindow().getDecorView());
        assertTrue(all, all.contains(wanted));
        return all;
    }

    /**
     * Logs in by a direct server request, skipping the login screen: the response's userInfo is
     * parsed into the app's UserInfo and stored, then HttpRequest is reset, as every user switch
     * in these tests does.
     */
    private static void login(String account, String password) {
        Response login = HttpRequest.getInstance().login(account, password).toBlocking().first();
        JApplication.getInstance().setUserInfo(GsonAdapter.getGson().fromJson(login.datas.get("userInfo"), UserInfo.class));
        HttpRequest.reSet();
    }
}
