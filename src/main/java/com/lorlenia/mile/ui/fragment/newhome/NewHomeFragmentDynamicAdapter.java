/*
 * Renders the home screen as a list of typed rows. The constructor maps each NewHomeBean item type
 * to a layout, and convert() sends each row to a transform2 method that parses the row's raw JSON
 * elements into module beans with the shared Gson. Each horizontal module row (recommend, article,
 * song list, beat, video, attention) owns one lazily created child adapter and one backing list
 * held in fields, so a rebind clears and refills that list and then either hands it to the
 * existing adapter or wires up a new RecyclerView. Clicks start activities, log events through
 * EventManage, drive playback through MusicManager and MusicListManage, or fire HttpRequest calls;
 * the subscriptions for song lists and follows are added to the host when it is a
 * BaseAutoAdapterActivity. The public methods updateCurrentPlay, updateAttentionModule and release
 * push playback state, profile results and teardown into the child adapters.
 */
package com.lorlenia.mile.ui.fragment.newhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.joooonho.SelectableRoundedImageView;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.CustomBaseMuAdapter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.JoinLiveBean;
import com.lorlenia.mile.entity.LiveRoomInfoBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.entity.home.DayRecommendBean;
import com.lorlenia.mile.entity.home.HomeArticleModuleBean;
import com.lorlenia.mile.entity.home.HomeAttentionModuleBean;
import com.lorlenia.mile.entity.home.HomeBeatModuleBean;
import com.lorlenia.mile.entity.home.HomeImageModuleBean;
import com.lorlenia.mile.entity.home.HomeRecommendModuleBean;
import com.lorlenia.mile.entity.home.HomeSongListModuleBean;
import com.lorlenia.mile.entity.home.HomeVideoModuleBean;
import com.lorlenia.mile.entity.home.NewHomeBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.EventManage;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.BeatMallActivity;
import com.lorlenia.mile.ui.activity.ExclusiveMusicActivity;
import com.lorlenia.mile.ui.activity.LiveActivity;
import com.lorlenia.mile.ui.activity.LivePosterActivity;
import com.lorlenia.mile.ui.activity.MyProfileActivity;
import com.lorlenia.mile.ui.activity.NewEveryDayRecommendActivity;
import com.lorlenia.mile.ui.activity.NewSongListActivity;
import com.lorlenia.mile.ui.activity.NewVideoPlayActivity;
import com.lorlenia.mile.ui.activity.NewWebActivity;
import com.lorlenia.mile.ui.activity.SongListSquareActivity;
import com.lorlenia.mile.ui.activity.UserProfileActivity;
import com.lorlenia.mile.ui.activity.UserSongListActivity;
import com.lorlenia.mile.ui.activity.VideoListActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.wedget.ItemPlayStatusView;
import com.lorlenia.mile.ui.wedget.RoundImageView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.MulitRecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.lorlenia.publiclib.GsonAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Each module type has exactly one child adapter field and one list field, and every row of that
 * type binds into them.
 */
public class NewHomeFragmentDynamicAdapter extends CustomBaseMuAdapter<NewHomeBean, BaseViewHolder> {

    /**
     * Overwritten with the recommend row's listId on every bind and read only when that row's
     * "more" link is clicked, so the click uses the value from the latest bind.
     */
    private String recommendListId;
    /**
     * Taken from the first entry of type 1 in the horizontal function row. If no entry has type 1,
     * it keeps whatever an earlier bind left in it, which is null before any match.
     */
    private String dayRecommendListId;
    /**
     * Used as the launch context for most screens and, when it is a BaseAutoAdapterActivity, as
     * the owner of request subscriptions.
     */
    private Activity mActivity;
    /**
     * Created on the first banner bind and reused on every later one.
     */
    private BannerAdapter bannerAdapter;
    private RecommendModuleAdapter recommendModuleAdapter;
    private SongListModuleAdapter songListModuleAdapter;
    private BeatModuleAdapter beatModuleAdapter;
    private ArticleModuleAdapter articleModuleAdapter;
    private VideoModuleAdapter videoModuleAdapter;
    private AttentionModuleAdapter attentionModuleAdapter;

    /**
     * Each list is created once and then cleared and refilled in place on every bind. The child
     * adapters are constructed with these same list objects, and the click handlers index into
     * them by position, so adapter rows and click lookups stay aligned.
     */
    private ArrayList<HomeRecommendModuleBean> recommendList = new ArrayList<>();
    private ArrayList<HomeArticleModuleBean> articleList = new ArrayList<>();
    private ArrayList<HomeSongListModuleBean> songList = new ArrayList<>();
    private ArrayList<HomeBeatModuleBean> beatList = new ArrayList<>();
    private ArrayList<HomeVideoModuleBean> videoList = new ArrayList<>();
    private ArrayList<HomeAttentionModuleBean> attentionList = new ArrayList<>();
    /**
     * Replaced on each bind of the activity row. The image click reads this field when it fires,
     * not the value it had at bind time.
     */
    private HomeImageModuleBean activityImageBean;

