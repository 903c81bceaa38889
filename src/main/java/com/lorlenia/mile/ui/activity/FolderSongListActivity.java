/*
 * Shows one user's song lists: the lists they created, the lists they collected, or both behind
 * two tabs, chosen by the integer listType passed to start. init reads userId and listType from
 * the launching Intent. initView then sets the title and, for one mode, makes the tab bar visible,
 * and initData builds one or two FolderSongListFragment instances in flayout_content. The two tab
 * update methods keep the labels, underline images and currentFragment in step. onActivityResult
 * forwards results to whichever fragment currentFragment points to.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;

/**
 * Description: 我的歌单、收藏的歌单
 */

public class FolderSongListActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.llayout_tab)
    LinearLayout llayout_tab;
    @BindView(R.id.rlayout_create_tab)
    RelativeLayout rlayout_create_tab;
    @BindView(R.id.tv_create_tab)
    TextView tv_create_tab;
    @BindView(R.id.img_create_tab_under_label)
    ImageView img_create_tab_under_label;
    @BindView(R.id.rlayout_collect_tab)
    RelativeLayout rlayout_collect_tab;
    @BindView(R.id.tv_collect_tab)
    TextView tv_collect_tab;
    @BindView(R.id.img_collect_tab_under_label)
    ImageView img_collect_tab_under_label;
    @BindView(R.id.flayout_content)
    FrameLayout flayout_content;

    /**
     * Sets the screen mode: 1 or 3 show only the created lists, and 2 or 4 only the collected
     * lists. Mode 5 shows both behind tabs. Any other value, including the default 0, leaves the
     * title blank and loads no fragment.
     */
    private int listType;
    private String userId;

    /**
     * createFragment and collectionFragment stay null unless the mode needs them. currentFragment
     * holds the one last shown, and the tab listeners compare it by reference.
     */
    private FolderSongListFragment createFragment;
    private FolderSongListFragment collectionFragment;
    private FolderSongListFragment currentFragment;

    /**
     * Stores the two extras under the same keys that init reads back.
     */
    public static void start(Activity activity, String userId, int listType) {
        Intent intent = new Intent(activity, FolderSongListActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("listType", listType);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_folder_song_list;
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected IPresenter setPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void init() {
        super.init();
        // If the extras are missing, userId stays null and listType stays 0, so initData loads
        // nothing.
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
            listType = getIntent().getIntExtra("listType", 0);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        // Cases 3 and 5 share a title. Only case 5 renames the tab labels and makes the tab bar
        // visible, so other modes keep whatever visibility the layout gives it.
        switch (listType) {
            case 1:
                tv_title.setText("我的歌单");
                break;
            case 2:
                tv_title.setText("收藏的歌单");
                break;
            case 3:
                tv_title.setText("TA的歌单");
                break;
            case 4:
                tv_title.setText("TA收藏的歌单");
                break;
            case 5:
                tv_title.setText("TA的歌单");
                tv_create_tab.setText("TA的创建");
                tv_collect_tab.setText("TA的收藏");
                llayout_tab.setVisibility(View.VISIBLE);
                break;
            default:
                tv_title.setText("");
        }

    }

    @Override
    protected void initData(IPresenter mPresenter) {
        // A fragment's own listType is 1 for created lists and 2 for collected ones, so modes 1
        // and 3 both map to 1 and modes 2 and 4 both map to 2. The tab update that follows sets
        // currentFragment, which onActivityResult relies on.
        if (listType == 1 || listType == 3) {
            createFragment = FolderSongListFragment.newInstance(userId, 1);
            loadMultipleRootFragment(R.id.flayout_content, 0, createFragment);
            updateCreateTabStatus();
        }
        if (listType == 2 || listType == 4) {
            collectionFragment = FolderSongListFragment.newInstance(userId, 2);
            loadMultipleRootFragment(R.id.flayout_content, 0, collectionFragment);
            updateCollectTabStatus();
        }
        if (listType == 5) {
            createFragment = FolderSongListFragment.newInstance(userId, 1);
            collectionFragment = FolderSongListFragment.newInstance(userId, 2);
            // Both fragments go into the same container, and updateCreateTabStatus then makes the
            // created list the one shown first.
            loadMultipleRootFragment(R.id.flayout_content, 0, createFragment, collectionFragment);
            updateCreateTabStatus();
        }
    }

    private void updateUI() {

    }

    /**
     * Selects the create tab and shows its underline while clearing the other tab. The content
     * switches only when createFragment exists, so in a collected-only mode just the labels
     * change.
     */
    private void updateCreateTabStatus() {
        tv_create_tab.setSelected(true);
        img_create_tab_under_label.setVisibility(View.VISIBLE);
        tv_collect_tab.setSelected(false);
        img_collect_tab_under_label.setVisibility(View.INVISIBLE);
        if (createFragment != null) {
            currentFragment = createFragment;
            showHideFragment(createFragment);
        }
    }

    private void updateCollectTabStatus() {
        tv_create_tab.setSelected(false);
        img_create_tab_under_label.setVisibility(View.INVISIBLE);
        tv_collect_tab.setSelected(true);
        img_collect_tab_under_label.setVisibility(View.VISIBLE);
        if (collectionFragment != null) {
            currentFragment = collectionFragment;
            showHideFragment(collectionFragment);
        }
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlayout_create_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the update when this tab's fragment is already current, so the same
                // fragment is not shown again.
                if (currentFragment != createFragment) {
                    updateCreateTabStatus();
                }
            }
        });
        rlayout_collect_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same guard as the create tab. In modes 1 and 3, collectionFragment is
                // null while createFragment is current, so the check passes and only the labels
                // flip.
                if (currentFragment != collectionFragment) {
                    updateCollectTabStatus();
                }
            }
        });
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment currently shown receives the result, so an edit started from the
        // created list comes back to that fragment's handler.
        if (currentFragment != null) currentFragment.onActivityResult(requestCode, resultCode, data);
    }
}
