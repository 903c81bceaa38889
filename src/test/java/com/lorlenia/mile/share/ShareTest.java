/*
 * Tests sharing as rapper01 against StubServer in Robolectric. Before each test, a package with
 * QQ's share package name is installed, so the share SDK treats QQ as present while WeChat stays
 * absent. One test plays the first song, shares it from the player and checks the recorded
 * ShareAction's platform, title, link and image. The other opens a song's QR code screen, decodes
 * the drawn code with ZXing to check its link, and shares the screen picture. Both count recorded
 * shares from the size taken before their tap, so shares recorded earlier do not affect them.
 */
package com.lorlenia.mile.share;

import static com.lorlenia.mile.Screens.forgetLastClick;
import static com.lorlenia.mile.Screens.playFirstSong;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.tap;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorlenia.mile.R;
import com.lorlenia.mile.Screens;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.ShareQrCodeActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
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

import java.util.List;

/** Shares to QQ (installed here) as user rapper01: a song from the player, and a song's QR code picture. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ShareTest {

    @Before
    public void login() throws Exception {
        StubServer.start();
        forgetLastClick();
        PackageInfo qq = new PackageInfo();
        // Only the package name is set; that is enough to make getAppPackage's QQ appear installed
        // to the package manager.
        qq.packageName = SHARE_MEDIA.QQ.getAppPackage();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.login("rapper01", "123456");
    }

    @After
    public void stopServer() throws Exception {
        StubServer.stop();
        // Clears the last-click record so a click from this test cannot affect the next one.
        forgetLastClick();
    }

    @Test
    public void songSharedFromThePlayerKeepsItsLinkAndTitle() throws Exception {
        Activity main = main();
        // playFirstSong returns the intent the main screen started, and the player is built from
        // it.
        Intent next = playFirstSong(main);
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, next).setup().get();
        settle();
        String name = ((TextView) play.findViewById(R.id.ap_title_song_name)).getText().toString();
        // Shares are counted from this size, so only shares recorded after it are checked.
        int before = ShareAction.received().size();

        tap(play.findViewById(R.id.ap_bt_share));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The tap must end in the "未安装微信客户端" toast, because no WeChat package is installed.
        tap(dialog.findViewById(R.id.ds_wx_share)); // WeChat is not installed here: nothing is shared
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        tap(dialog.findViewById(R.id.ds_qq_share));
        // The QQ share may go through background work; the loop polls at most 100 passes for a new
        // ShareAction entry.
        for (int i = 0; i < 100 && ShareAction.received().size() == before; i++) settle();
        List<ShareAction.Shared> shared = ShareAction.received();
        assertEquals(before + 1, shared.size());
        ShareAction.Shared share = shared.get(before);
        assertEquals(SHARE_MEDIA.QQ, share.platform);
        assertEquals(name, share.title);
        // The link must be the base URL from the mile.baseUrl system property, then share/1/ and
        // the song's numeric id.
        assertTrue(share.link, share.link.matches(System.getProperty("mile.baseUrl") + "share/1/\\d+"));
        assertNotNull(share.image);
        settle();
        // The extra pass lets the success callback post its toast.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // draws the QR code's pixels
    public void qrCodePictureOfASongIsShared() throws Exception {
        Activity main = main();
        YoboPlayActivity.start(main, "2002");
        YoboPlayActivity player = Robolectric.buildActivity(YoboPlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits at most 50 passes until the song name from the server is shown, so the share uses
        // loaded data.
        for (int i = 0; i < 50 && !shownTexts(player.getWindow().getDecorView()).contains("回声"); i++) settle();
        tap(player.findViewById(R.id.img_share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_type_qrcode));
        ShareQrCodeActivity qr = Robolectric.buildActivity(ShareQrCodeActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        settle();
        ShadowDialog.getLatestDialog().dismiss(); // the colour palette
        assertEquals("回声", ((TextView) qr.findViewById(R.id.tv_production_name)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_qrcode)).getDrawable()).getBitmap();
        // The decoded text must be exactly the link for song 2002.
        assertEquals(System.getProperty("mile.baseUrl") + "share/1/2002", decode(code)); // the song's link from the server
        int before = ShareAction.received().size();

        tap(qr.findViewById(R.id.tv_share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_share_qq));
        List<ShareAction.Shared> shared = ShareAction.received();
        assertEquals(before + 1, shared.size());
        ShareAction.Shared share = shared.get(before);
        assertEquals(SHARE_MEDIA.QQ, share.platform);
        View screen = qr.findViewById(android.R.id.content); // an image share is the picture of the screen alone
        // The sizes are compared as "WxH" strings, so a failure shows both sizes.
        assertEquals(screen.getWidth() + "x" + screen.getHeight(), share.image.getWidth() + "x" + share.image.getHeight());
        View qrView = qr.findViewById(R.id.img_qrcode);
        Rect shown = new Rect();
        // getGlobalVisibleRect must return true, and the visible height must equal the view's full
        // height, so the code is not cut off at the screen's edge.
        assertTrue(qrView.getGlobalVisibleRect(shown) && shown.height() == qrView.getHeight()); // the code is in the picture
    }

    /** The main screen once its real-name hint has opened, a while after its check, so that the latest dialog after it is the player's. */
    private static Activity main() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the latest dialog has a dhan_bt button; any dialog opened after that can
        // then be read as the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dhan_bt) != null);
        return main;
    }

    /** reads the code drawn on transparent, put on white with a margin */
    private static String decode(Bitmap code) throws Exception {
        // Adds a 20-pixel margin on every side; a 200x200 code, for example, becomes 240x240.
        int m = 20, w = code.getWidth() + 2 * m, h = code.getHeight() + 2 * m;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            // True only for pixels inside the margin, which map back to the code at (x−m, y−m).
            boolean in = x >= m && y >= m && x < w - m && y < h - m;
            int p = in ? code.getPixel(x - m, y - m) : 0;
            // Any pixel with alpha below 128, including the margin's 0, becomes opaque white, and
            // opaque pixels are kept. The transparent background thus turns into the light quiet
            // zone the reader needs.
            pixels[y * w + x] = (p >>> 24) < 128 ? 0xFFFFFFFF : p;
        }
        // Binarizes the luminance of the padded pixels and decodes; QRCodeReader throws if no code
        // is found, so an unreadable code fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
