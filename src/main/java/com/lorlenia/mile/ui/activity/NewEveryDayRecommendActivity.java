/*
 * Shows a daily ranked list of songs or beats, chosen by the integer "type" extra, along with a
 * weekly income ranking fragment, all filled from a single network response. init turns the type
 * into a play-list id and starts page-exposure tracking. initView builds the adapter over
 * dataList, and initData registers a player listener and starts the request, whose subscriber
 * passes the response to updateUi to fill dataList, header texts, background and fragment. Row
 * taps and the play-all button hand songs to MusicListManage under listId. Player callbacks then
 * refresh the play-all button and row highlights through ListAdapter.updateCurrentPlay.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.RankingPersonListBean;
import com.lorlenia.mile.entity.RankingProductionListBean;
import com.lorlenia.mile.entity.RecommendAndRankBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.EventManage;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.simp.SimpPlayerEventListener;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.dialog.SongDetailDialog;
import com.lorlenia.mile.ui.fragment.newhome.IncomeListFragment;
import com.lorlenia.mile.ui.presenter.newversion.NewSongListPresent;
import com.lorlenia.mile.ui.wedget.flowlayout.FlowLayout;
import com.lorlenia.mile.ui.wedget.flowlayout.TagAdapter;
import com.lorlenia.mile.ui.wedget.flowlayout.TagFlowLayout;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RoundedCornersTransformation;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 每日推荐
 */
public class NewEveryDayRecommendActivity extends BaseAutoAdapterActivity{

    /**
     * Fields annotated with BindView are injected by ButterKnife from the layout; they are null
     * until binding has run, so no code may touch them before that.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_song)
    RecyclerView rv_song;
    @BindView(R.id.img_play_all)
    ImageView img_play_all;
    @BindView(R.id.tv_play_all)
    TextView tv_play_all;
    @BindView(R.id.tv_select_more)
    TextView tv_select_more;
    @BindView(R.id.flayout_income_list_week)
    FrameLayout flayout_income_list_week;
    @BindView(R.id.tv_song_list_name)
    TextView tv_song_list_name;
    @BindView(R.id.tv_song_list_create)
    TextView tv_song_list_create;
    @BindView(R.id.ctlayout_toolbar)
    CollapsingToolbarLayout ctlayout_toolbar;
    @BindView(R.id.ablayout_app_bar)
    AppBarLayout ablayout_app_bar;
    /**
     * Alias of this activity, used as the context for analytics events.
     */
    private Context mContext;

