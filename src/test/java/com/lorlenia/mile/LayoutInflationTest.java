/*
 * Inflates every file under src/main/res/layout with the app theme. Each file is named by the part
 * of its filename before the first dot, and its id is found through getIdentifier. One test only
 * gathers inflation failures. The other two lay the layouts out at a phone size, walk the tree in
 * pre-order with collect, and compare bounds that rect maps into the root. Every failure is
 * printed before a single assert, so one run names every bad layout rather than only the first.
 */
package com.lorlenia.mile;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.lorlenia.mile.ui.wedget.ItemPlayStatusView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Inflates every layout in res/layout with the app theme and reports those that throw; at a phone's size, the state
 * container of each layout that has one lies over no title bar, back, search field or tab, and each play mark has room;
 * the play marks and play buttons carry the word 播放.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {
    @Test
    public void everyLayoutInflates() {
        ContextThemeWrapper ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        List<String> failed = new ArrayList<>();
        // The path is relative to the directory the test runs in; File.list returns null when that
        // directory does not exist.
        String[] names = new File("src/main/res/layout").list();
        for (String file : names) {
            String name = file.substring(0, file.indexOf('.'));
            // A name with no layout resource gives 0. Inflating 0 throws, so such a name is
            // reported like any other failure.
            int id = ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName());
            try {
                // Passing a parent with attachToRoot false builds layout params from the
                // FrameLayout without attaching the view.
                inflater.inflate(id, new FrameLayout(ctx), false);
            } catch (Throwable e) {
                // The innermost cause is reported because inflation wraps the error that actually
                // failed, for example inside an InflateException.
                Throwable c = e;
                while (c.getCause() != null) c = c.getCause();
                failed.add(name + ": " + c);
            }
        }
        for (String f : failed) System.out.println("FAILED " + f);
        assertTrue(failed.size() + " of " + names.length + " layouts failed", failed.isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stateContainersLeaveTheBarsUncovered() {
        ContextThemeWrapper ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        List<String> covered = new ArrayList<>();
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.substring(0, file.indexOf('.'));
            FrameLayout root = new FrameLayout(ctx);
            LayoutInflater.from(ctx).inflate(ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName()), root, true);
            // Only layouts that hold a view with the id container are measured and checked.
            View container = root.findViewById(R.id.container);
            if (container == null) continue;
            // Measuring exactly at the screen's pixel size gives every view phone-sized bounds to
            // compare.
            root.measure(MeasureSpec.makeMeasureSpec(dm.widthPixels, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dm.heightPixels, MeasureSpec.EXACTLY));
            root.layout(0, 0, dm.widthPixels, dm.heightPixels);
            List<View> views = new ArrayList<>();
            collect(root, views);
            Rect area = rect(root, container);
            // Views before the container in the tree are drawn under it.
            for (View v : views.subList(0, views.indexOf(container))) {
                String id = v.getId() < 0x01000000 ? "" : ctx.getResources().getResourceEntryName(v.getId()); // none or generated
                // A view counts as a bar if it is a Toolbar or if its entry name fits the pattern,
                // such as img_title_back, anything starting title_bar_, anything containing tab,
                // or et_search.
                boolean bar = v instanceof Toolbar || id.matches("(img_(title_)?)?back|title_bar_.*|.*tab.*|.*search_bar|.*_bt_search|et_search");
                // Only leaf bars count, because a bar group with children has its children checked
                // one by one. A bar is reported when it is shown with size and its rectangle
                // overlaps the container's.
                if (bar && !(v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) && shown(v) && Rect.intersects(area, rect(root, v)))
                    covered.add(name + ": " + (id.isEmpty() ? v.getClass().getSimpleName() : id));
            }
        }
        for (String c : covered) System.out.println("COVERED " + c);
        assertTrue(covered.size() + " bars lie under a state container", covered.isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playMarksHaveRoom() {
        ContextThemeWrapper ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<String> empty = new ArrayList<>(), unnamed = new ArrayList<>();
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.substring(0, file.indexOf('.'));
            FrameLayout root = new FrameLayout(ctx);
            LayoutInflater.from(ctx).inflate(ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName()), root, true);
            List<View> views = new ArrayList<>();
            collect(root, views);
            // Only ItemPlayStatusView views are kept, and layouts with none are skipped.
            views.removeIf(v -> !(v instanceof ItemPlayStatusView));
            if (views.isEmpty()) continue;
            // As a list measures its rows: the screen's width, no limit on the height.
            root.measure(MeasureSpec.makeMeasureSpec(ctx.getResources().getDisplayMetrics().widthPixels, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A layout is added once for each empty mark, so the same name can appear more than
            // once.
            for (View v : views) if (v.getMeasuredWidth() == 0 || v.getMeasuredHeight() == 0) empty.add(name);
            // String.valueOf turns a null description into the text null, so a mark with no
            // description also fails.
            for (View v : views) if (!"播放".contentEquals(String.valueOf(v.getContentDescription()))) unnamed.add(name);
        }
        // The play buttons no screen test reaches: the Yobo pager's, the play list's rows', the production search rows'.
        int[][] buttons = {{R.layout.fragment_yobo_play, R.id.img_play_control}, {R.layout.item_play_list_song, R.id.img_play_control},
                {R.layout.item_production_search_song, R.id.img_play_status}, {R.layout.item_production_search_beats, R.id.img_play_status}};
        // These buttons are inflated without being measured, so only their descriptions are
        // checked.
        for (int[] b : buttons)
            if (!"播放".contentEquals(String.valueOf(LayoutInflater.from(ctx).inflate(b[0], new FrameLayout(ctx), false).findViewById(b[1]).getContentDescription())))
                unnamed.add(ctx.getResources().getResourceEntryName(b[0]));
        assertTrue("play marks with no room: " + empty, empty.isEmpty());
        assertTrue("play marks with no word: " + unnamed, unnamed.isEmpty());
    }

    /**
     * Pre-order walk: each parent comes before its children, which is what lets indexOf(container)
     * split off the views drawn before the container.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static boolean shown(View v) {
        // Walks up through View parents and treats the view as hidden if it or any of them is not
        // VISIBLE; a parent that is not a View ends the walk.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p.getVisibility() != View.VISIBLE) return false;
        return v.getWidth() > 0 && v.getHeight() > 0;
    }

    private static Rect rect(ViewGroup root, View v) {
        // Starts from the view's own size and maps it into root coordinates, so two views' bounds
        // can be compared in one space.
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        root.offsetDescendantRectToMyCoords(v, r);
        return r;
    }
}
