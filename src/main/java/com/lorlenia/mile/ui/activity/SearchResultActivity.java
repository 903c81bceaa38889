/*
 * Search results screen: it reads a SearchParameterBean from the launching intent, puts its
 * keyword in the search box, and shows a horizontal tab strip above a container holding seven
 * result fragments, one per result type. Tapping a tab calls showFragment, which marks the tab
 * selected and swaps the visible fragment. Submitting a new keyword saves it to search history,
 * resets the shared bean and asks every fragment to search again. Player events from MusicManager
 * refresh the four music-related fragments. Attention changes are relayed between the all-results
 * and user fragments.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.lorlenia.mile.entity.AttentionBean;
import com.lorlenia.mile.entity.SearchParameterBean;
import com.lorlenia.mile.ui.fragment.AllSearchResultFragment;
import com.lorlenia.mile.ui.fragment.SearchResultFragment;
import com.lorlenia.mile.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面
 */
public class SearchResultActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.clayout_search_bar)
    ConstraintLayout clayout_search_bar;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.img_clean)
    ImageView img_clean;
    @BindView(R.id.rv_tab)
    RecyclerView rv_tab;
    @BindView(R.id.flayout_content)
    FrameLayout flayout_content;

    /**
     * Each type constant is also the position of its tab in tabList and of its fragment in
     * loadMultipleRootFragment's argument list, so type and position coincide for 0–6.
     */
    public static final int SEARCH_RESULT_TYPE_ALL = 0;//综合
    public static final int SEARCH_RESULT_TYPE_SONG = 1;//单曲
    public static final int SEARCH_RESULT_TYPE_BEATS = 2;
    public static final int SEARCH_RESULT_TYPE_SONG_LIST = 3;
    public static final int SEARCH_RESULT_TYPE_VIDEO = 4;
    public static final int SEARCH_RESULT_TYPE_ARTICLE = 5;
    public static final int SEARCH_RESULT_TYPE_USER = 6;

    /**
     * Search parameters for this screen; research changes its fields in place rather than
     * replacing it.
     */
    public SearchParameterBean mBean;

    private AllSearchResultFragment allFragment;
    private SearchResultFragment songFragment;
    private SearchResultFragment beatsFragment;
    private SearchResultFragment songListFragment;
    private SearchResultFragment videoFragment;
    private SearchResultFragment articleFragment;
    private SearchResultFragment userFragment;

    /**
     * Its selection starts at 0, so the first tab (SEARCH_RESULT_TYPE_ALL) is drawn as selected
     * before any setSelect call, matching allFragment being the one shown at start.
     */
    private TabAdapter tabAdapter;
    private ArrayList<TabBean> tabList;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        super.initView();
        if (getIntent() != null) {
            // When no bean was passed under "data", a blank bean is used so research and the
            // keyword lookup below have an object to work on.
            mBean = getIntent().getParcelableExtra("data");
            if(mBean==null)
                mBean=new SearchParameterBean();
            et_search.setText(mBean.keyword);
        }
        initStateBar();//初始化状态栏
        // initTab must run before initFragment, since showFragment needs both tabAdapter and the
        // fragments to exist.
        initTab();
        initFragment();
    }

    @Override
    protected ViewGroup getTitleView() {
        return clayout_search_bar;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initData(IPresenter iPresenter) {
        // Paired with the removal in onDestroy; the listener is an anonymous inner object holding
        // this activity, so leaving it registered on the MusicManager instance would keep the
        // activity reachable.
        MusicManager.getInstance().addPlayerEventListener(playerEventListener);
    }

    private void initFragment() {
        allFragment = AllSearchResultFragment.newInstance();
        songFragment = SearchResultFragment.newInstance(SEARCH_RESULT_TYPE_SONG);
        beatsFragment = SearchResultFragment.newInstance(SEARCH_RESULT_TYPE_BEATS);
        songListFragment = SearchResultFragment.newInstance(SEARCH_RESULT_TYPE_SONG_LIST);
        articleFragment = SearchResultFragment.newInstance(SEARCH_RESULT_TYPE_ARTICLE);
        userFragment = SearchResultFragment.newInstance(SEARCH_RESULT_TYPE_USER);
        videoFragment = SearchResultFragment.newInstance(SEARCH_RESULT_TYPE_VIDEO);
        // The 0 selects allFragment, first in the argument list, as the fragment shown initially;
        // the other six are added to the same container.
        loadMultipleRootFragment(R.id.flayout_content, 0, allFragment, songFragment, beatsFragment, songListFragment, videoFragment, articleFragment, userFragment);
    }


    private void initTab() {
        tabList = new ArrayList<>();
        tabList.add(createTab("综合", SEARCH_RESULT_TYPE_ALL));
        tabList.add(createTab("歌曲", SEARCH_RESULT_TYPE_SONG));
        tabList.add(createTab("BEATS", SEARCH_RESULT_TYPE_BEATS));
        tabList.add(createTab("歌单", SEARCH_RESULT_TYPE_SONG_LIST));
        tabList.add(createTab("视频", SEARCH_RESULT_TYPE_VIDEO));
        tabList.add(createTab("文章", SEARCH_RESULT_TYPE_ARTICLE));
        tabList.add(createTab("用户", SEARCH_RESULT_TYPE_USER));
        tabAdapter = new TabAdapter(tabList);
        rv_tab.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_tab.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TabBean bean = tabList.get(position);
                // Tapping the tab that is already selected does nothing, avoiding a redundant
                // redraw and fragment switch.
                if (bean.type == tabAdapter.getCurrentSelect())
                    return;
                showFragment(bean.type);
            }
        });
    }

    /**
     * Selection is by type, not list position. A type outside 0–6 still updates the adapter, so no
     * tab is underlined, but no case matches and the current fragment stays visible.
     */
    public void showFragment(int type) {
        tabAdapter.setSelect(type);
        // A full refresh is needed because both the newly selected tab and the previously selected
        // one must be redrawn.
        tabAdapter.notifyDataSetChanged();
        switch (type) {
            case SEARCH_RESULT_TYPE_ALL:
                showHideFragment(allFragment);
                break;
            case SEARCH_RESULT_TYPE_SONG:
                showHideFragment(songFragment);
                break;
            case SEARCH_RESULT_TYPE_BEATS:
                showHideFragment(beatsFragment);
                break;
            case SEARCH_RESULT_TYPE_SONG_LIST:
                showHideFragment(songListFragment);
                break;
            case SEARCH_RESULT_TYPE_VIDEO:
                showHideFragment(videoFragment);
                break;
            case SEARCH_RESULT_TYPE_ARTICLE:
                showHideFragment(articleFragment);
                break;
            case SEARCH_RESULT_TYPE_USER:
                showHideFragment(userFragment);
                break;
        }
    }

    private TabBean createTab(String tabName, int type) {
        TabBean bean = new TabBean();
        bean.tabName = tabName;
        bean.type = type;
        return bean;
    }

    private static class TabAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {

        /**
         * Holds a tab type, compared against TabBean.type in convert, not an adapter position.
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
            TextView labelView = helper.getView(R.id.tv_label_name);
            ImageView underLabelView = helper.getView(R.id.img_under_label);
            labelView.setText(item.tabName);
            // The selected tab gets the selected text state and a visible underline; others keep
            // their underline INVISIBLE rather than GONE, so tab widths stay the same when the
            // selection moves.
            if (item.type == select) {
                labelView.setSelected(true);
                underLabelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setSelected(false);
                underLabelView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private static class TabBean {
        public int type;
        public String tabName;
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
                // Only the keyboard's search action is handled; any other action falls through to
                // return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String influenceContent = et_search.getText().toString();
                    // An empty field consumes the action (true) and starts no search.
                    // StringUtils.isEmpty only checks for null or zero length, so whitespace-only
                    // text still searches.
                    if (StringUtils.isEmpty(influenceContent))
                        return true;
                    research(influenceContent);
                    hideSoftInput();
                }
                // After a search this returns false, leaving the editor's default action handling
                // in place.
                return false;
            }
        });
    }

    private void research(String keyword) {
        // The keyword is stored in history before the bean changes, so an entry exists even if a
        // fragment's research call fails.
        insertKeyWord(keyword);
        mBean.keyword = keyword;
        // Clearing searchId and setting searchIdType to 0 drops any id-based filter from the
        // launching bean, leaving the keyword as the only search parameter.
        mBean.searchId = "";
        mBean.searchIdType = 0;
        // All seven fragments are refreshed, including hidden ones, so each tab already reflects
        // the new keyword when opened.
        allFragment.research();
        songFragment.research();
        beatsFragment.research();
        videoFragment.research();
        songListFragment.research();
        articleFragment.research();
        userFragment.research();
    }


    /**
     * Relays a follow-state change to the fragment that did not report it. A change from
     * allFragment goes to userFragment and the reverse; null or any other fragment updates both,
     * as onActivityResult does.
     */
    public void updateUserAttentionStatus(Fragment fragment, AttentionBean attentionBean) {
        if (fragment == allFragment) {
            if (userFragment != null)
                userFragment.updateAttentionList(attentionBean);
        } else if (fragment == userFragment) {
            if (allFragment != null)
                allFragment.updateAttentionList(attentionBean);
        } else {
            if (userFragment != null)
                userFragment.updateAttentionList(attentionBean);
            if (allFragment != null)
                allFragment.updateAttentionList(attentionBean);
        }
    }


    /**
     * At most one type-0 history row per keyword. A repeated keyword only gets createDate
     * refreshed to now, and only the first matching row is touched.
     */
    public void insertKeyWord(String keyWord) {
        SearchHistoryDao searchHistoryDao = JApplication.getInstance().getDaoSession().getSearchHistoryDao();
        List<SearchHistory> list = searchHistoryDao.queryBuilder().where(SearchHistoryDao.Properties.KeyWord.eq(keyWord), SearchHistoryDao.Properties.Type.eq(0)).build().list();
        if (ListUtil.isEmpty(list)) {
            // A null id is passed for the new row; the remaining arguments are keyword, current
            // time in milliseconds and type 0. For example, searching "abc" twice inserts one row,
            // then only bumps its createDate.
            SearchHistory searchHistory = new SearchHistory(null, keyWord, System.currentTimeMillis(), 0);
            searchHistoryDao.insert(searchHistory);
        } else {
            SearchHistory searchHistory = list.get(0);
            searchHistory.createDate = System.currentTimeMillis();
            searchHistoryDao.update(searchHistory);
        }
    }

    private void goBack() {
        // The cancel button and the back key both finish with RESULT_OK, so the caller always gets
        // RESULT_OK for request code 101.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        MusicManager.getInstance().removePlayerEventListener(playerEventListener);
        super.onDestroy();
    }

    /**
     * Launches for a result with request code 101; the bean travels as the Parcelable extra "data"
     * read in initView.
     */
    public static void start(Activity context, SearchParameterBean bean) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("data", bean);
        context.startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 2000 with a data intent is handled. Its "isAttention" boolean
            // becomes 1 or 0, with a missing extra treated as false, and the change is pushed to
            // both attention lists.
            if (requestCode == 2000 && data != null) {
                AttentionBean bean = new AttentionBean();
                bean.userId = data.getStringExtra("userId");
                bean.isAttention = data.getBooleanExtra("isAttention", false) ? 1 : 0;
                updateUserAttentionStatus(null, bean);
            }
        }
    }


    /**
     * Switching tracks, start, pause and stop all trigger the same refresh of the play indicators.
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
     * Only the all, song, beats and song-list fragments are refreshed; the video, article and user
     * fragments are not told about playback changes. The null checks cover events arriving before
     * initFragment has run.
     */
    private void updateFragmentAdapter() {
        if (allFragment != null)
            allFragment.updateCurrentPlay();
        if (songFragment != null)
            songFragment.updateCurrentPlay();
        if (beatsFragment != null)
            beatsFragment.updateCurrentPlay();
        if (songListFragment != null)
            songListFragment.updateCurrentPlay();
    }
}
