/*
 * Fixes the setup order of the kit's screens: the layout from contentLayout() is set before
 * afterViews() runs, so afterViews can look up views. Subclasses supply the layout and may
 * override afterViews.
 */
package cn.brimetec.chat.kit;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Base of the kit's screens: sets contentLayout() as the content view, then calls afterViews().
 */
public abstract class WfcBaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentLayout());
        afterViews();
    }

    protected abstract int contentLayout();

    protected void afterViews() {
    }

    /** Whether every one of permissions is granted. */
    public boolean checkPermission(String[] permissions) {
        // Stops at the first permission that is not granted; an empty array grants nothing to
        // check and returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
