package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.click;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.spanning;
import static com.lorlenia.mile.Screens.touch;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pl.droidsonroids.gif.ShadowGifDrawable;

/** A song's gift dialog at a phone's size, used by rapper01 signed in at the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class LayoutVideoTest {

    @Before
    public void login() throws Exception {
        StubServer.start();
        Screens.login("rapper01", "123456");
    }

    @After
    public void stopServer() {
        StubServer.stop();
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
}
