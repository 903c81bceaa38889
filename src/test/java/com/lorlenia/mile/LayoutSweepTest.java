package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.click;
import static com.lorlenia.mile.Screens.drag;
import static com.lorlenia.mile.Screens.eightTv;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.frame;
import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.rowTexts;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.spanning;
import static com.lorlenia.mile.Screens.tab;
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
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.ApplyInfo;
import com.lorlenia.mile.entity.AuthorApplyInfo;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.helper.SkipHelper;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.match.ContestTest;
import com.lorlenia.mile.ui.activity.AddSongListActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.NewMainActivity;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.activity.bind.RealNameAuthenticateActivity;
import com.lorlenia.mile.ui.activity.buybeat.BeatProtocolActivity;
import com.lorlenia.mile.ui.activity.buybeat.BeatShopListActivity;
import com.lorlenia.mile.ui.activity.keyboardman.KManApplyFinishActivity;
import com.lorlenia.mile.ui.activity.keyboardman.KManProductionsActivity;
import com.lorlenia.mile.ui.activity.keyboardman.KeyBoardManRecordActivity;
import com.lorlenia.mile.ui.activity.match.MatchIndexActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.activity.video.VideoPlayActivity;
import com.lorlenia.mile.ui.dialog.VoteDialog;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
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
import java.util.Arrays;
import java.util.List;

