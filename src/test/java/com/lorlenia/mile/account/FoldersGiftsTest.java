package com.lorlenia.mile.account;

import static com.lorlenia.mile.Screens.click;
import static com.lorlenia.mile.Screens.forgetLastClick;
import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.rowTexts;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlenia.mile.R;
import com.lorlenia.mile.Screens;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.CouponInfo;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.entity.home.NewHomeBean;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.observer.GiveRewardObserver;
import com.lorlenia.mile.ui.activity.AllGiftActivity;
import com.lorlenia.mile.ui.activity.AttentionDynamicActivity;
import com.lorlenia.mile.ui.activity.AttentionMessageActivity;
import com.lorlenia.mile.ui.activity.GiftListActivity;
import com.lorlenia.mile.ui.activity.LoginActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.NewLoginActivity;
import com.lorlenia.mile.ui.activity.NewMainActivity;
import com.lorlenia.mile.ui.activity.Receive8OneyActivity;
import com.lorlenia.mile.ui.activity.UserProfileActivity;
import com.lorlenia.mile.ui.fragment.newhome.NewHomeFragmentDynamicAdapter;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
import com.lorlenia.publiclib.GsonAdapter;
import com.lorlenia.stubserver.StubServer;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile folders, the dynamic tab's online activity settings, the attention messages, real gift cards and the coupons they
 * become, and the live entry of the other home screen, each read off the screens the stand-in fills.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class FoldersGiftsTest {

    @Before
    public void start() throws Exception {
        forgetLastClick();
        GiveRewardObserver.getInstance().clearSubject(); // earlier runs' screens, never closed, would still redraw their rows on a gift
        StubServer.start();
        JApplication.getInstance().logout();
    }

    /** the screens a test opened, closed after it so that the observers they registered don't outlive it */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void stopServer() throws Exception {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        StubServer.stop();
        forgetLastClick();
    }

    /** rapper01's 发布 folders count his songs, list and articles (the draft too) and open them; 收藏 counts the beat he collected; 小鱼Beats' home page shows its folders. */
    @Test
    public void profileFoldersCountTheUsersWorksAndOpenThem() throws Exception {
        NewMainActivity main = newLogin();
        assertTrue(HttpRequest.getInstance().updateSongToListNew("", "2003", 1).toBlocking().first().isSuccess()); // collects the beat
        click(main.findViewById(R.id.anm_tab_profile));
        RecyclerView folders = main.findViewById(R.id.rv_folder);
        waitFor(() -> rows(folders).contains("歌曲|2首|"));
        List<String> shown = rows(folders);
        assertTrue(shown.toString(), shown.contains("歌单|1个|") && shown.contains("文章|2篇|") && shown.contains("BEATS|0首|"));

        tapRow(folders, shown.indexOf("文章|2篇|"));
        Activity articles = open(null, next(main));
        RecyclerView articleRows = articles.findViewById(R.id.rv_article_list);
        waitFor(() -> rows(articleRows).size() == 2);
        assertTrue(rows(articleRows).toString(), String.join("", rows(articleRows)).contains("城市夜行创作笔记") && String.join("", rows(articleRows)).contains("我的第一张说唱专辑"));

        click(main.findViewById(R.id.rlayout_tab_collection));
        waitFor(() -> rows(folders).contains("收藏的BEATS|1首|"));
        assertTrue(rows(folders).contains("收藏的歌曲|0首|"));
        assertEquals("文件夹类型错误", HttpRequest.getInstance().getUserFolderDataList(3).toBlocking().first().message);

        UserProfileActivity other = open(UserProfileActivity.class, new Intent().putExtra("userId", "1002")); // 小鱼Beats' home page
        RecyclerView modules = other.findViewById(R.id.rv_content);
        waitFor(() -> rows(modules).contains("文件夹|更多|"));
        assertEquals("[歌单|1个|]", rows(bind(modules, rows(modules).indexOf("文件夹|更多|")).findViewById(R.id.rv_folder)).toString());
    }

    /** The dynamic tab shows the 8TV entry and the online day recommendations (not the offline one); the video rows show their counts. */
    @Test
    public void onlineActivityShows8TVAndDayRecommendations() throws Exception {
        MainActivity main = open(MainActivity.class, login("rapper01", "123456"));
        assertTrue(HttpRequest.getInstance().videoCall("4001", 1).toBlocking().first().isSuccess());
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.DYNAMIC);
        View tv = main.findViewById(R.id.fr_bt_8_tv);
        waitFor(tv::isShown);
        assertTrue(main.findViewById(R.id.df_tv_new).isShown());
        ViewPager pages = main.findViewById(R.id.df_view_pager);
        RecyclerView days = (RecyclerView) field(((FragmentPagerItemAdapter) pages.getAdapter()).getPage(0), "mEveryDayRlv"); // in the header of a list with no height here
        waitFor(() -> days.getAdapter().getItemCount() == 2);
        tapRow(days, 1);
        Intent beats = next(main);
        assertEquals("每日Beats", beats.getStringExtra("title"));
        assertEquals(2, beats.getIntExtra("type", 0));

        click(tv);
        Activity video = open(null, next(main));
        ((ViewPager) video.findViewById(R.id.avi_view_page)).setCurrentItem(1); // 现场, which holds rapper01's video
        settle(5);
        String row = "rapper01|00:03|录音棚日常|20|1|0|0|+关注|播放视频|"; // played 20 times, liked once
        for (int i = 0; i < 100 && !rowsOf(all(video.getWindow().getDecorView(), 0)).contains(row); i++) settle(1); // 现场 may load after the first tab
        List<View> lists = all(video.getWindow().getDecorView(), 0);
        assertTrue(rowsOf(lists).toString(), rowsOf(lists).contains(row));
        assertEquals("参数错误", HttpRequest.getInstance().getOnLineActivity(0, 0).toBlocking().first().message);
    }

    /** Two new works of the followed 小鱼Beats count on its attention row until 全部已读, on both attention screens; with nothing left unread, 标记已读 is refused. */
    @Test
    public void attentionMessagesCountNewWorksUntilRead() throws Exception {
        as("beatmaker", "654321");
        for (String name : new String[]{"雨夜Loop", "晨跑Beat"}) {
            PublishProduction work = new PublishProduction();
            work.productionName = name;
            work.sourceMd5 = "upload/" + name + ".wav";
            assertTrue(HttpRequest.getInstance().releaseProduction(work).toBlocking().first().isSuccess());
        }
        MainActivity main = open(MainActivity.class, login("rapper01", "123456"));
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.MESSAGE);
        View entry = main.findViewById(R.id.mfiv_attention);
        waitFor(() -> badge(entry).equals("2"));
        click(entry);
        AttentionMessageActivity messages = open(AttentionMessageActivity.class, next(main));
        RecyclerView list = messages.findViewById(R.id.rv_attention);
        waitFor(() -> rows(list).size() == 1);
        assertEquals("小鱼Beats|发布了新作品《晨跑Beat》|2|", rows(list).get(0).replaceFirst("^[^|]*\\|", ""));

        click(messages.findViewById(R.id.tv_read_mark));
        assertTrue(rows(list).get(0), rows(list).get(0).endsWith("《晨跑Beat》|"));
        AttentionDynamicActivity dynamic = open(AttentionDynamicActivity.class, null); // read later on the other attention screen
        RecyclerView accounts = dynamic.findViewById(R.id.aad_rlv);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) accounts.getAdapter()).getData().size() == 1);
        assertTrue(rows(accounts).get(0), rows(accounts).get(0).endsWith("|晨跑Beat|") && !rows(accounts).get(0).contains("|2|"));
        click(dynamic.findViewById(R.id.title_bar_right_button));
        assertEquals("没有未读的关注动态", toastAfter(() -> click(ShadowDialog.getLatestDialog().findViewById(R.id.dhd_bt_right))));
    }

    /** The 实物卡券 tab lists the two gift cards at their values; one is sent, the other costs more coins than are left. */
    @Test
    public void realGiftCardsAreListedAtTheirValues() throws Exception {
        login("rapper01", "123456");
        PlayProductionInfo song = new PlayProductionInfo();
        song.productionId = "2003";
        song.authorId = "1002";
        song.authorName = "小鱼Beats";
        GiftListActivity gifts = open(GiftListActivity.class, new Intent().putExtra("production_info", song));
        Dialog dialog = giftDialog(gifts);
        RecyclerView cards = dialog.findViewById(R.id.dgr_rlv);
        waitFor(() -> rows(cards).size() == 2);
        assertEquals("[150|, 60|]", rows(cards).toString());
        tapRow(cards, 1);
        assertEquals("打赏成功", toastAfter(() -> click(dialog.findViewById(R.id.dgr_bt_commit))));
        assertEquals("140", HttpRequest.getInstance().getUserProperty().toBlocking().first().datas.getAsJsonObject("userProperty").get("nowCoin").getAsString());

        Dialog second = giftDialog(gifts);
        RecyclerView list = second.findViewById(R.id.dgr_rlv);
        waitFor(() -> rows(list).size() == 2);
        assertEquals("8币余额不足", toastAfter(() -> click(second.findViewById(R.id.dgr_bt_commit)))); // 涂鸦卫衣兑换券, 150
    }

    /** The other home screen shows the live room on air, which opens its poster. */
    @Test
    public void newHomeShowsTheLiveRoomOnAir() throws Exception {
        NewMainActivity main = newLogin();
        RecyclerView modules = null; // the home screen's modules, each read off its row as the adapter binds it
        for (View v : all(main.findViewById(R.id.anm_container), 0)) if (((RecyclerView) v).getAdapter() instanceof NewHomeFragmentDynamicAdapter) modules = (RecyclerView) v;
        NewHomeFragmentDynamicAdapter adapter = (NewHomeFragmentDynamicAdapter) modules.getAdapter();
        waitFor(() -> adapter.getData().size() > 1);
        int live = -1;
        for (int i = 0; i < adapter.getData().size(); i++) if (adapter.getData().get(i).type == 2) live = i;
        assertTrue(live >= 0);
        click(bind(modules, live + adapter.getHeaderLayoutCount()).findViewById(R.id.img_activity));
        Intent poster = next(main);
        assertEquals("8001", poster.getStringExtra("liveRoomId"));
        Activity room = open(null, poster);
        waitFor(() -> rowTexts(room.getWindow().getDecorView()).contains("周五说唱夜"));
    }

    /** The other home screen's modules list their items also in a row the list makes anew for them (on a change or recycling): 热门推荐's songs, the articles, song lists, beat lists, videos and users to follow. */
    @Test
    public void newHomeModulesListTheirItemsInANewRow() throws Exception {
        NewMainActivity main = newLogin();
        RecyclerView modules = null;
        for (View v : all(main.findViewById(R.id.anm_container), 0)) if (((RecyclerView) v).getAdapter() instanceof NewHomeFragmentDynamicAdapter) modules = (RecyclerView) v;
        NewHomeFragmentDynamicAdapter adapter = (NewHomeFragmentDynamicAdapter) modules.getAdapter();
        waitFor(() -> adapter.getData().size() > 1);
        int listed = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            NewHomeBean module = adapter.getData().get(i);
            if (module.type < 4 || module.type > 9) continue;
            bind(modules, i + adapter.getHeaderLayoutCount());
            RecyclerView items = bind(modules, i + adapter.getHeaderLayoutCount()).findViewById(R.id.rv_data); // the module's row made again
            assertEquals(module.name, module.data.size(), rows(items).size());
            listed++;
        }
        assertEquals(6, listed);
    }

    /** A card rapper01 gives the listener is a coupon to receive; the seeded one, long expired, is deleted for its coins; a received one can't be. */
    @Test
    public void couponsAreReceivedOrDeletedWhenExpired() throws Exception {
        as("rapper01", "123456");
        assertTrue(HttpRequest.getInstance().reward("1003", "", 1, 4, "5101").toBlocking().first().isSuccess());
        login("listener", "abc123");
        AllGiftActivity coupons = open(AllGiftActivity.class, null);
        RecyclerView list = coupons.findViewById(R.id.aag_rlv);
        waitFor(() -> rows(list).size() == 2);
        List<String> shown = rows(list);
        assertTrue(shown.toString(), shown.get(0).startsWith("棒球帽兑换券|") && shown.get(0).contains("|剩余72小时|领取|删除|"));
        assertTrue(shown.toString(), shown.get(1).startsWith("涂鸦卫衣兑换券|2020-05-20 10:00:00|已过期|"));

        assertEquals("领取成功", toastAfter(() -> tapChild(list, 0, R.id.img_bt_receive)));
        assertTrue(rows(list).get(0), rows(list).get(0).contains("|已领取|"));
        String giftNo = ((CouponInfo) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).giftNo;
        assertEquals("已领取的礼券不能删除", HttpRequest.getInstance().delCoupon(giftNo, 1).toBlocking().first().message);

        tapChild(list, 1, R.id.menu_right);
        assertEquals("礼券已删除，150金币已存入账户", toastAfter(() -> click(ShadowDialog.getLatestDialog().findViewById(R.id.dhd_bt_right))));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("150", HttpRequest.getInstance().getUserProperty().toBlocking().first().datas.getAsJsonObject("userProperty").get("nowCoin").getAsString());
        AllGiftActivity later = open(AllGiftActivity.class, null);
        RecyclerView kept = later.findViewById(R.id.aag_rlv);
        waitFor(() -> rows(kept).size() == 1);
        assertTrue(rows(kept).get(0), rows(kept).get(0).contains("|已领取|"));
    }

    /** 猜你喜欢 with six new songs, dragged down to its last, 城市夜行, whose play button is tapped: its row's tags are marked, no other's. */
    @Test
    public void guessLikeMarksTheTagsOfThePlayingSongOnly() throws Exception {
        as("rapper01", "123456");
        for (int i = 1; i <= 6; i++) {
            PublishProduction work = new PublishProduction();
            work.productionName = "新歌" + i;
            work.sourceMd5 = "upload/新歌" + i + ".wav";
            work.styleId = 1;
            assertTrue(HttpRequest.getInstance().releaseProduction(work).toBlocking().first().isSuccess());
        }
        RecyclerView songs = newLogin().findViewById(R.id.rv_guess_like);
        int last = songs.getAdapter().getItemCount() - 1;
        for (int i = 0; i < 30 && songs.getLayoutManager().findViewByPosition(last) == null; i++) Screens.drag(songs, songs.getHeight() / 2f); // the rows that leave at the top are used again for the songs coming in at the bottom
        Screens.touch(songs.getLayoutManager().findViewByPosition(last).findViewById(R.id.img_play_status));
        waitFor(() -> guessed(songs).contains("城市夜行 - 阿杰*"));
        assertEquals(guessed(songs).toString(), 1, guessed(songs).stream().filter(row -> row.endsWith("*")).count());
    }

    /** each 猜你喜欢 row shown: its song, and * when its tags are marked */
    private static List<String> guessed(RecyclerView songs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < songs.getChildCount(); i++) {
            TextView name = songs.getChildAt(i).findViewById(R.id.tv_song_name);
            ViewGroup tags = songs.getChildAt(i).findViewById(R.id.tflayout_tag);
            if (name != null && songs.getChildAdapterPosition(songs.getChildAt(i)) > 0) out.add(name.getText() + (tags.getChildCount() > 0 && ((Checkable) tags.getChildAt(0)).isChecked() ? "*" : ""));
        }
        return out;
    }

    /** The 8币 the listener received lists 小鱼Beats' reward at its amount, 150. */
    @Test
    public void receivedCoinsShowTheirAmounts() throws Exception {
        login("listener", "abc123");
        RecyclerView list = open(Receive8OneyActivity.class, null).findViewById(R.id.aro_rlv);
        waitFor(() -> rows(list).size() == 2); // the totals, then the reward
        assertTrue(rows(list).get(1), rows(list).get(1).startsWith("150|"));
    }

    interface Step {
        void run() throws Exception;
    }

    private static String toastAfter(Step step) throws Exception {
        ShadowToast.reset();
        step.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** the texts of each row of a list as its adapter binds them (some lists here have no height) */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) out.add(bound(bind(list, i)));
        return out;
    }

    /** a row of a list, bound by its adapter */
    @SuppressWarnings("unchecked")
    private static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> rowsOf(List<View> lists) {
        List<String> out = new ArrayList<>();
        for (View v : lists) out.addAll(rows((RecyclerView) v));
        return out;
    }

    private static String bound(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).length() == 0 ? "" : ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(bound(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    private static void tapRow(RecyclerView list, int position) throws Exception {
        forgetLastClick();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
        settle(3);
    }

    private static void tapChild(RecyclerView list, int position, int id) throws Exception {
        forgetLastClick();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, holder.itemView.findViewById(id), position);
        settle(3);
    }

    private static String badge(View item) {
        View count = ((ViewGroup) item).getChildAt(2);
        return count.getVisibility() == View.VISIBLE ? ((TextView) count).getText().toString() : "";
    }

    /** opens the give-gift dialog on its 实物卡券 tab */
    private static Dialog giftDialog(GiftListActivity gifts) throws Exception {
        click(gifts.findViewById(R.id.agl_bt_give_gift));
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.dgr_rb_ticket) != null) dialog = d;
        ((RadioButton) dialog.findViewById(R.id.dgr_rb_ticket)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.wsa_et_number)).setText("1");
        settle(3);
        return dialog;
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** the views of that id under a view, or its lists for id 0 */
    private static List<View> all(View view, int id) {
        List<View> out = new ArrayList<>();
        if (id == 0 ? view instanceof RecyclerView : view.getId() == id) out.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(all(((ViewGroup) view).getChildAt(i), id));
        return out;
    }

    private static NewMainActivity newLogin() throws Exception {
        NewLoginActivity login = open(NewLoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        if (!login.findViewById(R.id.img_agree_protocol).isSelected()) click(login.findViewById(R.id.img_agree_protocol));
        click(login.findViewById(R.id.tv_login));
        waitFor(() -> JApplication.getInstance().isLogined());
        return open(NewMainActivity.class, next(login));
    }

    /** logs in on the login screen; answers the screen it opens next */
    private static Intent login(String account, String password) throws Exception {
        LoginActivity a = open(LoginActivity.class, null);
        ((CheckBox) a.findViewById(R.id.arofp_cb)).setChecked(true);
        ((EditText) a.findViewById(R.id.al_et_account)).setText(account);
        ((EditText) a.findViewById(R.id.al_et_pwd)).setText(password);
        click(a.findViewById(R.id.al_bt_login));
        waitFor(() -> JApplication.getInstance().isLogined());
        return next(a);
    }

    /** signs in over the API only, for what another user does before the test's user looks */
    private static void as(String account, String password) {
        Response r = HttpRequest.getInstance().login(account, password).toBlocking().first();
        JApplication.getInstance().setUserInfo(GsonAdapter.getGson().fromJson(r.datas.get("userInfo"), UserInfo.class));
        HttpRequest.reSet();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        if (cls == null) cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        if (intent != null && intent.getComponent() == null) intent.setClass(RuntimeEnvironment.getApplication(), cls);
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        settle(10);
        return controller.get();
    }
}
