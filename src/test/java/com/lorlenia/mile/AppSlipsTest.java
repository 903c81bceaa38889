package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.click;
import static com.lorlenia.mile.Screens.find;
import static com.lorlenia.mile.Screens.login;
import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.tap;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.ui.activity.BeatMallActivity;
import com.lorlenia.mile.ui.activity.LoginActivity;
import com.lorlenia.mile.ui.activity.NewMainActivity;
import com.lorlenia.mile.ui.activity.NewWebActivity;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.droidsonroids.gif.ShadowGifDrawable;

/**
 * Slips seen by a user from the login that gave a wrong result: the beat mall's price tab and its cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w360dp-h780dp")
public class AppSlipsTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        LoginActivity login = login("rapper01", "123456");
        settle(5);
        while (shadowOf(login).getNextStartedActivity() != null) ; // the login's main screen, not used here
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** 录歌 → the beat mall: 价格 → 从低到高 leaves the tab reading 从低到高, and 购物车 opens the cart page */
    @Test
    public void beatMallPriceTabReadsTheOrderPickedAndTheCartOpens() throws Exception {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        settle(10);
        click(home.findViewById(R.id.anm_tab_profile));
        click(home.findViewById(R.id.tv_record_song));
        Activity mall = open(next(home));
        assertEquals(BeatMallActivity.class, mall.getClass());
        RecyclerView beats = mall.findViewById(R.id.rv_beats);
        waitFor(() -> shownTexts(beats).contains("价格"));
        tap(find(beats, R.id.tv_tab_price_type));
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从低到高");
        assertEquals("从低到高", ((TextView) find(beats, R.id.tv_tab_price_type)).getText().toString());

        tap(mall.findViewById(R.id.tv_shopping_cart));
        Intent cart = next(mall);
        assertEquals(NewWebActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(JApplication.getInstance().getGlobalConfig().shoppingCartUrl, cart.getStringExtra("url"));
    }

    /** taps the view showing the text, or the nearest of its parents that takes taps */
    private static void tapText(View view, String text) throws Exception {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v.hasOnClickListeners()) {
                tap(v);
                return;
            }
        }
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tapText(((ViewGroup) view).getChildAt(i), text);
    }
}
