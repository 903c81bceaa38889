package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.rowTexts;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.touch;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.AuthorApplyInfo;
import com.lorlenia.mile.ui.activity.AddSongListActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.LiveActivity;
import com.lorlenia.mile.ui.activity.LivePosterActivity;
import com.lorlenia.mile.ui.activity.SplashActivity;
import com.lorlenia.mile.ui.activity.keyboardman.KeyBoardManRecordActivity;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pl.droidsonroids.gif.ShadowGifDrawable;

/**
 * What a finger meets at a phone's size, for rapper01 signed in at the login screen: a screen's title buttons and
 * search field lie above the list or state the screen shows under them, and a poster leaves room for its button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class LayoutFingerBTest {

    @Before
    public void login() throws Exception {
        StubServer.start();
        Screens.login("rapper01", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** 我的 → 歌单 → 深夜说唱: the finger on the title's 编辑 opens the list's editor, not the song under it */
    @Test
    public void songListEditOpensItsEditor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(5);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(MainActivity.MY);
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

    /** The KMan sign-up's 选择伴奏 opens the beats; the finger on the search field puts the typed word there, and the beats show again under it once searched */
    @Test
    public void keyboardManBeatSearchTakesTheTypedWord() throws Exception {
        AuthorApplyInfo fresh = new AuthorApplyInfo(); // what the KMan page hands over for a user who has not entered
        fresh.isApply = -1;
        Activity record = open(new Intent(JApplication.getInstance(), KeyBoardManRecordActivity.class).putExtra("info", fresh));
        touch(record.findViewById(R.id.arar_bt_select_beat));
        Activity beats = open(next(record));
        waitFor(() -> rowTexts(beats.findViewById(R.id.arrbl_rlv)).contains("Trap Night"));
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
    }

    /** The launcher link to a live room opens its poster, whose 进入直播间 takes the finger into the room */
    @Test
    public void liveRoomIsEnteredFromItsPoster() throws Exception {
        Activity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("mile://app?type=6&liveRoomId=8001"))
                .setClassName("com.lorlenia.mile", SplashActivity.class.getName()));
        for (int step = 0; step < 8 && !(activity instanceof LivePosterActivity); step++) activity = open(next(activity));
        Activity poster = activity;
        TextView entrance = poster.findViewById(R.id.tv_entrance);
        waitFor(() -> "进入直播间".contentEquals(entrance.getText()));
        settle(5); // the poster's picture loaded
        touch(entrance);
        Activity live = open(next(poster));
        assertEquals(LiveActivity.class, live.getClass());
        assertTrue(rowTexts(live.getWindow().getDecorView()).startsWith("周五说唱夜|"));
    }

    /** one frame of the window drawn, which moves what slides */
    private static boolean frame(View window) {
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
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

    /** the shown text view under view that reads words, with room for a finger */
    private static View text(View view, String words) {
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && words.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), words);
            if (found != null) return found;
        }
        return null;
    }
}
