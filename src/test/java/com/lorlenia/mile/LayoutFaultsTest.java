/*
 * Checks three screens reached through MainActivity's tabs, using the signed-in state of SignedIn
 * and the Screens helpers. Each test opens a tab with tab(...). Where a second activity is
 * involved, the test passes the intent MainActivity started to open(...) and inspects the activity
 * it returns. The rows helper keeps only the attached children of a RecyclerView that contain a
 * given view id, so header rows without that view are left out of the row checks.
 */
package com.lorlenia.mile;

import static com.lorlenia.mile.Screens.click;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.tab;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorlenia.mile.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * One case per layout fault kind, reached from the login through MainActivity's tabs: a list row
 * that loads an image, a radio group that switches pages, and a search field cleared after a search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class LayoutFaultsTest extends SignedIn {

    @Test
    public void discoverNewBeatsRowsBindTheirCovers() throws Exception {
        MainActivity main = tab(MainActivity.DISCOVER);
        RecyclerView list = main.findViewById(R.id.fd_rlv_new_beats);
        waitFor(() -> list.getAdapter().getItemCount() >= 3); // the header, then the new beats
        // rows(...) reads only the children attached at the moment. Scrolling to position 2 moves
        // past the header so that beat rows are attached; without the scroll, fewer than two rows
        // could match.
        list.scrollToPosition(2);
        waitFor(() -> rows(list, R.id.inb_iv_song_img).size() >= 2);
        // Every matched row must hold an ImageView for its cover and a text that starts with 时长.
        // The wait above guarantees the loop sees at least two rows.
        for (View row : rows(list, R.id.inb_iv_song_img)) {
            assertTrue(row.findViewById(R.id.inb_iv_song_img) instanceof ImageView);
            assertTrue(((TextView) row.findViewById(R.id.inb_tv_song_date_or_author_name)).getText().toString().startsWith("时长"));
        }
    }

    @Test
    public void accountGroupSwitchesBetweenGoldAnd8CoinPages() throws Exception {
        MainActivity main = tab(MainActivity.MY);
        click(main.findViewById(R.id.fm_bt_8oney));
        // getNextStartedActivity takes the intent that the fm_bt_8oney click started, and
        // open(...) gives back the account activity for it.
        Activity account = open(shadowOf(main).getNextStartedActivity());
        RadioButton gold = account.findViewById(R.id.ama_rb_gold), coin = account.findViewById(R.id.ama_rb_8_coin);
        ViewPager pages = account.findViewById(R.id.ama_vp);
        assertEquals("金币", gold.getText().toString());
        assertTrue(gold.isChecked());
        assertEquals(0, pages.getCurrentItem());

        // One click on the coin button must both uncheck gold and move the pager to page 1. The
        // later gold click checks the reverse direction, back to page 0.
        coin.performClick();
        assertFalse(gold.isChecked());
        assertEquals(1, pages.getCurrentItem());
        coin.performClick(); // the checked button again changes nothing
        assertEquals(1, pages.getCurrentItem());
        gold.performClick();
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void clearingTheFieldAfterASearchShowsTheHistory() throws Exception {
        MainActivity main = tab(MainActivity.DISCOVER);
        click(main.findViewById(R.id.fd_bt_search));
        Activity search = open(shadowOf(main).getNextStartedActivity());
        EditText key = search.findViewById(R.id.bs_et_key);
        RecyclerView history = search.findViewById(R.id.bs_history_rlv);
        // words grows by one entry each pass, so the second pass expects both searched words in
        // the history. containsAll ignores the order in which the history lists them.
        List<String> words = new ArrayList<>();
        for (String word : new String[]{"城市", "没有这首歌"}) { // the second finds nothing, still kept
            key.setText(word);
            // The search is fired through the editor action, as the keyboard's search key would
            // fire it. After settling, the result pager must show and the history list must be
            // hidden.
            key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            settle(5);
            assertTrue(search.findViewById(R.id.cdsv_view_pager).isShown());
            assertFalse(history.isShown());
            // Emptying the field is the step expected to bring the history list back with every
            // word searched so far.
            key.setText("");
            words.add(word);
            waitFor(() -> history.isShown() && shownTexts(history).containsAll(words));
        }
    }

    /**
     * Collects the list's currently attached children whose subtree holds childId. Rows recycled
     * off screen are not counted, and the result is an empty list when none match.
     */
    private static List<View> rows(RecyclerView list, int childId) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(childId) != null) out.add(list.getChildAt(i));
        }
        return out;
    }
}
