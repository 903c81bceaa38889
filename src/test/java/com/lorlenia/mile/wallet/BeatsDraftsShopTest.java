package com.lorlenia.mile.wallet;

import static com.lorlenia.mile.Screens.ffmpeg;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.barteksc.pdfviewer.PDFView;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.Screens;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.OrderBeatInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.ui.activity.HaveBeatsActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.NewRecordingActivity;
import com.lorlenia.mile.ui.activity.OrderAllActivity;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.bind.RealNameAuthenticateActivity;
import com.lorlenia.mile.ui.activity.external.ImportBeatActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.contract.BuyBeatOrderDetailsContract;
import com.lorlenia.mile.ui.dialog.SongMenuDialog;
import com.lorlenia.mile.ui.fragment.MyProductFragment;
import com.lorlenia.mile.ui.presenter.BuyBeatOrderDetailsPresenter;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
import com.lorlenia.mile.utils.FileUtil;
import com.lorlenia.stubserver.StubServer;
import com.lorlenia.mile.ui.activity.BeatMallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.RuntimeEnvironment;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Beats for sale (their licence tiers on the buy screens, in orders, and the beat mall's filters), works and drafts, bought beats and the shop's hot goods
 * and collected goods, with the server stand-in, as rapper01 (200 coins), from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class BeatsDraftsShopTest {

    @Before
    public void login() throws Exception {
        StubServer.start();
        described.clear();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Screens.login("rapper01", "123456");
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /**
     * A beat's play screen opens its tiers with their format, size and price (Trap Night sells no exclusive licence); the
     * record shack's buy dialog and the order screen show the tier's file; the in-app licence is bought, the rent licence's
     * own price is more than the coins left and refused, and the order list shows the bought tier's file.
     */
    @Test
    public void beatTiersShowTheirFilesAndPricesOnTheBuyScreensAndInOrders() throws Exception {
        for (String id : new String[]{"2003", "2004"}) {
            SongInfo song = new SongInfo(); // a row's play button plays the beat, then opens its play screen
            song.setSongId(id);
            song.setSongUrl(StubServer.start() + "media/tone-4.wav");
            MusicManager.getInstance().playMusicByInfo(song);
            Activity play = open(new Intent().setClassName("com.lorlenia.mile", YoboPlayActivity.class.getName()).putExtra("productionId", id).putExtra("source", 1));
            tap(play.findViewById(R.id.img_buy));
            Activity tiers = open(shadowOf(play).getNextStartedActivity());
            String shown = rowTexts(tiers.getWindow().getDecorView());
            String[] tierNames = {"APP内使用权", "出租权", "独家版权"}, prices = id.equals("2003") ? new String[]{"30", "300", "2000"} : new String[]{"50", "500"};
            for (int t = 0; t < 3; t++) assertTrue(shown, t < prices.length ? shown.contains(tierNames[t] + "|WAV/46.9KB|价格：|" + prices[t] + "|") : !shown.contains(tierNames[t]));
            tap(tiers.findViewById(R.id.bi_item1).findViewById(R.id.tv_buy_now));
            assertTrue(shadowOf(tiers).getNextStartedActivity().getStringExtra("jsonData").contains("\"copyrightType\":1"));
        }

        Activity auth = open(new Intent().setClassName("com.lorlenia.mile", RealNameAuthenticateActivity.class.getName())); // the licence's protocol is signed by name
        ((EditText) auth.findViewById(R.id.et_real_name)).setText("王杰");
        ((EditText) auth.findViewById(R.id.et_id_card_number)).setText("110101200005010011");
        tap(auth.findViewById(R.id.tv_authenticate));
        waitFor(auth::isFinishing);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(2);
        for (int i = 0; i < 30; i++) settle();
        assertEquals("操作成功", buy(main, R.id.iblb_bt_buy, "WAV 46.9KB"));
        assertEquals("8币余额不足,请先充值", buy(main, R.id.iblb_rent_bt_buy, "WAV 46.9KB")); // 500 of the 150 left

        FragmentActivity orders = (FragmentActivity) open(new Intent(main, OrderAllActivity.class));
        waitFor(() -> tab(orders).contains("交易成功"));
        String listed = tab(orders); // the refused rent order stays unpaid at its own price
        assertTrue(listed, listed.contains("等待付款|500|共1件商品 实付|Trap Night|小鱼Beats|出租权,WAV 46.9KB|")
                && listed.contains("交易成功|50|共1件商品 实付|Trap Night|小鱼Beats|APP内使用权,WAV 46.9KB|"));
    }

    /**
     * The works list shows rapper01's published songs as published (a tap plays them); a recording saved with 保存 is
     * listed among them as a draft and continued from its id (an id that is no draft is refused).
     */
    @Test
    public void draftsAreSavedListedAndContinued() throws Exception {
        shadowOf(JApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.MY);
        RecyclerView works = waitForWorks(main, "回声");
        assertEquals("回声|56|城市夜行|128|", rowTexts(works));
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) works.getAdapter(); // the my tab's pages get no height (fragment_my): what a row's tap calls
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        for (int i = 0; i < rows.getData().size(); i++) if ("2001".equals(((MyProduction) rows.getData().get(i)).productionId)) rows.getOnItemClickListener().onItemClick(rows, works, i);
        assertEquals(PlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Activity publish = recordOverBeat();
        tap(publish.findViewById(R.id.tv_song_type));
        for (int i = 0; i < 50 && !click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"); i++) settle();
        tap(publish.findViewById(R.id.tv_song_name));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_song_name)).setText("夜里的回声");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        cover(publish);
        ShadowToast.reset();
        tap(publish.findViewById(R.id.app_bt_save));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().startsWith("上传"));
        assertEquals("已保存到草稿箱", ShadowToast.getTextOfLatestToast());

        waitFor(() -> rowTexts(works).contains("夜里的回声"));
        assertEquals("夜里的回声|0|草稿箱|回声|56|城市夜行|128|", rowTexts(works));
        MyProduction draft = null;
        for (Object o : ((BaseQuickAdapter<?, ?>) works.getAdapter()).getData()) if (((MyProduction) o).status == 0) draft = (MyProduction) o;

        Activity continued = open(new Intent(main, ImportBeatActivity.class).putExtra("productionId", draft.productionId).putExtra("start_type", 1));
        waitFor(() -> "夜里的回声".contentEquals(((TextView) continued.findViewById(R.id.aib_tv_name)).getText()));
        ShadowToast.reset();
        open(new Intent(main, ImportBeatActivity.class).putExtra("productionId", "2001").putExtra("start_type", 1));
        waitFor(() -> "草稿不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Two beats bought: the licence of one is sent again to a new address, which its order then shows (a wrong address is
     * refused); the other is deleted from the bought beats through its row's 更多 (deleting it again is refused) and no
     * longer listed.
     */
    @Test
    public void boughtBeatsResendTheirLicenceAndAreDeleted() throws Exception {
        for (String id : new String[]{"2003", "2004"}) assertTrue(HttpRequest.getInstance().buyBeat(id).toBlocking().first().isSuccess());
        String orderId = HttpRequest.getInstance().buyBeats("2004", 1, "jie@example.com").toBlocking().first().datas.get("orderId").getAsString();
        OrderDetails details = new OrderDetails(orderId);
        details.load();
        assertEquals("APP内使用权 WAV 46.9KB jie@example.com", details.shown);
        details.info.mail = "jie.mail.com";
        details.presenter.sendEmail(details.info);
        waitFor(() -> "邮箱格式错误".equals(details.sent));
        details.info.mail = "night@example.com";
        details.presenter.sendEmail(details.info);
        waitFor(() -> "协议已发送至night@example.com".equals(details.sent));
        details.load();
        assertEquals("APP内使用权 WAV 46.9KB night@example.com", details.shown);

        Activity have = open(new Intent(JApplication.getInstance(), HaveBeatsActivity.class));
        RecyclerView rows = (RecyclerView) find(have.getWindow().getDecorView(), R.id.screen_rlv);
        waitFor(() -> rowTexts(rows).contains("Boom Bap 90"));
        for (int i = 0; i < rows.getChildCount(); i++) if (rowTexts(rows.getChildAt(i)).startsWith("Boom Bap 90|")) tap(rows.getChildAt(i).findViewById(R.id.iwsr_iv_menu)); // its 更多
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dsm_bt_delete));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rowTexts(rows), rowTexts(rows).contains("Trap Night") && !rowTexts(rows).contains("Boom Bap 90"));
        SongListInfo beat = new SongListInfo();
        beat.productionId = "2003";
        beat.productionName = "Boom Bap 90";
        SongMenuDialog menu = new SongMenuDialog(have);
        menu.setType(SongMenuDialog.HAVE_BEATS);
        menu.setSongListInfo(beat);
        menu.show();
        tap(menu.findViewById(R.id.dsm_bt_delete));
        waitFor(() -> "已有Beats中没有该伴奏".equals(ShadowToast.getTextOfLatestToast()));
        Activity again = open(new Intent(JApplication.getInstance(), HaveBeatsActivity.class));
        waitFor(() -> rowTexts(again.getWindow().getDecorView()).contains("Trap Night"));
        assertFalse(rowTexts(again.getWindow().getDecorView()).contains("Boom Bap 90"));
    }

    /**
     * The shop's hot goods show their prices from the goods records; the 商品 tab of 收藏 lists the goods rapper01 collected,
     * one collect is cancelled, and cancelling it again from a screen opened before is refused.
     */
    @Test
    public void shopHotGoodsAndCollectedGoodsShowTheGoodsRecords() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.MY);
        for (int i = 0; i < 10; i++) settle();
        tap(main.findViewById(R.id.fm_bt_shopping));
        Activity shop = open(shadowOf(main).getNextStartedActivity());
        waitFor(() -> rowTexts(shop.getWindow().getDecorView()).contains("热卖好物"));
        String hot = rowTexts(shop.getWindow().getDecorView());
        assertTrue(hot, hot.contains("¥499.00|¥399.00|") && hot.contains("¥899.00|¥699.00|"));

        tap(main.findViewById(R.id.fm_bt_collect));
        Intent collect = shadowOf(main).getNextStartedActivity();
        RecyclerView stale = goods(open(collect)), rows = goods(open(collect));
        String listed = rowTexts(rows);
        assertTrue(listed, listed.contains("监听耳机|¥399.00|¥399.00|") && listed.contains("涂鸦卫衣|¥199.00|¥199.00|") && !listed.contains("电容麦克风"));
        for (RecyclerView list : new RecyclerView[]{rows, stale}) {
            for (int i = 0; i < list.getChildCount(); i++) if (rowTexts(list.getChildAt(i)).contains("涂鸦卫衣")) tap(list.getChildAt(i).findViewById(R.id.isc_bt_cancel_shop));
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(list == rows ? "已取消收藏" : "该商品未收藏", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        String left = rowTexts(goods(open(collect)));
        assertTrue(left, left.contains("监听耳机") && !left.contains("涂鸦卫衣"));
    }

    /** opens the buy dialog of the record shack's first beat (Trap Night), then the order screen of a tier, signs the tier's protocol and pays it */
    private static String buy(MainActivity main, int tier, String file) throws Exception {
        RecyclerView beats = (RecyclerView) find(main.getWindow().getDecorView(), R.id.frs_rlv_hot_bgm);
        beats.scrollToPosition(1);
        settle();
        tap(find(beats, R.id.irshb_bt_price));
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.iblb_tv_file_format, R.id.iblb_rent_tv_file_format}) assertEquals("文件格式:WAV", ((TextView) dialog.findViewById(id)).getText().toString());
        for (int id : new int[]{R.id.iblb_tv_file_size, R.id.iblb_rent_tv_file_size}) assertEquals("文件大小:46.9KB", ((TextView) dialog.findViewById(id)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.iblb_exclusive_layout).getVisibility()); // Trap Night sells no exclusive licence
        tap(dialog.findViewById(tier));
        Activity order = open(shadowOf(main).getNextStartedActivity());
        assertEquals(file, ((TextView) order.findViewById(R.id.abbo_tv_format)).getText().toString());
        ((CheckBox) order.findViewById(R.id.abbo_cb)).setChecked(true); // opens the tier's protocol, signed by its own button
        for (int i = 0; i < 5; i++) settle();
        Intent signing = shadowOf(order).getNextStartedActivity();
        Activity protocol = open(signing);
        waitFor(() -> ((PDFView) protocol.findViewById(R.id.abp_pdf_view)).getPageCount() == 1); // the protocol's one page
        tap(protocol.findViewById(R.id.abp_bt_sign));
        assertEquals("王杰", ((TextView) protocol.findViewById(R.id.abp_tv_sign)).getText().toString());
        waitFor(protocol::isFinishing);
        shadowOf(order).receiveResult(signing, shadowOf(protocol).getResultCode(), null);
        ((EditText) order.findViewById(R.id.abbo_et_email_address)).setText("jie@example.com");
        tap(order.findViewById(R.id.abbo_bt_commit));
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.dhd_bt_right).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** the record screen over beat Boom Bap 90 with one take, then its publish screen */
    private static Activity recordOverBeat() throws Exception {
        File beat = new File(JApplication.getInstance().getCacheDir(), "beat.mp3");
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=2", beat.getAbsolutePath());
        SongListInfo info = new SongListInfo();
        info.productionId = "2003";
        info.authorId = "1002";
        info.productionName = "Boom Bap 90";
        Activity rec = Robolectric.buildActivity(NewRecordingActivity.class, new Intent(JApplication.getInstance(),
                NewRecordingActivity.class).putExtra("file_path", beat.getAbsolutePath()).putExtra("song_info", info)).setup().get();
        for (int i = 0; i < 150 && ShadowDialog.getLatestDialog().isShowing(); i++) settle(); // "解码中..."
        // Robolectric's AudioRecord refuses the recorder's read size, so the take is written where the recorder writes it
        try (DataOutputStream pcm = new DataOutputStream(new FileOutputStream(FileUtil.getRecPCMFile(0, beat)))) {
            for (int i = 0; i < 44100; i++) pcm.writeShort(Short.reverseBytes((short) (8000 * Math.sin(i * 0.125))));
        }
        rec.findViewById(R.id.title_bar_right_button).performClick();
        return open(shadowOf(rec).getNextStartedActivity());
    }

    /** a cover picked from the gallery and cropped */
    private static void cover(Activity publish) throws Exception {
        tap(publish.findViewById(R.id.app_iv_icon));
        ShadowDialog.getLatestDialog().findViewById(R.id.dus_photo).performClick();
        settle();
        File img = new File(JApplication.getInstance().getCacheDir(), "cover.png");
        ffmpeg("-f", "lavfi", "-i", "color=c=red:s=32x32", "-frames:v", "1", img.getAbsolutePath());
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        Intent crop = shadowOf(publish).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(img.toPath(), new File(FileUtil.getMilePDir(), out.getLastPathSegment()).toPath());
        shadowOf(publish).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static RecyclerView waitForWorks(FragmentActivity main, String wanted) throws Exception {
        RecyclerView[] works = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof MyProductFragment && c.getView() != null) works[0] = c.getView().findViewById(R.id.fmp_rlv);
            }
            return works[0] != null && rowTexts(works[0]).contains(wanted);
        });
        return works[0];
    }

    /** the list of the 商品 tab of a 收藏 screen, once it shows goods */
    private static RecyclerView goods(Activity collect) throws Exception {
        click(collect.getWindow().getDecorView(), "商品");
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : ((FragmentActivity) collect).getSupportFragmentManager().getFragments()) {
                if (f.getClass().getSimpleName().equals("CollectShopListFragment") && f.getView() != null) list[0] = f.getView().findViewById(R.id.rlv);
            }
            return list[0] != null && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    /** the texts of the order list's first page */
    private static String tab(FragmentActivity orders) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) if (f.getView() != null && f.getArguments() != null && f.getArguments().getInt("Status") == 0) return rowTexts(f.getView());
        return "";
    }

    /** the order details of a beat order, as BuyBeatOrderDetailsPresenter loads them and sends the licence again (no screen of the app shows them) */
    private static class OrderDetails implements BuyBeatOrderDetailsContract.IBuyBeatOrderDetailsView {
        final String orderId;
        final BuyBeatOrderDetailsPresenter presenter = new BuyBeatOrderDetailsPresenter(this);
        OrderBeatInfo info;
        String shown, sent;

        OrderDetails(String orderId) {
            this.orderId = orderId;
        }

        void load() throws InterruptedException {
            info = null;
            presenter.loadData();
            waitFor(() -> info != null);
        }

        @Override
        public String getOrderId() {
            return orderId;
        }

        @Override
        public void loadSuccess(OrderBeatInfo orderBeatInfo) {
            info = orderBeatInfo;
            shown = String.join(" ", info.getTypeDesc(), info.format, info.size, info.mail);
        }

        @Override
        public void sendEmailSuccess(String message) {
            sent = message;
        }

        @Override
        public void sendEmailError(ApiHttpException e) {
            sent = e.getMessage();
        }

        @Override
        public void showView(int viewState) {
        }

        @Override
        public void showView(int viewState, ApiHttpException e) {
            sent = e.getMessage();
        }
    }

    private static Activity open(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 15; i++) settle();
        return a;
    }

    /** ClickUtil ignores a click within 500 ms of the last one */
    private static void tap(View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        for (int i = 0; i < 10; i++) settle();
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.performClick();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (click(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) settle();
        assertTrue(done.getAsBoolean());
    }

    /** the media files the app writes are described to the host's MediaExtractor, as a device reads them */
    private static final Set<String> described = new HashSet<>();

    private static void settle() throws InterruptedException {
        Thread.sleep(20);
        for (File dir : new File[]{FileUtil.getRecordMusicDir(), JApplication.getInstance().getCacheDir()}) {
            File[] files = dir.listFiles((d, name) -> name.endsWith(".mp3"));
            if (files != null) for (File f : files) if (described.add(f.getAbsolutePath())) {
                MediaFormat format = MediaFormat.createAudioFormat("audio/mpeg", 44100, 1);
                format.setLong(MediaFormat.KEY_DURATION, 2_000_000L);
                ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.getAbsolutePath()), format, new byte[0]);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** A price order, a copyright type and 免费 each change the mall's beats as the stored beats say. */
    @Test
    public void beatMallFiltersChangeTheListedBeats() throws Exception {
        BeatMallActivity mall = Screens.open(BeatMallActivity.class, null);
        RecyclerView list = mall.findViewById(R.id.rv_beats);
        Screens.waitFor(() -> beats(list).equals("Trap Night 50|Boom Bap 90 30|")); // the newest first
        pick(list, R.id.tv_tab_price_type, "从低到高");
        Screens.waitFor(() -> beats(list).equals("Boom Bap 90 30|Trap Night 50|"));
        pick(list, R.id.tv_tab_use_type, "独家版权"); // Trap Night sells no exclusive licence
        Screens.waitFor(() -> beats(list).equals("Boom Bap 90 30|"));
        pick(list, R.id.tv_tab_pay_type, "免费"); // both are sold for 积分
        Screens.waitFor(() -> beats(list).isEmpty());
    }

    /** 小鱼Beats taps the follow button of 推荐作者's 阿杰: the button goes, and stays gone in a mall opened again. */
    @Test
    public void beatMallFollowsARecommendedAuthor() throws Exception {
        Screens.login("beatmaker", "654321");
        BeatMallActivity mall = Screens.open(BeatMallActivity.class, null);
        RecyclerView authors = mall.findViewById(R.id.hrv_beat_author);
        Screens.waitFor(() -> authors.getChildCount() == 1 && authors.getChildAt(0).findViewById(R.id.img_follow).isShown());
        Screens.touch(authors.getChildAt(0).findViewById(R.id.img_follow));
        Screens.waitFor(() -> authors.getChildAt(0).findViewById(R.id.img_follow).getVisibility() == View.INVISIBLE);
        RecyclerView again = Screens.open(BeatMallActivity.class, null).findViewById(R.id.hrv_beat_author);
        Screens.waitFor(() -> again.getChildCount() == 1 && again.getChildAt(0).findViewById(R.id.img_follow).getVisibility() == View.INVISIBLE);
    }

    /** taps a filter tab in the list's header, then the entry of that title in the list it drops down */
    private static void pick(RecyclerView list, int tab, String title) throws Exception {
        list.scrollToPosition(0);
        Screens.settle(2);
        Screens.click(find(list, tab));
        ViewGroup entries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pwsl_rlv);
        Screens.settle();
        for (int i = 0; i < entries.getChildCount(); i++) if (Screens.shownTexts(entries.getChildAt(i)).contains(title)) Screens.click(entries.getChildAt(i));
        Screens.settle(3);
    }

    /** the name and price of each beat row shown at the end of the list, under its header */
    private static String beats(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (list.getChildAdapterPosition(row) == 0 || row.findViewById(R.id.tv_beat_name) == null || !row.isShown()) continue; // the header
            out.append(((TextView) row.findViewById(R.id.tv_beat_name)).getText()).append(' ').append(((TextView) row.findViewById(R.id.tv_price)).getText()).append('|');
        }
        return out.toString();
    }
}
