package com.lorlenia.mile.collect;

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

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;


import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.Screens;
import com.lorlenia.mile.SignedIn;
import com.lorlenia.mile.entity.ApplyInfo;
import com.lorlenia.mile.entity.ApplyStep2Info;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.ui.activity.CreateCenterActivity;
import com.lorlenia.mile.ui.activity.FolderBeatsActivity;
import com.lorlenia.mile.ui.activity.FolderListenRecordActivity;
import com.lorlenia.mile.ui.activity.FolderSongActivity;
import com.lorlenia.mile.ui.activity.FolderSongListActivity;
import com.lorlenia.mile.ui.activity.HaveBeatsActivity;
import com.lorlenia.mile.ui.activity.NewSongListActivity;
import com.lorlenia.mile.ui.activity.RhymeHelperActivity;
import com.lorlenia.mile.ui.activity.buybeat.BoughtBeatsActivity;
import com.lorlenia.mile.ui.activity.lyricsbook.AddOrEditLyricsBookActivity;
import com.lorlenia.mile.ui.activity.lyricsbook.LyricsBookListActivity;
import com.lorlenia.mile.ui.activity.match.ApplyFinishActivity;
import com.lorlenia.mile.ui.activity.match.AuthorApplyStep1Activity;
import com.lorlenia.mile.ui.activity.match.MatchIndexActivity;
import com.lorlenia.mile.ui.activity.match.MatchProductionsActivity;
import com.lorlenia.mile.ui.activity.match.RapperRecordBeatListActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;


