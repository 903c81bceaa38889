package com.lorlenia.mile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.config.JApplication;
import com.lorlenia.stubserver.StubServer;
import com.lorlenia.mile.ui.activity.LoginActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
import com.lorlenia.mile.utils.ClickUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * What the screen tests share: the pace of the main looper, waits, taps as a user makes them, the screens a tap
 * starts and the texts a screen shows.
 */
public final class Screens {

    private Screens() {
    }

    /** One step: a little real time for the server stand-in and the worker threads, 200 ms of the main looper's clock. */
    public static void settle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    public static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) settle();
    }

    /** Steps until done holds, 200 at the most, then asserts it. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) settle();
        assertTrue(done.call());
    }

    /** ClickUtil drops a tap close in time to the last one; its static time outlives a test's clock. */
    public static void forgetLastClick() throws Exception {
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -ClickUtil.MIN_CLICK_INTERVAL);
    }

    /** A tap on a control that ClickUtil guards, then three steps. */
    public static void click(View view) throws Exception {
        forgetLastClick();
        view.performClick();
        settle(3);
    }

    /** A finger's tap on the middle of the view, through the window it shows in: it reaches the view only where the view has room. */
    public static void touch(View view) throws Exception {
        forgetLastClick();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(3);
    }

    /** A finger's drag through the window over the middle of the view, up by dy pixels (negative: down), in ten moves, then three steps. */
    public static void drag(View on, float dy) throws Exception {
        int[] at = new int[2];
        on.getLocationInWindow(at);
        float x = at[0] + on.getWidth() / 2f, y = at[1] + on.getHeight() / 2f + dy / 2;
        long t = SystemClock.uptimeMillis();
        View root = on.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, y - dy * i / 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 550, MotionEvent.ACTION_UP, x, y - dy, 0));
        settle(3);
    }

    /** One frame of the view's window drawn into a bitmap at the clock's time, which moves what slides; true, so a wait can draw as it checks. */
    public static boolean frame(View view) {
        View window = view.getRootView();
        ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis()); // as the window's own frame sets it
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    /** The shown dialog that holds the view of that id, once it is as wide as the screen it shows over. */
    public static Dialog spanning(Activity over, int id) throws Exception {
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) dialog = d;
        settle(1);
        assertEquals(over.getWindow().getDecorView().getWidth(), dialog.getWindow().getDecorView().getWidth());
        return dialog;
    }

    /** A tap some time after the last (the libraries' own double-tap guards read the clock), then ten steps. */
    public static void tap(View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        settle(10);
    }

    /** The gift button's dialog: one 话筒 (10 coins) given, and its 打赏成功 waited for. */
    public static void giveMicrophone(Activity on, View button) throws Exception {
        touch(button);
        Dialog dialog = spanning(on, R.id.dgr_rlv);
        RecyclerView cells = dialog.findViewById(R.id.dgr_rlv);
        touch(dialog.findViewById(R.id.dgr_rb_gift));
        waitFor(() -> cells.getChildCount() > 1 && cells.getChildAt(1).findViewById(R.id.ivg_tv_name) != null);
        touch(cells.getChildAt(1)); // 话筒, 10 coins
        touch(dialog.findViewById(R.id.wsa_bt_add)); // one of it
        ShadowToast.reset();
        touch(dialog.findViewById(R.id.dgr_bt_commit));
        waitFor(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen an intent starts, created, started and resumed, after ten steps. */
    public static Activity open(Intent intent) throws Exception {
        assertNotNull("a screen was started", intent);
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        if (intent != null && intent.getComponent() == null) intent.setClass(RuntimeEnvironment.getApplication(), cls);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(10);
        return activity;
    }

    /** MainActivity opened, with the tab of that index checked. */
    public static MainActivity tab(int index) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(5);
        ((NavigationGroupView) main.findViewById(R.id.main_ngv)).checkChild(index);
        settle(10);
        return main;
    }

    /** 动态 → 8TV with a finger: the video screen. */
    public static Activity eightTv() throws Exception {
        MainActivity main = tab(MainActivity.DYNAMIC);
        View tv = main.findViewById(R.id.fr_bt_8_tv);
        waitFor(tv::isShown);
        touch(tv);
        return open(next(main));
    }

    /** The next screen the activity starts (an intent with a component), waited for. */
    public static Intent next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            for (Intent i; next[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) if (i.getComponent() != null) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    /** What Android hands the other screen: a copy made through a Parcel, not the sender's objects. */
    public static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** A screen test's start: the server stand-in up and rapper01 signed in, with the login's own next screen dropped. */
    public static void signedIn() throws Exception {
        StubServer.start();
        login("rapper01", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** A screen test's end: the stand-in stopped and the last tap's time, kept from this test's clock, forgotten. */
    public static void signedOut() throws Exception {
        StubServer.stop();
        forgetLastClick();
    }

    /** Signs in on the login screen with the agreement ticked, as a user does; the login screen, once signed in. */
    public static LoginActivity login(String account, String password) throws Exception {
        forgetLastClick();
        JApplication.getInstance().logout();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.arofp_cb)).setChecked(true);
        ((EditText) a.findViewById(R.id.al_et_account)).setText(account);
        ((EditText) a.findViewById(R.id.al_et_pwd)).setText(password);
        a.findViewById(R.id.al_bt_login).performClick();
        waitFor(() -> JApplication.getInstance().isLogined());
        return a;
    }

    /** The shown view of that id under view, or null. */
    /** Taps the first song row of the first tab; returns the player page it starts. */
    public static Intent playFirstSong(Activity main) throws Exception {
        View song = null;
        for (int i = 0; i < 100 && song == null; i++) {
            settle();
            song = find(main.getWindow().getDecorView(), R.id.ir_iv_song_details);
        }
        tap(song);
        return shadowOf(main).getNextStartedActivity();
    }

    public static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The web view under the view. */
    public static WebView web(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) if (web(((ViewGroup) view).getChildAt(i)) != null) return web(((ViewGroup) view).getChildAt(i));
        return null;
    }

    /** The shown text of exactly these words under view. */
    public static View titled(View view, String words) {
        if (view instanceof TextView && view.isShown() && words.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = titled(((ViewGroup) view).getChildAt(i), words);
            if (found != null) return found;
        }
        return null;
    }

    /** Each shown text, drawn with its window into a picture, stands 4.5:1 in contrast against the colour drawn most within its bounds, its ground. */
    public static void assertReadable(View... texts) {
        View window = texts[0].getRootView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        for (View text : texts) {
            Rect r = new Rect();
            assertTrue(text + " shows", text.isShown() && text.getGlobalVisibleRect(r));
            Map<Integer, Integer> counts = new HashMap<>();
            for (int x = r.left; x < r.right; x++) for (int y = r.top; y < r.bottom; y++) counts.merge(drawn.getPixel(x, y), 1, Integer::sum);
            int ground = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
            double contrast = ColorUtils.calculateContrast(((TextView) text).getCurrentTextColor(), ground);
            assertTrue(((TextView) text).getText() + " on #" + Integer.toHexString(ground) + ": " + contrast, contrast >= 4.5);
        }
    }

    /** The words shown under view, in order, empty texts left out. */
    public static List<String> shownTexts(View view) {
        List<String> out = new ArrayList<>();
        shownTexts(view, out);
        return out;
    }

    private static void shownTexts(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), out);
    }

    /**
     * The texts of the visible views under view, each followed by "|"; a list gives the texts of all its rows, each bound
     * by the list's own adapter, whether or not the list has room for them on the screen.
     */
    @SuppressWarnings("unchecked")
    public static String rowTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) ((RecyclerView) view).getAdapter();
            for (int i = 0; i < rows.getItemCount(); i++) {
                RecyclerView.ViewHolder row = rows.createViewHolder((RecyclerView) view, rows.getItemViewType(i));
                rows.bindViewHolder(row, i);
                out.append(rowTexts(row.itemView));
            }
        } else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(rowTexts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** Answers the gallery that on opened with its first picture, then the crop that follows with a cropped file. */
    public static void pickPicture(Activity on) throws Exception {
        shadowOf(on).receiveResult(shadowOf(on).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(on).getNextStartedActivityForResult().intent;
        try (OutputStream out = on.getContentResolver().openOutputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(on).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /** Runs the machine's ffmpeg (overwriting its output), which must succeed. */
    public static void ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-y"));
        cmd.addAll(Arrays.asList(args));
        assertEquals(0, new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File("/dev/null")).start().waitFor());
    }
}