    /**
     * Row adapter; built in initView over the same dataList instance, so changes to dataList show
     * up after notifyDataSetChanged.
     */
    private ListAdapter adapter;
    /**
     * Ranked items shared by the adapter, the row-click handler, play-all and multi-select; only
     * updateUi adds to it.
     */
    private ArrayList<RankingProductionListBean.RankingProductionBean> dataList = new ArrayList<>();
    /**
     * 1 selects the song row layout and the hotSong events; any other value selects the beat row
     * layout, and value 2 also gets the beatsList exposure and play-all events.
     */
    private int listType;
    /**
     * Play-list id under which this screen's songs are queued; it stays null when listType is
     * neither 1 nor 2.
     */
    private String listId;
    /**
     * Song beans handed to multi-select; filled lazily from dataList on the first multi-select
     * click and reused after that.
     */
    private ArrayList<SongInfoBean> songList = new ArrayList<>();
    /**
     * Opens the screen, passing type as the "type" extra that init reads back.
     */
    public static void start(Activity activity,int type){
        Intent intent = new Intent(activity, NewEveryDayRecommendActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        initStateBar();
        // A missing extra defaults to 1, the hot-song list.
        listType = getIntent().getIntExtra("type",1);
        // Type 1 maps to "-101" and type 2 to "-102"; the same id is later compared with
        // MusicListManage.getCurrentPlayListId to decide whether this list is the one playing.
        if (listType == 1) {
            listId = "-101";
            EventManage.OnPageStart("hotSong_exposure");
        } else if (listType == 2) {
            listId = "-102";
            EventManage.OnPageStart("beatsList_exposure");
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_everyday_recommend_new;
    }

    /**
     * 开始请求数据
     */
    @Override
    protected void initData(IPresenter presenter) {
        // The listener added here is removed in onDestroy; without that removal the player would
        // keep calling into a finished activity.
        MusicManager.getInstance().addPlayerEventListener(simpListener);
        getListDetail();
    }

    @Override
    protected void initView() {
        super.initView();
        // listType decides which row layout the adapter inflates.
        adapter = new ListAdapter(this,mContext,listType,dataList);
        rv_song.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        RecyclerViewSpacesItemDecoration item = new RecyclerViewSpacesItemDecoration();
        // Adds 32pt of space below each row, converted to pixels.
        item.setBottomSpaces((int) DensityUtils.pt2Px(null,32));
        rv_song.addItemDecoration(item);
        rv_song.setAdapter(adapter);
        rv_song.setHasFixedSize(true);
        // Stops the RecyclerView from dispatching nested scroll events to its parent.
        rv_song.setNestedScrollingEnabled(false);
    }

    @Override
    protected NewSongListPresent setPresenter() {
        return null;
    }

    @Override
    protected void initListener() {
        // The toolbar navigation icon closes the screen.
        toolbar.setNavigationOnClickListener(view -> NewEveryDayRecommendActivity.this.finish());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ada, View view, int position) {
                if (listType == 1) {
                    EventManage.OnEventClick(mContext,"hotSongItem_click");
                }else {
                    EventManage.OnEventClick(mContext,"beatsListItem_click");
                }
                // The click position is used directly as an index into dataList.
                SongInfoBean bean = dataList.get(position).data;
                //判断当前播放
                if (MusicManager.getInstance().getNowPlayingSongId().equals(bean.productionId)) {
                    YoboPlayActivity.start(NewEveryDayRecommendActivity.this,bean.productionId);
                    return;
                }
                // Copies the bean fields into a player SongInfo; playListSong with listId ties the
                // song to this list, so play-all and onPlayerStart later recognise the list as
                // current.
                SongInfo info = new SongInfo();
                info.setSongUrl(bean.sourceUrl);
                info.setSongCover(bean.coverUrl);
                info.setArtist(bean.authorName);
                info.setSongId(bean.productionId);
                info.setSongName(bean.productionName);
                MusicListManage.getInstance().playListSong(info,listId);
            }
        });

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected ViewGroup getTitleView() {
        return toolbar;
    }


    @OnClick({R.id.img_play_all,R.id.tv_select_more})
    public void clickEvent(View view){
        switch (view.getId()) {
            case R.id.img_play_all://播放全部

                if (listType == 1) {
                    EventManage.OnEventClick(mContext,"hotSongPalyAll_click");
                }else if (listType == 2) {
                    EventManage.OnEventClick(mContext,"beatsListPalyAll_click");
                }
                // Does nothing while no data has arrived.
                if (dataList.size() > 0) {
                    // If the player's current list is already this one, the button only toggles
                    // pause and resume.
                    if (MusicListManage.getInstance().getCurrentPlayListId().equals(listId)) {
                        if (MusicManager.getInstance().isPlaying()) {
                            MusicManager.getInstance().pauseMusic();
                        }else {
                            MusicManager.getInstance().playMusic();
                        }
                    }else {
                        // Otherwise the whole list is converted and queued, and the first entry
                        // becomes the song to start; for example, 3 rows give an infoList of 3
                        // with playInfo taken from row 0.
                        ArrayList<SongInfo> infoList = new ArrayList<>(dataList.size());
                        SongInfo playInfo = null;
                        for (int i = 0; i < dataList.size(); i++) {
                            SongInfoBean item = dataList.get(i).data;
                            SongInfo info = new SongInfo();
                            info.setSongUrl(item.sourceUrl);
                            info.setSongCover(item.coverUrl);
                            info.setArtist(item.authorName);
                            info.setSongId(item.productionId);
                            info.setSongName(item.productionName);
                            infoList.add(info);
                            if (i == 0) {
                                playInfo = info;
                            }
                        }
                        // The queue is replaced before playing so that the started song belongs to
                        // listId.
                        MusicListManage.getInstance().addPlayListAfterClean(listId,infoList);
                        MusicManager.getInstance().playMusicByInfo(playInfo);
                    }
                }
                break;
            case R.id.tv_select_more: //多选
                if (listType == 1) {
                    EventManage.OnEventClick(mContext,"hotSongMutiChoice_click");
                }else if (listType == 2) {
                    EventManage.OnEventClick(mContext,"beatsListMutiChoice_click");
                }

                // Multi-select opens only once data has arrived.
                if( dataList.size() != 0 ){
                    // songList is built only on the first click; later clicks pass the same list
                    // again.
                    if (songList.size() == 0) {
                        for (RankingProductionListBean.RankingProductionBean item : dataList) { //请求到的歌单展示数据
                            songList.add(item.data);
                        }
                    }
                    SongListMoreSelectActivity.start(NewEveryDayRecommendActivity.this, songList, listType);
                }
                break;
        }
    }

