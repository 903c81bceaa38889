package scratch_record;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static scratch_record.PubScratchTest.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorlenia.mile.R;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.service.MultiDownLoadService;
import com.lorlenia.mile.ui.activity.FolderBeatsActivity;
import com.lorlenia.mile.ui.activity.NewSongListActivity;
import com.lorlenia.publiclib.GsonAdapter;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class DlScratchTest {
    @After
    public void stop() { StubServer.stop(); }

    @Test
    public void dl() throws Exception {
        StubServer.start();
        Response r = HttpRequest.getInstance().login("listener", "abc123").toBlocking().first();
        JApplication.getInstance().setUserInfo(GsonAdapter.getGson().fromJson(r.datas.get("userInfo"), UserInfo.class));
        HttpRequest.reSet();
        Intent in = new Intent(JApplication.getInstance(), NewSongListActivity.class).putExtra("listId", "3002").putExtra("type", 0);
        Activity list = Robolectric.buildActivity(NewSongListActivity.class, in).setup().get();
        for (int i = 0; i < 20; i++) settle();
        System.out.println("[list] " + texts(list.getWindow().getDecorView(), new ArrayList<>()));
        list.findViewById(R.id.tv_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Intent svc = shadowOf(list).getNextStartedService();
        System.out.println("SVC " + svc);
        android.os.IBinder binder = Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent());
        shadowOf(JApplication.getInstance()).setComponentNameAndServiceForBindService(new android.content.ComponentName(JApplication.getInstance(), com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class), binder);
        Robolectric.buildIntentService(MultiDownLoadService.class, svc).create().startCommand(0, 1);
        for (int i = 0; i < 50; i++) settle();
        System.out.println("LOCAL " + JApplication.getInstance().getDaoSession().getLocalBeatsDao().loadAll().size());
        Intent fb = new Intent(JApplication.getInstance(), FolderBeatsActivity.class).putExtra("userId", "").putExtra("listType", 5);
        Activity folder = Robolectric.buildActivity(FolderBeatsActivity.class, fb).setup().get();
        for (int i = 0; i < 5; i++) settle();
        System.out.println("[folder] " + texts(folder.getWindow().getDecorView(), new ArrayList<>()));
    }
}
