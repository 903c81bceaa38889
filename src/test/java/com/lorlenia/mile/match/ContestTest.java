/*
 * Exercises the contest screens end to end under Robolectric, signed in through the login screen
 * against StubServer, with QQ installed and the storage and camera permissions granted before each
 * test. Most tests seed an entry directly over HttpRequest (enter sends the works, then the
 * sign-up). They then reach the lists through the app's own navigation: votingList goes through
 * the finish screen, kmanList through SkipHelper. After that they act through taps, dialogs found
 * by type and rows found by their text. share, vote and page wrap the repeated dialog and
 * navigation steps and return what ShareAction recorded, the last toast or the page's texts.
 * publishTake replaces the recording screens: it uploads a generated tone and cover, publishes
 * them and notifies the publish observer, which fills in the sign-up screen that is open.
 */
package com.lorlenia.mile.match;

import static com.lorlenia.mile.Screens.ffmpeg;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.Screens;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.ApplyInfo;
import com.lorlenia.mile.entity.ApplyStep2Info;
import com.lorlenia.mile.entity.AuthorApplyInfo;
import com.lorlenia.mile.entity.AuthorMatchProduction;
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.helper.SkipHelper;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.observer.RapperRecordPublishSuccessObserver;
import com.lorlenia.mile.ui.activity.LoginActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.RecordingActivity;
import com.lorlenia.mile.ui.activity.keyboardman.KManApplyFinishActivity;
import com.lorlenia.mile.ui.activity.keyboardman.KManBeatsListActivity;
import com.lorlenia.mile.ui.activity.keyboardman.KManProductionsActivity;
import com.lorlenia.mile.ui.activity.keyboardman.KeyBoardManRecordActivity;
import com.lorlenia.mile.ui.activity.match.ApplyFinishActivity;
import com.lorlenia.mile.ui.activity.match.ApplyStep2Activity;
import com.lorlenia.mile.ui.activity.match.MatchIndexActivity;
import com.lorlenia.mile.ui.activity.match.RapperApplyRecordActivity;
import com.lorlenia.mile.ui.activity.match.RapperRecordBeatListActivity;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.dialog.VoteDialog;
import com.lorlenia.mile.utils.FileUtil;
import com.lorlenia.stubserver.StubServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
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

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * The contests as rapper01 (200 8币): sharing entries and their pictures, votes, the KMan sign-up, the rapper sign-up
 * over a picked beat, and a completed sign-up's works on the user's page. Seeded: 小鱼Beats entered as producer, 夜猫子
 * as rapper, both in KMan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContestTest {

    /**
     * Runs before every test, so each one starts on a fresh server with rapper01 signed in and 200
     * 8币 to spend.
     */
    @Before
    public void login() throws Exception {
        StubServer.start();
        PackageInfo qq = new PackageInfo(); // QQ is installed here, WeChat is not
        qq.packageName = SHARE_MEDIA.QQ.getAppPackage();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        // Granted up front so the camera flow in the rapper sign-up test and the file writes it
        // makes do not stop on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LoginActivity a = Screens.login("rapper01", "123456");
        // The loop after settle empties the queue of started activities, so the next
        // getNextStartedActivity read returns an intent started by the test's own screens.
        settle(5);
        while (shadowOf(a).getNextStartedActivity() != null) ; // the login's main screen, not used here
    }

    /**
     * forgetLastClick clears Screens' record of the last click, so the first tap of the next test
     * is not taken as coming too soon after this test's last one.
     */
    @After
    public void stopServer() throws Exception {
        StubServer.stop();
        forgetLastClick();
    }

    /** The producers' work list and two entrants' works are shared as links the server made of the entries; WeChat, not installed, shares nothing. */
    @Test
    public void contestWorksAreShared() throws Exception {
        // Role 4 signs up as a producer; works turns it into ApplyInfo type 1 and numbers the two
        // names 1 and 2.
        enter(4, null, "夜色鼓点", "城市采样");
        Activity list = votingList(R.id.ami_bt_author_apply);
        ShareAction.Shared all = share(list.findViewById(R.id.amps_title_bar).findViewById(R.id.title_bar_right_button));
        assertEquals("8英里 BeatMaker 参赛作品", all.title);
        // Two entrants with four works: the seeded 小鱼Beats with 夏日鼓组 and Lo-Fi 雨天, plus the two
        // works entered above.
        assertEquals("2位选手，4首作品", all.description);
        // StubServer.start() is used here for the base address it returns, and the link is that
        // address followed by the entry's share path.
        assertEquals(StubServer.start() + "share/match/5", all.link);
        ShareAction.Shared fish = share(row(list, R.id.amps_rlv, "小鱼Beats").findViewById(R.id.iamp_lp));
        // Title, description and link are joined with | so one assertion shows all three on
        // failure; the link ends in the entrant's id, 1002 here.
        assertEquals("小鱼Beats的参赛作品|夏日鼓组、Lo-Fi 雨天|" + StubServer.start() + "share/match/6/1002", fish.title + "|" + fish.description + "|" + fish.link);
        ShareAction.Shared mine = share(row(list, R.id.amps_rlv, "夜色鼓点").findViewById(R.id.iamp_lp));
        assertEquals("阿杰的参赛作品|夜色鼓点、城市采样|" + StubServer.start() + "share/match/6/1001", mine.title + "|" + mine.description + "|" + mine.link);

        // The count is taken first so the final assertion proves the WeChat tap recorded no share,
        // leaving the toast as its only effect.
        int before = ShareAction.received().size();
        tap(row(list, R.id.amps_rlv, "小鱼Beats").findViewById(R.id.iamp_lp));
        tap(dialog(ShareDialog.class).findViewById(R.id.ds_wx_share));
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShareAction.received().size());
    }

    /** A rapper's row shares the entrant's own photo, as the entry sent it. */
    @Test
    public void rapperEntrantsShareTheirPictures() throws Exception {
        File photo = png(40, 20);
        // uploadFile with type 1 returns the stored path in data, and that path becomes the
        // entry's faceImage.
        String face = HttpRequest.getInstance().uploadFile(photo, 1).toBlocking().first().data; // what ApplyStep2Activity uploads for 清晰五官照
        enter(3, face, "我的城市");
        Activity list = votingList(R.id.ami_bt_rapper_apply);
        assertTrue(rowTexts(list.getWindow().getDecorView()).contains("北京赛区"));
        Bitmap mine = share(row(list, R.id.amps_rlv, "我的城市").findViewById(R.id.iamp_lp)).image;
        // 40x20 is the size of the photo generated above, so the shared bitmap is that upload at
        // its own size.
        assertEquals("40x20", mine.getWidth() + "x" + mine.getHeight());
        Bitmap night = share(row(list, R.id.amps_rlv, "成都夜色").findViewById(R.id.iamp_lp)).image;
        // The seeded entrant's row is checked too, so the test does not pass by sharing one fixed
        // picture for every row.
        assertEquals("64x64", night.getWidth() + "x" + night.getHeight()); // 夜猫子's seeded photo
    }

    /** A KMan row shares the picture of the entrant's work: its cover. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // compares the pictures' pixels
    public void kmanEntrantsShareTheirWorksCovers() throws Exception {
        Activity list = kmanList();
        for (String who : new String[]{"夜猫子", "小鱼Beats"}) {
            // item reads the entrant from the adapter's data, which holds the cover URL the views
            // do not show.
            AuthorMatchProduction entrant = item(list, who);
            Bitmap shared = share(row(list, R.id.amp_rlv, who).findViewById(R.id.iamp_lp)).image;
            Bitmap cover = BitmapFactory.decodeStream(new URL(entrant.matchProductionVOList.get(0).coverUrl).openStream());
            // One pixel at (8, 8) is compared; the entrant's name is the assertion message, so a
            // failure says whose picture differed.
            assertEquals(who, cover.getPixel(8, 8), shared.getPixel(8, 8));
        }
    }

    /** Votes in both lists cost 8币 and count for the work; a vote for one's own work is refused, and later reads show the counts and what is left. */
    @Test
    public void votesCountForTheWork() throws Exception {
        // The balances chain: 200 held, 20 spent leaves 180; the refused vote spends nothing, so
        // the KMan dialog still opens on 180, and 30 leaves 150.
        enter(4, null, "夜色鼓点");
        Activity list = votingList(R.id.ami_bt_author_apply);
        assertEquals("投票成功，剩余8币180", vote(list, R.id.amps_rlv, "夏日鼓组", "200", 20));
        assertEquals("不能给自己的作品投票", vote(list, R.id.amps_rlv, "夜色鼓点", "180", 5));
        Activity kman = kmanList();
        assertEquals("投票成功，剩余8币150", vote(kman, R.id.amp_rlv, "键盘侠·夜班", "180", 30));

        // Lists opened afresh read their counts from the server, so the numbers below are what the
        // server kept, not what the dialogs showed.
        Activity again = votingList(R.id.ami_bt_author_apply);
        assertEquals("20", votes(again, R.id.amps_rlv, "夏日鼓组"));
        assertEquals("0", votes(again, R.id.amps_rlv, "夜色鼓点"));
        assertEquals("0", votes(again, R.id.amps_rlv, "Lo-Fi 雨天"));
        Activity kmanAgain = kmanList();
        assertEquals("30", votes(kmanAgain, R.id.amp_rlv, "键盘侠·夜班"));
        assertEquals("0", votes(kmanAgain, R.id.amp_rlv, "键盘侠·鼓手"));
        // The vote dialog is opened again only to read the balance, with no vote sent, and it
        // should match the 150 left after the votes.
        tap(work(kmanAgain, R.id.amp_rlv, "键盘侠·鼓手").findViewById(R.id.impl_layout_give_coin));
        TextView left = dialog(VoteDialog.class).findViewById(R.id.dgr_total_coin);
        waitFor(() -> left.getText().toString().equals("8币余额:150"));
    }

    /** A KMan recording over a picked beat is uploaded as the entry and listed with the beat's maker; a second sign-up from a stale page is refused. */
    @Test
    public void kmanRecordingEntersTheContest() throws Exception {
        // isApply of -1 makes the screen treat the user as not yet entered.
        AuthorApplyInfo fresh = new AuthorApplyInfo(); // what the KMan page hands over for a user who has not entered
        fresh.isApply = -1;
        Activity record = open(new Intent(JApplication.getInstance(), KeyBoardManRecordActivity.class).putExtra("info", fresh));
        tap(record.findViewById(R.id.arar_bt_select_beat));
        Activity beats = open(shadowOf(record).getNextStartedActivity());
        assertEquals(KManBeatsListActivity.class, beats.getClass());
        waitFor(() -> rowTexts(beats.getWindow().getDecorView()).contains("Trap Night"));
        tap(row(beats, R.id.arrbl_rlv, "Trap Night"));
        // The tap on the beat row starts the recording screen; the test only checks which screen
        // it starts and publishes the take itself below.
        waitFor(() -> shadowOf(beats).peekNextStartedActivity() != null);
        assertEquals(RecordingActivity.class.getName(), shadowOf(beats).getNextStartedActivity().getComponent().getClassName());

        // 2004 is the picked beat and 1002 its maker, the same id the 小鱼Beats share link ends
        // with, hence PROD BY.小鱼Beats at the end.
        publishTake("阿杰的键盘", "2004", "1002");
        assertEquals("阿杰的键盘", ((TextView) record.findViewById(R.id.arar_tv_production_name)).getText().toString());
        tap(record.findViewById(R.id.faa_bt_next));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals(KManApplyFinishActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
        // After a successful sign-up the screen opens the KMan finish screen and closes itself.
        assertTrue(record.isFinishing());

        // The stale screen gets the same info with isApply -1, so only the server's answer can
        // refuse the second sign-up.
        Activity stale = open(new Intent(JApplication.getInstance(), KeyBoardManRecordActivity.class).putExtra("info", fresh));
        publishTake("又一条", "2003", "1002");
        tap(stale.findViewById(R.id.faa_bt_next));
        assertEquals("已经报名过了", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(stale).getNextStartedActivity());
        // A refused sign-up starts no screen and leaves the page open.
        assertFalse(stale.isFinishing());

        Activity list = kmanList();
        String all = rowTexts(list.getWindow().getDecorView());
        // 又一条 was published but its sign-up was refused, so it must not appear in the contest
        // list.
        assertTrue(all, all.contains("阿杰的键盘") && all.contains("键盘侠·夜班") && !all.contains("又一条"));
        assertEquals("PROD BY.小鱼Beats", ((TextView) work(list, R.id.amp_rlv, "阿杰的键盘").findViewById(R.id.impl_tv_beat_author)).getText().toString());
    }

    /** A completed sign-up's works are listed on the entrant's page, as another entrant's page lists theirs; a second submission is refused. */
    @Test
    public void completedSignUpListsItsWorks() throws Exception {
        // Both steps are sent as their screens send them; sending the same entry a second time
        // must come back with the refusal message.
        assertTrue(HttpRequest.getInstance().uploadProduction(works(4, "夜色鼓点", "城市采样")).toBlocking().first().isSuccess()); // step 1 picks audio files
        ApplyStep2Info entry = entry(4, null); // step 2 picks photos
        assertTrue(HttpRequest.getInstance().matchUser(entry).toBlocking().first().isSuccess());
        assertEquals("已经报名过了", HttpRequest.getInstance().matchUser(entry).toBlocking().first().msg);
        Activity list = votingList(R.id.ami_bt_author_apply);
        String mine = page(list, "夜色鼓点");
        // Each page must list only its own entrant's works: none of the other entrant's titles may
        // appear.
        assertTrue(mine, mine.contains("比赛作品") && mine.contains("城市采样") && !mine.contains("夏日鼓组"));
        String fish = page(list, "小鱼Beats");
        assertTrue(fish, fish.contains("比赛作品") && fish.contains("夏日鼓组") && fish.contains("Lo-Fi 雨天") && !fish.contains("夜色鼓点"));
    }

    // ---- the contest's steps ----

    /** a sign-up's two steps as their screens send them (step 1 picks audio files, step 2 photos) */
    private static void enter(int role, String face, String... names) throws Exception {
        // Both steps must succeed; a failure in either stops the calling test here, before any
        // screen is opened.
        assertTrue(HttpRequest.getInstance().uploadProduction(works(role, names)).toBlocking().first().isSuccess());
        assertTrue(HttpRequest.getInstance().matchUser(entry(role, face)).toBlocking().first().isSuccess());
    }

    private static ApplyInfo works(int role, String... names) {
        // Role 4 (producer) maps to ApplyInfo type 1, and every other role to 0.
        ApplyInfo works = new ApplyInfo(role == 4 ? 1 : 0);
        for (String name : names) {
            ApplyInfo.ProductionEntity work = new ApplyInfo.ProductionEntity();
            work.productionName = name;
            // Every work points at the same audio path on the server; sort is the 1-based
            // position, so the second name gets "2".
            work.sourceUrl = "media/tone-3.wav";
            work.sort = String.valueOf(works.productionList.size() + 1);
            works.productionList.add(work);
        }
        return works;
    }

    /**
     * The same details go with every entry, so entries differ only in role and face; face stays
     * null for producers.
     */
    private static ApplyStep2Info entry(int role, String face) {
        ApplyStep2Info entry = new ApplyStep2Info();
        entry.userName = "王杰";
        entry.aka = "阿杰";
        entry.phone = "13800000001";
        entry.region = "北京-北京市";
        entry.brand = "夜行厂牌";
        entry.styleName = "说唱";
        entry.oldArtistCp = "夜猫子";
        entry.matchRole = role;
        entry.matchZoneId = "1";
        entry.faceImage = face;
        return entry;
    }

    /** the contest screen's sign-up button, for a user who has entered: the finish screen, then its 去拉票吧 to the work list */
    private static Activity votingList(int button) throws Exception {
        Activity index = open(new Intent(JApplication.getInstance(), MatchIndexActivity.class));
        tap(index.findViewById(button));
        Activity done = open(shadowOf(index).getNextStartedActivity());
        assertEquals(ApplyFinishActivity.class, done.getClass());
        assertEquals("老8恭喜你报名成功了", ((TextView) done.findViewById(R.id.aaf_tv_title)).getText().toString());
        tap(done.findViewById(R.id.aaf_bt_back_index));
        Activity list = open(shadowOf(done).getNextStartedActivity());
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.amps_rlv)).getAdapter().getItemCount() >= 2);
        return list;
    }

    /** the KMan works list as a link of the app opens it */
    private static Activity kmanList() throws Exception {
        // The link goes through SkipHelper as the app routes links, and its apptype parameter is
        // what should lead to KManProductionsActivity.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SkipHelper.skipFromUrl("https://h5.example/kman?apptype=107", main);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(KManProductionsActivity.class.getName(), next.getComponent().getClassName());
        Activity list = open(next);
        // Waiting for the seeded 夜猫子 row means the server's list has loaded before rows are
        // searched.
        waitFor(() -> rowTexts(list.getWindow().getDecorView()).contains("夜猫子"));
        return list;
    }

    /** the recording step, whose screens need the microphone: the take and its cover uploaded and published as PublishProductionActivity
     *  does, which then hands the production to the sign-up screen */
    public static void publishTake(String name, String beatId, String beatAuthor) throws Exception {
        File take = new File(JApplication.getInstance().getCacheDir(), "take.mp3");
        // The take is a generated one-second 330 Hz sine tone; the cover is a 48x48 solid red
        // picture.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=330:duration=1", take.getAbsolutePath());
        PublishProduction work = new PublishProduction();
        work.productionName = name;
        work.sourceUrl = HttpRequest.getInstance().uploadMp3File(take).toBlocking().first().data;
        work.coverUrl = HttpRequest.getInstance().uploadFile(png(48, 48), 1).toBlocking().first().data;
        work.styleId = 3;
        work.battleAuthorId = beatAuthor;
        work.battleId = beatId;
        Response published = HttpRequest.getInstance().publishProduction(work).toBlocking().first();
        // The id the server gives back is copied into the production before the observers see it,
        // as the sign-up sends it on.
        work.productionId = published.datas.get("productionId").getAsString();
        // Open sign-up screens take the production from this notification; settle lets them show
        // its name before the caller checks it.
        RapperRecordPublishSuccessObserver.getInstance().notifyAllSubject(work);
        settle(5);
    }

    /** votes in the row of a work: the dialog shows the 8币 held, the vote is sent; the toast it leaves */
    private static String vote(Activity list, int rlv, String work, String held, int n) throws Exception {
        tap(work(list, rlv, work).findViewById(R.id.impl_layout_give_coin));
        Dialog vote = dialog(VoteDialog.class);
        TextView coins = vote.findViewById(R.id.dgr_total_coin);
        // Waiting for the balance means the dialog has loaded the user's coins before the number
        // is typed and sent.
        waitFor(() -> coins.getText().toString().equals("8币余额:" + held));
        ((EditText) vote.findViewById(R.id.wsa_et_number)).setText(String.valueOf(n));
        tap(vote.findViewById(R.id.dgr_bt_commit));
        // settle(10) leaves time for the vote request and its toast; the toast returned is the
        // latest one, whatever showed it.
        settle(10);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String votes(Activity list, int rlv, String work) throws Exception {
        return ((TextView) work(list, rlv, work).findViewById(R.id.impl_tv_8coin_num)).getText().toString();
    }

    /** the texts of the page of the entrant whose row holds the text, opened from the row's avatar */
    private static String page(Activity list, String text) throws Exception {
        // The avatar area of the row opens the entrant's page; settle(30) lets its works load
        // before its texts are read.
        tap(row(list, R.id.amps_rlv, text).findViewById(R.id.iamp_layout_user));
        Activity page = open(shadowOf(list).getNextStartedActivity());
        settle(30);
        return rowTexts(page.getWindow().getDecorView());
    }

    /** shares with QQ from the share dialog the button opens; what the share stand-in received */
    private static ShareAction.Shared share(View button) throws Exception {
        // Shares are counted first so exactly one new record can be required and returned, and it
        // must be for QQ.
        int before = ShareAction.received().size();
        tap(button);
        tap(dialog(ShareDialog.class).findViewById(R.id.ds_qq_share));
        waitFor(() -> ShareAction.received().size() > before);
        List<ShareAction.Shared> shared = ShareAction.received();
        assertEquals(before + 1, shared.size());
        assertEquals(SHARE_MEDIA.QQ, shared.get(before).platform);
        return shared.get(before);
    }

    // ---- screens ----

    private static Dialog dialog(Class<? extends Dialog> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog back and takes only one still showing, so older dialogs
        // of the same type are skipped.
        for (int i = shown.size() - 1; i >= 0; i--) if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) return shown.get(i);
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /** the row of a list holding the text, scrolled to */
    private static View row(Activity a, int rlv, String text) throws Exception {
        RecyclerView list = a.findViewById(rlv);
        // Each position is scrolled to before the search, because the RecyclerView only has
        // children for rows it has laid out; matching is by substring of the joined texts.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            for (int c = 0; c < list.getChildCount(); c++) if (rowTexts(list.getChildAt(c)).contains(text)) return list.getChildAt(c);
        }
        // The failure message lists the texts of the rows in view, to show what the list held
        // instead.
        throw new AssertionError("no row with " + text + ": " + rowTexts(list));
    }

    /** the nested row of a work in an entrant's row */
    private static View work(Activity a, int rlv, String name) throws Exception {
        // The entrant's row is found by the work's name, then the nested list's own rows are
        // searched for it.
        ViewGroup works = row(a, rlv, name).findViewById(R.id.iamp_rlv);
        for (int c = 0; c < works.getChildCount(); c++) if (rowTexts(works.getChildAt(c)).contains(name)) return works.getChildAt(c);
        throw new AssertionError("no work " + name);
    }

    private static AuthorMatchProduction item(Activity a, String aka) {
        RecyclerView list = a.findViewById(R.id.amp_rlv);
        // Reads the adapter's data rather than views, matching aka exactly, so the entrant need
        // not be on screen.
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) if (aka.equals(((AuthorMatchProduction) o).aka)) return (AuthorMatchProduction) o;
        throw new AssertionError("no entrant " + aka);
    }

    private static File png(int w, int h) throws Exception {
        // The file name carries the size, so pictures of different sizes are separate files.
        File f = new File(JApplication.getInstance().getCacheDir(), "picture-" + w + "x" + h + ".png");
        ffmpeg("-f", "lavfi", "-i", "color=c=red:s=" + w + "x" + h, "-frames:v", "1", f.getAbsolutePath());
        return f;
    }

    /**
     * The rapper sign-up: 下一步 before a recording is refused; 选择伴奏 opens the rapper's beat list, whose row starts the
     * recording over that beat; the recording comes back to the sign-up with the style typed there, step 2's sex picker
     * opens on rapper01's 男 and keeps it, and step 2 sends the AKA typed over the account name, which the contest's rapper
     * list then shows with the typed style.
     */
    @Test
    public void rapperPicksABeatRecordsAndSignsUpUnderTheAkaTyped() throws Exception {
        Activity index = open(new Intent(JApplication.getInstance(), MatchIndexActivity.class));
        press(index.findViewById(R.id.ami_bt_rapper_apply));
        Activity record = open(next(index));
        assertEquals(RapperApplyRecordActivity.class, record.getClass());
        press(record.findViewById(R.id.faa_bt_next));
        assertEquals("请先录制作品", ShadowToast.getTextOfLatestToast());

        press(record.findViewById(R.id.arar_bt_select_beat));
        Activity beats = open(next(record));
        assertEquals(RapperRecordBeatListActivity.class, beats.getClass());
        RecyclerView rows = beats.findViewById(R.id.arrbl_rlv);
        waitFor(() -> rowTexts(rows).contains("Trap Night"));
        // rowTexts joins a row's texts with |, so startsWith "Trap Night|" matches the row whose
        // first text is exactly that title.
        for (int i = 0; i < rows.getChildCount(); i++) if (rowTexts(rows.getChildAt(i)).startsWith("Trap Night|")) press(rows.getChildAt(i));
        Intent recording = next(beats);
        assertEquals(RecordingActivity.class.getName(), recording.getComponent().getClassName());
        // The beat reaches the recording screen as the song_info extra; its ids are then passed to
        // publishTake, as the recording would use them.
        SongListInfo beat = (SongListInfo) recording.getSerializableExtra("song_info");
        assertEquals("2004", beat.productionId);
        View take = find(open(recording).getWindow().getDecorView(), R.id.ar_record_rlv); // its one take, selected
        // Waits for the recording screen's take list to have rows and a control titled 电音 before
        // checking that its controls are readable.
        waitFor(() -> ((ViewGroup) take).getChildCount() > 0 && Screens.titled(take, "电音") != null);
        Screens.assertReadable(find(take, R.id.ir_seek_bar_tv), find(take, R.id.ir_cb_rec_vol), find(take, R.id.ir_cb_rec_alone), Screens.titled(take, "电音"));
        publishTake("杰仔的城市", beat.productionId, beat.authorId);
        assertEquals("杰仔的城市", ((TextView) record.findViewById(R.id.arar_tv_production_name)).getText().toString());
        ((EditText) record.findViewById(R.id.arar_et_music_style)).setText("Boom Bap");
        press(record.findViewById(R.id.faa_bt_next));

        Activity step2 = open(next(record));
        assertEquals(ApplyStep2Activity.class, step2.getClass());
        EditText aka = step2.findViewById(R.id.aas2_et_aka);
        // The AKA field opens on the account name, and the typed AKA must replace it in the
        // contest list.
        assertEquals("rapper01", aka.getText().toString());
        aka.setText("杰仔");
        int[] fields = {R.id.aas2_et_name, R.id.aas2_et_email, R.id.aas2_et_take_rp, R.id.aas2_et_adept_music_style_rp, R.id.aas2_et_brand_rp, R.id.aas2_et_take_event_rp};
        String[] typed = {"王杰", "jie@example.com", "夜猫子", "说唱", "夜行厂牌", "城市说唱赛冠军"};
        for (int i = 0; i < fields.length; i++) ((EditText) step2.findViewById(fields[i])).setText(typed[i]);
        TextView sex = step2.findViewById(R.id.aas2_bt_sex);
        // The drag scrolls the form before the sex button is touched, and touch sends real touch
        // events to it.
        Screens.drag(step2.getWindow().getDecorView(), 500);
        Screens.touch(sex);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The picker shows only its bar and the wheel's current value, so 男 proves the wheel
        // opened on rapper01's sex.
        assertEquals("[取消, 选择性别, 确定, 男]", Screens.shownTexts(picker).toString()); // the wheel on 男
        Screens.touch(text(picker, "确定"));
        assertEquals("男", sex.getText().toString());
        press(step2.findViewById(R.id.aas2_bt_select_zone));
        press(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        ViewGroup photos = step2.findViewById(R.id.aas2_auth_img_rlv);
        for (int i = 0; i < 4; i++) { // each photo taken with the camera, then uploaded
            // The toast is reset first, so the previous photo's 操作成功 cannot end this photo's wait.
            ShadowToast.reset();
            press(photos.getChildAt(i).findViewById(R.id.iaa_iv_img));
            press(ShadowDialog.getLatestDialog().findViewById(R.id.dus_camera));
            Intent camera = shadowOf(step2).getNextStartedActivity();
            Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The shot is written where the app expects it, named by the output Uri's last
            // segment, before the camera result is delivered.
            ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=32x32", "-frames:v", "1", new File(FileUtil.getMilePDir(), shot.getLastPathSegment()).getAbsolutePath());
            shadowOf(step2).receiveResult(camera, Activity.RESULT_OK, null);
            waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        ((CheckBox) step2.findViewById(R.id.faa_cb)).setChecked(true);
        press(step2.findViewById(R.id.faa_bt_next));
        assertEquals(ApplyFinishActivity.class.getName(), next(step2).getComponent().getClassName());

        Activity again = open(new Intent(JApplication.getInstance(), MatchIndexActivity.class));
        press(again.findViewById(R.id.ami_bt_rapper_apply));
        Activity done = open(next(again));
        press(done.findViewById(R.id.aaf_bt_back_index));
        Activity list = open(next(done));
        // The rapper list is reached the way a signed-up user reaches it, through the finish
        // screen.
        waitFor(() -> rowTexts(list.getWindow().getDecorView()).contains("杰仔的城市"));
        String shown = rowTexts(list.getWindow().getDecorView());
        // The | on both sides makes 杰仔 match a whole text, and rapper01 must not appear anywhere.
        assertTrue(shown, shown.contains("|杰仔|") && !shown.contains("rapper01"));
        assertEquals("Boom Bap", ((TextView) work(list, R.id.amps_rlv, "杰仔的城市").findViewById(R.id.impl_tv_style_name)).getText().toString()); // the style typed, not the take's Trap
    }

    /** Signed out, 报名 of either role is answered 请先登录, and the contest page stays. */
    @Test
    public void signedOutSignUpIsAskedToSignIn() throws Exception {
        // Signing out after the login in the @Before method leaves the contest page open with no
        // user.
        JApplication.getInstance().logout();
        Activity index = open(new Intent(JApplication.getInstance(), MatchIndexActivity.class));
        for (int button : new int[]{R.id.ami_bt_rapper_apply, R.id.ami_bt_author_apply}) {
            ShadowToast.reset();
            press(index.findViewById(button));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
        // The page must still be open after both refusals.
        assertFalse(index.isFinishing());
    }

    /** The contest page's share icon, tapped with a finger, shares the contest itself with QQ: its entrants of both roles and their works. */
    @Test
    public void contestPageIsShared() throws Exception {
        Activity index = open(new Intent(JApplication.getInstance(), MatchIndexActivity.class));
        int before = ShareAction.received().size();
        Screens.touch(index.findViewById(R.id.ami_share).findViewById(R.id.title_bar_right_icon_button));
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ShareDialog && d.isShowing()));
        Screens.touch(dialog(ShareDialog.class).findViewById(R.id.ds_qq_share));
        waitFor(() -> ShareAction.received().size() > before);
        ShareAction.Shared shared = ShareAction.received().get(before);
        assertEquals(SHARE_MEDIA.QQ, shared.platform);
        // Nothing is entered here, so the counts come from the seeded entries: two entrants with
        // three works between them.
        assertEquals("8英里说唱大赛|2位选手，3首作品|" + StubServer.start() + "share/match/9", shared.title + "|" + shared.description + "|" + shared.link);
    }

    /** A tap on a control that ClickUtil guards, some time after the last. */
    private static void press(View view) throws Exception {
        // Clearing the last click first means ClickUtil lets this tap through however soon it
        // follows the previous one.
        forgetLastClick();
        tap(view);
    }

    private static View text(View view, String text) {
        // Depth-first search for the first TextView whose text equals the given one exactly;
        // returns null when none does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