    /**
     * Applies a successful response: header, background and rows come from rankingProduction, and
     * the income fragment comes from rankingPersons; either part may be absent and is then
     * skipped.
     */
    private void updateUi(RecommendAndRankBean bean){
        if (bean.rankingProduction != null) {
            RankingProductionListBean productionBean = bean.rankingProduction;
            // The background loads asynchronously, so the header texts below appear before the
            // image does.
            updateBackground(productionBean.coverUrl);
            tv_song_list_name.setText(productionBean.name);
            tv_song_list_create.setText(productionBean.remark);
            if (productionBean.data != null) {
                // Rows are appended to whatever dataList already holds; a null data list adds
                // nothing, yet the header is still updated.
                dataList.addAll(productionBean.data);
            }
            adapter.notifyDataSetChanged();
            // The button label carries the row count; for example, 30 rows give "播放全部(30)".
            tv_play_all.setText(String.format("播放全部(%1$s)",dataList.size()));
        }


        if (bean.rankingPersons != null) { //收入榜(本周)
            List<RankingPersonListBean> resList = bean.rankingPersons;
            // Only the first person list whose type is 1 is shown; the break stops any later
            // matches from adding a second fragment.
            for (RankingPersonListBean item : resList) {
                if (1 == item.type) {
                    IncomeListFragment fragment = IncomeListFragment.newInstance(item,false);
                    FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                    beginTransaction.add(R.id.flayout_income_list_week, fragment);
                    // commitAllowingStateLoss avoids the exception a normal commit throws when the
                    // response arrives after the activity state has been saved.
                    beginTransaction.commitAllowingStateLoss();
                    fragment.setShowMoreClickCallback(new IncomeListFragment.ShowMoreClickCallback() {
                        @Override
                        public void click() {
                            // "Show more" passes the whole response bean to the income list
                            // screen.
                            IncomeListActivity.start(NewEveryDayRecommendActivity.this,bean);
                        }
                    });
                    break;
                }
            }
        }

    }


