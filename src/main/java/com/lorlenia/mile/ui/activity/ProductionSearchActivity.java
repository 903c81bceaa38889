/*
 * Lets the user search works in two tabs, beats and songs, pick several of them, and send the
 * picks back to the activity that started it. start opens this screen for a result and passes a
 * userId extra. initView creates one ProductionSearchResultFragment per tab and shows the beats
 * tab first. A search keyword goes to both fragments, and a tab tap swaps which fragment is
 * visible. The shared selectBean map collects picks across both tabs, and pressing send returns
 * every selected bean with RESULT_OK as a parcelable list under the key data.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.ProductionSearchResultBean;
import com.lorlenia.mile.ui.fragment.ProductionSearchResultFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类描述:
 * 选择作品发送
 *
 */
public class ProductionSearchActivity extends BaseAutoAdapterActivity {

    // 顶部搜索
    @BindView(R.id.clayout_search_bar)
    ConstraintLayout clayout_search_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.et_search)
    EditText et_search;

    // 氛围和歌曲tab
    @BindView(R.id.rlayout_beats_tab)
    RelativeLayout rlayout_beats_tab;
    @BindView(R.id.tv_beats_tab)
    TextView tv_beats_tab;
    @BindView(R.id.img_beats_tab_under_label)
    ImageView img_beats_tab_under_label;
    @BindView(R.id.rlayout_song_tab)
    RelativeLayout rlayout_song_tab;
    @BindView(R.id.tv_song_tab)
    TextView tv_song_tab;
    @BindView(R.id.img_song_tab_under_label)
    ImageView img_song_tab_under_label;
    //Fragment的容器
    @BindView(R.id.flayout_content)
    FrameLayout flayout_content;

    /**
     * Points to whichever of the two fragments is shown; processClick and updateSelectBean compare
     * against it by reference.
     */
    private ProductionSearchResultFragment currentFragment;
    private ProductionSearchResultFragment beatsFragment;
    private ProductionSearchResultFragment songFragment;

    /**
     * Starts as the id in JApplication's user info, then initView replaces it with the userId
     * extra, which is null if the caller passed none.
     */
    public String userId = JApplication.getInstance().getUserInfo().userId;

    // 存放所有选中的作品信息
    private HashMap<String, ProductionSearchResultBean> selectBean = new HashMap<>();

    /**
     * The picks come back to the caller's onActivityResult under requestCode; the extra carries
     * the user id.
     */
    public static void start(Activity activity, String userId, int requestCode) {
        Intent intent = new Intent(activity, ProductionSearchActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_production_search;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
        }
        beatsFragment = ProductionSearchResultFragment.newInstance(1);
        songFragment = ProductionSearchResultFragment.newInstance(0);
        currentFragment = beatsFragment;

        // Adds both fragments to flayout_content at once, with index 0, beatsFragment, left
        // visible to match currentFragment and the tab state set below.
        loadMultipleRootFragment(R.id.flayout_content, 0,
                beatsFragment,
                songFragment);

        // 默认是选中氛围
        tv_beats_tab.setSelected(true);
        img_beats_tab_under_label.setVisibility(View.VISIBLE);
    }

    @Override
    protected ViewGroup getTitleView() {
        return clayout_search_bar;
    }

    @Override
    protected void initData(IPresenter presenter) {
        // Removed again in onDestroy; the listener calls both fragments, which must already exist
        // because initView creates them.
        MusicManager.getInstance().addPlayerEventListener(playerEventListener);
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        rlayout_song_tab.setOnClickListener(this);
        rlayout_beats_tab.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query, and both tabs get the same keyword so
                // switching tabs shows matching results.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = et_search.getText().toString();
                    beatsFragment.setNewKeyWord(keyword);
                    songFragment.setNewKeyWord(keyword);

                    hideSoftInput();
                }
                // Returning false leaves the event unconsumed, so the editor's default action
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_send:
                // Copies the values of selectBean into a list; HashMap order is unspecified, so
                // the list need not follow the order of the picks.
                List<ProductionSearchResultBean> data = new ArrayList<>();
                Iterator<Map.Entry<String, ProductionSearchResultBean>> it = selectBean.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, ProductionSearchResultBean> entry = it.next();
                    data.add(entry.getValue());
                }

                Intent intent = new Intent();
                // The cast holds because data was created as an ArrayList.
                intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) data);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rlayout_beats_tab:
                // A tap on the tab already shown does nothing; otherwise the label and underline
                // states swap before the fragment is shown.
                if (currentFragment != beatsFragment) {
                    tv_song_tab.setSelected(false);
                    img_song_tab_under_label.setVisibility(View.INVISIBLE);
                    tv_beats_tab.setSelected(true);
                    img_beats_tab_under_label.setVisibility(View.VISIBLE);

                    showHideFragment(beatsFragment);
                    currentFragment = beatsFragment;
                }
                break;
            case R.id.rlayout_song_tab:
                if (currentFragment != songFragment) {
                    tv_song_tab.setSelected(true);
                    img_song_tab_under_label.setVisibility(View.VISIBLE);
                    tv_beats_tab.setSelected(false);
                    img_beats_tab_under_label.setVisibility(View.INVISIBLE);

                    showHideFragment(songFragment);
                    currentFragment = songFragment;
                }
                break;
        }
    }
    
    /**
     * Enables send only when at least one work is picked and passes the map to the visible
     * fragment alone. Label example: three picks give "3/10" followed by the send text, and no
     * picks give only the send text.
     */
    public void updateSelectBean() {
        tv_send.setEnabled(selectBean.size() > 0);
        if (currentFragment == songFragment) {
            songFragment.setSelectId(selectBean);
        } else if (currentFragment == beatsFragment) {
            beatsFragment.setSelectId(selectBean);
        }
        if (selectBean.size() > 0) {
            tv_send.setText(selectBean.size() + "/10发送");
        } else {
            tv_send.setText("发送");
        }
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers are seen by processClick
     * and updateSelectBean.
     */
    public HashMap<String, ProductionSearchResultBean> getSelectBean() {
        return selectBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the player singleton from calling into the fragments of a finished
        // activity.
        MusicManager.getInstance().removePlayerEventListener(playerEventListener);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle bundle) {

    }

    // 播放监听
    private OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {

        // Each play-state change is sent to both fragments, not just the visible one, so the
        // hidden tab is already up to date when it is shown.
        @Override
        public void onMusicSwitch(SongInfo songInfo) {
            beatsFragment.updateCurrentPlaySongId();
            songFragment.updateCurrentPlaySongId();
        }

        @Override
        public void onPlayerStart() {
            beatsFragment.updateCurrentPlaySongId();
            songFragment.updateCurrentPlaySongId();
        }

        @Override
        public void onPlayerPause() {
            beatsFragment.updateCurrentPlaySongId();
            songFragment.updateCurrentPlaySongId();
        }

        @Override
        public void onPlayerStop() {
            beatsFragment.updateCurrentPlaySongId();
            songFragment.updateCurrentPlaySongId();
        }

        // Errors, buffering and completion leave the fragments unchanged.
        @Override
        public void onError(int errorCode, String errorMsg) {

        }

        @Override
        public void onBuffering() {

        }

        @Override
        public void onPlayCompletion(SongInfo songInfo) {

        }
    };
}
