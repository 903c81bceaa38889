// Stand-in for Fragmentation's SwipeBackFragment: reports onLazyInitView/onSupportVisible/onSupportInvisible as the user gains or loses sight of it, plus swipe-back.
package me.yokeyword.fragmentation_swipeback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.SwipeBackLayout;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SwipeBackFragment extends Fragment implements ISupportFragment {
    private boolean supportVisible, lazyInitDone, resumed, swipeBackEnable;
    private Bundle savedState;
    private SwipeBackLayout swipeBackLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    /**
     * This stub returns an animator whose four animation ids are all zero. The library instead
     * returns the activity's default animator.
     */
    public FragmentAnimator onCreateFragmentAnimator() { return new FragmentAnimator(); }

    public View attachToSwipeBack(View view) {
        swipeBackLayout = new SwipeBackLayout(view.getContext());
        swipeBackLayout.addView(view);
        swipeBackLayout.setEnableGesture(swipeBackEnable);
        swipeBackLayout.setOnSwipedAway(() -> requireActivity().onBackPressed());
        return swipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        if (swipeBackLayout != null) swipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // root fragments come in without a transition, so the "enter animation" ends at once
        new Handler(Looper.getMainLooper()).post(() -> { if (isAdded()) onEnterAnimationEnd(savedInstanceState); });
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean v = resumed && !isHidden() && getUserVisibleHint()
                && (parent == null || (parent instanceof ISupportFragment ? ((ISupportFragment) parent).isSupportVisible() : parent.isVisible()));
        if (v == supportVisible) return;
        supportVisible = v;
        if (v) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SwipeBackFragment) ((SwipeBackFragment) child).updateSupportVisible();
            }
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public final boolean isSupportVisible() { return supportVisible; }

    @Override
    public boolean onBackPressedSupport() { return false; }

    public void hideSoftInput() {
        if (getActivity() != null) SupportHelper.hideSoftInput(getActivity().getWindow().getDecorView());
    }
}
