/*
 * Shows one of five song-list pages, picked by the integer type in the launch Intent, as a
 * collapsing-toolbar screen with a song list and play-all, collect and share actions. init reads
 * type, title, list id and an optional RankProductionInfo from the Intent. initView fills the
 * adapter from that ranking data, and initData asks the presenter to load when it yields no songs.
 * The presenter's success callbacks store rankProductionInfo or songCollect, then refresh the
 * cover, title, date and collect button from those two shared fields. getListId picks the id per
 * type, and collect and share do nothing while it is empty.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.RankProductionInfo;
import com.lorlenia.mile.entity.SongListCollect;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.observer.CollectSongLIstSuccessObserver;
import com.lorlenia.mile.ui.adapter.EverydayRecommendAdapter;
import com.lorlenia.mile.ui.contract.EverydayRecommendContract;
import com.lorlenia.mile.ui.dialog.DiscoverSongDialog;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.presenter.EverydayRecommendPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

public class EverydayRecommendActivity extends BaseActivity<EverydayRecommendContract.IEverydayRecommendPresenter> implements EverydayRecommendContract.IEverydayRecommendView {

    private EverydayRecommendAdapter mAdapter;
    @BindView(R.id.aer_rlv)
    RecyclerView mAerRlv;
    @BindView(R.id.aer_img)
    ImageView mAerImg;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.aer_bt_play_all)
    TextView mAerBtPlayAll;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.aer_tv_update_date)
    TextView mTvUpdateDate;
    @BindView(R.id.aer_bt_collect)
    TextView mAerBtCollect;

    /**
     * Page kind, 1 to 5 as listed on start; nearly every branch below switches on it, and a value
     * outside that range gets no statistics, no share code and an empty list id.
     */
    private int type;
    private String title;
    private String listId;
    /**
     * Ranking data for types 3 and 4, either passed in the Intent or replaced by
     * loadRankingProductionSuccess; getData, the date label, the collect state and getListId all
     * read it.
     */
    private RankProductionInfo rankProductionInfo;
    /**
     * Collect state and list metadata from the presenter's load callbacks; it stays null until one
     * of them runs.
     */
    private SongListCollect songCollect;

    /**
     * @param type 1-每日音乐推荐 2-每日舞曲推荐 3-歌曲周推榜 4-舞曲周推榜 5-城市热歌榜
     */
    public static void start(Context context, int type, String title) {
        Intent intent = new Intent(context, EverydayRecommendActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * @param type 1-每日音乐推荐 2-每日舞曲推荐 3-歌曲周推榜 4-舞曲周推榜 5-城市热歌榜
     */
    public static void start(Context context, int type, String title, String listId) {
        // Adds list_id, which getListId falls back to and which updateTitleUI checks for types 1
        // and 2.
        Intent intent = new Intent(context, EverydayRecommendActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("list_id", listId);
        context.startActivity(intent);
    }

    /**
     * @param type 1-每日音乐推荐 2-每日舞曲推荐 3-歌曲周推榜 4-舞曲周推榜 5-城市热歌榜
     */
    public static void start(Context context, int type, String title, RankProductionInfo info) {
        Intent intent = new Intent(context, EverydayRecommendActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        // RankProductionInfo travels as a Serializable extra; init casts it back from
        // getSerializableExtra.
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_everyday_recommend;
    }

    @Override
    protected EverydayRecommendContract.IEverydayRecommendPresenter setPresenter() {
        return new EverydayRecommendPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        // Defaults to 1 when the extra is missing, so an Intent without it opens the type 1 page.
        type = getIntent().getIntExtra("type", 1);
        title = getIntent().getStringExtra("title");
        listId = getIntent().getStringExtra("list_id");
        // Only the third start overload stores info; the cast assumes whatever is under that key
        // is a RankProductionInfo.
        Serializable serializable = getIntent().getSerializableExtra("info");
        if (serializable != null) {
            rankProductionInfo = (RankProductionInfo) serializable;
        }
        initStateBar();

        // Each page-start call here is matched by the page-end call for the same type in destroy.
        if (type == 1) {
            StatManage.everyDayMusicPageStart();
        } else if (type == 2) {
            StatManage.everyDayBeatsPageStart();
        } else if (type == 3) {
            StatManage.weekSongRankPageStart();
        } else if (type == 4) {
            StatManage.weekBeatRankPageStart();
        } else if (type == 5) {
            StatManage.citySongListPageStart();
        }
    }

    /**
     * 获取列表数据源
     *
     * @return
     */
    public List<SongListInfo> getData() {
        if (rankProductionInfo != null) {
            // Type 3 reads the song weekly list and every other type, not only 4, reads the beats
            // list; with no ranking data, e.g. types 1, 2 and 5 opened without info, it returns
            // null.
            return type == 3 ? rankProductionInfo.songWeekList : rankProductionInfo.beatsWeekList;
        }
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAerRlv.setLayoutManager(linearLayoutManager);

        // The adapter starts from getData(), so a page opened with ranking info shows its songs at
        // once, while other pages stay empty until the presenter answers.
        mAdapter = new EverydayRecommendAdapter(R.layout.item_every_day_recommend, getData());
        mAdapter.setType(type);
        mAerRlv.setAdapter(mAdapter);

        // For type 5 the title is invisible while the bar is expanded and shows only once it
        // collapses.
        mToolbarLayout.setExpandedTitleColor(type == 5 ? Color.TRANSPARENT : Color.WHITE);
        mToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        mToolbarLayout.setTitle(title);
        marginStatusBarHeight(mToolbar);
        mToolbar.inflateMenu(R.menu.menu_share);
        // These read only the Intent state at this point; the load callbacks run them again once
        // data arrives.
        updateDateUI();
        updateTopImgUI();
        updateCollectUI();
    }

    /**
     * 刷新收藏视图
     */
    private void updateCollectUI() {
        if (rankProductionInfo != null) {
            // Only types 3 and 4 have a collect flag on the ranking data, where 1 means collected;
            // every other type reads as not collected here.
            boolean isCollect = type == 3 ? rankProductionInfo.songCollect == 1 : type == 4 ? rankProductionInfo.beatsCollect == 1 :  false;
            mAerBtCollect.setText(isCollect ? "已收藏" : "收藏歌单");
            // A collected list disables the button so it cannot be pressed again.
            mAerBtCollect.setEnabled(!isCollect);
        }
        // When both sources are present, songCollect is applied second and so decides the final
        // text and enabled state.
        if (songCollect != null){
            mAerBtCollect.setText(songCollect.isCollect ? "已收藏" : "收藏歌单");
            mAerBtCollect.setEnabled(!songCollect.isCollect);
        }
    }

    /**
     * 刷新时间视图
     */
    private void updateDateUI() {
        boolean visibility = type == 3 || type == 4;
        mTvUpdateDate.setVisibility(visibility ? View.VISIBLE : View.GONE);
        // The date text is written whenever ranking data exists, even while the label is hidden
        // for types other than 3 and 4.
        if (rankProductionInfo != null) {
            mTvUpdateDate.setText(String.format("%s 更新", rankProductionInfo.updateDate));
        }
    }

    @Override
    protected void initData(EverydayRecommendContract.IEverydayRecommendPresenter iPresenter) {
        // Skips the network load when ranking data from the Intent already supplied songs.
        if (ListUtil.isEmpty(getData())) {
            iPresenter.loadData();
        }
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Each handler returns early when ClickUtil.hasExecute() is false, before any playing,
            // dialog or statistics.
            if (!ClickUtil.hasExecute()) return;
            play(mAdapter.getItem(position));
            uploadClickEvent();
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            SongListInfo songListInfo = mAdapter.getItem(position);
            // Only the menu button opens a dialog, but any child click that reaches this listener
            // still records the statistics event.
            if (view.getId() == R.id.irshb_bt_menu) {
                showMenuDialog(songListInfo);
            }
            uploadClickEvent();
        });

        mAerBtPlayAll.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            if (ListUtil.isEmpty(mAdapter.getData())) return;
            // Play all is the same as tapping the first row; play hands the whole list to the
            // player either way.
            play(mAdapter.getItem(0));
            uploadClickEvent();
        });

        mAerBtCollect.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            // Without a list id there is nothing to collect; the loading dialog shown next is
            // hidden by collectSuccess or collectError.
            if (StringUtils.isEmpty(getListId())) return;
            showLoadingDialog();
            getPresenter().collect();
            uploadClickEvent();
        });

        mToolbar.setNavigationOnClickListener(v -> {
            back();
        });

        mToolbar.setOnMenuItemClickListener(item -> {
            if (StringUtils.isEmpty(getListId())) {
                // Returns true even when nothing is shared, so the menu click still counts as
                // handled.
                return true;
            }
            share();
            uploadClickEvent();
            return true;
        });
    }

    /**
     * 分享
     */
    private void share() {
        // The menu listener does not check ClickUtil itself, so for sharing the check happens
        // here.
        if (!ClickUtil.hasExecute()) return;
        ShareDialog shareDialog = new ShareDialog(this);
        ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
        // Each page type gets its own share type code; for any other type shareInfo.type is left
        // unassigned.
        switch (type) {
            case 1:
                shareInfo.type = 17;
                break;
            case 2:
                shareInfo.type = 18;
                break;
            case 3:
                shareInfo.type = 14;
                break;
            case 4:
                shareInfo.type = 15;
                break;
            case 5:
                shareInfo.type = 16;
                break;
        }
        shareInfo.shareType = 3;
        shareInfo.shareId = getListId();
        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();
    }

    /**
     * 上传点击统计事件
     */
    private void uploadClickEvent() {
        if (type == 1) {
            StatManage.songBangVcAllTouchEvent(EverydayRecommendActivity.this);
        } else if (type == 2) {
            StatManage.beatsBangVcAllTouchEvent(EverydayRecommendActivity.this);
        } else if (type == 3) {
            StatManage.weekSongHotBangAllTouchEvent(EverydayRecommendActivity.this);
        } else if (type == 4) {
            StatManage.weekBeatHotBangAllTouchEvent(EverydayRecommendActivity.this);
        } else if (type == 5) {
            StatManage.cityHotBangAllTouchEvent(EverydayRecommendActivity.this);
        }
    }

    /**
     * 歌曲菜单弹窗
     *
     * @param info
     */
    private void showMenuDialog(SongListInfo info) {
        DiscoverSongDialog discoverSongDialog = new DiscoverSongDialog(this, info);
        discoverSongDialog.show();
    }

    /**
     * 播放
     *
     * @param item
     */
    private void play(SongListInfo item) {
        // Builds the player entry from the tapped song; count is the size of the whole list, not
        // the tapped position.
        PlayInfo playInfo = new PlayInfo();
        playInfo.sourceUrl = item.sourceUrl;
        playInfo.songName = item.productionName;
        playInfo.authorName = item.authorName;
        playInfo.converUrl = item.coverUrl;
        playInfo.productionId = item.productionId;
        playInfo.songSec = item.mins;
        playInfo.authorId = item.authorId;
        playInfo.count = mAdapter.getData().size();
        PlayActivity.start(this, playInfo);
        // The full adapter list becomes the play list, so tapping row 5 of 20 still hands all 20
        // rows to MusicListManage.
        MusicListManage.getInstance().setConverPlayList(mAdapter.getData());
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void loadError(ApiHttpException e) {
        toast(e.getMessage());
    }

    @Override
    public void loadSuccess(List<SongListInfo> data, SongListCollect songListCollect) {
        // Adapter data and songCollect are stored before the refreshes, because the cover reads
        // the adapter's first row and the title and button read songCollect.
        mAdapter.setNewData(data);
        songCollect = songListCollect;
        updateTopImgUI();
        updateTitleUI();
        updateCollectUI();
    }

    /**
     * 获取歌单id
     *
     * @return
     */
    @Override
    public String getListId() {
        // Types 1 and 2 prefer the loaded songCollect id over the Intent's list_id; types 3 and 4
        // use the ranking data's song or beats id; type 5 uses only the Intent; any other type
        // gets an empty string, which blocks collect and share.
        switch (type) {
            case 1:
                return songCollect == null ? listId : songCollect.listId;
            case 2:
                return songCollect == null ? listId : songCollect.listId;
            case 3:
                return rankProductionInfo != null ? rankProductionInfo.SongListIdSong : listId;
            case 4:
                return rankProductionInfo != null ? rankProductionInfo.SongListIdBeats : listId;
            case 5:
                return listId;
        }
        return "";
    }

    @Override
    public void collectError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void collectSuccess(String message) {
        toast(message);
        hideLoadingDialog();

        // Types 3 and 4 set the ranking flag and notify CollectSongLIstSuccessObserver with the
        // list id; types 1, 2 and 5 only flip songCollect on this page.
        if (type == 3) {
            if (rankProductionInfo != null) rankProductionInfo.songCollect = 1;
            CollectSongLIstSuccessObserver.getInstance().notifyAllSubject(getListId());
        } else if (type == 4) {
            if (rankProductionInfo != null) rankProductionInfo.beatsCollect = 1;
            CollectSongLIstSuccessObserver.getInstance().notifyAllSubject(getListId());
        } else if (type == 5 || type == 1 || type == 2) {
            if (songCollect != null) {
                songCollect.isCollect = true;
            }
        }

        // Re-renders from the flags just set, turning the button to its collected, disabled state.
        updateCollectUI();
    }

    /**
     * 排行数据加载成功回调
     *
     * @param data
     */
    @Override
    public void loadRankingProductionSuccess(RankProductionInfo data) {
        // Replaces the ranking data, then refreshes the adapter before the cover so the cover uses
        // the new first song.
        rankProductionInfo = data;
        updateDateUI();
        mAdapter.setNewData(getData());
        updateCollectUI();
        updateTopImgUI();
    }

    @Override
    public void loadSongListInfoSuccess(List<SongListInfo> songListInfos, SongListCollect songListCollect) {
        mAdapter.setNewData(songListInfos);
        songCollect = songListCollect;
        updateTopImgUI();
        updateCollectUI();
        updateTitleUI();
    }

    /**
     * 刷新标题
     */
    private void updateTitleUI() {
        if (songCollect != null) {
            // For types 1 and 2 opened without a list_id the Intent title is kept; with one, or
            // for any other type, the loaded list name replaces it.
            if (type == 1 || type == 2) {
                if (StringUtils.isEmpty(listId)) {
                    return;
                }
            }
            mToolbarLayout.setTitle(songCollect.listName);
        }
    }

    /**
     * 刷新顶部封面
     */
    private void updateTopImgUI() {
        String imageUrl = "";
        // Types 1 to 4 take the first song's cover and load nothing while the list is empty; other
        // types take the list cover from songCollect and load nothing until it arrives.
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            if (ListUtil.isEmpty(mAdapter.getData())) return;
            imageUrl = mAdapter.getData().get(0).coverUrl;
        } else if (songCollect != null) {
            imageUrl = songCollect.listCoverUrl;
        }
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            // processUrlSize is given 900 for either source.
            LoadImageUtil.loadNetImage(this, StringUtil.processUrlSize(imageUrl, 900), mAerImg);
        } else if (songCollect != null) {
            LoadImageUtil.loadNetImage(this, StringUtil.processUrlSize(imageUrl, 900), mAerImg);
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void destroy() {
        super.destroy();
        // Closes the page statistics that init opened for the same type.
        if (type == 1) {
            StatManage.everyDayMusicPageEnd();
        } else if (type == 2) {
            StatManage.everyDayBeatsPageEnd();
        } else if (type == 3) {
            StatManage.weekSongRankPageEnd();
        } else if (type == 4) {
            StatManage.weekBeatRankPageEnd();
        } else if (type == 5) {
            StatManage.citySongListPageEnd();
        }
    }
}