    private void getListDetail() {
        // listType is sent as the request parameter, so types 1 and 2 fetch different lists.
        Subscription subscription = HttpRequest.getInstance().getEveryDayRecommendAndRankList(listType)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscriber<Response<RecommendAndRankBean>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<RecommendAndRankBean> res) {
                        // A failed response or one with empty data goes to onError, which only
                        // shows the message as a toast.
                        if (!res.isSuccess() || res.data == null) {
                            onError(ApiHttpException.createError(res));
                            return;
                        }
                        updateUi(res.data);

                    }
                });
        // The composite is created lazily, and the request subscription is kept in it with any
        // others held in that field.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        // Ends the same exposure page event that init started for this type.
        if (listType == 1) {
            EventManage.OnPageEnd("hotSong_exposure");
        }else if (listType == 2) {
            EventManage.OnPageEnd("beatsList_exposure");
        }
        super.onDestroy();
        // Pairs with the addPlayerEventListener call in initData.
        MusicManager.getInstance().removePlayerEventListener(simpListener);
    }

    /**
     * Keeps the play-all button and the row highlights in step with the player. A start selects
     * the button only when the current play list is listId; a stop or a pause always clears it;
     * each event re-reads the now-playing id into the adapter.
     */
    private SimpPlayerEventListener simpListener = new SimpPlayerEventListener() {
        @Override
        public void onMusicSwitch(SongInfo songInfo) {
            super.onMusicSwitch(songInfo);
        }

        @Override
        public void onPlayerStart() {
            super.onPlayerStart();
            img_play_all.setSelected(MusicListManage.getInstance().getCurrentPlayListId().equals(listId));
            adapter.updateCurrentPlay();
        }

        @Override
        public void onPlayerStop() {
            super.onPlayerStop();
            img_play_all.setSelected(false);
            adapter.updateCurrentPlay();
        }

        @Override
        public void onPlayerPause() {
            super.onPlayerPause();
            img_play_all.setSelected(false);
            adapter.updateCurrentPlay();
        }
    };

    /**
     * Binds ranked items to rows, showing cover, rank, name, author with duration, rank change,
     * tags and a "more" dialog. A row is highlighted when its productionId equals currentPlayId.
     * mContext inside this static class is the context inherited from BaseQuickAdapter, not the
     * activity's field.
     */
    private static class ListAdapter extends BaseQuickAdapter<RankingProductionListBean.RankingProductionBean, BaseViewHolder>{
        /**
         * One dialog is created lazily and shared by every row; later taps swap in the tapped song
         * with setNewData.
         */
        private SongDetailDialog songDetailDialog;
        private int mLayoutType;
        private FragmentActivity activity;
        private WeakReference<Context> weakContext;
        /**
         * Snapshot of the now-playing song id, compared with each row's id while binding.
         */
        private String currentPlayId;

        /**
         * Refreshes the snapshot and rebinds every row so that highlights move to the new song.
         */
        public void updateCurrentPlay() {
            currentPlayId = MusicManager.getInstance().getNowPlayingSongId();
            notifyDataSetChanged();
        }

        public ListAdapter(FragmentActivity activity, Context context, int layoutType,@Nullable List<RankingProductionListBean.RankingProductionBean> data) {
            // Type 1 inflates the song row layout; any other type inflates the beat row layout.
            super(layoutType == 1 ? R.layout.item_rank_list_type_song : R.layout.item_rank_list_type_beat,data);
            this.mLayoutType = layoutType;
            this.activity = activity;
            // The context is held weakly; weakContext.get() is dereferenced later for images and
            // drawables.
            this.weakContext = new WeakReference<>(context);
            currentPlayId = MusicManager.getInstance().getNowPlayingSongId();
        }

        @Override
        protected void convert(BaseViewHolder holder, RankingProductionListBean.RankingProductionBean item) {
            //封面
            SongInfoBean bean = item.data;
            LoadImageUtil.loadNetImage(weakContext.get(),bean.coverUrl,(ImageView) holder.getView(R.id.img_cover));
            //序号
            holder.setText(R.id.tv_rank_index,String.valueOf(item.rank));
            //标题
            TextView tv_name = holder.getView(R.id.tv_name);
            //作者
            TextView tv_author = holder.getView(R.id.tv_author);

            tv_name.setText(bean.productionName);
            // The author line joins the author name and the mins field with a space.
            tv_author.setText(String.format("%1$s %2$s",bean.authorName,bean.mins));

            // Highlighting compares the ranking item's own productionId, not the one inside
            // item.data.
            String currentId = item.productionId;
            //更多
            holder.getView(R.id.img_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLayoutType == 1) {
                        EventManage.OnEventClick(mContext,"hotSongItemOper_click");
                    }else {
                        EventManage.OnEventClick(mContext,"beatsListItemOper_click");
                    }

                    // Only the first tap wires callbacks; each callback just logs an analytics
                    // event whose type name matches the action.
                    if (songDetailDialog == null) {
                        songDetailDialog = new SongDetailDialog(activity,bean);
                        songDetailDialog.setOnEventClickCallBack(new SongDetailDialog.OnItemClickCallBack() {
                            @Override
                            public void onNextClick() {
                                if (mLayoutType == 1) {
                                    EventManage.OnEventClick(mContext,"hotSongItemOperType_click","hotSongItemOperType_click_typeName","下一首");
                                }else {
                                    EventManage.OnEventClick(mContext,"beatsListItemOperType_click","beatsListItemOperType_click_typeName","下一首");
                                }
                            }

                            @Override
                            public void onCollectClick() {
                                if (mLayoutType == 1) {
                                    EventManage.OnEventClick(mContext,"hotSongItemOperType_click","hotSongItemOperType_click_typeName","收藏到歌单");
                                }else {
                                    EventManage.OnEventClick(mContext,"beatsListItemOperType_click","beatsListItemOperType_click_typeName","收藏到歌单");
                                }
                            }

                            @Override
                            public void onDeleteClick(SongInfoBean bean) {
                            }

                            @Override
                            public void onLookOverProducerClick() {
                                if (mLayoutType == 1) {
                                    EventManage.OnEventClick(mContext,"hotSongItemOperType_click","hotSongItemOperType_click_typeName","查看音乐人");
                                }else {
                                    EventManage.OnEventClick(mContext,"beatsListItemOperType_click","beatsListItemOperType_click_typeName","查看音乐人");
                                }
                            }

                            @Override
                            public void onDownLoadClick() {
                                if (mLayoutType == 1) {
                                    EventManage.OnEventClick(mContext,"hotSongItemOperType_click","hotSongItemOperType_click_typeName","下载");
                                }else {
                                    EventManage.OnEventClick(mContext,"beatsListItemOperType_click","beatsListItemOperType_click_typeName","下载");
                                }
                            }
                        });
                    }else {
                        songDetailDialog.setNewData(bean);
                    }
                    // A dialog that is already showing is dismissed first, so the following show()
                    // displays the newly set song.
                    if (songDetailDialog.isShowing()) {
                        songDetailDialog.dismiss();
                    }

                    songDetailDialog.show();
                }
            });

            //排名升降

            TextView colKey = holder.getView(R.id.tv_rank_index_status);
            // -1 shows the down icon with contrastLastRank, 0 shows "New" without an icon, 1 shows
            // the up icon with contrastLastRank, and 2 hides the view while keeping its space; any
            // other value leaves the view as an earlier binding of this recycled row left it.
            switch (item.contrastStatus) {
                case -1: //下降
                    colKey.setVisibility(View.VISIBLE);
                    Drawable drawableUp = weakContext.get().getResources().getDrawable(R.mipmap.icon_rank_index_down);
                    colKey.setCompoundDrawablesWithIntrinsicBounds(drawableUp,null, null, null);
                    // 4pt gap between the arrow icon and the number.
                    colKey.setCompoundDrawablePadding((int) DensityUtils.pt2Px(null,4));
                    colKey.setText(String.valueOf(item.contrastLastRank));
                    // Only falling rows put the view into the selected state.
                    colKey.setSelected(true);
                    break;
                case 0:  //跟昨天相比新上榜
                    colKey.setVisibility(View.VISIBLE);
                    colKey.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
                    colKey.setCompoundDrawablePadding(0);
                    colKey.setText("New");
                    colKey.setSelected(false);
                    break;
                case 1: //上升
                    colKey.setVisibility(View.VISIBLE);
                    Drawable drawable = weakContext.get().getResources().getDrawable(R.mipmap.icon_rank_index_up);
                    colKey.setCompoundDrawablesWithIntrinsicBounds(drawable,null, null, null);
                    colKey.setCompoundDrawablePadding((int) DensityUtils.pt2Px(null,4));
                    colKey.setText(String.valueOf(item.contrastLastRank));
                    colKey.setSelected(false);
                    break;
                case 2: //排名不变
                    colKey.setVisibility(View.INVISIBLE);
                    break;
            }

            //标签
            TagFlowLayout layout = holder.getView(R.id.tflayout_tag);
            // The tag list and tag adapter are stored as view tags on the row, so a recycled row
            // reuses them instead of building new ones.
            View itemContentView = holder.getConvertView();
            ArrayList<String> tagArray = (ArrayList<String>) itemContentView.getTag(R.id.tag_data_key);
            // A cached list is cleared and refilled rather than replaced.
            if (tagArray == null){
                tagArray = new ArrayList<>();
            }else {
                tagArray.clear();
            }
            ArrayList<RankingProductionListBean.CodeProductionLabel> codeProductionLabels = item.codeProductionLabels;
            if (codeProductionLabels != null) {
                for (int i = 0; i < codeProductionLabels.size(); i++) {
                    tagArray.add(codeProductionLabels.get(i).labelName);
                }
            }

            // The first binding of a row creates the adapter and attaches it to the layout; later
            // bindings only push the new tag data.
            TagAdapter tagAdapter = (TagAdapter) itemContentView.getTag(R.id.tag_adapter_key);
            if (tagAdapter == null) {
                tagAdapter = new TagAdapter<String>(tagArray) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        TextView tv = (TextView) View.inflate(mContext,R.layout.item_tag_guess_like,null);
                        tv.setText(o);
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0,0,(int)DensityUtils.pt2Px(mContext,8),0);
                        tv.setLayoutParams(params);
                        return tv;
                    }

                    @Override
                    public boolean setSelected(int position, String s) {
                        // The song this row holds now, not the one it was first bound to.
                        RankingProductionListBean.RankingProductionBean bound = getData().get(holder.getLayoutPosition() - getHeaderLayoutCount());
                        // Subtracting the header count turns the holder's layout position into an
                        // index in getData().
                        return !StringUtil.isEmpty(currentPlayId) && currentPlayId.equals(bound.productionId);
                    }
                };
                itemContentView.setTag(R.id.tag_adapter_key,tagAdapter);
                layout.setAdapter(tagAdapter);
            }else {
                tagAdapter.setNewData(tagArray);
            }

            // A row with an empty id is never highlighted; otherwise the name, author and tags are
            // selected only when its id equals currentPlayId.
            if (StringUtil.isEmpty(currentId)) {
                tv_name.setSelected(false);
                tv_author.setSelected(false);
                layout.setSelect(false);
            }else {
                boolean isCurrent = !StringUtil.isEmpty(currentPlayId) && currentPlayId.equals(currentId);
                tv_name.setSelected(isCurrent);
                tv_author.setSelected(isCurrent);
                layout.setSelect(isCurrent);
            }
        }
    }

    /**
     * Loads the list cover with its bottom corners rounded by a 50pt radius and sets it as the app
     * bar background. Glide's blocking submit().get() runs inside the Observable, so it executes
     * on the thread that RxUtil.rxSchedulerHelper subscribes on. The load has a 20 second timeout
     * and bypasses both the memory and disk caches.
     */
    private void updateBackground(String url) {
        RoundedCornersTransformation transformation = new RoundedCornersTransformation((int) DensityUtils.pt2Px(null,50), 0, RoundedCornersTransformation.CornerType.BOTTOM);
        Observable.<Bitmap>unsafeCreate(subscriber -> {
            try {
                Bitmap bitmap = Glide.with(NewEveryDayRecommendActivity.this)
                        .setDefaultRequestOptions(new RequestOptions().timeout(20000)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .asBitmap()
                        .load(url)
                        .apply(RequestOptions.bitmapTransform(transformation))
                        .submit()
                        .get();
                // Only onNext is emitted, never onCompleted.
                subscriber.onNext(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed load reaches the empty onError below, which leaves the current
                // background unchanged.
                subscriber.onError(e);
            }
        }).compose(RxUtil.rxSchedulerHelper()).subscribe(new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Bitmap bitmap) {
                // Wraps the loaded bitmap as a drawable for the app bar background.
                ablayout_app_bar.setBackground(new BitmapDrawable(bitmap));
            }
        });
    }
}