    /**
     * Registers each item type with its layout. Types 4 to 9 share one module layout that has a
     * label, a "more" link and a RecyclerView, and they differ only in the transform method that
     * fills them.
     */
    public NewHomeFragmentDynamicAdapter(Activity mActivity, @Nullable List<NewHomeBean> data) {
        super(data);
        this.mActivity = mActivity;
        addItemType(1, R.layout.view_new_home_head_banner);
        addItemType(2, R.layout.view_new_home_head_activity);
        addItemType(3, R.layout.view_new_home_head_horizontal_function);
        addItemType(4, R.layout.view_new_home_head_module);
        addItemType(5, R.layout.view_new_home_head_module);
        addItemType(6, R.layout.view_new_home_head_module);
        addItemType(7, R.layout.view_new_home_head_module);
        addItemType(8, R.layout.view_new_home_head_module);
        addItemType(9, R.layout.view_new_home_head_module);
        addItemType(128, R.layout.view_new_home_head_guess_like_head);
    }

    /**
     * Chooses the binder by item type. Type 128 goes to an empty method, so its header shows only
     * what its layout holds, and a type not listed here falls through without any binding.
     */
    @Override
    protected void convert(BaseViewHolder helper, NewHomeBean item) {
        int moduleType = item.getItemType();
        switch (moduleType) {
            case 1:
                transform2Banner(helper, item);
                break;
            case 2:
                transform2Activity(helper, item);
                break;
            case 3:
                transform2HorizontalFunction(helper, item);
                break;
            case 4:
                transform2RecommendModule(helper, item);
                break;
            case 5:
                transform2ArticleModule(helper, item);
                break;
            case 6:
                transform2SongListModule(helper, item);
                break;
            case 7:
                transform2BeatsSetModule(helper, item);
                break;
            case 8:
                transform2VideoModule(helper, item);
                break;
            case 9:
                transform2AttentionModule(helper, item);
                break;
            case 128:
                transform2GuessLikeHead(helper, item);
                break;
        }
    }

    /**
     * Parses every element of item.data into a HomeImageModuleBean and hands the whole list to the
     * BGABanner.
     */
    private void transform2Banner(BaseViewHolder helper, NewHomeBean item) {

        ArrayList<HomeImageModuleBean> bannerList = new ArrayList<>();
        // item.data is iterated without a null check, so a banner row has to carry a data array.
        for (JsonElement json : item.data) {
            bannerList.add(GsonAdapter.getGson().fromJson(json, HomeImageModuleBean.class));
        }
        BGABanner banner = helper.getView(R.id.bga_banner);
        // setData runs on both paths. The banner adapter is created only once and then reused on
        // rebinds, attached again because a new row's banner does not hold it yet.
        if (bannerAdapter == null) {
            banner.setData(R.layout.image_new_home_banner, bannerList, null);
            bannerAdapter = new BannerAdapter(mContext);
            banner.setAdapter(bannerAdapter);
        } else {
            banner.setData(R.layout.image_new_home_banner, bannerList, null);
            banner.setAdapter(bannerAdapter);
        }
        // Auto play is on only with two or more pictures. For example, a single banner gives
        // getSize 1, so the banner stays still.
        banner.setAutoPlayAble(ListUtil.getSize(bannerList) > 1);

    }

