/*
 * Binds the views of the video user index screen to fields of the activity, and later clears them.
 * The one-argument constructor searches the window's decor view, while the two-argument form
 * accepts any root view. Both store the activity so that unbind can reach the same fields. Each
 * lookup goes through ButterKnife's Utils.findRequiredViewAsType, which throws when an id is
 * absent or its view has another type, so the layout must contain every listed id. unbind may run
 * once per binding, because a second call throws.
 */
package com.lorlenia.mile.ui.activity.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.ui.wedget.UserIconView;

public class VideoUserIndexActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private VideoUserIndexActivity target;

    @UiThread
    public VideoUserIndexActivity_ViewBinding(VideoUserIndexActivity target) {
        // Uses the whole window as the search root, so views anywhere in the activity's content
        // are found; the content view must already be set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoUserIndexActivity_ViewBinding(VideoUserIndexActivity target, View source) {
        this.target = target;

        // Each line pairs a layout id with a field and a view type; the quoted text only appears
        // in the exception raised for a missing or mistyped view.
        target.mAvuiIvUserIcon = Utils.findRequiredViewAsType(source, R.id.avui_iv_user_icon, "field 'mAvuiIvUserIcon'", UserIconView.class);
        target.mAvuiAuthorName = Utils.findRequiredViewAsType(source, R.id.avui_author_name, "field 'mAvuiAuthorName'", TextView.class);
        target.mAvuiBtFocus = Utils.findRequiredViewAsType(source, R.id.avui_bt_focus, "field 'mAvuiBtFocus'", TextView.class);
        target.mAudTvSign = Utils.findRequiredViewAsType(source, R.id.aud_tv_sign, "field 'mAudTvSign'", TextView.class);
        target.mAvuiFansNumber = Utils.findRequiredViewAsType(source, R.id.avui_fans_number, "field 'mAvuiFansNumber'", TextView.class);
        target.mAvuiFans = Utils.findRequiredViewAsType(source, R.id.avui_fans, "field 'mAvuiFans'", LinearLayout.class);
        target.mAvuiFocusNumber = Utils.findRequiredViewAsType(source, R.id.avui_focus_number, "field 'mAvuiFocusNumber'", TextView.class);
        target.mAvuiFocus = Utils.findRequiredViewAsType(source, R.id.avui_focus, "field 'mAvuiFocus'", LinearLayout.class);
        target.mAvuiCallNumber = Utils.findRequiredViewAsType(source, R.id.avui_call_number, "field 'mAvuiCallNumber'", TextView.class);
        target.mAvuiCall = Utils.findRequiredViewAsType(source, R.id.avui_call, "field 'mAvuiCall'", LinearLayout.class);
        target.mAvuiPlayNumber = Utils.findRequiredViewAsType(source, R.id.avui_play_number, "field 'mAvuiPlayNumber'", TextView.class);
        target.mAvuiPlay = Utils.findRequiredViewAsType(source, R.id.avui_play, "field 'mAvuiPlay'", LinearLayout.class);
        target.mAvuiTitle = Utils.findRequiredViewAsType(source, R.id.avui_title, "field 'mAvuiTitle'", TitleBar.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
        target.mAvuiRlv = Utils.findRequiredViewAsType(source, R.id.avui_rlv, "field 'mAvuiRlv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoUserIndexActivity target = this.target;
        // Because target is nulled just below, a second unbind finds null here and throws instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views, so they are no longer
        // reachable through it once the screen is torn down.
        target.mAvuiIvUserIcon = null;
        target.mAvuiAuthorName = null;
        target.mAvuiBtFocus = null;
        target.mAudTvSign = null;
        target.mAvuiFansNumber = null;
        target.mAvuiFans = null;
        target.mAvuiFocusNumber = null;
        target.mAvuiFocus = null;
        target.mAvuiCallNumber = null;
        target.mAvuiCall = null;
        target.mAvuiPlayNumber = null;
        target.mAvuiPlay = null;
        target.mAvuiTitle = null;
        target.mToolbar = null;
        target.mToolbarLayout = null;
        target.mAppBar = null;
        target.mAvuiRlv = null;
    }
}
