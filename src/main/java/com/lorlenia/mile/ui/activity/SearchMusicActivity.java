/*
 * Shows a search bar above three result pages for songs, beats and song lists. Each page is a
 * SearchMusicResultFragment, and all three are loaded into one container with only one shown at a
 * time. Submitting a search writes the keyword into the public mBean and asks every page to search
 * again. A player listener, added in initData and removed in onDestroy, tells all three pages to
 * refresh their current-play display. Cancel and back both finish with RESULT_OK. The tab
 * highlights and currentFragment are always changed together, so the highlighted tab matches the
 * page that is shown.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lzx.starrysky.notification.SimpOnPlayerEventListener;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.dao.SearchHistory;
import com.lorlenia.mile.dao.SearchHistoryDao;
import com.lorlenia.mile.entity.SearchParameterBean;
import com.lorlenia.mile.ui.fragment.SearchMusicResultFragment;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

public class SearchMusicActivity extends BaseAutoAdapterActivity {
    @BindView(R.id.clayout_search_bar)
    ConstraintLayout clayout_search_bar;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.img_clean)
    ImageView img_clean;

    @BindView(R.id.flayout_content)
    FrameLayout flayout_content;

    @BindView(R.id.rlayout_tab_beats)
    RelativeLayout rlayout_tab_beats;
    @BindView(R.id.tv_tab_beats)
    TextView tv_tab_beats;
    @BindView(R.id.img_tab_beats_under)
    ImageView img_tab_beats_under;

    @BindView(R.id.rlayout_tab_song)
    RelativeLayout rlayout_tab_song;
    @BindView(R.id.tv_tab_song)
    TextView tv_tab_song;
    @BindView(R.id.img_tab_song_under)
    ImageView img_tab_song_under;

    @BindView(R.id.rlayout_tab_song_list)
    RelativeLayout rlayout_tab_song_list;
    @BindView(R.id.tv_tab_song_list)
    TextView tv_tab_song_list;
    @BindView(R.id.img_tab_song_list_under)
    ImageView img_tab_song_list_under;

    /**
     * The bean is public and is created once in initView; research overwrites its keyword,
     * searchId and searchIdType before the pages search again.
     */
    public SearchParameterBean mBean;
    /**
     * Read from the "listId" extra in initView; it stays null when the extra is absent.
     */
    public String listId;

    private static class TabAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {
        /**
         * Defaults to 0. Setting it only stores the value, so the rows change only after the
         * adapter is refreshed.
         */
        private int select;

        public TabAdapter(@Nullable List<TabBean> data) {
            super(R.layout.item_search_result_tab, data);
        }

        public void setSelect(int select) {
            this.select = select;
        }

        public int getCurrentSelect() {
            return select;
        }

        @Override
        protected void convert(BaseViewHolder helper, TabBean item) {
            TextView view = helper.getView(R.id.tv_label_name);
            ImageView labelUnder = helper.getView(R.id.img_under_label);
            view.setText(item.tabName);
            // Only the row whose type equals select gets the selected label and the visible
            // underline. With select still 0, a row is marked only if its type is 0.
            if (item.type == select) {
                view.setSelected(true);
                labelUnder.setVisibility(View.VISIBLE);
            } else {
                view.setSelected(false);
                // INVISIBLE keeps the underline's space, so a row has the same size whether it is
                // selected or not.
                labelUnder.setVisibility(View.INVISIBLE);
            }
        }
    }

    private static class TabBean {
        public int type;
        public String tabName;
    }

    /**
     * Uses startActivityForResult so the caller receives the RESULT_OK that goBack sets. The
     * "listId" key must match the key that initView reads.
     */
    public static void start(Activity activity, String listId, int requestCode) {
        Intent intent = new Intent(activity, SearchMusicActivity.class);
        intent.putExtra("listId", listId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_music_result;
    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter is used; initData only registers the player listener.
        return null;
    }

    /**
     * Nothing is written to outState, so mBean and the current tab are not kept across recreation.
     */
    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        super.initView();
        // getStringExtra returns null when the extra is missing, which leaves listId null.
        if (getIntent() != null) {
            listId = getIntent().getStringExtra("listId");
        }
        // The bean is created before the pages so that it already exists when the first search
        // writes into it.
        mBean = new SearchParameterBean();
        initStateBar();
        initFragment();
    }

    @Override
    protected ViewGroup getTitleView() {
        return clayout_search_bar;
    }

    /**
     * These values are passed to newInstance to choose what each page searches for.
     */
    public static final int SEARCH_RESULT_TYPE_SONG = 1;
    public static final int SEARCH_RESULT_TYPE_BEATS = 2;
    public static final int SEARCH_RESULT_TYPE_SONG_LIST = 3;

    @Override
    protected void initData(IPresenter presenter) {
        // The listener is an inner object that refers to this activity, so it must be removed in
        // onDestroy. Otherwise the MusicManager singleton keeps it alive.
        MusicManager.getInstance().addPlayerEventListener(playerEventListener);
    }

    private SearchMusicResultFragment songFragment;
    private SearchMusicResultFragment beatsFragment;
    private SearchMusicResultFragment songListFragment;
    private SearchMusicResultFragment currentFragment;

    private void initFragment() {
        songFragment = SearchMusicResultFragment.newInstance(SEARCH_RESULT_TYPE_SONG);
        beatsFragment = SearchMusicResultFragment.newInstance(SEARCH_RESULT_TYPE_BEATS);
        songListFragment = SearchMusicResultFragment.newInstance(SEARCH_RESULT_TYPE_SONG_LIST);
        // Index 0 is songFragment, which is also set as currentFragment and highlighted below, so
        // the page shown and the tab agree at start.
        loadMultipleRootFragment(R.id.flayout_content, 0, songFragment, beatsFragment, songListFragment);
        currentFragment = songFragment;
        tv_tab_song.setSelected(true);
        img_tab_song_under.setVisibility(View.VISIBLE);
    }

    /**
     * Clears all three highlights. Each tab handler calls this before marking its own tab, so
     * exactly one tab stays highlighted.
     */
    private void restoreTab() {
        tv_tab_song.setSelected(false);
        img_tab_song_under.setVisibility(View.INVISIBLE);

        tv_tab_beats.setSelected(false);
        img_tab_beats_under.setVisibility(View.INVISIBLE);

        tv_tab_song_list.setSelected(false);
        img_tab_song_list_under.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Empty text returns true: the event
                // is consumed, nothing is searched and the keyboard stays up. Other text searches,
                // hides the keyboard, then returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchContent = et_search.getText().toString();
                    if (StringUtils.isEmpty(searchContent)) {
                        return true;
                    }
                    research(searchContent);
                    hideSoftInput();
                }
                return false;
            }
        });
        rlayout_tab_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreTab();
                tv_tab_song.setSelected(true);
                img_tab_song_under.setVisibility(View.VISIBLE);
                // Tapping the tab that is already active reapplies its highlight but does not show
                // the page again.
                if (currentFragment != songFragment) {
                    currentFragment = songFragment;
                    showHideFragment(currentFragment);
                }
            }
        });

        rlayout_tab_beats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreTab();
                tv_tab_beats.setSelected(true);
                img_tab_beats_under.setVisibility(View.VISIBLE);
                if (currentFragment != beatsFragment) {
                    currentFragment = beatsFragment;
                    // currentFragment is set before the page is shown, so the next tab tap
                    // compares against the page now visible.
                    showHideFragment(beatsFragment);
                }
            }
        });

        rlayout_tab_song_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreTab();
                tv_tab_song_list.setSelected(true);
                img_tab_song_list_under.setVisibility(View.VISIBLE);
                if (currentFragment != songListFragment) {
                    currentFragment = songListFragment;
                    showHideFragment(songListFragment);
                }
            }
        });
    }

    /**
     * The searchId and searchIdType left from an earlier search are cleared, so the bean carries
     * only the new keyword. All three pages search again, including hidden ones, so switching tabs
     * shows results for the same keyword.
     */
    private void research(String searchContent) {
        mBean.keyword = searchContent;
        mBean.searchId = "";
        mBean.searchIdType = 0;
        songFragment.research();
        beatsFragment.research();
        songListFragment.research();
    }

    /**
     * Keeps one type-0 history row per keyword. A new keyword is inserted with the current time.
     * An existing one only has createDate refreshed on its first match.
     */
    public void insertKeyWord(String keyWord) {
        SearchHistoryDao searchHistoryDao = JApplication.getInstance().getDaoSession().getSearchHistoryDao();
        // The match is on the exact keyword with type 0, so rows of other types with the same
        // keyword are not touched.
        List<SearchHistory> searchHistories = searchHistoryDao.queryBuilder().where(SearchHistoryDao.Properties.KeyWord.eq(keyWord), SearchHistoryDao.Properties.Type.eq(0)).build().list();
        if (ListUtil.isEmpty(searchHistories)) {
            searchHistoryDao.insert(new SearchHistory(null, keyWord, System.currentTimeMillis(), 0));
        } else {
            SearchHistory searchHistory = searchHistories.get(0);
            searchHistory.createDate = System.currentTimeMillis();
            searchHistoryDao.update(searchHistory);
        }
    }

    private void goBack() {
        // The same RESULT_OK is returned for cancel and for back, so the caller cannot tell the
        // two apart.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        // Back is routed through goBack so that it also sets the result before finishing.
        goBack();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, so no player event reaches the pages
        // while the activity is being torn down.
        MusicManager.getInstance().removePlayerEventListener(playerEventListener);
        super.onDestroy();
    }

    /**
     * Song switch, start, pause and stop all lead to the same refresh of every page.
     */
    private SimpOnPlayerEventListener playerEventListener = new SimpOnPlayerEventListener() {
        @Override
        public void onMusicSwitch(SongInfo songInfo) {
            updateFragmentAdapter();
        }

        @Override
        public void onPlayerStart() {
            updateFragmentAdapter();
        }

        @Override
        public void onPlayerPause() {
            updateFragmentAdapter();
        }

        @Override
        public void onPlayerStop() {
            updateFragmentAdapter();
        }
    };

    /**
     * The null checks cover a player event that arrives before initFragment has created the pages.
     * Every page is refreshed, whether it is visible or hidden.
     */
    private void updateFragmentAdapter() {
        if (songFragment != null) {
            songFragment.updateCurrentPlay();
        }
        if (beatsFragment != null) {
            beatsFragment.updateCurrentPlay();
        }
        if (songListFragment != null) {
            songListFragment.updateCurrentPlay();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only forwards to super; this activity has no result handling of its own.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
