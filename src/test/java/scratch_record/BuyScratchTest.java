package scratch_record;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static scratch_record.PubScratchTest.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lorlenia.mile.R;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
import com.lorlenia.publiclib.GsonAdapter;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w400dp-h3000dp")
public class BuyScratchTest {
    @After
    public void stop() { StubServer.stop(); }

    @Test
    public void shack() throws Exception {
        StubServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Response r = HttpRequest.getInstance().login("listener", "abc123").toBlocking().first();
        JApplication.getInstance().setUserInfo(GsonAdapter.getGson().fromJson(r.datas.get("userInfo"), UserInfo.class));
        HttpRequest.reSet();
        System.out.println("NEW " + GsonAdapter.getGson().toJson(HttpRequest.getInstance().getNewBeatList(1, 20).toBlocking().first()));
        System.out.println("HOT " + GsonAdapter.getGson().toJson(HttpRequest.getInstance().getHotBeatList().toBlocking().first()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 10; i++) settle();
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(2);
        for (int i = 0; i < 30; i++) settle();
        System.out.println("[shack] " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) find(main.getWindow().getDecorView(), R.id.frs_rlv_hot_bgm);
        System.out.println("rv " + rv + " items=" + (rv == null ? -1 : rv.getAdapter().getItemCount()) + " children=" + (rv == null ? -1 : rv.getChildCount()) + " h=" + (rv == null ? -1 : rv.getHeight()));
        if (rv != null) for (int i = 0; i < rv.getChildCount(); i++) System.out.println(" child " + rv.getChildAt(i) + " h=" + rv.getChildAt(i).getHeight() + " " + texts(rv.getChildAt(i), new ArrayList<>()));
        rv.scrollToPosition(2);
        for (int i = 0; i < 3; i++) settle();
        View buy = find(rv, R.id.irshb_bt_price);
        System.out.println("buy " + buy + " " + texts(rv, new ArrayList<>()));
        buy.performClick();
        for (int i = 0; i < 5; i++) settle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d + " " + texts(d.getWindow().getDecorView(), new ArrayList<>()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        click(d.getWindow().getDecorView(), "立即购买");
        settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("NEXT " + next);
        Activity order = Robolectric.buildActivity(com.lorlenia.mile.ui.activity.buybeat.BuyBeatOrderActivity.class, next).setup().get();
        for (int i = 0; i < 5; i++) settle();
        System.out.println("[order] " + texts(order.getWindow().getDecorView(), new ArrayList<>()));
        ((android.widget.CheckBox) order.findViewById(R.id.abbo_cb)).setChecked(true);
        for (int i = 0; i < 5; i++) settle();
        Intent protocol = shadowOf(order).getNextStartedActivity();
        System.out.println("PROTO " + protocol + " toast " + ShadowToast.getTextOfLatestToast());
        shadowOf(order).receiveResult(protocol, 1, null);
        ((android.widget.EditText) order.findViewById(R.id.abbo_et_email_address)).setText("a@b.cn");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        order.findViewById(R.id.abbo_bt_commit).performClick();
        settle();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        System.out.println("confirm " + confirm + " " + texts(confirm.getWindow().getDecorView(), new ArrayList<>()) + " toast " + ShadowToast.getTextOfLatestToast());
        confirm.findViewById(R.id.dhd_bt_right).performClick();
        for (int i = 0; i < 10; i++) settle();
        System.out.println("after toast " + ShadowToast.getTextOfLatestToast() + " next " + shadowOf(order).getNextStartedActivity() + " finishing " + order.isFinishing());
        System.out.println("NEW " + GsonAdapter.getGson().toJson(HttpRequest.getInstance().getNewBeatList(1, 20).toBlocking().first().data.get(0)));
    }

    static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = find(((ViewGroup) v).getChildAt(i), id); if (f != null) return f; }
        return null;
    }
}
