/*
 * Looks up the RecyclerView with id rv_music in the source view and assigns it to the fragment's
 * rv_music field; unbind sets that field to null again. unbind may run only once per binding,
 * because it clears its stored target and a second call throws IllegalStateException.
 */
package com.lorlenia.mile.ui.fragment.newhome;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class UserProfileMusicListFragment_ViewBinding implements Unbinder {

    private UserProfileMusicListFragment target;

    @UiThread
    public UserProfileMusicListFragment_ViewBinding(UserProfileMusicListFragment target, View source) {
        this.target = target;

        target.rv_music = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rv_music'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserProfileMusicListFragment target = this.target;
        // The target is cleared before the view field, so any repeated unbind reaches this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_music = null;
    }

}
