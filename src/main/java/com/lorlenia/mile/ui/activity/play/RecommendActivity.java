/*
 * Shows the detail screen for one production passed in at launch: its title, author, the author's
 * role tags and sign, a section chosen by isAccompany, album songs, and a recommended singers
 * strip above a recommended song list. Loading runs as a chain of presenter callbacks:
 * queryProfile leads to queryProfileSuccess, which asks for the belonging album, and that success
 * handler asks for recommendations. Each play button in the activity's own rows holds the bean it
 * plays as its view tag. Clicking one starts that song through MusicManager and records it in
 * playInfo. Player events refresh the selected state of the rows for the current mode and of the
 * song adapter, and leaving returns playInfo as the result.
 */
package com.lorlenia.mile.ui.activity.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.BelongAlbumBean;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.entity.ProfileBean;
import com.lorlenia.mile.entity.RecommendSingerBean;
import com.lorlenia.mile.entity.RecommendSongBean;
import com.lorlenia.mile.entity.UseBeatBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.MyProfileActivity;
import com.lorlenia.mile.ui.activity.UserProfileActivity;
import com.lorlenia.mile.ui.adapter.RecommendSingerAdapter;
import com.lorlenia.mile.ui.adapter.RecommendSongAdapter;
import com.lorlenia.mile.ui.contract.yobo.RecommendContract;
import com.lorlenia.mile.ui.presenter.yobo.RecommendPresenter;
import com.lorlenia.mile.ui.wedget.MyNestedScrollView;
import com.lorlenia.mile.ui.wedget.RoundImageView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

/**
 * Acts as the IRecommendView for RecommendPresenter. The fail callbacks are empty, so a failed
 * step ends the loading chain, and the sections that later steps would fill keep whatever the
 * layout shows by default.
 */
public class RecommendActivity extends BaseAutoAdapterActivity<RecommendContract.IRecommendPresenter> implements RecommendContract.IRecommendView {

