/*
 * Sets the order subclasses can count on: views are inflated and bound before afterViews runs, and
 * bindings are released in onDestroy before the super call.
 */
package cn.brimetec.chat.kit.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorlenia.mile.R;

/**
 * Base of the kit's bound screens: sets contentLayout(), binds its views, uses its toolbar when
 * it has one, then calls afterViews().
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Nullable
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentLayout());
        // Must follow setContentView, because binding looks the ids up in the content just set;
        // the Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        afterViews();
    }

    protected abstract int contentLayout();

    /**
     * Empty by default, so subclasses override it only when they need setup; every bound field is
     * already set when it runs.
     */
    protected void afterViews() {
    }

    @Override
    protected void onDestroy() {
        // Clears the bound fields, so the activity no longer holds its views once destroyed.
        unbinder.unbind();
        super.onDestroy();
    }
}
