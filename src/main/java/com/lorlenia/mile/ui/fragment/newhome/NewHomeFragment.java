/*
 * Runs the home screen: a vertical guess-like track list whose header holds a second list of
 * dynamic modules, plus pull-to-refresh and a search bar that fades with scrolling. initView
 * builds the header and the guess-like adapter, then initData attaches that adapter and asks the
 * presenter for the page config. loadHomePageConfigSuccess filters the modules and then requests a
 * page of guess-like tracks, and each page is appended until a short page ends paging.
 * guessLikePageNumber is shared state: load-more raises it, a failed load lowers it again, and
 * both refresh paths reset it to 1. A player listener, added in initView and removed in onDetach,
 * redraws both lists' play state, while item clicks start, pause or resume tracks through
 * MusicManager.
 */
package com.lorlenia.mile.ui.fragment.newhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterFragment;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.entity.home.GuessLikeBean;
import com.lorlenia.mile.entity.home.NewHomeBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.EventManage;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.NewMainActivity;
import com.lorlenia.mile.ui.activity.SearchActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.adapter.GuessLikeAdapter;
import com.lorlenia.mile.ui.contract.newversion.NewHomeContract;
import com.lorlenia.mile.ui.presenter.newhome.NewHomePresenter;
import com.lorlenia.mile.ui.wedget.BaseQuickAdapterLoadMoreView;
import com.lorlenia.mile.ui.wedget.WithHorizontalSwipeRefreshLayout;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.OffsetLinearLayoutManager;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.ArrayList;

