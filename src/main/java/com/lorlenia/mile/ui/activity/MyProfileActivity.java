/*
 * Shows the signed-in user's own profile page. It fetches the profile, fills the header with
 * avatar, background, location, intro, four counters and role tags, and lists folder tiles in a
 * two-column grid under three tabs. The profile request runs first, and when it succeeds with
 * gotoWhere at 0 it also loads the folder list for the current tab. The local tab is built on the
 * device from MusicListManage without any request. folderList is the one list that FolderAdapter
 * and the item click handler both read, and gotoWhere records which screen was opened so onResume
 * can choose what to reload.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.FolderItemBean;
import com.lorlenia.mile.entity.ProfileBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.wedget.MyNestedScrollView;
import com.lorlenia.mile.ui.wedget.NestedScrollListenerView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.MulitRecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的主页
 *
 */
public class MyProfileActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.clayout_root)
    CoordinatorLayout clayout_root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_back)
    public ImageView img_back;
    @BindView(R.id.img_share)
    public ImageView img_share;
    @BindView(R.id.mnsv_content)
    MyNestedScrollView mnsv_content;
    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.img_edit)
    ImageView img_edit;
    //标题栏
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_profile_photo)
    CircleImageView img_profile_photo;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    //位置信息
    @BindView(R.id.tv_location)
    TextView tv_location;
    //个人简介
    @BindView(R.id.tv_self_introduction)
    TextView tv_self_introduction;
    //历程数据
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.tv_like)
    TextView tv_like;
    @BindView(R.id.tv_play)
    TextView tv_play;
    //角色标签
    @BindView(R.id.tag_layout)
    TagFlowLayout tag_layout;
    //上传头像
    @BindView(R.id.img_upload_profile_photo)
    ImageView img_upload_profile_photo;
    //录用设备Or歌词本
    @BindView(R.id.tv_record_song)
    TextView tv_record_song;
    @BindView(R.id.tv_lrc_book)
    TextView tv_lrc_book;
    @BindView(R.id.view_nested_scroll_listener_help)
    NestedScrollListenerView view_nested_scroll_listener_help;
    public @BindView(R.id.view_empty_cover) View view_empty_cover;
    //tab
    @BindView(R.id.llayout_tab) LinearLayout llayout_tab;
    @BindView(R.id.rlayout_tab_release) RelativeLayout rlayout_tab_release;
    @BindView(R.id.tv_tab_release) TextView tv_tab_release;
    @BindView(R.id.rlayout_tab_collection) RelativeLayout rlayout_tab_collection;
    @BindView(R.id.tv_tab_collection) TextView tv_tab_collection;
    @BindView(R.id.rlayout_tab_local) RelativeLayout rlayout_tab_local;
    @BindView(R.id.tv_tab_local) TextView tv_tab_local;
    @BindView(R.id.img_tab_release_under) ImageView img_tab_release_under;
    @BindView(R.id.img_tab_collection_under) ImageView img_tab_collection_under;
    @BindView(R.id.img_tab_local_under) ImageView img_tab_local_under;
    //我的文件夹
    @BindView(R.id.rv_folder)
    RecyclerView rv_folder;

    /**
     * Created in initView; initData attaches it to rv_folder and expects it to be set already.
     */
    private FolderAdapter adapter;

    private ProfileBean mProfileBean;//用户个人信息

    /**
     * Backing list for the grid. Only its contents are swapped, by refreshListData, and the
     * reference is never reassigned, because the adapter and the click listener both use this same
     * list.
     */
    private ArrayList<FolderItemBean> folderList = new ArrayList<>();
    /**
     * Rebuilt by initLocalFolderData on each use so the two counts are current, then copied into
     * folderList when the local tab is shown.
     */
    private ArrayList<FolderItemBean> localFolderList = new ArrayList<>();

    private int currentFolderListType = 1;//1.我发布的 2.我收藏的 3.我本地的

    /**
     * One span instance is reused for all four counters; pt2Px of 24 is passed to it as a pixel
     * size.
     */
    private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) DensityUtils.pt2Px(null, 24));//数字后面文字的字号

    /**
     * Values for gotoWhere. In this file only GOTO_FOLDER is assigned, by the folder click
     * handler, while onResume checks all three.
     */
    private int GOTO_EDIT = 1;//编辑自己信息
    private int GOTO_FOLDER = 2;//去往文件夹界面
    private int GOTO_FANS_ATTENTION = 3;//粉丝/关注页面
    //增加0的用处：第一次进入不需要刷新，因为initData会刷新
    private int gotoWhere = 0;//用来刷新

    private boolean hasInit;

    /**
     * Starts this screen from the given activity with no extras, since the user id is read from
     * JApplication.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyProfileActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public ViewGroup getTitleView() {
        // Supplies the toolbar as this screen's title view.
        return toolbar;
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();

        //默认是我发布的数据列表
        tabRestore();
        // tabRestore clears all three tabs first, then the published tab is marked, matching the
        // initial currentFolderListType of 1.
        tv_tab_release.setSelected(true);
        img_tab_release_under.setVisibility(View.VISIBLE);

        // Passes folderList itself so later in-place changes reach the grid.
        adapter = new FolderAdapter(this, folderList);
        //RecyclerView item 点击事件
        adapter.setOnItemClickListener((adapter, view, position) -> {
            //文件夹类型 1.听歌记录 2.我的歌 3我的beats 4.我的歌单 5.我发布的文章 6.我发布的视频 7.我收藏的歌 8.我收藏的beats
            // 9.我收藏的歌单 10.我收藏的文章 11.我收藏的视频 12.收藏的商品 55.本地歌曲 66.本地beats 77.本地视频
            FolderItemBean folderItemBean = folderList.get(position);
            //   1/2、进入听歌记录/我的歌 3、进入我的beats  4、进入我的歌单
            gotoWhere = GOTO_FOLDER;
            // The item is taken from folderList by the clicked position and routed by its type.
            // Published types 1 to 6 pass mode 1, collected types 7 to 11 pass mode 2, and local
            // types 55 and 66 pass an empty id with mode 5. gotoWhere is set before the switch,
            // whatever type was tapped.
            switch (folderItemBean.type) {
                //发布的
                case 1: FolderListenRecordActivity.start(this, JApplication.getInstance().getUserInfo().userId,1); break;
                case 2: FolderSongActivity.start(this, JApplication.getInstance().getUserInfo().userId,1); break;
                case 3: FolderBeatsActivity.start(this, JApplication.getInstance().getUserInfo().userId,1); break;
                case 4: FolderSongListActivity.start(this, JApplication.getInstance().getUserInfo().userId,1); break;
                case 5: ArticleListActivity.start(this, JApplication.getInstance().getUserInfo().userId,1); break;
                case 6: VideoListActivity.start(this, JApplication.getInstance().getUserInfo().userId,1); break;

                //收藏的
                case 7: FolderSongActivity.start(this, JApplication.getInstance().getUserInfo().userId,2); break;
                case 8: FolderBeatsActivity.start(this, JApplication.getInstance().getUserInfo().userId,2); break;
                case 9: FolderSongListActivity.start(this, JApplication.getInstance().getUserInfo().userId,2); break;
                case 10: ArticleListActivity.start(this, JApplication.getInstance().getUserInfo().userId,2); break;
                case 11: VideoListActivity.start(this, JApplication.getInstance().getUserInfo().userId,2); break;
                // The goods folder opens without a user id or mode.
                case 12: FolderGoodsActivity.start(this); break;
                //本地的
                case 55: FolderSongActivity.start(this, "",5); break;
                case 66: FolderBeatsActivity.start(this, "",5); break;
            }
        });
    }

    @Override
    public void initData(IPresenter presenter) {
        //初始化本地文件数据
        initLocalFolderData();

        // Two columns, vertical; the local tab's two items fill exactly one row.
        rv_folder.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // Builds the grid decoration for 2 columns with three 32pt spacings, each converted to
        // pixels.
        MulitRecyclerViewSpacesItemDecoration itemPadding = new MulitRecyclerViewSpacesItemDecoration(2)
                .setBottomSpaces((int) DensityUtils.pt2Px(null,32))
                .setFirstOneTopSpaces((int) DensityUtils.pt2Px(null,32))
                .setLastOneTopSpaces((int) DensityUtils.pt2Px(null,32));
        rv_folder.addItemDecoration(itemPadding);
        rv_folder.setAdapter(adapter);

        // Starts the load chain: with gotoWhere still 0, a successful profile response also loads
        // the folder list for the current tab.
        getProfileData();
        hasInit = true;
    }

    /**
     * Counts are the current sizes of MusicListManage's local song and beats lists, so calling
     * this again picks up changes. A new list is created each time, which leaves any earlier copy
     * already in folderList untouched.
     */
    private void initLocalFolderData(){
        //增加本地歌曲和本地beats
        localFolderList = new ArrayList<>(3);
        FolderItemBean localSongItem = new FolderItemBean();
        localSongItem.type = 55;
        localSongItem.name = "本地歌曲";
        localSongItem.num = MusicListManage.getInstance().getLocalSongList().size();
        localFolderList.add(localSongItem);

        FolderItemBean localBeatsItem = new FolderItemBean();
        localBeatsItem.type = 66;
        localBeatsItem.name = "本地BEATS";
        localBeatsItem.num = MusicListManage.getInstance().getLocalBeatsList().size();
        localFolderList.add(localBeatsItem);
    }

    @Override
    protected void initListener() {
        // The back arrow only closes this screen.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //标签栏切换
        rlayout_tab_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the tab already shown are ignored, which avoids a repeat request.
                // Otherwise the type is updated first so that getProfileFolderData captures the
                // new value.
                if (currentFolderListType != 1) {
                    currentFolderListType = 1;
                    tabRestore();
                    tv_tab_release.setSelected(true);
                    img_tab_release_under.setVisibility(View.VISIBLE);
                    getProfileFolderData();
                }
            }
        });
        rlayout_tab_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the collected tab, type 2.
                if (currentFolderListType != 2) {
                    currentFolderListType = 2;
                    tabRestore();
                    tv_tab_collection.setSelected(true);
                    img_tab_collection_under.setVisibility(View.VISIBLE);
                    getProfileFolderData();
                }
            }
        });
        rlayout_tab_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local tab needs no request: counts are rebuilt from the device lists and
                // shown at once. Any published or collected reply still in flight is then dropped,
                // because its captured type no longer matches 3.
                if (currentFolderListType != 3) {
                    currentFolderListType = 3;
                    //重新初始化本地文件
                    initLocalFolderData();
                    tabRestore();
                    tv_tab_local.setSelected(true);
                    img_tab_local_under.setVisibility(View.VISIBLE);
                    refreshListData(localFolderList);
                }
            }
        });

        // Opens the fans list. The last argument is 1 here and 2 for the following list below.
        tv_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FansAttentionActivity.start(MyProfileActivity.this, JApplication.getInstance().getUserInfo().userId, 0, 1);
            }
        });
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FansAttentionActivity.start(MyProfileActivity.this, JApplication.getInstance().getUserInfo().userId, 0, 2);
            }
        });
    }

    /**
     * Resets all three tabs to unselected with INVISIBLE underlines, so the tab row keeps its
     * height. Every caller then selects exactly one tab.
     */
    private void tabRestore() {
        tv_tab_release.setSelected(false);
        tv_tab_collection.setSelected(false);
        tv_tab_local.setSelected(false);
        img_tab_release_under.setVisibility(View.INVISIBLE);
        img_tab_collection_under.setVisibility(View.INVISIBLE);
        img_tab_local_under.setVisibility(View.INVISIBLE);
    }

    /**
     * Copies list into folderList instead of reassigning it. Passing folderList itself would clear
     * it before copying and leave it empty, so callers pass a different list.
     */
    private void refreshListData(ArrayList<FolderItemBean> list) {
        folderList.clear();
        folderList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取用户个人主页信息
     */
    private void getProfileData() {
        // Requests the profile for the user id held in JApplication and registers the subscription
        // through addToCompositeSubscription.
        addToCompositeSubscription(HttpRequest.getInstance().
                getUserInfoNew(JApplication.getInstance().getUserInfo().getUserId())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ProfileBean>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        toast(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response<ProfileBean> profileBeanRes) {
                        // A non-success reply, or one without data, goes through the same onError
                        // path. The user sees a toast and the page keeps its current content.
                        if (!profileBeanRes.isSuccess() || profileBeanRes.data == null) {
                            onError(ApiHttpException.createError(profileBeanRes));
                            return;
                        }

                        // The bean must be set before updateUI and updateUserInfo, because both
                        // read it.
                        mProfileBean = profileBeanRes.data;
                        updateUI();
                        updateUserInfo();

                        // On the first load gotoWhere is 0, so the current tab's folders are
                        // fetched or rebuilt. When a return from another screen triggered this
                        // call, the folders are left alone and gotoWhere is cleared, so the next
                        // onResume reloads nothing.
                        if (gotoWhere == 0){
                            if (currentFolderListType == 3) {
                                //刷新本地文件
                                initLocalFolderData();
                                refreshListData(localFolderList);
                            } else {
                                getProfileFolderData();
                            }
                        } else {
                            gotoWhere = 0;
                        }
                    }
                }));
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // Copies six fields from the fresh profile into the UserInfo object returned by
        // JApplication, changing that object in place.
        UserInfo userInfo = JApplication.getInstance().getUserInfo();
        userInfo.account = mProfileBean.account;
        userInfo.nickname = mProfileBean.nickname;
        userInfo.phone = mProfileBean.phone;
        userInfo.realName = mProfileBean.realName;
        userInfo.idCard = mProfileBean.idCard;
        userInfo.mail = mProfileBean.mail;
    }

    /**
     * 获取用户个人文件夹数据
     */
    private void getProfileFolderData() {
        // The tab is captured when the request starts. Example: the user taps collected (2), then
        // local (3), before the reply arrives. The reply carries requestType 2, the check below
        // fails against 3, and the local tiles stay.
        final int requestType = currentFolderListType;
        addToCompositeSubscription(HttpRequest.getInstance()
                .getUserFolderDataList(requestType)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<FolderItemBean>>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        toast(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<FolderItemBean>> folderListRes) {
                        // Same failure routing as getProfileData; on failure the previous folder
                        // tiles stay in place.
                        if (!folderListRes.isSuccess() || folderListRes.data == null) {
                            onError(ApiHttpException.createError(folderListRes));
                            return;
                        }

                        if (requestType == currentFolderListType) {
                            refreshListData(folderListRes.data);
                        }
                    }
                }));
    }

    /**
     * 更新界面UI信息
     */
    private void updateUI() {
        LoadImageUtil.loadNetImage(this, mProfileBean.iconImg, img_profile_photo);
        LoadImageUtil.loadNetImage(this, mProfileBean.backgroundImg, img_bg);

        // An empty region hides the label with INVISIBLE, which keeps its space in the layout.
        if (StringUtil.isEmpty(mProfileBean.region)) {
            tv_location.setVisibility(View.INVISIBLE);
        } else {
            tv_location.setText(mProfileBean.region);
            tv_location.setVisibility(View.VISIBLE);
        }
        tv_nick_name.setText(mProfileBean.nickname);

        // The company line is added only when brand is set, and it ends with a newline so the
        // intro starts on its own line.
        StringBuilder builder =  new StringBuilder();
        if (!StringUtil.isEmpty(mProfileBean.brand)) {
            builder.append("公司厂牌 : " + mProfileBean.brand + "\n");
        }
        String intro = builder.append("个人简介 : "+ mProfileBean.sign).toString();
        tv_self_introduction.setText(intro);

        // Counters arrive as strings, and each length marks where the digits end and the smaller
        // suffix span begins.
        int fansNumLength = mProfileBean.fansNum.length();
        int attentionNumLength = mProfileBean.attentionNum.length();
        int likeNumLength = mProfileBean.callNum.length();
        int playNumLength = mProfileBean.playNum.length();

        SpannableString fansSpan = new SpannableString(mProfileBean.fansNum + " 粉丝");
        // Example: fansNum "128" gives "128 粉丝" with length 6. The span covers indices 3 to 6, the
        // space and the label, so only the digits keep the TextView's own size.
        fansSpan.setSpan(sizeSpan, fansNumLength, fansSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_fans.setText(fansSpan);

        SpannableString attentionSpan = new SpannableString(mProfileBean.attentionNum + " 关注");
        attentionSpan.setSpan(sizeSpan, attentionNumLength, attentionSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_attention.setText(attentionSpan);

        SpannableString likeSpan = new SpannableString(mProfileBean.callNum + " 点赞");
        likeSpan.setSpan(sizeSpan, likeNumLength, likeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_like.setText(likeSpan);

        SpannableString playSpan = new SpannableString(mProfileBean.playNum + " 播放");
        playSpan.setSpan(sizeSpan, playNumLength, playSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_play.setText(playSpan);

        // Builds one TextView per role label; a new adapter over roleLabelList is set on
        // tag_layout each time updateUI runs.
        TagAdapter<ProfileBean.RoleLabel> tagAdapter = new TagAdapter<ProfileBean.RoleLabel>(mProfileBean.roleLabelList) {
            @Override
            public View getView(FlowLayout parent, int position, ProfileBean.RoleLabel tag) {
                TextView tv = (TextView) View.inflate(MyProfileActivity.this, R.layout.item_tag_profile, null);
                tv.setText(tag.labelName);
                // labelColor is used without a leading #, which is added here. A value that
                // Color.parseColor rejects throws, the exception is swallowed, and that tag keeps
                // the background from item_tag_profile.
                if(!StringUtil.isEmpty(tag.labelColor)){
                    try {
                        tv.setBackground(drawShape(Color.parseColor("#" + tag.labelColor)));

                    } catch (Exception e) {
                    }
                }

                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // An 8pt right margin, converted to pixels, spaces the tags apart.
                layoutParams.setMargins(0, 0, (int) DensityUtils.pt2Px(null,8) , 0);//设置边距
                tv.setLayoutParams(layoutParams);
                return tv;
            }
        };

        tag_layout.setAdapter(tagAdapter);
    }

    /**
     * A solid rectangle in the label colour. setCornerRadius takes pixels, so the 10 is not scaled
     * by screen density.
     */
    private GradientDrawable drawShape(int color) {
        GradientDrawable drawable =new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(10);
        return drawable;
    }

    @Override
    public void onResume() {
        // On first entry gotoWhere is 0 and nothing reloads here, since initData already loads.
        // After a folder screen, only the current tab's list is refreshed.
        super.onResume();
        //编辑信息 && 粉丝/关注页面返回
        if(gotoWhere == GOTO_EDIT || gotoWhere == GOTO_FANS_ATTENTION){
            getProfileData();
        } else if (gotoWhere == GOTO_FOLDER){//文件夹页面返回
            // gotoWhere is not cleared in this branch, so each later resume repeats the folder
            // reload until getProfileData resets it.
            if (currentFolderListType == 3) {
                //刷新本地文件
                initLocalFolderData();
                refreshListData(localFolderList);
            } else {
                getProfileFolderData();
            }
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_profile;
    }

    @androidx.annotation.Nullable
    @Override
    protected IPresenter setPresenter() {
        // No presenter is used; this screen sends its requests directly through HttpRequest.
        return null;
    }

    /**
     * Static, so it holds no implicit reference to the activity; the context used for image
     * loading is kept through a WeakReference instead.
     */
    private static class FolderAdapter extends BaseQuickAdapter<FolderItemBean, BaseViewHolder> {

        private WeakReference<Context> weakContext;

        /**
         * Cover icons indexed by folder type: types 1 to 12 use index type minus 1, and types 55,
         * 66 and 77 use indices 12, 13 and 14.
         */
        private int [] folderCovers = new int []{
                R.mipmap.icon_listen_history,
                R.mipmap.icon_my_song,
                R.mipmap.icon_my_beats,
                R.mipmap.icon_my_song_list,
                R.mipmap.icon_my_article,
                R.mipmap.icon_my_video,
                R.mipmap.icon_collect_song,
                R.mipmap.icon_collect_beats,
                R.mipmap.icon_collect_song_list,
                R.mipmap.icon_collect_article,
                R.mipmap.icon_collect_video,
                R.mipmap.icon_collect_goods,
                R.mipmap.icon_local_song,
                R.mipmap.icon_local_beats,
                R.mipmap.icon_local_video
        };

        public FolderAdapter(Context context, List<FolderItemBean> data) {
            // Every item uses the view_item_folder layout.
            super(R.layout.view_item_folder, data);
            weakContext = new WeakReference<>(context);
        }

        @Override
        protected void convert(BaseViewHolder holder, FolderItemBean item) {
            holder.setText(R.id.tv_folder_name, item.name);
            ImageView img_cover_1 = ((ImageView)holder.getView(R.id.img_cover_1));
            ImageView img_cover_2 = ((ImageView)holder.getView(R.id.img_cover_2));
            ImageView img_cover_3 = ((ImageView)holder.getView(R.id.img_cover_3));
            ImageView img_shadow = ((ImageView)holder.getView(R.id.img_shadow));
            //部分文件夹的封面差别
            switch (item.type) {
                // Each listed type sets its icon and a count with a unit: 首 for listen history,
                // song and beats folders, 个 for song lists, videos and goods, and 篇 for articles.
                // Example: a type 4 item with num 7 shows folderCovers[3] and "7个".
                case  1:
                    img_cover_1.setBackgroundResource(folderCovers[0]);
                    holder.setText(R.id.tv_folder_size, String.format( "%s首", item.num));
                    break;
                case  2:
                    img_cover_1.setBackgroundResource(folderCovers[1]);
                    holder.setText(R.id.tv_folder_size, String.format( "%s首", item.num));
                    break;
                case  3:
                    img_cover_1.setBackgroundResource(folderCovers[2]);
                    holder.setText(R.id.tv_folder_size, String.format( "%s首", item.num));
                    break;
                case  4:
                    img_cover_1.setBackgroundResource(folderCovers[3]);
                    holder.setText(R.id.tv_folder_size, String.format( "%s个", item.num));
                    break;
                case  5:
                    img_cover_1.setBackgroundResource(folderCovers[4]);
                    holder.setText(R.id.tv_folder_size, String.format( "%s篇", item.num));
                    break;
                case  6:
                    img_cover_1.setBackgroundResource(folderCovers[5]);
                    holder.setText(R.id.tv_folder_size, String.format( "%s个", item.num));
                    break;
                case  7:
                    img_cover_1.setBackgroundResource(folderCovers[6]);
                    holder.setText(R.id.tv_folder_size, String.format( "%s首", item.num));
                    break;
                case  8:
                    img_cover_1.setBackgroundResource(folderCovers[7]);
                    holder.setText(R.id.tv_folder_size, String.format( "%s首", item.num));
                    break;
                case  9:
                    img_cover_1.setBackgroundResource(folderCovers[8]);
                    holder.setText(R.id.tv_folder_size, String.format( "%s个", item.num));
                    break;
                case  10:
                    img_cover_1.setBackgroundResource(folderCovers[9]);
                    holder.setText(R.id.tv_folder_size, String.format( "%s篇", item.num));
                    break;
                case  11:
                    img_cover_1.setBackgroundResource(folderCovers[10]);
                    holder.setText(R.id.tv_folder_size, String.format( "%s个", item.num));
                    break;
                case  12:
                    img_cover_1.setBackgroundResource(folderCovers[11]);
                    holder.setText(R.id.tv_folder_size, String.format( "%s个", item.num));
                    break;
                case  55:
                    img_cover_1.setBackgroundResource(folderCovers[12]);
                    holder.setText(R.id.tv_folder_size, String.format( "%s首", item.num));
                    break;
                case  66:
                    img_cover_1.setBackgroundResource(folderCovers[13]);
                    holder.setText(R.id.tv_folder_size, String.format( "%s首", item.num));
                    break;
                case  77:
                    img_cover_1.setBackgroundResource(folderCovers[14]);
                    holder.setText(R.id.tv_folder_size, String.format( "%s个", item.num));
                    break;
            }

            //是否有封面
            if (item.type >= 0 && item.type < 12) {
                // Only the first two URLs are used: the first goes into img_cover_2, the second
                // into img_cover_3, and the shadow is hidden.
                if (item.imgUrl != null && item.imgUrl.size() > 0) {
                    img_shadow.setVisibility(View.INVISIBLE);
                    for (int i = 0 ; i < item.imgUrl.size(); i++) {
                        if (i == 0) {
                            LoadImageUtil.loadNetImage(weakContext.get(), item.imgUrl.get(0), img_cover_2);
                        } else if (i == 1) {
                            LoadImageUtil.loadNetImage(weakContext.get(), item.imgUrl.get(1), img_cover_3);
                        }
                    }
                } else {
                    // Without URLs both covers are cleared, so a recycled holder does not show
                    // another folder's images.
                    img_shadow.setVisibility(View.VISIBLE);
                    img_cover_2.setImageDrawable(null);
                    img_cover_3.setImageDrawable(null);
                }
            } else {
                img_shadow.setVisibility(View.VISIBLE);
                img_cover_2.setImageDrawable(null);
                img_cover_3.setImageDrawable(null);
            }
        }
    }
}
