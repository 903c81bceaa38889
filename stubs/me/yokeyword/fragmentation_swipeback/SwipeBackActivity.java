// Stand-in for Fragmentation's SwipeBackActivity: root-fragment loading, show/hide, lookup and back-key dispatch over the real FragmentManager, plus swipe-back.
package me.yokeyword.fragmentation_swipeback;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SwipeBackLayout;

public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout swipeBackLayout;
    private boolean swipeBackEnable, postCreated;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        postCreated = true;
        setSwipeBackEnable(swipeBackEnable);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        if (enable && postCreated && swipeBackLayout == null) { // wrap the window content in the gesture layout
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            View content = decor.getChildAt(0);
            decor.removeView(content);
            swipeBackLayout = new SwipeBackLayout(this);
            swipeBackLayout.setOnSwipedAway(this::finish);
            swipeBackLayout.addView(content);
            decor.addView(swipeBackLayout, 0);
        }
        if (swipeBackLayout != null) swipeBackLayout.setEnableGesture(enable);
    }

    public void loadRootFragment(int containerId, ISupportFragment rootFragment) {
        Fragment f = (Fragment) rootFragment;
        getSupportFragmentManager().beginTransaction().add(containerId, f, f.getClass().getName()).commitNowAllowingStateLoss();
    }

    /** Adds all fragments to the container, showing the one at showPosition and hiding the rest. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = (Fragment) fragments[i];
            t.add(containerId, f, f.getClass().getName());
            if (i != showPosition) t.hide(f);
        }
        t.commitNowAllowingStateLoss();
    }

    /** Shows the fragment and hides every other fragment in its container. */
    public void showHideFragment(ISupportFragment showFragment) {
        Fragment show = (Fragment) showFragment;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction().show(show);
        for (Fragment f : fm.getFragments()) {
            if (f != show && f.getId() == show.getId() && !f.isHidden()) t.hide(f);
        }
        t.commitNowAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f.getClass() == fragmentClass) return (T) f;
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Offers the back key to the visible fragments (innermost first), then pops the back stack or finishes. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (dispatchBack(fm)) return;
        // This stub pops whenever any back-stack entry exists and otherwise calls finish directly.
        // The library pops only while more than one entry is left and otherwise finishes through
        // ActivityCompat.finishAfterTransition.
        if (fm.getBackStackEntryCount() > 0) fm.popBackStack();
        else finish();
    }

    private static boolean dispatchBack(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ISupportFragment && ((ISupportFragment) f).isSupportVisible()
                    && (dispatchBack(f.getChildFragmentManager()) || ((ISupportFragment) f).onBackPressedSupport())) return true;
        }
        return false;
    }
}
