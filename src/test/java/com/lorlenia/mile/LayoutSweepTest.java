package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.click;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.util.List;

/** A beat's buy dialog at a phone's size, reached from 录音棚 after the login: each licence's texts sit in the panel the dialog shows or hides. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class LayoutSweepTest {

    @Before
    public void login() throws Exception {
        StubServer.start();
        Screens.login("rapper01", "123456");
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** Trap Night sells the in-app and rent licences, not the exclusive one: both show their file and buy button, the missing tier shows no "null" */
    @Test
    public void twoTierBeatBuyDialogShowsItsTiersWithoutNull() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(5);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(2);
        RecyclerView beats = (RecyclerView) find(main.getWindow().getDecorView(), R.id.frs_rlv_hot_bgm);
        waitFor(() -> beats.getChildCount() > 1);
        beats.scrollToPosition(1);
        settle(1);
        click(find(beats, R.id.irshb_bt_price));
        Dialog dialog = ShadowDialog.getLatestDialog();

        List<String> shown = shownTexts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Trap Night") && shown.contains("文件格式:WAV") && shown.contains("文件大小:46.9KB"));
        for (String text : shown) assertFalse(shown.toString(), text.contains("null"));
        for (int buy : new int[]{R.id.iblb_bt_buy, R.id.iblb_rent_bt_buy}) {
            Rect r = new Rect();
            View button = dialog.findViewById(buy);
            assertTrue("立即购买".contentEquals(((TextView) button).getText()) && button.isShown() && button.getGlobalVisibleRect(r) && r.height() > 0);
        }
    }
}