public class NewHomeFragment extends BaseAutoAdapterFragment<NewHomePresenter> implements NewHomeContract.INewHomeView {

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.rlayout_content)
    RelativeLayout rlayout_content;
    @BindView(R.id.srlayout_refresh)
    WithHorizontalSwipeRefreshLayout srlayout_refresh;
    @BindView(R.id.rv_guess_like)
    RecyclerView rv_guess_like;
    @BindView(R.id.rlayout_search_bar)
    RelativeLayout rlayout_search_bar;
    @BindView(R.id.rlayout_search)
    RelativeLayout rlayout_search;
    @BindView(R.id.img_search_btn)
    public ImageView img_search_btn;
    /**
     * Adapter for the main list, with headView as its header; it is released and set to null in
     * onDetach, so later callbacks check it for null.
     */
    private GuessLikeAdapter guessLikeAdapter;
    /**
     * Inflated in initHeadView and added to guessLikeAdapter as its header, so the module list
     * scrolls with the tracks.
     */
    private View headView;
    private RecyclerView rv_head;
    /**
     * Shares dynamicModuleDataList with this fragment, so the list rebuilt in
     * loadHomePageConfigSuccess is the one it shows.
     */
    private NewHomeFragmentDynamicAdapter newHomeFragmentDynamicAdapter;
    private NewHomePresenter presenter;
    /**
     * The same list object backs GuessLikeAdapter, so clearing or adding here followed by
     * notifyDataSetChanged updates the screen.
     */
    private ArrayList<GuessLikeBean> guessLikeDataList = new ArrayList<>();
    /**
     * A page that returns fewer than this many items is treated as the last one.
     */
    private int guessLikePageSize = 20;
    /**
     * Page 1 is the first page; this value is the page most recently requested.
     */
    private int guessLikePageNumber = 1;
    private ArrayList<NewHomeBean> dynamicModuleDataList = new ArrayList<>();
    /**
     * Set by casting the host in onAttach, so hosting this fragment in any activity other than
     * NewMainActivity throws ClassCastException.
     */
    private NewMainActivity parentActivity;
    private String currentPlaySongId;

    @Override
    protected NewHomePresenter setPresenter() {
        // Kept in a field as well so that listeners and view callbacks can call the presenter
        // directly.
        presenter = new NewHomePresenter(this);
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        parentActivity = (NewMainActivity) getActivity();
    }

    @Override
    protected void onSaveState(Bundle bundle) {
    }

    @Override
    protected void restoreInstanceState(Bundle bundle) {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected View setSuccessView() {
        return rlayout_content;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Moves the search field and the collapsed search button below the status bar, plus a 16pt
        // gap converted to pixels.
        final int padding_top = mActivity.getStatusBarHeight() + (int) DensityUtils.pt2Px(null, 16f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlayout_search.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, padding_top, layoutParams.rightMargin, layoutParams.bottomMargin);
        rlayout_search.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams) img_search_btn.getLayoutParams();
        imageParams.setMargins(0, padding_top, 0, 0);
        img_search_btn.setLayoutParams(imageParams);
        // Must run before the adapter is built, because addHeaderView below needs headView to
        // already exist.
        initHeadView();
        guessLikeAdapter = new GuessLikeAdapter(mContext, guessLikeDataList);
        guessLikeAdapter.setLoadMoreView(new BaseQuickAdapterLoadMoreView());
        guessLikeAdapter.addHeaderView(headView);
        // Adds a 32pt bottom gap only to the last adapter position and zero to every other one, so
        // the final row clears the bottom of the screen.
        rv_guess_like.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position == (parent.getAdapter().getItemCount() - 1)) {
                    outRect.bottom = (int) DensityUtils.pt2Px(mContext, 32f);
                } else {
                    outRect.bottom = 0;
                }
            }
        });
        rv_guess_like.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Takes absolute values so that, for example, dx=10 and dy=5 counts as a
                // horizontal move and returns early.
                float absDy = dy < 0 ? dy * -1 : dy;
                float absDx = dx < 0 ? dx * -1 : dx;
                // 只处理以纵向为主的滑动
                if (absDy <= absDx) {
                    return;
                }
                // A negative dy means the list is moving back toward its top: the floating bar is
                // shown if hidden, and the search bar fades as the offset shrinks.
                if (dy < 0) {
                    if (!parentActivity.animationRunning && parentActivity.floatBarHide) {
                        parentActivity.startBarAnimation(true);
                    }
                    if (rlayout_search_bar.getAlpha() > 0) {
                        int vSY = rv_guess_like.computeVerticalScrollOffset();
                        if (vSY < 200) {
                            // Alpha is the offset divided by 200, so an offset of 100 gives 0.5;
                            // it only changes while the offset is under 200.
                            rlayout_search_bar.setAlpha((float) (vSY / 2.f * .01));
                        }
                        // Once fully faded, the bar is removed and the compact search button takes
                        // its place.
                        if (rlayout_search_bar.getAlpha() == 0) {
                            rlayout_search_bar.setVisibility(View.GONE);
                            img_search_btn.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Scrolling down hides the floating bar, and the search bar fades in as the
                    // offset grows, for example 150 gives 0.75.
                    if (!parentActivity.animationRunning && !parentActivity.floatBarHide) {
                        parentActivity.startBarAnimation(false);
                    }
                    double alpha = rlayout_search_bar.getAlpha();
                    // Stops adjusting once alpha reaches 1; at alpha 0 the bar comes back first
                    // and the compact button is hidden.
                    if (alpha < 1) {
                        if (alpha == 0) {
                            rlayout_search_bar.setVisibility(View.VISIBLE);
                            img_search_btn.setVisibility(View.GONE);
                        }
                        int vSY = rv_guess_like.computeVerticalScrollOffset();
                        rlayout_search_bar.setAlpha((float) (vSY / 2.f * .01));
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        guessLikeAdapter.setOnItemPlayClickListener(new GuessLikeAdapter.OnItemPlayListener() {
            @Override
            public void onItemPlayClick(GuessLikeBean guessLikeBean) {
                // When the clicked track is already the current song, the play button toggles
                // pause and play; otherwise the track is built into a SongInfo, added to the play
                // list and played.
                EventManage.OnEventClick(mActivity, "home_guss_click", "home_guss_click_play", "猜你喜欢播放");
                if (MusicManager.getInstance().getNowPlayingSongId().equals(guessLikeBean.productionId)) {
                    //当前歌曲为选中歌曲，执行播放暂停操作
                    if (MusicManager.getInstance().isPlaying()) {
                        MusicManager.getInstance().pauseMusic();
                    } else {
                        MusicManager.getInstance().playMusic();
                    }
                } else {
                    //非当前播放点击音乐
                    SongInfo songInfo = new SongInfo();
                    songInfo.setSongUrl(guessLikeBean.sourceUrl);
                    songInfo.setSongId(guessLikeBean.productionId);
                    songInfo.setArtist(guessLikeBean.authorName);
                    songInfo.setSongCover(guessLikeBean.coverUrl);
                    songInfo.setSongName(guessLikeBean.productionName);
                    MusicListManage.getInstance().addSongToPlayList(songInfo);
                    MusicManager.getInstance().playMusicByInfo(songInfo);
                }
            }
        });
        guessLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventManage.OnEventClick(mActivity, "home_guss_click", "home_guss_click_play", "猜你喜欢点击");
                // The position is used directly as an index into guessLikeDataList.
                GuessLikeBean guessLikeBean = guessLikeDataList.get(position);
                // Tapping the row of the current song opens the play page; tapping any other row
                // starts playing that track instead.
                if (MusicManager.getInstance().getNowPlayingSongId().equals(guessLikeBean.productionId)) {
                    //当前歌曲为选中歌曲，打开播放页
                      YoboPlayActivity.start(mActivity,guessLikeBean.productionId);
                } else {
                    SongInfo songInfo = new SongInfo();
                    songInfo.setSongUrl(guessLikeBean.sourceUrl);
                    songInfo.setSongId(guessLikeBean.productionId);
                    songInfo.setArtist(guessLikeBean.authorName);
                    songInfo.setSongCover(guessLikeBean.coverUrl);
                    songInfo.setSongName(guessLikeBean.productionName);
                    MusicListManage.getInstance().addSongToPlayList(songInfo);
                    MusicManager.getInstance().playMusicByInfo(songInfo);
                }

            }
        });
        // Must be paired with removePlayerEventListener in onDetach, or player events would still
        // reach this fragment's released adapters.
        MusicManager.getInstance().addPlayerEventListener(playerEventListener);
        rlayout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search and collapses the full bar to the compact button, so the page comes
                // back in that state.
                startActivity(new Intent(mActivity, SearchActivity.class));
                rlayout_search_bar.setAlpha(0);
                rlayout_search_bar.setVisibility(View.GONE);
                img_search_btn.setVisibility(View.VISIBLE);
                EventManage.OnEventClick(mActivity, "home_search_click");
            }
        });
    }

    /**
     * Asks both adapters to redraw their play indicators; the module adapter may already be null
     * after onDetach.
     */
    private void updateAdapter() {
        if (newHomeFragmentDynamicAdapter != null) {
            newHomeFragmentDynamicAdapter.updateCurrentPlay();
        }
        guessLikeAdapter.updatePlayInfo();
    }

    /**
     * Switching, starting, pausing and stopping redraw the lists; buffering, completion and errors
     * change nothing here.
     */
    private OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {
        @Override
        public void onMusicSwitch(SongInfo songInfo) {
            updateAdapter();
        }

        @Override
        public void onPlayerStart() {
            updateAdapter();
        }

        @Override
        public void onPlayerPause() {
            updateAdapter();
        }

        @Override
        public void onBuffering() {

        }

        @Override
        public void onPlayerStop() {
            updateAdapter();
        }

        @Override
        public void onPlayCompletion(SongInfo songInfo) {

        }

        @Override
        public void onError(int errorCode, String errorMsg) {

        }
    };

    @Override
    public void initData(NewHomePresenter presenter) {
        rv_guess_like.setAdapter(guessLikeAdapter);
        rv_guess_like.setLayoutManager(new OffsetLinearLayoutManager(mContext));
        // Code 0 marks the first load; loadGuessLikeListSuccess clears the list for codes 0 and 1
        // and appends for any other code.
        presenter.loadHomePageConfig(0);
    }

    @Override
    protected void initListener() {
        srlayout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging to page 1 and calls loadMoreComplete so paging works again after
                // an earlier loadMoreEnd. The config is reloaded with code 1, which then reloads
                // the first guess-like page.
                guessLikePageNumber = 1;
                guessLikeAdapter.setLoadMoreView(new BaseQuickAdapterLoadMoreView());
                guessLikeAdapter.loadMoreComplete();
                presenter.loadHomePageConfig(1);
                rlayout_search_bar.setAlpha(0);
                rlayout_search_bar.setVisibility(View.GONE);
                img_search_btn.setVisibility(View.VISIBLE);
            }
        });
        guessLikeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; loadGuessLikeListFail lowers it again so
                // a retry asks for the same page.
                guessLikePageNumber++;
                presenter.loadGuessLikeList(guessLikePageSize, guessLikePageNumber);
            }
        }, rv_guess_like);
        img_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search with the full bar showing and the compact button hidden.
                img_search_btn.setVisibility(View.GONE);
                rlayout_search_bar.setAlpha(1);
                rlayout_search_bar.setVisibility(View.VISIBLE);
                startActivity(new Intent(mActivity, SearchActivity.class));
                EventManage.OnEventClick(mActivity, "home_search_click");
            }
        });

    }

    public static NewHomeFragment newInstance() {

        Bundle args = new Bundle();
        // The arguments bundle is always empty.
        NewHomeFragment fragment = new NewHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadHomePageConfigSuccess(ArrayList<NewHomeBean> homeBeans, int refreshCode) {
        parentActivity.initHomeGuide();
        // Rebuilds the module list from scratch. Null entries are skipped, and type 3 is kept
        // whenever its data is non-null, even if empty. Types 1, 2 and 4 to 9 need non-empty data,
        // and any other type is dropped; for example, a type 5 entry with empty data is left out.
        dynamicModuleDataList.clear();
        for (int i = 0; i < homeBeans.size(); i++) {
            NewHomeBean newHomeBean = homeBeans.get(i);
            if (newHomeBean == null) {
                continue;
            }
            switch (newHomeBean.type) {
                case 3:
                    if (newHomeBean.data != null) {
                        dynamicModuleDataList.add(newHomeBean);
                    }
                    break;
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    if (newHomeBean.data == null || newHomeBean.data.size() == 0) {
                        break;
                    }
                    dynamicModuleDataList.add(newHomeBean);
                    break;
            }
        }
        // A data-less entry of type 128 is always added last, so the module list is never empty.
        final NewHomeBean homeBeanNull = new NewHomeBean();
        homeBeanNull.type = 128;
        dynamicModuleDataList.add(homeBeanNull);
        if (newHomeFragmentDynamicAdapter != null) {
            newHomeFragmentDynamicAdapter.setNewData(dynamicModuleDataList);
        }
        // Loading tracks is chained after the config, using the current page (1 after the first
        // load or a refresh).
        presenter.loadGuessLikeList(guessLikePageSize, guessLikePageNumber);
    }

    @Override
    public void loadHomePageConfigFail(ApiHttpException apiHttpException) {
        ToastUtil.toastS(apiHttpException.getMessage());
        // Stops the spinner; the guess-like list is not requested when the config fails.
        srlayout_refresh.setRefreshing(false);
    }

    @Override
    public void loadGuessLikeListSuccess(ArrayList<GuessLikeBean> guessLikeBeans, int refreshCode) {
        if (refreshCode == 0 || refreshCode == 1) {
            guessLikeDataList.clear();
        }
        // Ends the pull-to-refresh spinner that was started by refresh or by a pull.
        if (srlayout_refresh.isRefreshing()) {
            srlayout_refresh.setRefreshing(false);
        }
        guessLikeDataList.addAll(guessLikeBeans);
        if (guessLikeAdapter != null) {
            guessLikeAdapter.notifyDataSetChanged();
            // A page of 20 items keeps load-more active, while a page of 13 marks the end so no
            // further pages are requested.
            if (guessLikeBeans.size() < guessLikePageSize) {
                //已经全部加载完成
                guessLikeAdapter.loadMoreEnd(true);
            } else {
                guessLikeAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void loadGuessLikeListFail(ApiHttpException apiHttpException) {
        ToastUtil.toastS(apiHttpException.getMessage());
        srlayout_refresh.setRefreshing(false);
        // Page 1 is never lowered, so the counter stays at 1 or above.
        if (guessLikePageNumber > 1) {
            guessLikePageNumber--;
        }
        if (guessLikeAdapter != null) {
            guessLikeAdapter.loadMoreFail();
        }
    }

    @Override
    public void getSongListDetailSuccess(ArrayList<SongInfoBean> list) {
        // Converts each bean into a SongInfo, replaces the play list with the result and plays the
        // first song; a null or empty list is ignored.
        if (list != null && list.size() > 0) {
            int size = list.size();
            ArrayList<SongInfo> songList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                SongInfoBean bean = list.get(i);
                SongInfo song = new SongInfo();
                song.setSongId(bean.productionId);
                song.setSongUrl(bean.sourceUrl);
                song.setArtist(bean.authorName);
                song.setSongCover(bean.coverUrl);
                song.setSongName(bean.productionName);
                songList.add(song);
            }
            MusicListManage.getInstance().setConverPlayList_s(songList);
            MusicManager.getInstance().playMusicByInfo(songList.get(0));
        }
    }

    @Override
    public void getSongListDetailFail(ApiHttpException apiHttpException) {

    }

    /**
     * Does the same reset as a pull-to-refresh, but also scrolls to the top and shows the spinner
     * in code. It hides the bar without changing its alpha.
     */
    public void refresh() {
        rv_guess_like.scrollToPosition(0);
        srlayout_refresh.setRefreshing(true);
        img_search_btn.setVisibility(View.VISIBLE);
        rlayout_search_bar.setVisibility(View.GONE);
        guessLikePageNumber = 1;
        guessLikeAdapter.setLoadMoreView(new BaseQuickAdapterLoadMoreView());
        guessLikeAdapter.loadMoreComplete();
        presenter.loadHomePageConfig(1);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases both adapters and sets them to null, then removes the player listener so no
        // later event reaches them.
        if (guessLikeAdapter != null) {
            guessLikeAdapter.release();
            guessLikeAdapter = null;
        }
        if (newHomeFragmentDynamicAdapter != null) {
            newHomeFragmentDynamicAdapter.release();
            newHomeFragmentDynamicAdapter = null;
        }
        MusicManager.getInstance().removePlayerEventListener(playerEventListener);
    }

    private void initHeadView() {
        // Inflated with no parent because the adapter inserts it as a header. Its inner list uses
        // dynamicModuleDataList.
        headView = LayoutInflater.from(mContext).inflate(R.layout.view_new_home_head, null);
        rv_head = headView.findViewById(R.id.rv_head);
        newHomeFragmentDynamicAdapter = new NewHomeFragmentDynamicAdapter(mActivity, dynamicModuleDataList);
        rv_head.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Puts 16pt above and below each module, but none above the first one or below the last
        // one.
        RecyclerViewSpacesItemDecoration recyclerViewSpacesItemDecoration = new RecyclerViewSpacesItemDecoration().setTopSpaces((int) DensityUtils.pt2Px(mContext, 16f)).setBottomSpaces((int) DensityUtils.pt2Px(mContext, 16f)).setFirstOneTopSpaces(0).setLastOneBottomSpaces(0);
        rv_head.addItemDecoration(recyclerViewSpacesItemDecoration);
        rv_head.setAdapter(newHomeFragmentDynamicAdapter);
        // Turns off touch focus on the inner list before requesting focus for it.
        rv_head.setFocusableInTouchMode(false);
        rv_head.requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are passed on, together with their request code, to the module adapter's
        // follow-state update.
        if (resultCode == Activity.RESULT_OK) {
            if (newHomeFragmentDynamicAdapter != null) {
                newHomeFragmentDynamicAdapter.updateAttentionModule(requestCode, data);
            }
        }
    }
}