/**
 * Dialogs, screens and lists at a phone's size, used by rapper01 (200 coins) signed in at the login screen: each dialog
 * spans the screen, and its rows and buttons show their texts and take a finger's tap where they show; a screen's title
 * buttons, search field and 下一步 lie where a finger reaches them, a long form and the shop's and 8TV's lists take drags,
 * and rows whose pictures have loaded leave room for the next row and for their buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class LayoutSweepTest extends SignedIn {

    /** A video row's 评论 on 8TV: the comment typed into its box is sent with a tap on 发送 and shows in the row. */
    @Test
    public void videoCommentIsSentThroughItsDialog() throws Exception {
        Activity videos = eightTv();
        waitFor(() -> find(videos.getWindow().getDecorView(), R.id.ivl_comment) != null);
        click(find(videos.getWindow().getDecorView(), R.id.ivl_comment));
        Dialog box = spanning(videos, R.id.dc_bt_send);

        ((EditText) box.findViewById(R.id.dc_et)).setText("现场太燃了");
        touch(box.findViewById(R.id.dc_bt_send));
        waitFor(() -> !box.isShowing());
        waitFor(() -> rowTexts(videos.getWindow().getDecorView()).contains("现场太燃了"));
    }

    /** A video's 分享, on the screen below its player, opens the share dialog; a comment's 共2条回复: its replies show in the dialog and 发送 still has room below them. */
    @Test
    public void videoCommentRepliesLeaveRoomForSend() throws Exception {
        HttpRequest http = HttpRequest.getInstance();
        Object comment = http.videoComment("4001", "", "", "", "混音很干净", 1).toBlocking().first().data;
        String id = new Gson().toJsonTree(comment).getAsJsonObject().get("commentId").getAsString();
        http.videoComment("4001", "", id, "", "同感", 2).toBlocking().first();
        http.videoComment("4001", "", id, "", "期待下一首", 2).toBlocking().first();
        Activity video = open(VideoPlayActivity.class, new Intent().putExtra("info", new VideoListEntity("4001")));
        touch(video.findViewById(R.id.avp_bt_share)); // a finger reaches 分享 only where the screen shows it
        spanning(video, R.id.ds_wx_share).dismiss();
        RecyclerView list = video.findViewById(R.id.avp_rlv);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        list.scrollToPosition(1);
        settle(2);
        click(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.ivc_bt_more_comment));
        Dialog replies = spanning(video, R.id.dvcd_bt_send_comment);
        waitFor(() -> rowTexts(replies.findViewById(R.id.dvcd_rlv)).contains("期待下一首"));
        View send = replies.findViewById(R.id.dvcd_bt_send_comment);
        assertTrue(send.getHeight() > 0 && send.getBottom() <= ((View) send.getParent()).getHeight());
    }

    /** On a song's play screen 送礼物 opens the gifts; a gift tapped by a finger shows its cell framed as the chosen one. */
    @Test
    public void tappedGiftShowsAsSelected() throws Exception {
        Activity play = open(new Intent().setClassName("com.lorlenia.mile", YoboPlayActivity.class.getName()).putExtra("productionId", "2002").putExtra("source", 1));
        waitFor(() -> shownTexts(play.getWindow().getDecorView()).contains("回声"));
        click(play.findViewById(R.id.img_gift)); // under the play guide, which a finger would tap away first
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.rv_dashang) != null));
        Dialog gifts = spanning(play, R.id.rv_dashang);
        ViewGroup grid = gifts.findViewById(R.id.rv_dashang);
        waitFor(() -> grid.getChildCount() > 1);
        View picture = grid.getChildAt(0).findViewById(R.id.img_commodity);
        touch(picture);
        View frame = grid.getChildAt(0).findViewById(R.id.llayout_root);
        assertTrue(frame.isSelected() && frame.getHeight() > picture.getHeight() && frame.getWidth() >= picture.getWidth());
    }

    /** The keyboard-man sign-up's 选择伴奏 opens the beats; the finger on the search field puts the typed word there and the beats show again under it, a beat's row takes the take handed back with its cover in 选择伴奏's place (重新选择 shows only then), and 下一步 shows on the screen and signs up. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keyboardManSignUpSearchesABeatAndReachesNextAfterATake() throws Exception {
        AuthorApplyInfo fresh = new AuthorApplyInfo(); // what the KMan page hands over for a user who has not entered
        fresh.isApply = -1;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity record = open(new Intent(JApplication.getInstance(), KeyBoardManRecordActivity.class).putExtra("info", fresh));
        View first = record.getWindow().getDecorView();
        assertTrue(text(first, "选择伴奏") != null && text(first, "重新选择") == null); // before a take
        touch(record.findViewById(R.id.arar_bt_select_beat));
        Activity beats = open(next(record));
        RecyclerView rows = beats.findViewById(R.id.arrbl_rlv);
        waitFor(() -> rowTexts(rows).contains("Trap Night"));
        EditText key = beats.findViewById(R.id.arrbl_et_key);
        key.clearFocus();
        touch(key);
        View typed = focused(beats.getWindow().getDecorView());
        assertTrue(typed instanceof EditText);
        ((EditText) typed).setText("Trap");
        ((EditText) typed).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View screen = beats.getWindow().getDecorView(); // the list, back in its place once the search is done
        waitFor(() -> rowTexts(screen).startsWith("Trap|Trap Night|"));
        assertNull(shadowOf(beats).getNextStartedActivity()); // no recording started
        touch(rows.getChildAt(0).findViewById(R.id.irb_bt_record)); // Trap Night's 去录音
        next(beats); // the recording over the beat

        ContestTest.publishTake("阿杰的键盘", "2004", "1002");
        settle(10);
        assertTrue(text(first, "选择伴奏") == null && text(first, "阿杰的键盘") != null && text(first, "重新选择") != null);
        touch(record.findViewById(R.id.faa_bt_next));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals(KManApplyFinishActivity.class.getName(), next(record).getComponent().getClassName());
    }

    /** A beat's 购买, after the real name is given: Trap Night sells the in-app and rent licences, not the exclusive one, so both show their file and buy button and the missing tier shows no "null"; the in-app tier's order shows a readable 确认支付 and takes a drag up the form, then 《伴奏购买协议》 opens the tier's protocol. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoTierBeatBuyOrderOpensItsProtocol() throws Exception {
        Activity auth = open(RealNameAuthenticateActivity.class, null); // the protocol is signed by name
        ((EditText) auth.findViewById(R.id.et_real_name)).setText("王杰");
        ((EditText) auth.findViewById(R.id.et_id_card_number)).setText("110101200005010011");
        touch(auth.findViewById(R.id.tv_authenticate));
        waitFor(auth::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(5);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(2);
        RecyclerView beats = (RecyclerView) find(main.getWindow().getDecorView(), R.id.frs_rlv_hot_bgm);
        waitFor(() -> beats.getChildCount() > 1);
        beats.scrollToPosition(1);
        settle(1);
        touch(find(beats, R.id.irshb_bt_price));
        Dialog dialog = ShadowDialog.getLatestDialog();

        List<String> shown = shownTexts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Trap Night") && shown.contains("文件格式:WAV") && shown.contains("文件大小:46.9KB"));
        for (String text : shown) assertFalse(shown.toString(), text.contains("null"));
        for (int buy : new int[]{R.id.iblb_bt_buy, R.id.iblb_rent_bt_buy}) {
            Rect r = new Rect();
            View button = dialog.findViewById(buy);
            assertTrue("立即购买".contentEquals(((TextView) button).getText()) && button.isShown() && button.getGlobalVisibleRect(r) && r.height() > 0);
        }
        touch(dialog.findViewById(R.id.iblb_bt_buy));
        Activity order = open(next(main));
        TextView commit = order.findViewById(R.id.abbo_bt_commit);
        waitFor(() -> "确认支付".contentEquals(commit.getText()));
        Screens.assertReadable(commit); // on its enabled ground

        drag(order.getWindow().getDecorView(), 600); // up the form
        touch(order.findViewById(R.id.abbo_bt_goto_protocol));
        Intent protocol = next(order);
        assertEquals(BeatProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        Activity pdf = open(protocol);
        waitFor(() -> ((PDFView) pdf.findViewById(R.id.abp_pdf_view)).getPageCount() == 1); // the tier's one-page protocol
    }

    /** Beats商城 with its beats listed in the state container: the title's cart button, above the list, opens the cart. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void beatShopTitleCartTakesTheFinger() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(5);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(2);
        waitFor(() -> find(main.getWindow().getDecorView(), R.id.hrs_bt_beat_shop) != null);
        touch(find(main.getWindow().getDecorView(), R.id.hrs_bt_beat_shop));
        Activity list = open(next(main));
        assertEquals(BeatShopListActivity.class, list.getClass());
        waitFor(() -> rowTexts(list.findViewById(R.id.abbl_beat_rlv)).contains("Trap Night"));
        touch(list.findViewById(R.id.abbl_title).findViewById(R.id.title_bar_right_icon_button));
        Intent cart = next(list);
        assertEquals(WebActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("购物车", cart.getStringExtra("title"));
    }

    /** 我的 → 购物车: the cart page reaches the app's bridge; a page on another host that it opens through the bridge, or that a link leads to, shows without it */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPageOnAnotherHostFromTheCartHasNoBridge() throws Exception {
        MainActivity main = tab(MainActivity.MY);
        touch(main.findViewById(R.id.fm_bt_shopping_card));
        Activity cart = open(next(main));
        WebView page = web(cart.getWindow().getDecorView());
        ((WebActivity.WebJavascriptObject) shadowOf(page).getJavascriptInterface("androidObj")).openWebPage("https://other.example/");
        assertNull(shadowOf(web(open(next(cart)).getWindow().getDecorView())).getJavascriptInterface("androidObj"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://other.example/");
        assertEquals("https://other.example/", shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(page).getJavascriptInterface("androidObj"));
    }

    /** 我的 → 歌单 → 深夜说唱: the finger on the title's 编辑 opens the list's editor, not the song under it */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void songListEditOpensItsEditor() throws Exception {
        MainActivity main = tab(MainActivity.MY);
        View tabs = main.findViewById(R.id.my_smart_tab);
        waitFor(() -> text(tabs, "视频") != null); // the tabs once the user's page has loaded
        touch(text(tabs, "歌单"));
        View lists = main.getWindow().getDecorView();
        waitFor(() -> frame(lists) && text(lists, "深夜说唱") != null); // the pages slide over as the screen is drawn
        touch(text(lists, "深夜说唱"));
        Activity list = open(next(main));
        waitFor(() -> rowTexts(list.findViewById(R.id.asl_rlv)).length() > 0);
        touch(text(list.findViewById(R.id.asl_title), "编辑"));
        assertEquals(AddSongListActivity.class.getName(), next(list).getComponent().getClassName());
    }

    /** 我的 → 商城: the goods list takes a drag, 服饰 lists its goods, a goods row opens them; 8TV: the list takes a drag, 播放视频 plays its video, the tab 现场 turns to its page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shopAndVideoListsTakeDragsAndTaps() throws Exception {
        MainActivity main = tab(MainActivity.MY);
        touch(main.findViewById(R.id.fm_bt_shopping));
        Activity shop = open(next(main));
        View root = shop.getWindow().getDecorView();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.dhs_bt_exit) != null) touch(d.findViewById(R.id.dhs_bt_exit));
        waitFor(() -> text(root, "服饰") != null);
        RecyclerView goods = (RecyclerView) find(root, R.id.fds_list_rlv);
        drag(goods, 300);
        touch(text(root, "服饰"));
        waitFor(() -> text(root, "涂鸦卫衣") != null);
        touch(text(root, "涂鸦卫衣"));
        assertTrue(next(shop).getComponent().getClassName().endsWith("WebActivity"));

        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.DYNAMIC);
        View tv = main.findViewById(R.id.fr_bt_8_tv);
        waitFor(tv::isShown);
        touch(tv);
        Activity videos = open(next(main));
        View screen = videos.getWindow().getDecorView();
        waitFor(() -> text(screen, "编曲教学：鼓组") != null); // 教学, the first tab
        ViewPager pages = (ViewPager) find(screen, R.id.avi_view_page);
        RecyclerView rows = (RecyclerView) find(((FragmentPagerItemAdapter) pages.getAdapter()).getPage(0).getView(), R.id.fvl_rlv);
        drag(rows, 300);
        String title = ((TextView) find(rows, R.id.ivl_video_name)).getText().toString();
        touch(find(rows, R.id.ivl_layout_cover));
        Intent play = next(videos);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(title, ((VideoListEntity) play.getSerializableExtra("info")).videoTitle);
        touch(text(screen, "现场"));
        assertEquals(1, pages.getCurrentItem());
    }

    /** 我的歌曲 lists rapper01's two songs and the gift messages beatmaker got list two gifts; with their pictures loaded, both rows of each show on the screen at once. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void songsAndGiftMessagesShowTwoRowsOnOneScreen() throws Exception {
        Activity songs = open(new Intent().setClassName("com.lorlenia.mile", "com.lorlenia.mile.ui.activity.FolderSongActivity").putExtra("userId", "1001").putExtra("listType", 1));
        bothRowsShown(songs.findViewById(R.id.rv_list), R.id.img_cover);

        assertTrue(HttpRequest.getInstance().rewardNew("2003", "5001", "1001", "1002", 0, 1).toBlocking().first().isSuccess());
        assertTrue(HttpRequest.getInstance().rewardNew("2004", "5002", "1001", "1002", 0, 1).toBlocking().first().isSuccess());
        Screens.login("beatmaker", "654321");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity main = tab(MainActivity.MESSAGE);
        View gift = main.findViewById(R.id.mfiv_gift);
        waitFor(() -> gift.isShown() && gift.getHeight() > 0);
        touch(gift);
        Activity gifts = open(next(main));
        bothRowsShown(find(gifts.getWindow().getDecorView(), R.id.rv_gift), R.id.img_profile_photo);
    }

    /** The KMan works list, opened from its link: the first entrant's work shows its 投票 on the first screen, and a finger on it opens the vote. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    /** 我的 → 我的账户 → 提现 with a card, 300 refused, then 100: the dialog shows the three amounts over 确认提交 and no 提现申请已提交, which shows once 确认提交 is touched. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withdrawDialogSaysDoneOnlyAfterConfirm() throws Exception {
        assertTrue(HttpRequest.getInstance().addUserBank("阿杰", "6222021234567890123", "13800000001", "110101200005010011").toBlocking().first().isSuccess());
        MainActivity main = Screens.tab(MainActivity.MY);
        touch(main.findViewById(R.id.fm_bt_8oney));
        Activity account = open(next(main));
        View screen = account.getWindow().getDecorView();
        waitFor(() -> find(screen, R.id.fga_bt_withdraw) != null);
        touch(find(screen, R.id.fga_bt_withdraw));
        Activity gold = open(next(account));
        waitFor(() -> "中国工商银行".contentEquals(((TextView) gold.findViewById(R.id.agw_bt_bank)).getText()));
        EditText money = gold.findViewById(R.id.agw_et_money);
        money.setText("300");
        touch(gold.findViewById(R.id.agw_bt_commit));
        assertEquals("提现金额需在10.0到200之间", ShadowToast.getTextOfLatestToast());
        money.setText("100");
        touch(gold.findViewById(R.id.agw_bt_commit));
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.dwa_bt_commit) != null));
        Dialog affirm = spanning(gold, R.id.dwa_bt_commit);
        List<String> shown = shownTexts(affirm.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("¥ 10", "额外扣除¥1金币佣金", "¥ 9", "确认提交")) && !shown.contains("提现申请已提交"));
        touch(affirm.findViewById(R.id.dwa_bt_commit));
        waitFor(() -> shownTexts(affirm.getWindow().getDecorView()).contains("提现申请已提交"));
        assertFalse(shownTexts(affirm.getWindow().getDecorView()).contains("¥ 10"));
    }

    /** The contest's BeatMaker sign-up, with its three works uploaded, and its Rapper sign-up, whose first screen shows 选择伴奏 before a take and the take with 重新选择 after: each second step shows its own kind's fields and not the other's, 赛区, 性别 and 年龄 only for the Rapper, with 下一步 at its end. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contestSecondStepShowsOnlyItsKindsFields() throws Exception {
        ApplyInfo works = new ApplyInfo(); // the three works AuthorApplyStep1Activity uploads
        for (String name : new String[]{"夜色鼓点", "城市采样", "清晨"}) {
            ApplyInfo.ProductionEntity work = new ApplyInfo.ProductionEntity();
            work.productionName = name;
            work.styleName = "Boom Bap";
            work.coverUrl = "media/img-30.png";
            work.sourceUrl = "media/tone-3.wav";
            works.productionList.add(work);
        }
        assertTrue(HttpRequest.getInstance().uploadProduction(works).toBlocking().first().isSuccess());
        int[] producer = {R.id.aas2_et_take, R.id.aas2_et_music_style, R.id.aas2_et_price_range, R.id.aas2_et_brand, R.id.aas2_rg_processed_mix};
        int[] rapper = {R.id.aas2_et_take_rp, R.id.aas2_et_adept_music_style_rp, R.id.aas2_et_brand_rp, R.id.aas2_et_take_event_rp, R.id.aas2_rg_processed_mix_rp,
                R.id.aas2_bt_select_zone, R.id.aas2_bt_sex, R.id.aas2_bt_age};

        Activity index = open(new Intent(JApplication.getInstance(), MatchIndexActivity.class));
        touch(index.findViewById(R.id.ami_bt_author_apply));
        Activity step1 = open(next(index));
        RecyclerView rows = step1.findViewById(R.id.aaas_rlv);
        waitFor(() -> rowTexts(rows).contains("清晨"));
        View screen = step1.getWindow().getDecorView();
        for (int i = 0; i < 8 && text(screen, "下一步") == null; i++) drag(rows, 300); // down to 下一步
        touch(text(screen, "下一步"));
        Activity beatMaker = open(next(step1));
        assertTrue(shownTexts(beatMaker.findViewById(R.id.aas2_title)).contains("BeatMaker报名"));
        assertEquals("", shows(beatMaker, producer, true) + shows(beatMaker, rapper, false));
        readsDown(beatMaker, producer, "作品混音", R.id.aas2_et_take, "请输入曾参与或与合作的艺人");

        touch(index.findViewById(R.id.ami_bt_rapper_apply));
        Activity record = open(next(index));
        View first = record.getWindow().getDecorView();
        assertTrue(text(first, "选择伴奏") != null && text(first, "重新选择") == null); // before a take
        ContestTest.publishTake("杰仔的城市", "2004", "1002");
        assertTrue(text(first, "选择伴奏") == null && text(first, "杰仔的城市") != null && text(first, "重新选择") != null);
        touch(record.findViewById(R.id.faa_bt_next));
        Activity rapperStep = open(next(record));
        assertTrue(shownTexts(rapperStep.findViewById(R.id.aas2_title)).contains("Rapper报名"));
        assertEquals("", shows(rapperStep, rapper, true) + shows(rapperStep, producer, false));
        readsDown(rapperStep, rapper, "Freestyle", R.id.aas2_et_take_rp, "请输入合作过的Rapper");
    }

    /** The step's 下一步 lies below each of its fields, 上一步 and the 参赛须知 box; its 是/否 follows the label mix; the field take is hinted hint. */
    private static void readsDown(Activity step, int[] fields, String mix, int take, String hint) {
        int[] at = new int[2], next = new int[2];
        step.findViewById(R.id.faa_bt_next).getLocationInWindow(next);
        for (int[] ids : new int[][]{fields, {R.id.faa_back, R.id.faa_cb}}) for (int id : ids) {
            View field = step.findViewById(id);
            field.getLocationInWindow(at);
            assertTrue(step.getResources().getResourceEntryName(id), at[1] + field.getHeight() <= next[1]);
        }
        List<String> shown = shownTexts(step.getWindow().getDecorView());
        assertEquals(mix, shown.get(shown.indexOf("是") - 1));
        assertEquals(hint, ((TextView) step.findViewById(take)).getHint().toString());
    }

    /** The other home's menu → 设置 → 账号与安全: the 泡汁号 row, which opens nothing, shows no arrow; 手机号 below it does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paozhiIdRowShowsNoArrow() throws Exception {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        settle(10);
        View guide = home.findViewById(R.id.anm_guide);
        if (guide.isShown()) touch(guide); // the first visit's guides, tapped away
        touch(home.findViewById(R.id.anm_tab_profile));
        if (guide.isShown()) touch(guide);
        View screen = home.getWindow().getDecorView();
        waitFor(() -> find(screen, R.id.img_menu) != null);
        touch(find(screen, R.id.img_menu));
        DrawerLayout drawer = home.findViewById(R.id.anm_drawer);
        waitFor(() -> frame(screen) && drawer.isDrawerOpen(Gravity.END)); // the menu slides in as the screen is drawn
        touch(home.findViewById(R.id.anm_menu_setting));
        Activity setting = open(next(home));
        touch(setting.findViewById(R.id.item_account_security));
        Activity security = open(next(setting));
        assertNull(find(security.findViewById(R.id.item_paozhi_id), R.id.img_arrow_right));
        assertTrue(find(security.findViewById(R.id.item_phone), R.id.img_arrow_right) != null);
    }

    /** "" when every view of those ids shows (shown true) or none does (false); else the name of the first that breaks it */
    private static String shows(Activity screen, int[] ids, boolean shown) {
        for (int id : ids) if ((find(screen.getWindow().getDecorView(), id) != null) != shown) return screen.getResources().getResourceEntryName(id) + " ";
        return "";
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

    /** the view that has the focus under view */
    private static View focused(View view) {
        if (view.isFocused()) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = focused(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** the shown text view under view that reads words, with room for a finger, or null */
    private static View text(View view, String words) {
        if (view.isShown() && view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && words.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), words);
            if (found != null) return found;
        }
        return null;
    }
}