    @BindView(R.id.nsv)
    MyNestedScrollView nsv;
    @BindView(R.id.img_down_arrow)
    ImageView img_down_arrow;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.img_singer_photo)
    CircleImageView img_singer_photo;
    @BindView(R.id.tv_singer_name)
    TextView tv_singer_name;

    @BindView(R.id.llayout_song_detail)
    LinearLayout llayout_song_detail;
    @BindView(R.id.clayout_about_beat)
    ConstraintLayout clayout_about_beat;
    @BindView(R.id.tv_show_all)
    TextView tv_show_all;
    @BindView(R.id.tflayout_tag)
    TagFlowLayout tflayout_tag;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.img_beat_cover)
    RoundImageView img_beat_cover;
    @BindView(R.id.tv_beat_name)
    TextView tv_beat_name;
    @BindView(R.id.tv_beat_author)
    TextView tv_beat_author;
    @BindView(R.id.img_play)
    ImageView img_play;
    @BindView(R.id.tv_goto_recording)
    TextView tv_goto_recording;
    /**
     * The beat-user row fields below carry no annotation. initBeatUseSongLayout looks them up
     * inside each row container, because the three rows share the same child ids.
     */
    ConstraintLayout layout_beat_user_1;
    RoundImageView img_beat_use_1_cover;
    TextView tv_beat_use_1_song_name;
    TextView tv_beat_use_1_author_name;
    ImageView img_beat_use_1_play;
    ConstraintLayout layout_beat_user_2;
    RoundImageView img_beat_use_2_cover;
    TextView tv_beat_use_2_song_name;
    TextView tv_beat_use_2_author_name;
    ImageView img_beat_use_2_play;
    ConstraintLayout layout_beat_user_3;
    RoundImageView img_beat_use_3_cover;
    TextView tv_beat_use_3_song_name;
    TextView tv_beat_use_3_author_name;
    ImageView img_beat_use_3_play;
    /**
     * Dividers between the beat-user rows; setBeatUseView sets their visibility together with the
     * rows they separate.
     */
    @BindView(R.id.view_line_between_user_1_2)
    View view_line_between_user_1_2;
    @BindView(R.id.view_line_between_user_2_3)
    View view_line_between_user_2_3;
    @BindView(R.id.view_line_bottom_user_3)
    View view_line_bottom_user_3;


    @BindView(R.id.llayout_about_song)
    LinearLayout llayout_about_song;
    @BindView(R.id.llayout_singer_detail)
    LinearLayout llayout_singer_detail;
    @BindView(R.id.llayout_album_detail)
    LinearLayout llayout_album_detail;
    @BindView(R.id.img_album_cover)
    RoundImageView img_album_cover;
    @BindView(R.id.tv_album_name)
    TextView tv_album_name;
    @BindView(R.id.tv_song_number)
    TextView tv_song_number;
    @BindView(R.id.tv_album_release_time)
    TextView tv_album_release_time;
    @BindView(R.id.img_recording)
    ImageView img_recording;
    /**
     * Hot song row fields are filled by initHotSongLayout with lookups scoped to each row, since
     * every row reuses the same child ids.
     */
    ConstraintLayout layout_hot_song_1;
    ImageView img_hot_icon_1;
    ImageView img_hot_song_1_play;
    TextView tv_hot_song_1_name;
    /**
     * Divider between hot song rows 1 and 2, toggled by setHotSongView along with row visibility.
     */
    @BindView(R.id.view_line_between_song_1_2)
    View view_line_between_song_1_2;
    ConstraintLayout layout_hot_song_2;
    ImageView img_hot_song_2_play;
    ImageView img_hot_icon_2;
    TextView tv_hot_song_2_name;
    @BindView(R.id.view_line_between_song_2_3)
    View view_line_between_song_2_3;
    ConstraintLayout layout_hot_song_3;
    ImageView img_hot_song_3_play;
    ImageView img_hot_icon_3;
    TextView tv_hot_song_3_name;
    @BindView(R.id.tv_refresh_beta_user_list)
    TextView tv_refresh_beta_user_list;
    @BindView(R.id.rv_recommend)
    RecyclerView rv_recommend;
    @BindView(R.id.view_bottom_of_beat_detail)
    View view_bottom_of_beat_detail;

    /**
     * singerAdapter feeds the horizontal list inside recycleViewHead, and songAdapter drives
     * rv_recommend and carries that header as its first item.
     */
    private RecommendSingerAdapter singerAdapter;
    private RecommendSongAdapter songAdapter;
    private View recycleViewHead;

    /**
     * Backing lists handed to the adapters at construction. queryRecommendSuccess clears and
     * refills these same instances in place rather than assigning new lists, then notifies the
     * adapter.
     */
    private ArrayList<RecommendSingerBean> recommendSingerList = new ArrayList<>();
    private ArrayList<RecommendSongBean> recommendSongList = new ArrayList<>();

    private Context mContext;
    /**
     * Read from the "data" extra in init, then read without null checks by initView, initData, the
     * click handlers and the callbacks, so the screen must be started with a bean.
     */
    private ProductionInfoBean mProductionInfoBean;
    /**
     * Cached by setPresenter. The success callbacks use it to request the next step of the loading
     * chain.
     */
    private RecommendPresenter presenter;
    /**
     * Last SongInfo started from this screen, returned to the caller by backStart. It stays null
     * if nothing was started here, and resuming the song that is already current from the song
     * list does not change it.
     */
    private SongInfo playInfo;

    /**
     * Starts the screen without a request code, so the result that backStart sets does not reach
     * the caller.
     */
    public static void start(Activity activity, ProductionInfoBean bean){
        Intent intent = new Intent(activity, RecommendActivity.class);
        intent.putExtra("data", bean);
        activity.startActivity(intent);
    }

    /**
     * Starts the screen with request code 1001, so the caller receives the RESULT_OK intent with
     * the "playInfo" extra that backStart sets.
     */
    public static void startForResult(Activity activity, ProductionInfoBean bean){
        Intent intent = new Intent(activity, RecommendActivity.class);
        intent.putExtra("data", bean);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Reads the ProductionInfoBean from the "data" extra and sets up the status bar through
     * ImmersionBar, keeping it in the inherited mImmersionBar field.
     */
    @Override
    protected void init() {
        super.init();
        mContext = RecommendActivity.this;
        mProductionInfoBean = getIntent().getParcelableExtra("data");

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * Wires the beat play button, looks up the repeated row views, fills the header from the
     * launch bean, picks the section by isAccompany and builds both adapters. The row fields and
     * songAdapter assigned here are read by the presenter callbacks and by updateSongItemStatus,
     * which would fail on null if they ran before this method.
     */
    @Override
    protected void initView() {
        super.initView();
        // Selected means this button's song is the current one and playing, as set by
        // updateSongItemStatus, so a click pauses. Otherwise the UseBeatBean tagged by
        // queryBelongAlbumSuccess becomes a SongInfo, which is played, added to the play list and
        // kept in playInfo.
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()){
                    MusicManager.getInstance().pauseMusic();
                }else {
                    UseBeatBean bean = (UseBeatBean) v.getTag();
                    SongInfo info = new SongInfo();
                    info.setSongName(bean.productionName);
                    info.setSongId(bean.productionId);
                    info.setArtist(bean.authorName);
                    info.setSongCover(bean.coverUrl);
                    info.setSongUrl(bean.sourceUrl);
                    MusicManager.getInstance().playMusicByInfo(info);
                    MusicListManage.getInstance().addSongToPlayList(info);
                    playInfo = info;
                }
            }
        });
        initHotSongLayout();
        initBeatUseSongLayout();

        // Title, avatar and author name come straight from the launch bean, so they show before
        // any query returns.
        tv_title.setText(mProductionInfoBean.productionName);
        LoadImageUtil.loadNetImage(mContext, mProductionInfoBean.authorIconImg, img_singer_photo);
        tv_singer_name.setText(mProductionInfoBean.authorName);
        // isAccompany == 1 shows the beat layout and hides the song layout, and any other value
        // does the reverse. queryBelongAlbumSuccess and updateSongItemStatus branch on the same
        // test, so the three must stay in step.
        if (mProductionInfoBean.isAccompany == 1){
            llayout_about_song.setVisibility(View.GONE);
            clayout_about_beat.setVisibility(View.VISIBLE);
        }else {
            clayout_about_beat.setVisibility(View.GONE);
            llayout_about_song.setVisibility(View.VISIBLE);
        }

        initAdapter();
    }

    /**
     * Each hot song row is an included layout that reuses img_hot_icon, tv_song_name and
     * img_play_album_song. The lookups are therefore made on the row container; an activity-wide
     * findViewById would return only the first match.
     */
    private void initHotSongLayout(){
        layout_hot_song_1 = findViewById(R.id.layout_hot_song_1);
        img_hot_icon_1 = layout_hot_song_1.findViewById(R.id.img_hot_icon);
        tv_hot_song_1_name = layout_hot_song_1.findViewById(R.id.tv_song_name);
        img_hot_song_1_play = layout_hot_song_1.findViewById(R.id.img_play_album_song);

        layout_hot_song_2 = findViewById(R.id.layout_hot_song_2);
        img_hot_icon_2 = layout_hot_song_2.findViewById(R.id.img_hot_icon);
        tv_hot_song_2_name = layout_hot_song_2.findViewById(R.id.tv_song_name);
        img_hot_song_2_play = layout_hot_song_2.findViewById(R.id.img_play_album_song);

        layout_hot_song_3 = findViewById(R.id.layout_hot_song_3);
        img_hot_icon_3 = layout_hot_song_3.findViewById(R.id.img_hot_icon);
        tv_hot_song_3_name = layout_hot_song_3.findViewById(R.id.tv_song_name);
        img_hot_song_3_play = layout_hot_song_3.findViewById(R.id.img_play_album_song);

        // The three hot song buttons share this logic. Their tag is a
        // BelongAlbumBean.AlbumInfoBean set by setHotSongView, unlike the beat buttons, which
        // carry a UseBeatBean.
        img_hot_song_1_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()){
                    MusicManager.getInstance().pauseMusic();
                }else {
                    BelongAlbumBean.AlbumInfoBean bean = (BelongAlbumBean.AlbumInfoBean) v.getTag();
                    SongInfo info = new SongInfo();
                    info.setSongName(bean.productionName);
                    info.setSongId(bean.productionId);
                    info.setArtist(bean.authorName);
                    info.setSongCover(bean.coverUrl);
                    info.setSongUrl(bean.sourceUrl);
                    MusicManager.getInstance().playMusicByInfo(info);
                    MusicListManage.getInstance().addSongToPlayList(info);
                    playInfo = info;
                }
            }
        });
        img_hot_song_2_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()){
                    MusicManager.getInstance().pauseMusic();
                }else {
                    BelongAlbumBean.AlbumInfoBean bean = (BelongAlbumBean.AlbumInfoBean) v.getTag();
                    SongInfo info = new SongInfo();
                    info.setSongName(bean.productionName);
                    info.setSongId(bean.productionId);
                    info.setArtist(bean.authorName);
                    info.setSongCover(bean.coverUrl);
                    info.setSongUrl(bean.sourceUrl);
                    MusicManager.getInstance().playMusicByInfo(info);
                    MusicListManage.getInstance().addSongToPlayList(info);
                    playInfo = info;
                }
            }
        });
        img_hot_song_3_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()){
                    MusicManager.getInstance().pauseMusic();
                }else {
                    BelongAlbumBean.AlbumInfoBean bean = (BelongAlbumBean.AlbumInfoBean) v.getTag();
                    SongInfo info = new SongInfo();
                    info.setSongName(bean.productionName);
                    info.setSongId(bean.productionId);
                    info.setArtist(bean.authorName);
                    info.setSongCover(bean.coverUrl);
                    info.setSongUrl(bean.sourceUrl);
                    MusicManager.getInstance().playMusicByInfo(info);
                    MusicListManage.getInstance().addSongToPlayList(info);
                    playInfo = info;
                }
            }
        });
    }

    /**
     * Makes the same scoped lookups for the three beat-user rows, which reuse img_song_cover,
     * tv_song_name, tv_singer_name and img_play.
     */
    private void initBeatUseSongLayout(){
        layout_beat_user_1 = findViewById(R.id.layout_beat_user_1);
        img_beat_use_1_cover = layout_beat_user_1.findViewById(R.id.img_song_cover);
        tv_beat_use_1_song_name = layout_beat_user_1.findViewById(R.id.tv_song_name);
        tv_beat_use_1_author_name = layout_beat_user_1.findViewById(R.id.tv_singer_name);
        img_beat_use_1_play = layout_beat_user_1.findViewById(R.id.img_play);

        layout_beat_user_2 = findViewById(R.id.layout_beat_user_2);
        img_beat_use_2_cover = layout_beat_user_2.findViewById(R.id.img_song_cover);
        tv_beat_use_2_song_name = layout_beat_user_2.findViewById(R.id.tv_song_name);
        tv_beat_use_2_author_name = layout_beat_user_2.findViewById(R.id.tv_singer_name);
        img_beat_use_2_play = layout_beat_user_2.findViewById(R.id.img_play);

        layout_beat_user_3 = findViewById(R.id.layout_beat_user_3);
        img_beat_use_3_cover = layout_beat_user_3.findViewById(R.id.img_song_cover);
        tv_beat_use_3_song_name = layout_beat_user_3.findViewById(R.id.tv_song_name);
        tv_beat_use_3_author_name = layout_beat_user_3.findViewById(R.id.tv_singer_name);
        img_beat_use_3_play = layout_beat_user_3.findViewById(R.id.img_play);

        // Works like img_play's handler: pause when selected, otherwise play the UseBeatBean that
        // setBeatUseView tagged onto this row.
        img_beat_use_1_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()){
                    MusicManager.getInstance().pauseMusic();
                }else {
                    UseBeatBean bean = (UseBeatBean) v.getTag();
                    SongInfo info = new SongInfo();
                    info.setSongName(bean.productionName);
                    info.setSongId(bean.productionId);
                    info.setArtist(bean.authorName);
                    info.setSongCover(bean.coverUrl);
                    info.setSongUrl(bean.sourceUrl);
                    MusicManager.getInstance().playMusicByInfo(info);
                    MusicListManage.getInstance().addSongToPlayList(info);
                    playInfo = info;
                }
            }
        });
        img_beat_use_2_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()){
                    MusicManager.getInstance().pauseMusic();
                }else {
                    UseBeatBean bean = (UseBeatBean) v.getTag();
                    SongInfo info = new SongInfo();
                    info.setSongName(bean.productionName);
                    info.setSongId(bean.productionId);
                    info.setArtist(bean.authorName);
                    info.setSongCover(bean.coverUrl);
                    info.setSongUrl(bean.sourceUrl);
                    MusicManager.getInstance().playMusicByInfo(info);
                    MusicListManage.getInstance().addSongToPlayList(info);
                    playInfo = info;
                }
            }
        });
        img_beat_use_3_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()){
                    MusicManager.getInstance().pauseMusic();
                }else {
                    UseBeatBean bean = (UseBeatBean) v.getTag();
                    SongInfo info = new SongInfo();
                    info.setSongName(bean.productionName);
                    info.setSongId(bean.productionId);
                    info.setArtist(bean.authorName);
                    info.setSongCover(bean.coverUrl);
                    info.setSongUrl(bean.sourceUrl);
                    MusicManager.getInstance().playMusicByInfo(info);
                    MusicListManage.getInstance().addSongToPlayList(info);
                    playInfo = info;
                }
            }
        });
    }

    /**
     * Creates the presenter once and keeps it in the field, so repeated calls and the later chain
     * steps use the same instance.
     */
    @Override
    protected RecommendContract.IRecommendPresenter setPresenter() {
        if (presenter == null){
            presenter = new RecommendPresenter(this);
        }
        return presenter;
    }

    /**
     * Registers the player listener, which onDestroy removes again, and starts the loading chain
     * with the author's profile. The album and recommendation queries follow from the success
     * callbacks.
     */
    @Override
    protected void initData(RecommendContract.IRecommendPresenter presenter) {
        MusicManager.getInstance().addPlayerEventListener(playerEventListener);
        presenter.queryProfile(mProductionInfoBean.authorId);
    }

    /**
     * Builds the singer adapter inside an inflated header, then the song adapter that owns that
     * header, and sets up rv_recommend as a vertical list with a drawable divider.
     */
    private void initAdapter(){
        singerAdapter = new RecommendSingerAdapter(mContext, R.layout.item_recommend_singer, recommendSingerList);
        singerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Compares the logged-in user's id with the tapped singer's userId. A match opens
                // the user's own profile; otherwise the other user's profile opens by id.
                if (JApplication.getInstance().getUserInfo().getUserId().equals(recommendSingerList.get(position).userId)){
                    MyProfileActivity.start(RecommendActivity.this);
                }else {
                    UserProfileActivity.start(RecommendActivity.this, recommendSingerList.get(position).userId);
                }
            }
        });

        // The singer strip lives in a header view, so it scrolls with the song list as the
        // adapter's first item instead of being a separate scrolling area.
        recycleViewHead = View.inflate(this, R.layout.view_recommend_list_head, null);
        RecyclerView recommend_singer_list = recycleViewHead.findViewById(R.id.rv_recommend_singer_list);
        recommend_singer_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommend_singer_list.setAdapter(singerAdapter);

        songAdapter = new RecommendSongAdapter(mContext, recommendSongList);
        songAdapter.addHeaderView(recycleViewHead);
        songAdapter.setOnItemPlayBtnClickListener(new RecommendSongAdapter.OnPlayBtnClickListener() {
            @Override
            public void onPlayClick(RecommendSongBean bean) {
                // If the tapped song's id equals the now-playing id, the tap toggles between pause
                // and resume without building a new SongInfo or touching playInfo. Objects.equals
                // also handles a null now-playing id, which never matches a non-null id. A
                // different song is built from the bean and started like the row buttons.
                if (Objects.equals(MusicManager.getInstance().getNowPlayingSongId(), bean.productionId)){
                    if (MusicManager.getInstance().isPlaying()){
                        MusicManager.getInstance().pauseMusic();
                    }else {
                        MusicManager.getInstance().playMusic();
                    }
                }else {
                    SongInfo info = new SongInfo();
                    info.setSongName(bean.productionName);
                    info.setSongId(bean.productionId);
                    info.setArtist(bean.authorName);
                    info.setSongCover(bean.coverUrl);
                    info.setSongUrl(bean.sourceUrl);
                    MusicManager.getInstance().playMusicByInfo(info);
                    MusicListManage.getInstance().addSongToPlayList(info);
                    playInfo = info;
                }
                // Rebinds every row so the adapter's play icons follow the tap right away; the
                // player events also refresh them later through updateSongItemStatus.
                songAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lm.setSmoothScrollbarEnabled(true);
        lm.setAutoMeasureEnabled(true);
        rv_recommend.setHasFixedSize(true);
        rv_recommend.setNestedScrollingEnabled(false);
        rv_recommend.setLayoutManager(lm);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_recommend_recycleview_decoration));
        rv_recommend.addItemDecoration(decoration);
        rv_recommend.setAdapter(songAdapter);
    }

    /**
     * The down arrow and the system back both go through backStart, so either way the caller gets
     * the result carrying playInfo.
     */
    @Override
    protected void initListener() {
        img_down_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backStart();
            }
        });
        img_singer_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same own-profile check as the singer list, this time to the
                // production's author.
                if (JApplication.getInstance().getUserInfo().getUserId().equals(mProductionInfoBean.authorId)){
                    MyProfileActivity.start(RecommendActivity.this);
                }else {
                    UserProfileActivity.start(RecommendActivity.this, mProductionInfoBean.authorId);
                }
            }
        });
        tv_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected marks the expanded state. Collapsing sets the three-line limit,
                // expanding lifts it to Integer.MAX_VALUE, and the label text swaps to match.
                if (tv_show_all.isSelected()){
                    tv_sign.setMaxLines(3);
                    tv_show_all.setText("显示全文");
                    tv_show_all.setSelected(false);
                }else {
                    tv_sign.setMaxLines(Integer.MAX_VALUE);
                    tv_show_all.setText("收起全文");
                    tv_show_all.setSelected(true);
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
    protected int setLayoutId() {
        return R.layout.activity_recommend;
    }

    /**
     * Uses in_from_bottom for this screen and animo_no for the screen underneath; setExitAnim
     * applies the same pair the other way round.
     */
    @Override
    protected void setOpenAnim() {
        overridePendingTransition(R.anim.in_from_bottom, R.anim.animo_no);
    }

    @Override
    protected void setExitAnim() {
        overridePendingTransition(R.anim.animo_no, R.anim.back_out_to_bottom);
    }

    @Override
    public void refreshSuccess() {

    }

    @Override
    public void refreshFail(ApiHttpException exception) {

    }

    /**
     * Gives the launch production's id through the view contract, read from the same bean that
     * supplies the title.
     */
    @Override
    public String getProductionId() {
        return mProductionInfoBean.productionId;
    }

    /**
     * Each list is replaced only when it is non-null, so a null argument keeps that list's
     * previous items, while an empty list clears them.
     */
    @Override
    public void queryRecommendSuccess(ArrayList<RecommendSingerBean> list1,ArrayList<RecommendSongBean> list2) {
        if (list1 != null){
            recommendSingerList.clear();
            recommendSingerList.addAll(list1);
            singerAdapter.notifyDataSetChanged();
        }
        if (list2 != null){
            recommendSongList.clear();
            recommendSongList.addAll(list2);
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void queryRecommendFail(ApiHttpException exception) {

    }

    /**
     * State changes other than buffering and errors recompute the highlighted rows. The listener
     * is added in initData and removed in onDestroy, so it is only registered while the screen
     * exists.
     */
    private OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {
        @Override
        public void onMusicSwitch(SongInfo songInfo) {
            updateSongItemStatus();
        }

        @Override
        public void onPlayerStart() {
            updateSongItemStatus();
        }

        @Override
        public void onPlayerPause() {
            updateSongItemStatus();
        }

        @Override
        public void onPlayerStop() {
            updateSongItemStatus();
        }

        @Override
        public void onPlayCompletion(SongInfo songInfo) {
            updateSongItemStatus();
        }

        @Override
        public void onBuffering() {

        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            //播放出错
        }
    };

    /**
     * Reads the current song id and the playing flag once. For each tagged button of the active
     * mode, it selects the row texts when the productionId matches and selects the button only
     * while playing, so a paused current song keeps its texts selected but its button unselected.
     * Untagged buttons are skipped. Example: row 2 matches and isPlaying is false, so row 2's
     * texts are selected, its button is not, and rows 1 and 3 are cleared.
     */
    private void updateSongItemStatus(){
        String nowPlayingSongId = MusicManager.getInstance().getNowPlayingSongId();
        boolean isPlaying = MusicManager.getInstance().isPlaying();
        if (mProductionInfoBean.isAccompany == 1){
            if (img_beat_use_1_play.getTag() != null){
                if (Objects.equals(nowPlayingSongId, ((UseBeatBean) img_beat_use_1_play.getTag()).productionId)){
                    tv_beat_use_1_song_name.setSelected(true);
                    tv_beat_use_1_author_name.setSelected(true);
                    img_beat_use_1_play.setSelected(isPlaying);
                }else {
                    tv_beat_use_1_song_name.setSelected(false);
                    tv_beat_use_1_author_name.setSelected(false);
                    img_beat_use_1_play.setSelected(false);
                }
            }
            if (img_beat_use_2_play.getTag() != null){
                if (Objects.equals(nowPlayingSongId, ((UseBeatBean) img_beat_use_2_play.getTag()).productionId)){
                    tv_beat_use_2_song_name.setSelected(true);
                    tv_beat_use_2_author_name.setSelected(true);
                    img_beat_use_2_play.setSelected(isPlaying);
                }else {
                    tv_beat_use_2_song_name.setSelected(false);
                    tv_beat_use_2_author_name.setSelected(false);
                    img_beat_use_2_play.setSelected(false);
                }
            }
            if (img_beat_use_3_play.getTag() != null){
                if (Objects.equals(nowPlayingSongId, ((UseBeatBean) img_beat_use_3_play.getTag()).productionId)){
                    tv_beat_use_3_song_name.setSelected(true);
                    tv_beat_use_3_author_name.setSelected(true);
                    img_beat_use_3_play.setSelected(isPlaying);
                }else {
                    tv_beat_use_3_song_name.setSelected(false);
                    tv_beat_use_3_author_name.setSelected(false);
                    img_beat_use_3_play.setSelected(false);
                }
            }
        }else {
            // In song mode the beat button carries a UseBeatBean and the hot song buttons carry
            // AlbumInfoBean, hence the two different casts.
            if (img_play.getTag() != null){
                if (Objects.equals(nowPlayingSongId, ((UseBeatBean) img_play.getTag()).productionId)){
                    tv_beat_name.setSelected(true);
                    tv_beat_author.setSelected(true);
                    img_play.setSelected(isPlaying);
                }else {
                    tv_beat_name.setSelected(false);
                    tv_beat_author.setSelected(false);
                    img_play.setSelected(false);
                }
            }
            if (img_hot_song_1_play.getTag() != null){
                if (Objects.equals(nowPlayingSongId, ((BelongAlbumBean.AlbumInfoBean) img_hot_song_1_play.getTag()).productionId)){
                    tv_hot_song_1_name.setSelected(true);
                    img_hot_song_1_play.setSelected(isPlaying);
                }else {
                    tv_hot_song_1_name.setSelected(false);
                    img_hot_song_1_play.setSelected(false);
                }
            }
            if (img_hot_song_2_play.getTag() != null){
                if (Objects.equals(nowPlayingSongId, ((BelongAlbumBean.AlbumInfoBean) img_hot_song_2_play.getTag()).productionId)){
                    tv_hot_song_2_name.setSelected(true);
                    img_hot_song_2_play.setSelected(isPlaying);
                }else {
                    tv_hot_song_2_name.setSelected(false);
                    img_hot_song_2_play.setSelected(false);
                }
            }
            if (img_hot_song_3_play.getTag() != null){
                if (Objects.equals(nowPlayingSongId, ((BelongAlbumBean.AlbumInfoBean) img_hot_song_3_play.getTag()).productionId)){
                    tv_hot_song_3_name.setSelected(true);
                    img_hot_song_3_play.setSelected(isPlaying);
                }else {
                    tv_hot_song_3_name.setSelected(false);
                    img_hot_song_3_play.setSelected(false);
                }
            }
        }
        // The adapter rows are refreshed in both modes.
        songAdapter.updatePlayStatus();
    }

    /**
     * With a non-empty list, isAccompany 1 fills up to three beat-user rows, and other values fill
     * the single beat row from the first item. A null or empty list hides the section for the
     * current mode instead.
     */
    @Override
    public void queryBelongAlbumSuccess(ArrayList<UseBeatBean> list, BelongAlbumBean bean) {
        if (list != null && list.size() > 0){
            if (mProductionInfoBean.isAccompany == 1){
                setBeatUseView(list);
            }else {
                UseBeatBean data = list.get(0);
                LoadImageUtil.loadNetImage(mContext, data.coverUrl, img_beat_cover);
                tv_beat_name.setText(data.productionName);
                tv_beat_author.setText(data.authorName);
                // Tagging the bean links this row to img_play's click handler and to
                // updateSongItemStatus, which skips untagged buttons.
                img_play.setTag(data);
            }
        }else {
            if (mProductionInfoBean.isAccompany == 1){
                clayout_about_beat.setVisibility(View.GONE);
            }else {
                llayout_song_detail.setVisibility(View.GONE);
            }
        }

        // The album area is filled only when the album has at least one info; a null bean, a null
        // list or an empty list hides llayout_about_song.
        if (bean != null && bean.albumInfos != null && bean.albumInfos.size() > 0){
            setHotSongView(bean);
        }else {
            llayout_about_song.setVisibility(View.GONE);
        }

        // Requested on every path through this method, so the recommendations load whatever the
        // album data looked like.
        presenter.queryRecommend();
    }

    @Override
    public void queryBelongAlbumFail(ApiHttpException exception) {

    }

    @Override
    public void queryProfileFail(ApiHttpException exception) {

    }

    /**
     * Fills the role tags and the sign, then asks for the belonging album. The album query is
     * therefore made only after the profile has arrived.
     */
    @Override
    public void queryProfileSuccess(ProfileBean bean) {
        TagAdapter<ProfileBean.RoleLabel> tagAdapter = new TagAdapter<ProfileBean.RoleLabel>(bean.roleLabelList){

            @Override
            public View getView(FlowLayout parent, int position, ProfileBean.RoleLabel roleLabel) {
                TextView tv_label = (TextView) View.inflate(mContext, R.layout.item_tag_profile, null);
                tv_label.setText(roleLabel.labelName);
                // labelColor gets a "#" prefix and is parsed. An empty value, or one that
                // Color.parseColor rejects, leaves the inflated background in place, since the
                // exception is caught and ignored.
                if (!StringUtil.isEmpty(roleLabel.labelColor)){
                    try {
                        tv_label.setBackground(drawShape(Color.parseColor("#" + roleLabel.labelColor)));
                    }catch (Exception e){

                    }
                }
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // A right margin of 8 pt, converted to pixels, spaces the tags; the other three
                // sides stay at 0.
                lp.setMargins(0, 0, (int) DensityUtils.pt2Px(mContext, 8), 0);
                tv_label.setLayoutParams(lp);
                return tv_label;
            }
        };
        tflayout_tag.setAdapter(tagAdapter);
        tv_sign.setText(bean.sign);
        presenter.queryBelongAlbum();
    }

    /**
     * Picks the row count from the list size: 1 shows row 1, 2 shows rows 1 and 2, and anything
     * larger shows all three using only the first three items. The caller only passes non-empty
     * lists, so size 0 never reaches the else branch, where list.get(0) would fail. Example: size
     * 5 gives three rows, and items 3 and 4 are not shown.
     */
    private void setBeatUseView(ArrayList<UseBeatBean> list){
        int size = list.size();
        if (size == 1){
            layout_beat_user_1.setVisibility(View.VISIBLE);
            layout_beat_user_2.setVisibility(View.GONE);
            layout_beat_user_3.setVisibility(View.GONE);
            view_line_between_user_1_2.setVisibility(View.GONE);
            view_line_between_user_2_3.setVisibility(View.GONE);

            UseBeatBean bean1 = list.get(0);
            LoadImageUtil.loadNetImage(mContext, bean1.coverUrl, img_beat_use_1_cover);
            tv_beat_use_1_author_name.setText(bean1.authorName);
            tv_beat_use_1_song_name.setText(bean1.productionName);
            img_beat_use_1_play.setTag(bean1);
        }else if (size == 2){
            layout_beat_user_1.setVisibility(View.VISIBLE);
            layout_beat_user_2.setVisibility(View.VISIBLE);
            layout_beat_user_3.setVisibility(View.GONE);
            view_line_between_user_1_2.setVisibility(View.VISIBLE);
            view_line_between_user_2_3.setVisibility(View.GONE);

            UseBeatBean bean1 = list.get(0);
            LoadImageUtil.loadNetImage(mContext, bean1.coverUrl, img_beat_use_1_cover);
            tv_beat_use_1_author_name.setText(bean1.authorName);
            tv_beat_use_1_song_name.setText(bean1.productionName);
            img_beat_use_1_play.setTag(bean1);

            UseBeatBean bean2 = list.get(1);
            LoadImageUtil.loadNetImage(mContext, bean2.coverUrl, img_beat_use_2_cover);
            tv_beat_use_2_author_name.setText(bean2.authorName);
            tv_beat_use_2_song_name.setText(bean2.productionName);
            img_beat_use_2_play.setTag(bean2);
        }else {
            layout_beat_user_1.setVisibility(View.VISIBLE);
            layout_beat_user_2.setVisibility(View.VISIBLE);
            layout_beat_user_3.setVisibility(View.VISIBLE);
            view_line_between_user_1_2.setVisibility(View.VISIBLE);
            view_line_between_user_2_3.setVisibility(View.VISIBLE);

            UseBeatBean bean1 = list.get(0);
            LoadImageUtil.loadNetImage(mContext, bean1.coverUrl, img_beat_use_1_cover);
            tv_beat_use_1_author_name.setText(bean1.authorName);
            tv_beat_use_1_song_name.setText(bean1.productionName);
            img_beat_use_1_play.setTag(bean1);

            UseBeatBean bean2 = list.get(1);
            LoadImageUtil.loadNetImage(mContext, bean2.coverUrl, img_beat_use_2_cover);
            tv_beat_use_2_author_name.setText(bean2.authorName);
            tv_beat_use_2_song_name.setText(bean2.productionName);
            img_beat_use_2_play.setTag(bean2);

            UseBeatBean bean3 = list.get(2);
            LoadImageUtil.loadNetImage(mContext, bean3.coverUrl, img_beat_use_3_cover);
            tv_beat_use_3_author_name.setText(bean3.authorName);
            tv_beat_use_3_song_name.setText(bean3.productionName);
            img_beat_use_3_play.setTag(bean3);
        }
        // Opens BuyBeatActivity for the launch production. This listener is attached only when the
        // beat-user rows are filled.
        tv_goto_recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyBeatActivity.start(RecommendActivity.this, mProductionInfoBean);
            }
        });
    }

    /**
     * Fills the album cover, name, song count and release date, then shows rows by the same one,
     * two or three rule as setBeatUseView, applied to albumInfos. Callers ensure the list is
     * non-empty. The hot song rows set only a name and a tag, no cover.
     */
    private void setHotSongView(BelongAlbumBean bean){
        LoadImageUtil.loadNetImage(mContext, bean.albumCover, img_album_cover);
        tv_album_name.setText(bean.albumName);
        // The count and the release date are shown after fixed labels; the date text goes through
        // changeDateFormat first.
        tv_song_number.setText("歌曲数量："+bean.productionNum);
        tv_album_release_time.setText("发行时间："+changeDateFormat(bean.createDate));
        img_recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyBeatActivity.start(RecommendActivity.this, mProductionInfoBean);
            }
        });
        int size = bean.albumInfos.size();
        if (size == 1){
            layout_hot_song_1.setVisibility(View.VISIBLE);
            layout_hot_song_2.setVisibility(View.GONE);
            layout_hot_song_3.setVisibility(View.GONE);
            view_line_between_song_1_2.setVisibility(View.GONE);
            view_line_between_song_2_3.setVisibility(View.GONE);

            BelongAlbumBean.AlbumInfoBean info1 = bean.albumInfos.get(0);
            tv_hot_song_1_name.setText(info1.productionName);
            // The tags set here are what the hot song click handlers turn into a SongInfo and what
            // updateSongItemStatus compares.
            img_hot_song_1_play.setTag(info1);
        }else if (size == 2){
            layout_hot_song_1.setVisibility(View.VISIBLE);
            layout_hot_song_2.setVisibility(View.VISIBLE);
            layout_hot_song_3.setVisibility(View.GONE);
            view_line_between_song_1_2.setVisibility(View.VISIBLE);
            view_line_between_song_2_3.setVisibility(View.GONE);

            BelongAlbumBean.AlbumInfoBean info1 = bean.albumInfos.get(0);
            tv_hot_song_1_name.setText(info1.productionName);
            img_hot_song_1_play.setTag(info1);

            BelongAlbumBean.AlbumInfoBean info2 = bean.albumInfos.get(1);
            tv_hot_song_2_name.setText(info2.productionName);
            img_hot_song_2_play.setTag(info2);
        }else {
            layout_hot_song_1.setVisibility(View.VISIBLE);
            layout_hot_song_2.setVisibility(View.VISIBLE);
            layout_hot_song_3.setVisibility(View.VISIBLE);
            view_line_between_song_1_2.setVisibility(View.VISIBLE);
            view_line_between_song_2_3.setVisibility(View.VISIBLE);

            BelongAlbumBean.AlbumInfoBean info1 = bean.albumInfos.get(0);
            tv_hot_song_1_name.setText(info1.productionName);
            img_hot_song_1_play.setTag(info1);

            BelongAlbumBean.AlbumInfoBean info2 = bean.albumInfos.get(1);
            tv_hot_song_2_name.setText(info2.productionName);
            img_hot_song_2_play.setTag(info2);

            BelongAlbumBean.AlbumInfoBean info3 = bean.albumInfos.get(2);
            tv_hot_song_3_name.setText(info3.productionName);
            img_hot_song_3_play.setTag(info3);
        }
    }

    /**
     * originalFormat parses text of the form yyyy-MM-dd HH:mm:ss, and targetFormat prints only the
     * year, month and day with unit characters, dropping the time.
     */
    public SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Null or empty input is returned as is. Text that fails to parse, such as a date without the
     * time part, is logged and returned unchanged, so the label shows the raw text rather than
     * nothing.
     */
    public String changeDateFormat(String target){
        if (StringUtil.isEmpty(target)){
            return target;
        }
        try {
            Date date = originalFormat.parse(target);
            return targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return target;
        }
    }

    /**
     * System back takes the same path as the down arrow.
     */
    @Override
    public void onBackPressedSupport() {
        backStart();
    }

    /**
     * Always sets RESULT_OK with the "playInfo" extra, which is null if nothing was started here,
     * then finishes the activity.
     */
    private void backStart(){
        Intent intent = new Intent();
        intent.putExtra("playInfo", playInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Unregisters the listener added in initData. MusicManager is reached through getInstance, so
     * a listener left registered would keep calling into this destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicManager.getInstance().removePlayerEventListener(playerEventListener);
    }

    /**
     * Builds a filled rectangle with a corner radius of 10 pixels in the given colour, used as the
     * background of a role tag.
     */
    private GradientDrawable drawShape(int colour) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(colour);
        gd.setCornerRadius(10);
        return gd;
    }
}
