/*
 * Shows a user's song lists in two tabs, created and collected, each backed by a
 * SongListSetFragment inside flayout_content. start packs a user id and a user type into the
 * Intent, and init reads them back. initView chooses the title texts from userType, and initData
 * builds both fragments, shows the first one and registers a player listener with MusicManager
 * that onDestroy removes. currentFragment ties the tab highlight to the fragment being shown, and
 * player events make both fragments refresh their current-play state.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.simp.SimpPlayerEventListener;
import com.lorlenia.mile.ui.fragment.SongListSetFragment;

public class UserSongListActivity extends BaseAutoAdapterActivity {
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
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
     * Built once in initData and kept for the life of the activity; tab clicks only switch which
     * of the two is shown.
     */
    private SongListSetFragment createListFragment;
    private SongListSetFragment collectListFragment;

    /**
     * Always one of the two list fragments once initData has run; the click handlers compare
     * against it.
     */
    private SongListSetFragment currentFragment;

    /**
     * Passed to both fragments; null when the Intent carries no "id" extra.
     */
    private String userId;
    /**
     * The value 1 selects the third-person texts in initView. Any other value, including the
     * default 0 when "type" is absent, selects the own-account texts.
     */
    private int userType;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_song_list;
    }

    /**
     * The extra keys "id" and "type" must match the ones init reads back.
     */
    public static void start(Activity activity, String userId, int userType) {
        Intent intent = new Intent(activity, UserSongListActivity.class);
        intent.putExtra("id", userId);
        intent.putExtra("type", userType);
        activity.startActivity(intent);
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void init() {
        super.init();
        initStateBar();
        // If no Intent is present, userId stays null and userType stays 0.
        if (getIntent() != null) {
            Intent intent = getIntent();
            userId = intent.getStringExtra("id");
            userType = intent.getIntExtra("type", 0);
        }
    }

    @Override
    public void initData(IPresenter presenter) {
        // The first argument tells the two fragments apart, 1 for the created list and 2 for the
        // collected one, and each gets its own message string.
        createListFragment = SongListSetFragment.newInstance(1, userId, "暂无创建的歌单");
        collectListFragment = SongListSetFragment.newInstance(2, userId, "暂无收藏的歌单");

        // Index 0 makes createListFragment the one shown first. updateCreateTabStatus then sets
        // the tab highlight and currentFragment to match it.
        loadMultipleRootFragment(R.id.flayout_content, 0, createListFragment, collectListFragment);
        updateCreateTabStatus();

        // Registered here and removed in onDestroy. Without the removal, MusicManager would keep
        // this listener, and with it the activity, after the activity is gone.
        MusicManager.getInstance().addPlayerEventListener(playerEventListener);
    }

    @Override
    protected void initView() {
        super.initView();
        // This only reflects the passed type if init has already read the Intent extras.
        if (userType == 1) {
            tv_title.setText("TA的歌单");
            tv_create_tab.setText("TA的创建");
            tv_collect_tab.setText("TA的收藏");
        } else {
            tv_title.setText("我的歌单");
            tv_create_tab.setText("我的创建");
            tv_collect_tab.setText("我的收藏");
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
                // Clicking the tab that is already active does nothing, so the fragment is not
                // shown again.
                if (currentFragment != createListFragment) {
                    updateCreateTabStatus();
                }
            }
        });

        rlayout_collect_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentFragment != collectListFragment) {
                    updateCollectTabStatus();
                }
            }
        });
    }

    /**
     * The selected label and the visible underline mark the active tab. The other underline is set
     * to INVISIBLE rather than GONE, so it keeps its space and the layout does not shift.
     */
    private void updateCreateTabStatus() {
        tv_create_tab.setSelected(true);
        img_create_tab_under_label.setVisibility(View.VISIBLE);

        tv_collect_tab.setSelected(false);
        img_collect_tab_under_label.setVisibility(View.INVISIBLE);

        // currentFragment must change together with the highlight, or the click guards would
        // compare against the wrong tab.
        currentFragment = createListFragment;
        showHideFragment(createListFragment);
    }

    private void updateCollectTabStatus() {
        tv_create_tab.setSelected(false);
        img_create_tab_under_label.setVisibility(View.INVISIBLE);

        tv_collect_tab.setSelected(true);
        img_collect_tab_under_label.setVisibility(View.VISIBLE);

        currentFragment = collectListFragment;
        showHideFragment(collectListFragment);
    }


    /**
     * The null checks cover player events that arrive before initData has built the fragments.
     * Both fragments are refreshed, not only the visible one, so the hidden tab is already current
     * when it is shown.
     */
    private void notifyFragmentUpdateCurrentPlay() {
        if (createListFragment != null) {
            createListFragment.updateCurrentPlayList();
        }

        if (collectListFragment != null) {
            collectListFragment.updateCurrentPlayList();
        }
    }

    @Override
    protected void restoreInstanceState(Bundle instanceState) {

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicManager.getInstance().removePlayerEventListener(playerEventListener);
    }

    /**
     * Created with the activity. Track switch, start, pause and stop each trigger the fragment
     * refresh, while completion does nothing.
     */
    private SimpPlayerEventListener playerEventListener = new SimpPlayerEventListener() {

        @Override
        public void onMusicSwitch(SongInfo songInfo) {
            notifyFragmentUpdateCurrentPlay();
        }

        @Override
        public void onPlayCompletion(SongInfo songInfo) {

        }

        @Override
        public void onPlayerStart() {
            notifyFragmentUpdateCurrentPlay();
        }

        @Override
        public void onPlayerPause() {
            notifyFragmentUpdateCurrentPlay();
        }

        @Override
        public void onPlayerStop() {
            notifyFragmentUpdateCurrentPlay();
        }
    };

}