/** The my-tab folders (collected songs, beats and song lists, listen records), lyrics books and their rhyme helper, bought beats and contests, as rapper01. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w400dp-h3000dp")
public class CollectionsBeatsTest extends SignedIn {

    /** Songs and beats collected on their play screens, song lists collected on their screens, and the songs played, each show in their folder; a collect taken back is not listed. */
    @Test
    public void collectedAndPlayedSongsShowInTheirFolders() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        for (String id : new String[]{"2001", "2002", "2003", "2004"}) {
            SongInfo song = new SongInfo(); // a row's play button plays the song, then opens its play screen
            song.setSongId(id);
            song.setSongUrl(StubServer.start() + "media/tone-2.wav");
            MusicManager.getInstance().playMusicByInfo(song);
            Activity play = open(new Intent().setClassName("com.lorlenia.mile", YoboPlayActivity.class.getName()).putExtra("productionId", id).putExtra("source", 1));
            tap(play.findViewById(R.id.img_collect));
            assertEquals(id + rowTexts(play.getWindow().getDecorView()), "收藏成功", ShadowToast.getTextOfLatestToast());
            if (id.equals("2002")) tap(play.findViewById(R.id.img_collect)); // taken back
        }
        for (String id : new String[]{"3001", "3002"}) tap(open(new Intent().setClassName("com.lorlenia.mile", NewSongListActivity.class.getName())
                .putExtra("listId", id)).findViewById(R.id.tv_collect));

        String songs = screen(FolderSongActivity.class, 2, "城市夜行");
        assertFalse(songs, songs.contains("回声") || songs.contains("Boom Bap 90"));
        String beats = screen(FolderBeatsActivity.class, 2, "Trap Night");
        assertTrue(beats, beats.contains("Boom Bap 90") && !beats.contains("城市夜行"));
        assertTrue(screen(FolderSongListActivity.class, 2, "深夜说唱").contains("好用的伴奏"));
        String heard = screen(FolderListenRecordActivity.class, 1, "播放全部(4)");
        assertTrue(heard, heard.contains("城市夜行") && heard.contains("回声") && heard.contains("Trap Night"));
    }

    /** Two books written and saved, one renamed on its details screen, one removed from the list, one kept from the record screen; a book without a title is refused. */
    @Test
    public void lyricsBooksAreSavedEditedAndRemoved() throws Exception {
        Activity list = open(new Intent().setClassName("com.lorlenia.mile", LyricsBookListActivity.class.getName()));
        for (String title : new String[]{"", "夜行", "回声"}) {
            tap(list.findViewById(R.id.albl_title_view).findViewById(R.id.title_bar_right_button));
            Activity edit = save(open(shadowOf(list).getNextStartedActivity()), title);
            if (title.isEmpty()) assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
            if (!title.equals("夜行")) continue;
            Activity details = open(shadowOf(edit).getNextStartedActivity());
            tap(details.findViewById(R.id.albd_title_view).findViewById(R.id.title_bar_right_button));
            save(open(shadowOf(details).getNextStartedActivity()), "夜行改");
        }
        list = open(new Intent().setClassName("com.lorlenia.mile", LyricsBookListActivity.class.getName()));
        String both = rowTexts(list.getWindow().getDecorView());
        assertTrue(both, both.contains("夜行改|") && both.contains("回声|") && !both.contains("|夜行|"));
        ViewGroup rows = list.findViewById(R.id.albl_rlv);
        for (int i = 0; i < rows.getChildCount(); i++) if (rowTexts(rows.getChildAt(i)).contains("回声")) tap(rows.getChildAt(i).findViewById(R.id.menu_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity center = open(new Intent().setClassName("com.lorlenia.mile", CreateCenterActivity.class.getName()) // the record screen's lyrics, kept as a book
                .putExtra("filePath", "media/tone-2.wav").putExtra("lyric", "霓虹灯下").putExtra("productionName", "城市夜行"));
        tap(center.findViewById(R.id.acc_title).findViewById(R.id.title_bar_right_button));
        waitFor(center::isFinishing);
        String left = rowTexts(open(new Intent().setClassName("com.lorlenia.mile", LyricsBookListActivity.class.getName())).getWindow().getDecorView());
        assertTrue(left, left.contains("夜行改") && left.contains("城市夜行_") && !left.contains("回声") && !left.contains("|夜行|"));
    }

    /** Beats bought in the pay dialog are listed as 已点, beats bought with a licence as 已购; a licence the coins don't cover is refused and not listed. */
    @Test
    public void boughtBeatsAreListedByHowTheyWereBought() throws Exception {
        for (String id : new String[]{"2003", "2004", "2004"}) assertTrue(HttpRequest.getInstance().buyBeat(id).toBlocking().first().isSuccess());
        assertTrue(HttpRequest.getInstance().buyBeats("2003", 1, "jie@example.com").toBlocking().first().isSuccess()); // 30+50+50+30 of 200 coins
        assertEquals("8币余额不足,请先充值", HttpRequest.getInstance().buyBeats("2004", 1, "jie@example.com").toBlocking().first().msg);
        String used = screen(HaveBeatsActivity.class, 0, "Trap Night"), bought = screen(BoughtBeatsActivity.class, 0, "Boom Bap 90");
        assertTrue(used, used.contains("Boom Bap 90") && used.indexOf("Trap Night") == used.lastIndexOf("Trap Night"));
        assertFalse(bought, bought.contains("Trap Night"));
    }

    /** The contest screen shows the open entry; an entry without works is refused, one with two works is stored, shown as entered and listed with its works. */
    @Test
    public void contestEntryIsStoredAndListed() throws Exception {
        Activity index = open(new Intent().setClassName("com.lorlenia.mile", MatchIndexActivity.class.getName()));
        assertEquals("报名时间：2020-06-01-2099-12-31", ((TextView) index.findViewById(R.id.ami_tv_author_apply_date)).getText().toString());
        tap(index.findViewById(R.id.ami_bt_author_apply));
        assertEquals(AuthorApplyStep1Activity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        ApplyStep2Info entry = new ApplyStep2Info();
        entry.userName = "王杰";
        entry.aka = "阿杰";
        entry.phone = "13800000001";
        entry.region = "北京";
        entry.brand = "夜行厂牌";
        entry.styleName = "说唱";
        entry.matchRole = 4; // what ApplyStep2Activity sends for a producer
        assertEquals("请先上传参赛作品", HttpRequest.getInstance().matchUser(entry).toBlocking().first().msg);
        ApplyInfo works = new ApplyInfo(); // what AuthorApplyStep1Activity uploads
        for (String name : new String[]{"夜色鼓点", "城市采样"}) {
            ApplyInfo.ProductionEntity work = new ApplyInfo.ProductionEntity();
            work.productionName = name;
            work.sourceUrl = "media/tone-3.wav";
            work.sort = String.valueOf(works.productionList.size() + 1);
            works.productionList.add(work);
        }
        assertTrue(HttpRequest.getInstance().uploadProduction(works).toBlocking().first().isSuccess());
        assertTrue(HttpRequest.getInstance().matchUser(entry).toBlocking().first().isSuccess());

        tap(index.findViewById(R.id.ami_bt_author_apply));
        assertEquals(ApplyFinishActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        Activity entries = open(new Intent().setClassName("com.lorlenia.mile", MatchProductionsActivity.class.getName()));
        waitFor(() -> rowTexts(entries.getWindow().getDecorView()).contains("阿杰"));
        assertTrue(rowTexts(entries.getWindow().getDecorView()).contains("夜色鼓点"));
        assertTrue(rowTexts(entries.getWindow().getDecorView()).contains("城市采样"));
    }

    /** A production published with a picked style, as NewPublishProductionActivity sends it (the style's id), is kept with that style; one without a recording is refused. */
    @Test
    public void publishedProductionKeepsItsStyle() throws Exception {
        PublishProduction work = new PublishProduction();
        work.productionName = "夜里的回声";
        work.styleId = 3;
        assertEquals("请上传作品", HttpRequest.getInstance().releaseProduction(work).toBlocking().first().msg);
        work.sourceMd5 = "tone-2.wav";
        assertTrue(HttpRequest.getInstance().releaseProduction(work).toBlocking().first().isSuccess());
        work.productionName = "清晨";
        work.styleId = 2;
        assertTrue(HttpRequest.getInstance().releaseProduction(work).toBlocking().first().isSuccess());
        StringBuilder styles = new StringBuilder(); // the works list MyProductPresenter loads, whose style a re-recording starts from
        for (MyProduction mine : HttpRequest.getInstance().getSongOrBeatList(3, 1, 15, "1001").toBlocking().first().data) styles.append(mine.productionName).append(mine.styleName).append(' ');
        assertEquals("清晨流行 夜里的回声Trap 回声流行 城市夜行说唱 ", styles.toString());
    }

    /** The beat lists of the record screens show each beat's city from its author's region. */
    @Test
    public void recordBeatListsShowTheAuthorsCity() throws Exception {
        Activity beats = open(new Intent().setClassName("com.lorlenia.mile", RapperRecordBeatListActivity.class.getName()));
        waitFor(() -> rowTexts(beats.getWindow().getDecorView()).contains("Trap Night"));
        String all = rowTexts(beats.getWindow().getDecorView());
        assertTrue(all, all.contains("Boom Bap 90") && all.contains("上海") && !all.contains("城市夜行"));
    }

    /** A rhyme search the server refuses, its session gone with a restart, shows the refusal and the error view, not an empty result. */
    @Test
    public void refusedRhymeSearchShowsTheError() throws Exception {
        Activity rhyme = open(new Intent().setClassName("com.lorlenia.mile", RhymeHelperActivity.class.getName()));
        StubServer.stop();
        StubServer.start(); // back from its seed, without the session
        EditText key = rhyme.findViewById(R.id.arh_et_key);
        key.setText("心");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !rowTexts(rhyme.findViewById(R.id.container)).isEmpty());
        assertEquals("请先登录 加载失败，点击重试|", ShadowToast.getTextOfLatestToast() + " " + rowTexts(rhyme.findViewById(R.id.container)));
    }

    /** The rhyme helper on a lyrics book, pulled up past the top in one quick move, stays inside its screen. */
    @Test
    public void rhymeHelperPulledPastTheTopStaysInside() throws Exception {
        View helper = open(new Intent().setClassName("com.lorlenia.mile", AddOrEditLyricsBookActivity.class.getName())).findViewById(R.id.aaoelb_bt_helper);
        press(helper, -2 * helper.getY());
        assertEquals(0f, helper.getY(), 0f);
    }

    /** The rhyme helper dragged up and held still before the finger lifts opens nothing; a tap on it opens the rhyme screen. */
    @Test
    public void rhymeHelperDraggedAndHeldOpensNothing() throws Exception {
        Activity edit = open(new Intent().setClassName("com.lorlenia.mile", AddOrEditLyricsBookActivity.class.getName()));
        View helper = edit.findViewById(R.id.aaoelb_bt_helper);
        press(helper, -40, -40);
        assertNull(shadowOf(edit).getNextStartedActivity());
        Screens.touch(helper);
        assertEquals(RhymeHelperActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger put on the middle of the view, moved by each dy in turn, then lifted. */
    private static void press(View on, float... dys) throws Exception {
        Screens.forgetLastClick();
        int[] at = new int[2];
        on.getLocationInWindow(at);
        float x = at[0] + on.getWidth() / 2f, y = at[1] + on.getHeight() / 2f, dy = 0;
        long t = SystemClock.uptimeMillis();
        View root = on.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < dys.length; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * (i + 1), MotionEvent.ACTION_MOVE, x, y + (dy = dys[i]), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * (dys.length + 1), MotionEvent.ACTION_UP, x, y + dy, 0));
        settle(3);
    }

    private static Activity save(Activity edit, String title) throws Exception {
        ((EditText) edit.findViewById(R.id.aaoelb_et_title)).setText(title);
        tap(edit.findViewById(R.id.aaoelb_bt_save).findViewById(R.id.title_bar_right_button));
        if (!title.isEmpty()) waitFor(edit::isFinishing);
        return edit;
    }

    private static String screen(Class<? extends Activity> type, int listType, String wanted) throws Exception {
        Activity a = open(new Intent().setClassName("com.lorlenia.mile", type.getName()).putExtra("userId", "1001").putExtra("listType", listType));
        for (int i = 0; i < 100 && !rowTexts(a.getWindow().getDecorView()).contains(wanted); i++) settle();
        String all = rowTexts(a.getWindow().getDecorView());
        assertTrue(all, all.contains(wanted));
        return all;
    }
}
