/*
 * Looks up the RecyclerView with id rv_music in the source view and assigns it to the video
 * fragment's rv_music field; unbind sets that field to null again. The binding holds its target
 * only until the first unbind, so a second call throws IllegalStateException.
 */
package com.lorlenia.mile.ui.fragment.newhome;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class UserProfileVideoListFragment_ViewBinding implements Unbinder {

    private UserProfileVideoListFragment target;

    @UiThread
    public UserProfileVideoListFragment_ViewBinding(UserProfileVideoListFragment target, View source) {
        this.target = target;

        target.rv_music = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rv_music'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserProfileVideoListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared before the view field, so any later unbind call fails at
        // the check above.
        this.target = null;

        target.rv_music = null;
    }

}
