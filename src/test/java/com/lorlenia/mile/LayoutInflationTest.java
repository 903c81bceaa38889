package com.lorlenia.mile;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Inflates every layout in res/layout with the app theme and reports those that throw. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {
    @Test
    public void everyLayoutInflates() {
        ContextThemeWrapper ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        List<String> failed = new ArrayList<>();
        String[] names = new File("src/main/res/layout").list();
        for (String file : names) {
            String name = file.substring(0, file.indexOf('.'));
            int id = ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName());
            try {
                inflater.inflate(id, new FrameLayout(ctx), false);
            } catch (Throwable e) {
                Throwable c = e;
                while (c.getCause() != null) c = c.getCause();
                failed.add(name + ": " + c);
            }
        }
        for (String f : failed) System.out.println("FAILED " + f);
        assertTrue(failed.size() + " of " + names.length + " layouts failed", failed.isEmpty());
    }
}
