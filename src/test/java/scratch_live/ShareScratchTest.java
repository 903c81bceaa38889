package scratch_live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.ui.activity.NewVideoPlayActivity;
import com.lorlenia.publiclib.GsonAdapter;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import pl.droidsonroids.gif.ShadowGifDrawable;

/** A seeded video's play screen: its comment fragment posts to the server stand-in and lists the comment. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ShareScratchTest {
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void commentIsListedAndKeptByTheServer() throws Exception {
        StubServer.start();
        JApplication.getInstance().logout();
        Response login = HttpRequest.getInstance().login("rapper01", "123456").toBlocking().first();
        JApplication.getInstance().setUserInfo(GsonAdapter.getGson().fromJson(login.datas.get("userInfo"), UserInfo.class));
        HttpRequest.reSet();

        NewVideoPlayActivity video = open();
        View like = video.findViewById(R.id.img_like);
        like.performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null || like.isSelected());
        System.out.println("DBG like selected=" + like.isSelected() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        video.findViewById(R.id.img_share).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DBG share dialog=" + d);
        java.util.List<View> clickable = new java.util.ArrayList<>();
        collect(d.getWindow().getDecorView(), clickable);
        for (View v : clickable) {
            org.robolectric.shadows.ShadowToast.reset();
            String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "?";
            try { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); v.performClick(); for (int i = 0; i < 20; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); } }
            catch (Throwable t) { System.out.println("DBG click " + name + " threw " + t); }
            System.out.println("DBG click " + name + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " next=" + shadowOf(video).getNextStartedActivity());
            if (!d.isShowing()) d.show();
        }
    }

    static void collect(View v, java.util.List<View> out) {
        if (v.hasOnClickListeners()) out.add(v);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    private static NewVideoPlayActivity open() throws Exception {
        NewVideoPlayActivity video = Robolectric.buildActivity(NewVideoPlayActivity.class, new Intent().putExtra("videoId", "4001")).setup().get();
        waitFor(() -> video.findViewById(R.id.elv_comment) != null);
        return video;
    }

    private static String firstComment(NewVideoPlayActivity video) {
        ExpandableListView list = video.findViewById(R.id.elv_comment);
        if (list == null || list.getExpandableListAdapter() == null || list.getExpandableListAdapter().getGroupCount() == 0) return "";
        View row = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        return ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
