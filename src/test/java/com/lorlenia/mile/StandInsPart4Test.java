package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.click;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.ui.activity.BeatMallActivity;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import pl.droidsonroids.gif.ShadowGifDrawable;

/**
 * The server stand-in's beat mall list, as rapper01 (signed in at the login screen) filters it at a phone's size; the stored
 * beats: Boom Bap 90 (APP内使用权 30, 租赁权 300, 独家版权 2000 积分) and Trap Night (APP内使用权 50, 租赁权 500 积分), the newer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class StandInsPart4Test {

    @Before
    public void login() throws Exception {
        StubServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Screens.login("rapper01", "123456");
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** A price order, a copyright type and 免费 each change the mall's beats as the stored beats say. */
    @Test
    public void beatMallFiltersChangeTheListedBeats() throws Exception {
        BeatMallActivity mall = open(BeatMallActivity.class, null);
        RecyclerView list = mall.findViewById(R.id.rv_beats);
        waitFor(() -> beats(list).equals("Trap Night 50|Boom Bap 90 30|")); // the newest first
        pick(list, R.id.tv_tab_price_type, "从低到高");
        waitFor(() -> beats(list).equals("Boom Bap 90 30|Trap Night 50|"));
        pick(list, R.id.tv_tab_use_type, "独家版权"); // Trap Night sells no exclusive licence
        waitFor(() -> beats(list).equals("Boom Bap 90 30|"));
        pick(list, R.id.tv_tab_pay_type, "免费"); // both are sold for 积分
        waitFor(() -> beats(list).isEmpty());
    }

    /** taps a filter tab in the list's header, then the entry of that title in the list it drops down */
    private static void pick(RecyclerView list, int tab, String title) throws Exception {
        list.scrollToPosition(0);
        settle(2);
        click(find(list, tab));
        ViewGroup entries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pwsl_rlv);
        settle();
        for (int i = 0; i < entries.getChildCount(); i++) if (Screens.shownTexts(entries.getChildAt(i)).contains(title)) click(entries.getChildAt(i));
        settle(3);
    }

    /** the name and price of each beat row shown at the end of the list, under its header */
    private static String beats(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (list.getChildAdapterPosition(row) == 0 || row.findViewById(R.id.tv_beat_name) == null || !row.isShown()) continue; // the header
            out.append(((TextView) row.findViewById(R.id.tv_beat_name)).getText()).append(' ').append(((TextView) row.findViewById(R.id.tv_price)).getText()).append('|');
        }
        return out.toString();
    }
}