    /**
     * Only the first element of item.data is used, so the row needs at least one element or get(0)
     * fails.
     */
    private void transform2Activity(BaseViewHolder helper, NewHomeBean item) {
        ImageView imgActivity = helper.getView(R.id.img_activity);
        activityImageBean = GsonAdapter.getGson().fromJson(item.data.get(0), HomeImageModuleBean.class);
        LoadImageUtil.loadNetImage(mContext, activityImageBean.imgUrl, imgActivity);
        imgActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because activityImageBean is read at click time, a click after a rebind opens
                // the room of the most recently bound bean.
                getLiveRoomInfo(activityImageBean.liveRoomId);
            }
        });
    }

    /**
     * Fetches room info and branches on liveTicketIsBuy: a value of 1 goes on to joinLiveRoom, and
     * any other value opens the poster screen. An empty id returns before any request is made. A
     * null response or null data is turned into an error by ApiHttpException.createError and shown
     * as a toast by onError.
     */
    private void getLiveRoomInfo(final String liveRoomId) {
        if (StringUtil.isEmpty(liveRoomId)) {
            return;
        }

        HttpRequest.getInstance().getLiveRoomInfo(liveRoomId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<LiveRoomInfoBean>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        ToastUtil.toastS(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response<LiveRoomInfoBean> response) {
                        if (null != response && null != response.data) {
                            LiveRoomInfoBean bean = response.data;
                            if (bean.liveTicketIsBuy == 1) {
                                joinLiveRoom(liveRoomId, bean);
                            } else {
                                LivePosterActivity.start(mActivity, liveRoomId);
                            }
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    /**
     * Joins the room and branches on the returned status. Status 2 shows a toast and opens
     * nothing, status 1 copies the live member count and ranks into infoBean and opens
     * LiveActivity, and any other status falls back to the poster screen.
     */
    private void joinLiveRoom(final String liveRoomId, final LiveRoomInfoBean infoBean) {

        if (StringUtil.isEmpty(liveRoomId) || infoBean == null) {
            return;
        }
        HttpRequest.getInstance().joinLiveRoom(liveRoomId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<JoinLiveBean>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        ToastUtil.toastS(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response<JoinLiveBean> response) {
                        if (response == null || response.data == null) {
                            onError(ApiHttpException.createError(response));
                        } else {
                            if (response.data.status == 2) {
                                ToastUtil.toastS("直播已结束");
                            } else if (response.data.status == 1) {
                                // infoBean is the same object getLiveRoomInfo passed in, so it is
                                // updated in place before LiveActivity receives it.
                                infoBean.watchNum = response.data.members;
                                infoBean.ranks = response.data.ranks;
                                LiveActivity.start(mActivity, infoBean);
                            } else {
                                LivePosterActivity.start(mActivity, liveRoomId);
                            }
                        }
                    }
                });
    }

    /**
     * Scans item.data for the first DayRecommendBean of type 1 and stops there. For example,
     * entries of types 2, 1, 1 yield the listId of the second entry. Each of the four text views
     * then logs a click event and opens a fixed screen.
     */
    private void transform2HorizontalFunction(BaseViewHolder helper, NewHomeBean item) {

        for (JsonElement json : item.data) {
            DayRecommendBean dayRecommendBean = GsonAdapter.getGson().fromJson(json, DayRecommendBean.class);
            if (dayRecommendBean.type == 1) {
                dayRecommendListId = dayRecommendBean.listId;
                break;
            }
        }

        TextView tvRecommendList = helper.getView(R.id.tv_recommend_every_day);
        TextView tvBetaList = helper.getView(R.id.tv_beta_list);
        TextView tvHostTopList = helper.getView(R.id.tv_hot_song_list);
        TextView tvUserSongListInfo = helper.getView(R.id.tv_my_song_list);

        tvRecommendList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventManage.OnEventClick(mActivity, "home_function_click", "home_function_click_name", "每日推荐");
                // Passes dayRecommendListId as it stands at click time; it is null if no bind has
                // found an entry of type 1.
                NewSongListActivity.start(mActivity, dayRecommendListId, 1, 1);
            }
        });
        // The two chart screens differ only in the int passed to
        // NewEveryDayRecommendActivity.start: 1 from this view and 2 from tvBetaList.
        tvHostTopList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventManage.OnEventClick(mActivity, "home_function_click", "home_function_click_name", "Beats榜");
                NewEveryDayRecommendActivity.start(mActivity, 1);
            }
        });
        tvBetaList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventManage.OnEventClick(mActivity, "home_function_click", "home_function_click_name", "热歌榜");
                NewEveryDayRecommendActivity.start(mActivity, 2);
            }
        });
        tvUserSongListInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventManage.OnEventClick(mActivity, "home_function_click", "home_function_click_name", "我的歌单");
                // Reads the user id from the application's current user info when the click
                // happens, not at bind time.
                UserSongListActivity.start(mActivity, JApplication.getInstance().getUserInfo().userId, 0);
            }
        });
    }

    /**
     * Fills the horizontal strip of single songs. A tap on a card's cover is handled inside
     * RecommendModuleAdapter and toggles pause and resume. A tap elsewhere on the item, handled
     * below, opens the player for the current song or starts a new one.
     */
    private void transform2RecommendModule(BaseViewHolder helper, NewHomeBean item) {

        helper.setText(R.id.tv_label, item.name);
        recommendListId = item.listId;
        TextView tvMore = helper.getView(R.id.tv_more);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventManage.OnEventClick(mActivity, "home_hotRec_click", "home_hotRec_click_type", "歌曲更多");
                NewSongListActivity.start(mActivity, recommendListId, 1, 2);
            }
        });

        RecyclerView rvData = helper.getView(R.id.rv_data);
        // Clearing and refilling the same list object keeps the adapter, which was built with this
        // list, and the click handler looking at the current data.
        recommendList.clear();
        for (JsonElement json : item.data) {
            recommendList.add(GsonAdapter.getGson().fromJson(json, HomeRecommendModuleBean.class));
        }
        // The layout manager, decoration and click listener are set up only when the child adapter
        // is first created or this row's list does not hold it yet. addItemDecoration adds to a
        // stack, so running this on every bind would pile up spacing. Later binds only swap the data.
        if (recommendModuleAdapter == null || rvData.getAdapter() != recommendModuleAdapter) {
            // The adapter is created only once. Only a RecyclerView that does not yet hold it gets
            // a layout manager, a decoration and the listener.
            if (recommendModuleAdapter == null) {
                recommendModuleAdapter = new RecommendModuleAdapter(recommendList);
            }
            rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // Adds 8pt on each side of every card and 32pt before the first and after the last
            // card, each converted to pixels by DensityUtils.pt2Px and cast to int.
            rvData.addItemDecoration(new RecyclerViewSpacesItemDecoration()
                    .setLeftSpaces((int) DensityUtils.pt2Px(mContext, 8f))
                    .setRightSpaces((int) DensityUtils.pt2Px(mContext, 8f))
                    .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(mContext, 32f))
                    .setLastOneRightSpaces((int) DensityUtils.pt2Px(mContext, 32f)));
            rvData.setAdapter(recommendModuleAdapter);
            recommendModuleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    EventManage.OnEventClick(mActivity, "home_hotRec_click", "home_hotRec_click_type", "歌曲点击");
                    // position indexes recommendList, the same list object the adapter displays.
                    HomeRecommendModuleBean bean = recommendList.get(position);
                    // If the tapped song is the one now playing, this opens the player screen.
                    // Otherwise the song is added to the play list and started at once.
                    if (MusicManager.getInstance().getNowPlayingSongId().equals(bean.productionId)) {
                        YoboPlayActivity.start(mActivity, bean.productionId);
                    } else {
                        SongInfo songInfo = new SongInfo();
                        songInfo.setSongUrl(bean.sourceUrl);
                        songInfo.setSongId(bean.productionId);
                        songInfo.setArtist(bean.authorName);
                        songInfo.setSongCover(bean.coverUrl);
                        songInfo.setSongName(bean.productionName);
                        MusicListManage.getInstance().addSongToPlayList(songInfo);
                        MusicManager.getInstance().playMusicByInfo(songInfo);
                    }
                }
            });
        } else {
            // Hands the refilled list back to the existing adapter so it redraws with the new
            // contents.
            recommendModuleAdapter.setNewData(recommendList);
        }
    }

    /**
     * Same bind pattern as the recommend row, with 16pt gaps between cards. The row sets no item
     * click; opening an article is handled by the cover click inside ArticleModuleAdapter.
     */
    private void transform2ArticleModule(BaseViewHolder helper, final NewHomeBean item) {

        helper.setText(R.id.tv_label, item.name);
        TextView tvMore = helper.getView(R.id.tv_more);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's name as the argument to ExclusiveMusicActivity.
                ExclusiveMusicActivity.start(mActivity, item.name);
                EventManage.OnEventClick(mActivity, "home_article_click", "home_article_click_type", "文章更多");
            }
        });

        RecyclerView rvData = helper.getView(R.id.rv_data);
        articleList.clear();
        for (JsonElement json : item.data) {
            articleList.add(GsonAdapter.getGson().fromJson(json, HomeArticleModuleBean.class));
        }
        if (articleModuleAdapter == null || rvData.getAdapter() != articleModuleAdapter) {
            if (articleModuleAdapter == null) {
                articleModuleAdapter = new ArticleModuleAdapter(articleList);
            }
            rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rvData.addItemDecoration(new RecyclerViewSpacesItemDecoration()
                    .setLeftSpaces((int) DensityUtils.pt2Px(mContext, 16f))
                    .setRightSpaces((int) DensityUtils.pt2Px(mContext, 16f))
                    .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(mContext, 32f))
                    .setLastOneRightSpaces((int) DensityUtils.pt2Px(mContext, 32f)));
            rvData.setAdapter(articleModuleAdapter);
        } else {
            articleModuleAdapter.setNewData(articleList);
        }
    }

    /**
     * Lays song-list cards out in a two-row horizontal grid. An item click opens that list's
     * screen. A click on the play status child either toggles playback, when that list is already
     * the current play list, or loads the list through getSongListDetail.
     */
    private void transform2SongListModule(BaseViewHolder helper, final NewHomeBean item) {

        helper.setText(R.id.tv_label, item.name);
        TextView tvMore = helper.getView(R.id.tv_more);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SongListSquareActivity.start(mActivity, item.name);
                EventManage.OnEventClick(mActivity, "home_songs_click", "home_songs_click_type", "歌单更多");
            }
        });
        RecyclerView rvData = helper.getView(R.id.rv_data);
        songList.clear();
        for (JsonElement json : item.data) {
            songList.add(GsonAdapter.getGson().fromJson(json, HomeSongListModuleBean.class));
        }
        if (songListModuleAdapter == null || rvData.getAdapter() != songListModuleAdapter) {
            if (songListModuleAdapter == null) {
                songListModuleAdapter = new SongListModuleAdapter(songList);
            }
            // A GridLayoutManager with span count 2 and HORIZONTAL orientation fills columns top
            // to bottom, so items 0 and 1 form the first column.
            // MulitRecyclerViewSpacesItemDecoration is given the same count of 2.
            rvData.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false));
            rvData.addItemDecoration(new MulitRecyclerViewSpacesItemDecoration(2)
                    .setLeftSpaces((int) DensityUtils.pt2Px(mContext, 8f))
                    .setRightSpaces((int) DensityUtils.pt2Px(mContext, 8f))
                    .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(mContext, 32f))
                    .setLastOneRightSpaces((int) DensityUtils.pt2Px(mContext, 32f)));
            rvData.setAdapter(songListModuleAdapter);
            songListModuleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    EventManage.OnEventClick(mActivity, "home_songs_click", "home_songs_click_type", "歌单点击");
                    // Casts mContext to BaseAutoAdapterActivity, so this row only opens a list
                    // when it is hosted in such an activity.
                    NewSongListActivity.start((BaseAutoAdapterActivity) mContext, songList.get(position).listId, 1);
                }
            });
            songListModuleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    EventManage.OnEventClick(mActivity, "home_songs_click", "home_songs_click_type", "歌单播放");
                    HomeSongListModuleBean bean = songList.get(position);

                    // Compares against the play list id MusicListManage holds now, not the
                    // currentPlayListId cached inside the child adapter.
                    if (MusicListManage.getInstance().getCurrentPlayListId().equals(bean.listId)) {
                        if (MusicManager.getInstance().isPlaying()) {
                            MusicManager.getInstance().pauseMusic();
                        } else {
                            MusicManager.getInstance().playMusic();
                        }
                    } else {
                        getSongListDetail(songList.get(position).listId);
                    }
                }
            });
        } else {
            songListModuleAdapter.setNewData(songList);
        }
    }

    /**
     * Loads the songs of listId and copies each SongInfoBean into a SongInfo field by field. It
     * then replaces the play list with them under listId and starts the first song. A failed or
     * data-less response goes to onError, which only logs and shows no toast.
     */
    public void getSongListDetail(final String listId) {
        Subscription subscription = HttpRequest.getInstance().getSongListInfoNew(listId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<SongInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        LogUtils.e(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<SongInfoBean>> response) {
                        if (response.isSuccess() && response.data != null) {
                            int length = response.data.size();
                            ArrayList<SongInfo> songList = new ArrayList<>();
                            for (int i = 0; i < length; i++) {
                                SongInfoBean bean = response.data.get(i);
                                SongInfo songInfo = new SongInfo();
                                songInfo.setSongUrl(bean.sourceUrl);
                                songInfo.setSongId(bean.productionId);
                                songInfo.setArtist(bean.authorName);
                                songInfo.setSongCover(bean.coverUrl);
                                songInfo.setSongName(bean.productionName);
                                songList.add(songInfo);
                            }
                            // With zero songs, addPlayListAfterClean and get(0) are both skipped,
                            // so the current play list and playback stay as they were.
                            if (songList.size() > 0) {
                                MusicListManage.getInstance().addPlayListAfterClean(listId, songList);
                                MusicManager.getInstance().playMusicByInfo(songList.get(0));
                            }
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        // When the host is some other Activity, the subscription is not added anywhere.
        if (mActivity instanceof BaseAutoAdapterActivity) {
            ((BaseAutoAdapterActivity) mActivity).addToCompositeSubscription(subscription);
        }
    }

    /**
     * Two-row grid of beat lists with the same spacing as the song-list row. A tap opens
     * NewSongListActivity with the int arguments 2 and 4, where the recommend "more" link passes 1
     * and 2.
     */
    private void transform2BeatsSetModule(BaseViewHolder helper, NewHomeBean item) {

        helper.setText(R.id.tv_label, item.name);
        TextView tvMore = helper.getView(R.id.tv_more);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts BeatMallActivity with a plain intent that carries no extras.
                mActivity.startActivity(new Intent(mActivity, BeatMallActivity.class));
                EventManage.OnEventClick(mActivity, "home_beats_click", "home_beats_click_type", "Beats歌单更多");
            }
        });

        RecyclerView rvData = helper.getView(R.id.rv_data);
        beatList.clear();
        for (JsonElement json : item.data) {
            beatList.add(GsonAdapter.getGson().fromJson(json, HomeBeatModuleBean.class));
        }
        if (beatModuleAdapter == null || rvData.getAdapter() != beatModuleAdapter) {
            if (beatModuleAdapter == null) {
                beatModuleAdapter = new BeatModuleAdapter(beatList);
            }
            // The listener is attached before the adapter is set on the RecyclerView; both happen
            // only when this row's list does not hold the adapter yet.
            beatModuleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    EventManage.OnEventClick(mActivity, "home_beats_click", "home_beats_click_type", "Beats歌单点击");
                    HomeBeatModuleBean bean = beatList.get(position);
                    NewSongListActivity.start((BaseAutoAdapterActivity) mContext, bean.listId, 2, 4);
                }
            });
            rvData.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false));
            rvData.addItemDecoration(new MulitRecyclerViewSpacesItemDecoration(2)
                    .setLeftSpaces((int) DensityUtils.pt2Px(mContext, 8f))
                    .setRightSpaces((int) DensityUtils.pt2Px(mContext, 8f))
                    .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(mContext, 32f))
                    .setLastOneRightSpaces((int) DensityUtils.pt2Px(mContext, 32f)));
            rvData.setAdapter(beatModuleAdapter);
        } else {
            beatModuleAdapter.setNewData(beatList);
        }
    }

    /**
     * Same bind pattern as the article row, with 16pt gaps. The click that opens a video is in
     * VideoModuleAdapter, and this row's "more" link logs no event, unlike the other module rows.
     */
    private void transform2VideoModule(BaseViewHolder helper, final NewHomeBean item) {

        helper.setText(R.id.tv_label, item.name);
        TextView tvMore = helper.getView(R.id.tv_more);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoListActivity.startToRecommend(mActivity, item.name);
            }
        });

        RecyclerView rvData = helper.getView(R.id.rv_data);
        videoList.clear();
        for (JsonElement json : item.data) {
            videoList.add(GsonAdapter.getGson().fromJson(json, HomeVideoModuleBean.class));
        }
        if (videoModuleAdapter == null || rvData.getAdapter() != videoModuleAdapter) {
            if (videoModuleAdapter == null) {
                videoModuleAdapter = new VideoModuleAdapter(videoList);
            }
            rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rvData.addItemDecoration(new RecyclerViewSpacesItemDecoration()
                    .setLeftSpaces((int) DensityUtils.pt2Px(mContext, 16f))
                    .setRightSpaces((int) DensityUtils.pt2Px(mContext, 16f))
                    .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(mContext, 32f))
                    .setLastOneRightSpaces((int) DensityUtils.pt2Px(mContext, 32f)));
            rvData.setAdapter(videoModuleAdapter);
        } else {
            videoModuleAdapter.setNewData(videoList);
        }
    }

    /**
     * Shows users the viewer can follow. The "more" link is hidden with INVISIBLE, so it keeps its
     * space in the layout. The decoration puts 32pt to the left of every card and after the last
     * card only. A child click on a card's follow button goes to attention(position).
     */
    private void transform2AttentionModule(BaseViewHolder helper, NewHomeBean item) {

        helper.setText(R.id.tv_label, item.name);
        TextView tvMore = helper.getView(R.id.tv_more);
        tvMore.setVisibility(View.INVISIBLE);

        RecyclerView rvData = helper.getView(R.id.rv_data);
        attentionList.clear();
        for (JsonElement json : item.data) {
            attentionList.add(GsonAdapter.getGson().fromJson(json, HomeAttentionModuleBean.class));
        }
        if (attentionModuleAdapter == null || rvData.getAdapter() != attentionModuleAdapter) {
            if (attentionModuleAdapter == null) {
                attentionModuleAdapter = new AttentionModuleAdapter(mActivity, attentionList);
            }
            rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rvData.addItemDecoration(new RecyclerViewSpacesItemDecoration()
                    .setLeftSpaces((int) DensityUtils.pt2Px(mContext, 32f))
                    .setLastOneRightSpaces((int) DensityUtils.pt2Px(mContext, 32f)));
            rvData.setAdapter(attentionModuleAdapter);
            attentionModuleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    attention(position);
                }
            });
        } else {
            attentionModuleAdapter.setNewData(attentionList);
        }
    }

    /**
     * Type 128 needs no data binding; its header comes entirely from its layout.
     */
    private void transform2GuessLikeHead(BaseViewHolder helper, NewHomeBean item) {
    }

    /**
     * Forwards a playback change to the two child adapters that show play state. Each one re-reads
     * its current song or list id and redraws, and an adapter that has not been created yet is
     * skipped.
     */
    public void updateCurrentPlay() {
        if (recommendModuleAdapter != null) {
            recommendModuleAdapter.updateCurrentPlay();
        }
        if (songListModuleAdapter != null) {
            songListModuleAdapter.updateCurrentPlayList();
        }
    }

    /**
     * Calls destroyView on every play status view that the recommend and song-list adapters have
     * collected while binding. The other child adapters hold no such views.
     */
    public void release() {
        if (recommendModuleAdapter != null) {
            recommendModuleAdapter.release();
        }
        if (songListModuleAdapter != null) {
            songListModuleAdapter.release();
        }
    }

    /**
     * Toggles follow state for the user at position, ignoring positions outside attentionList. The
     * request sends 2 when isAttention is 1 and sends 1 otherwise. On success, the local flag
     * flips, a toast matching the new state is shown and the attention row redraws. Failures only
     * show a toast and leave the flag unchanged.
     */
    private void attention(int position) {

        if (position < 0 || position >= attentionList.size()) {
            return;
        }

        final HomeAttentionModuleBean bean = attentionList.get(position);

        Subscription subscription = HttpRequest.getInstance().attentionNew(bean.userId, bean.isAttention == 1 ? 2 : 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        ToastUtil.toastS(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // Flips the flag with (x + 1) % 2: 1 becomes 0, 0 becomes 1, and a
                            // value of 2 would become 1, matching the request that sent 1 for it.
                            bean.isAttention = (bean.isAttention + 1) % 2;
                            ToastUtil.toastS(bean.isAttention == 1 ? "关注成功" : "取消关注");
                            attentionModuleAdapter.notifyDataSetChanged();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        // Registered with the host activity only when it is a BaseAutoAdapterActivity, as in
        // getSongListDetail.
        if (mActivity instanceof BaseAutoAdapterActivity) {
            ((BaseAutoAdapterActivity) mActivity).addToCompositeSubscription(subscription);
        }
    }

    /**
     * Applies a follow change made on a profile screen. It acts only for resultCode 1248, the
     * number AttentionModuleAdapter passes to UserProfileActivity.startForResult, and only with a
     * non-null intent. The first bean whose userId matches takes the isAttention extra as 1 or 0,
     * falling back to its own current value if the extra is absent. The row then redraws and the
     * method returns, so any later duplicate of that user is left as it was.
     */
    public void updateAttentionModule(int resultCode, Intent data) {
        if (resultCode == 1248 && data != null) {
            String userId = data.getStringExtra("userId");
            if (!StringUtil.isEmpty(userId) && attentionList != null) {
                for (HomeAttentionModuleBean bean : attentionList) {
                    if (userId.equals(bean.userId)) {
                        bean.isAttention = data.getBooleanExtra("isAttention", bean.isAttention == 1) ? 1 : 0;
                        if (attentionModuleAdapter != null) {
                            attentionModuleAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Fills each banner page by loading imgUrl into the page image, passing R.drawable.shape_gray
     * for both extra image arguments. A tap opens jumpUrl in NewWebActivity and logs a banner
     * click. A null model leaves the page untouched, with no image and no listener.
     */
    public static class BannerAdapter implements BGABanner.Adapter<View, HomeImageModuleBean> {
        private Context mContext;

        public BannerAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public void fillBannerItem(BGABanner bgaBanner, final View bannerItem, @Nullable final HomeImageModuleBean model, int i) {
            if (model == null) {
                return;
            }
            SelectableRoundedImageView ivImg = bannerItem.findViewById(R.id.ib_img);
            LoadImageUtil.loadNetImage(mContext, model.imgUrl, ivImg, R.drawable.shape_gray, R.drawable.shape_gray);
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewWebActivity.startToUrl(mContext, model.jumpUrl, "");
                    EventManage.OnEventClick(mContext, "home_banner_click");
                }
            });
        }
    }

    /**
     * Single-song cards with a blurred and a plain cover plus a play status view. currentPlay
     * caches the playing song id at construction and again in updateCurrentPlay, and every bind
     * compares against that cached id rather than asking the player.
     */
    private static class RecommendModuleAdapter extends BaseQuickAdapter<HomeRecommendModuleBean, BaseViewHolder> {

        private String currentPlay;
        /**
         * Every status view this adapter binds is appended here so release() can destroy them. A
         * recycled view that is bound again is appended again.
         */
        private ArrayList<ItemPlayStatusView> bvList = new ArrayList<>();

        public RecommendModuleAdapter(List<HomeRecommendModuleBean> data) {
            super(R.layout.item_recommend_module, data);
            currentPlay = MusicManager.getInstance().getNowPlayingSongId();
        }

        public void updateCurrentPlay() {
            currentPlay = MusicManager.getInstance().getNowPlayingSongId();
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, final HomeRecommendModuleBean item) {
            helper.setText(R.id.tv_song_name, item.productionName);
            helper.setText(R.id.tv_singer, item.authorName);

            SelectableRoundedImageView ivBlurryCover = helper.getView(R.id.img_blurry_cover);
            SelectableRoundedImageView ivCover = helper.getView(R.id.img_cover);
            LoadImageUtil.loadBlurImage(mContext, item.coverUrl, ivBlurryCover);
            LoadImageUtil.loadNetImage(mContext, item.coverUrl, ivCover);
            ItemPlayStatusView playStatusView = helper.getView(R.id.ipsv_play);
            // Selected only when this card is the cached current song and MusicManager reports
            // that it is playing, so a paused current song shows as unselected.
            playStatusView.setSelected(currentPlay.equals(item.productionId) ? MusicManager.getInstance().isPlaying() : false);
            bvList.add(playStatusView);

            ivCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventManage.OnEventClick(mContext, "home_hotRec_click", "home_hotRec_click_type", "歌曲播放");
                    // Unlike the row-level item click in transform2RecommendModule, a cover click
                    // on the current song toggles pause and resume instead of opening the player.
                    if (MusicManager.getInstance().getNowPlayingSongId().equals(item.productionId)) {
                        if (MusicManager.getInstance().isPlaying()) {
                            MusicManager.getInstance().pauseMusic();
                        } else {
                            MusicManager.getInstance().playMusic();
                        }
                    } else {
                        SongInfo songInfo = new SongInfo();
                        songInfo.setSongUrl(item.sourceUrl);
                        songInfo.setSongId(item.productionId);
                        songInfo.setArtist(item.authorName);
                        songInfo.setSongCover(item.coverUrl);
                        songInfo.setSongName(item.productionName);

                        MusicListManage.getInstance().addSongToPlayList(songInfo);
                        MusicManager.getInstance().playMusicByInfo(songInfo);
                    }
                }
            });
        }

        public void release() {
            for (ItemPlayStatusView bv : bvList) {
                if (bv != null) {
                    bv.destroyView();
                }
            }
        }
    }

    /**
     * Article cards showing text, an optional tag and a cover image. A tap on the cover opens the
     * article.
     */
    private static class ArticleModuleAdapter extends BaseQuickAdapter<HomeArticleModuleBean, BaseViewHolder> {

        public ArticleModuleAdapter(ArrayList<HomeArticleModuleBean> data) {
            super(R.layout.item_singer_module, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HomeArticleModuleBean item) {
            helper.setText(R.id.tv_content, item.content);

            TextView tvTag = helper.getView(R.id.tv_tag);
            // Visibility is set in both branches because holders are reused; without the VISIBLE
            // branch, a tag hidden for one article would stay hidden for the next.
            if (StringUtil.isEmpty(item.labelName)) {
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(item.labelName);
            }

            SelectableRoundedImageView ivCover = helper.getView(R.id.img_cover);
            LoadImageUtil.loadNetImage(mContext, item.imgUrl, ivCover);
            ivCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes articleData, not a URL, to NewWebActivity.startToArticle, then logs
                    // the article click.
                    NewWebActivity.startToArticle(mContext, item.articleData);
                    EventManage.OnEventClick(mContext, "home_article_click", "home_article_click_type", "文章点击");
                }
            });
        }
    }

    /**
     * Song-list cards. The play status view is registered as a child click target, so taps on it
     * reach the OnItemChildClickListener set in transform2SongListModule rather than the item
     * click.
     */
    private static class SongListModuleAdapter extends BaseQuickAdapter<HomeSongListModuleBean, BaseViewHolder> {

        /**
         * Cached from MusicListManage at construction and in updateCurrentPlayList; binds compare
         * against this cached value.
         */
        private String currentPlayListId;
        private ArrayList<ItemPlayStatusView> bvList = new ArrayList<>();

        public SongListModuleAdapter(ArrayList<HomeSongListModuleBean> data) {
            super(R.layout.item_song_list_module, data);
            currentPlayListId = MusicListManage.getInstance().getCurrentPlayListId();
        }

        public void updateCurrentPlayList() {
            currentPlayListId = MusicListManage.getInstance().getCurrentPlayListId();
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeSongListModuleBean item) {
            RoundImageView ivCover = helper.getView(R.id.img_cover);
            LoadImageUtil.loadNetImage(mContext, item.listCoverUrl, ivCover);
            helper.setText(R.id.tv_content, item.listName);

            helper.addOnClickListener(R.id.ipsv_play);
            ItemPlayStatusView playStatusView = helper.getView(R.id.ipsv_play);
            // Collected for release(), in the same way as in RecommendModuleAdapter.
            bvList.add(playStatusView);
            // Selected only when the card's list is the cached current play list and MusicManager
            // reports that it is playing.
            playStatusView.setSelected(currentPlayListId.equals(item.listId) ? MusicManager.getInstance().isPlaying() : false);
        }

        public void release() {
            for (ItemPlayStatusView bv : bvList) {
                if (bv != null) {
                    bv.destroyView();
                }
            }
        }
    }

    /**
     * Shows each beat list's circular cover and its name. Taps are handled by the item click
     * listener set in transform2BeatsSetModule.
     */
    private static class BeatModuleAdapter extends BaseQuickAdapter<HomeBeatModuleBean, BaseViewHolder> {

        public BeatModuleAdapter(ArrayList<HomeBeatModuleBean> data) {
            super(R.layout.item_beat_module, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HomeBeatModuleBean item) {

            ImageView ivCDBg = helper.getView(R.id.img_cd_bg);

            CircleImageView ivBeatCover = helper.getView(R.id.img_beat_cover);
            LoadImageUtil.loadNetImage(mContext, item.listCoverUrl, ivBeatCover);
            helper.setText(R.id.tv_beat_name, item.listName);
        }

        private GradientDrawable drawShape(int color) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(color);
            shape.setCornerRadius(10f);
            return shape;
        }
    }


    /**
     * Video cards with a title and a cover. A tap on the cover opens NewVideoPlayActivity for the
     * item's videoId.
     */
    public static class VideoModuleAdapter extends BaseQuickAdapter<HomeVideoModuleBean, BaseViewHolder> {

        public VideoModuleAdapter(ArrayList<HomeVideoModuleBean> data) {
            super(R.layout.item_video_module, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HomeVideoModuleBean item) {

            helper.setText(R.id.tv_content, item.videoTitle);
            SelectableRoundedImageView imgCover = helper.getView(R.id.img_cover);
            LoadImageUtil.loadNetImage(mContext, item.videoCoverUrl, imgCover);
            imgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewVideoPlayActivity.start(mContext, item.videoId);
                }
            });
        }
    }

    /**
     * Follow cards with avatar, name, introduction and a follow button. The follow request itself
     * runs in the outer adapter's attention method.
     */
    public static class AttentionModuleAdapter extends BaseQuickAdapter<HomeAttentionModuleBean, BaseViewHolder> {

        /**
         * Held so the avatar click can pass an Activity to MyProfileActivity.start and
         * UserProfileActivity.startForResult.
         */
        private Activity mActivity;

        public AttentionModuleAdapter(Activity activity, ArrayList<HomeAttentionModuleBean> data) {
            super(R.layout.item_attention_module, data);
            this.mActivity = activity;
        }

        @Override
        protected void convert(BaseViewHolder helper, final HomeAttentionModuleBean item) {
            helper.setText(R.id.tv_user_name, item.nickname);
            helper.setText(R.id.tv_user_introduction, item.content);

            CircleImageView cvProfilePhoto = helper.getView(R.id.img_profile_photo);
            LoadImageUtil.loadNetImage(mContext, item.iconImg, cvProfilePhoto);
            cvProfilePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The logged-in user's own avatar opens the own-profile screen. Anyone else's
                    // opens their profile for result with 1248, the code that
                    // updateAttentionModule checks.
                    if (JApplication.getInstance().getUserInfo().getUserId().equals(item.userId)) {
                        MyProfileActivity.start(mActivity);
                    } else {
                        UserProfileActivity.startForResult(mActivity, item.userId, 1248);
                    }
                }
            });

            TextView tvAttention = helper.getView(R.id.tv_attention);
            // Both the selected state and the text are set in each branch, so a reused holder
            // never keeps the previous user's button state.
            if (item.isAttention == 1) {
                tvAttention.setSelected(true);
                tvAttention.setText("取消关注");
            } else {
                tvAttention.setSelected(false);
                tvAttention.setText("关注TA");
            }
            // Makes the button a child click target; the listener set in transform2AttentionModule
            // then calls attention with the tapped position.
            helper.addOnClickListener(R.id.tv_attention);
        }
    }
}
