/*
 * Shows a song-list fragment under a title taken from the intent, with no presenter of its own.
 * initData puts the fragment in the content frame and registers a player listener with the
 * MusicManager singleton. Start, stop and pause events then tell the fragment to refresh its
 * current play list. onDestroy removes the listener and closes the analytics page opened in
 * initView.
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
import com.lorlenia.mile.manage.EventManage;
import com.lorlenia.mile.simp.SimpPlayerEventListener;
import com.lorlenia.mile.ui.fragment.SongListSetFragment;

public class SongListSquareActivity extends BaseAutoAdapterActivity {
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.flayout_content)
    FrameLayout flayout_content;
    private SongListSetFragment mFragment;

    public static void start(Activity activity, String title) {
        Intent intent = new Intent(activity, SongListSquareActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter is used. The screen's content comes entirely from the hosted fragment.
        return null;
    }

    @Override
    protected void initData(IPresenter presenter) {
        mFragment = SongListSetFragment.newInstance(0, "", "暂无歌单");
        loadRootFragment(R.id.flayout_content, mFragment);
        // Registered on a singleton, so it must be removed in onDestroy or the manager keeps
        // calling into this screen.
        MusicManager.getInstance().addPlayerEventListener(simpListener);
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        // Paired with OnPageEnd in onDestroy under the same page name.
        EventManage.OnPageStart("songsSquar_exposure");
        tv_title.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventManage.OnPageEnd("songsSquar_exposure");
        // Removed before super.onDestroy, while the fragment field is still set.
        MusicManager.getInstance().removePlayerEventListener(simpListener);
        super.onDestroy();
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_song_list_square;
    }

    /**
     * Set at construction, so it already exists when initData registers it.
     */
    private SimpPlayerEventListener simpListener = new SimpPlayerEventListener() {

        @Override
        public void onMusicSwitch(SongInfo songInfo) {
            super.onMusicSwitch(songInfo);
        }

        @Override
        public void onPlayerStart() {
            super.onPlayerStart();
            // Guards against events that arrive while no fragment is set.
            if (mFragment != null) {
                mFragment.updateCurrentPlayList();
            }
        }

        @Override
        public void onPlayerStop() {
            super.onPlayerStop();
            if (mFragment != null) {
                mFragment.updateCurrentPlayList();
            }
        }

        @Override
        public void onPlayerPause() {
            super.onPlayerPause();
            if (mFragment != null) {
                mFragment.updateCurrentPlayList();
            }
        }
    };
}
