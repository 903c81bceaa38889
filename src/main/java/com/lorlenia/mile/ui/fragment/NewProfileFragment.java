/*
 * Shows the signed-in user's own profile page inside NewMainActivity. The header holds the avatar,
 * background, nickname, location, intro, role tags and four counters. Below it is a two-column
 * grid of folders that three tabs switch between: released, collected and local. initData builds
 * the grid and starts the profile fetch. A successful fetch fills the header, copies account
 * fields into the shared UserInfo and, on a first load or refresh, loads the folders for the
 * current tab. The gotoWhere field records which screen a click opened, so onResume refetches
 * either the whole profile or only the folder list. The local tab is built from MusicListManage
 * counts rather than the server. The parent activity calls back in through
 * uploadProfilePhotoComplete, updateMenuUnread, updateFansUnread and refresh.
 */
package com.lorlenia.mile.ui.fragment;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterFragment;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.BaseUrl;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.FolderItemBean;
import com.lorlenia.mile.entity.ProfileBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.EventManage;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.ArticleListActivity;
import com.lorlenia.mile.ui.activity.BeatMallActivity;
import com.lorlenia.mile.ui.activity.BusinessCardActivity;
import com.lorlenia.mile.ui.activity.FansAttentionActivity;
import com.lorlenia.mile.ui.activity.FolderBeatsActivity;
import com.lorlenia.mile.ui.activity.FolderGoodsActivity;
import com.lorlenia.mile.ui.activity.FolderListenRecordActivity;
import com.lorlenia.mile.ui.activity.FolderSongActivity;
import com.lorlenia.mile.ui.activity.FolderSongListActivity;
import com.lorlenia.mile.ui.activity.NewMainActivity;
import com.lorlenia.mile.ui.activity.ProfileEditActivity;
import com.lorlenia.mile.ui.activity.VideoListActivity;
import com.lorlenia.mile.ui.activity.lyricsbook.LyricsBookListActivity;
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

import rx.Subscription;

/**
 * Has no presenter, since setPresenter returns null. Each request is an Rx subscription added to
 * the activity's composite subscription, and its result is written straight into the views.
 */
public class NewProfileFragment extends BaseAutoAdapterFragment {

    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_menu)
    public ImageView img_menu;
    @BindView(R.id.tv_menu_unread_number)
    public TextView tv_menu_unread_number;
    @BindView(R.id.img_card)
    public ImageView img_card;

    @BindView(R.id.mnsv_content)
    MyNestedScrollView mnsv_content;

    @BindView(R.id.img_tab_release_under)
    ImageView img_tab_release_under;
    @BindView(R.id.img_tab_collection_under)
    ImageView img_tab_collection_under;
    @BindView(R.id.img_tab_local_under)
    ImageView img_tab_local_under;

    @BindView(R.id.tv_tab_release)
    TextView tv_tab_release;
    @BindView(R.id.tv_tab_collection)
    TextView tv_tab_collection;
    @BindView(R.id.tv_tab_local)
    TextView tv_tab_local;
    @BindView(R.id.rlayout_tab_release)
    RelativeLayout rlayout_tab_release;
    @BindView(R.id.rlayout_tab_collection)
    RelativeLayout rlayout_tab_collection;
    @BindView(R.id.rlayout_tab_local)
    RelativeLayout rlayout_tab_local;
    @BindView(R.id.llayout_tab)
    LinearLayout llayout_tab;

    @BindView(R.id.view_empty_cover)
    public View view_empty_cover;
    @BindView(R.id.img_new_fans_tips)
    ImageView img_new_fans_tips;
    @BindView(R.id.img_upload_profile_photo)
    ImageView img_upload_profile_photo;
    @BindView(R.id.img_profile_photo)
    CircleImageView img_profile_photo;
    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.img_edit)
    ImageView img_edit;

    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.tv_self_introduction)
    TextView tv_self_introduction;

    @BindView(R.id.tag_layout)
    TagFlowLayout tag_layout;

    @BindView(R.id.view_nested_scroll_listener_help)
    NestedScrollListenerView view_nested_scroll_listener_help;
    @BindView(R.id.clayout_root)
    CoordinatorLayout clayout_root;

    @BindView(R.id.rv_folder)
    RecyclerView rv_folder;

    @BindView(R.id.tv_like)
    TextView tv_like;
    @BindView(R.id.tv_play)
    TextView tv_play;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.tv_fans)
    TextView tv_fans;

    @BindView(R.id.tv_record_song)
    TextView tv_record_song;
    @BindView(R.id.tv_lrc_book)
    TextView tv_lrc_book;

    @BindView(R.id.tv_location)
    TextView tv_location;

    private NewMainActivity parentActivity;
    private ProfileBean mProfileBean;

    private ArrayList<FolderItemBean> folderList = new ArrayList<>();
    private ArrayList<FolderItemBean> localFolderList = new ArrayList<>();
    private int currentFolderListType = 1;

    //标识从编辑页回来，还是文件夹回来
    private int gotoWhere;
    private int GOTO_EDIT = 1;
    private int GOTO_FOLDER = 2;
    private int GOTO_FANS_ATTENTION = 3;

    private boolean hasInit;
    private FolderAdapter adapter;

    /**
     * The bundle is empty and nothing in this class reads arguments, so every instance starts the
     * same way.
     */
    public static NewProfileFragment newInstance() {
        Bundle bundle = new Bundle();
        NewProfileFragment fragment = new NewProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_new_profile;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initStatusBar(toolbar);
        // The cast means this fragment can only be hosted by NewMainActivity; any other activity
        // throws ClassCastException here. Many listeners read and call parentActivity later.
        parentActivity = (NewMainActivity) mActivity;

        // Adds the status bar height to the cover's designed height, for example 200 px + 60 px =
        // 260 px. Running initView a second time on the same view would add it again.
        ConstraintLayout.LayoutParams clayoutParams = (ConstraintLayout.LayoutParams) view_empty_cover.getLayoutParams();
        clayoutParams.height += mActivity.getStatusBarHeight();
        view_empty_cover.setLayoutParams(clayoutParams);

        // Shows the release tab as selected, which matches the starting value
        // currentFolderListType = 1.
        tabRestore();
        tv_tab_release.setSelected(true);
        img_tab_release_under.setVisibility(View.VISIBLE);

        // The new-fans dot depends on the parent's unread counts. It stays hidden when those
        // counts have not arrived yet.
        if(parentActivity.profileUnreadCountBean != null){
            img_new_fans_tips.setVisibility(parentActivity.profileUnreadCountBean.fansUnread > 0?View.VISIBLE:View.INVISIBLE);
        }else {
            img_new_fans_tips.setVisibility(View.INVISIBLE);
        }

        // The adapter wraps folderList itself, so every later update must change that same list in
        // place (see refreshListData).
        adapter = new FolderAdapter(mContext,folderList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes folderList directly, which is valid because the adapter shows
                // exactly that list.
                FolderItemBean folderItemBean = folderList.get(position);
                // Set before launching so onResume reloads the folder list when the user comes
                // back. Types without a case below, such as 77, still set this flag.
                gotoWhere = GOTO_FOLDER;
                // Types 1 to 6 open the user's own content with mode 1, and types 7 to 11 open the
                // same screens with mode 2. Type 12 opens goods. Both modes use the stored user id
                // rather than mProfileBean.
                switch (folderItemBean.type){
                    case 1:
                        FolderListenRecordActivity.start(mActivity,JApplication.getInstance().getUserInfo().userId,1);
                        break;
                    case 2:
                        FolderSongActivity.start(mActivity,JApplication.getInstance().getUserInfo().userId,1);
                        break;
                    case 3:
                        FolderBeatsActivity.start(mActivity,JApplication.getInstance().getUserInfo().userId,1);
                        break;
                    case 4:
                        FolderSongListActivity.start(mActivity,JApplication.getInstance().getUserInfo().userId,1);
                        break;
                    case 5:
                        ArticleListActivity.start(mActivity,JApplication.getInstance().getUserInfo().userId,1);
                        break;
                    case 6:
                        VideoListActivity.start(mActivity,JApplication.getInstance().getUserInfo().userId,1);
                        break;
                    case 7:
                        FolderSongActivity.start(mActivity,JApplication.getInstance().getUserInfo().userId,2);
                        break;
                    case 8:
                        FolderBeatsActivity.start(mActivity,JApplication.getInstance().getUserInfo().userId,2);
                        break;
                    case 9:
                        FolderSongListActivity.start(mActivity,JApplication.getInstance().getUserInfo().userId,2);
                        break;
                    case 10:
                        ArticleListActivity.start(mActivity,JApplication.getInstance().getUserInfo().userId,2);
                        break;
                    case 11:
                        VideoListActivity.start(mActivity,JApplication.getInstance().getUserInfo().userId,2);
                        break;
                    case 12:
                        FolderGoodsActivity.start(mActivity);
                        break;
                    // The local folders, types 55 and 66 from initLocalFolderData, open with an
                    // empty user id and mode 5.
                    case 55:
                        FolderSongActivity.start(mActivity,"",5);
                        break;
                    case 66:
                        FolderBeatsActivity.start(mActivity,"",5);
                        break;
                }
            }
        });
    }

    @Override
    public void initData(IPresenter presenter) {
        // Builds the local entries now, but they are only shown after the local tab is chosen or
        // the current tab is 3 when a profile fetch succeeds.
        initLocalFolderData();
        // Two columns, scrolling vertically and not reversed.
        rv_folder.setLayoutManager(new GridLayoutManager(mContext,2, LinearLayoutManager.VERTICAL,false));
        // Every spacing is 32 pt converted to pixels. The null context is passed through to
        // DensityUtils as is.
        MulitRecyclerViewSpacesItemDecoration itemDecoration = new MulitRecyclerViewSpacesItemDecoration(2)
                .setBottomSpaces((int) DensityUtils.pt2Px(null,32))
                .setFirstOneTopSpaces((int) DensityUtils.pt2Px(null,32))
                .setLastOneTopSpaces((int) DensityUtils.pt2Px(null,32));
        rv_folder.addItemDecoration(itemDecoration);
        // Uses the adapter built in initView, so initView must run before this method.
        rv_folder.setAdapter(adapter);
        // gotoWhere is still 0 here, so a successful first fetch also loads the folders and
        // triggers the parent's profile guide.
        getProfileData();
        // Marks setup as done so refresh() may refetch. The fetch started above may still be in
        // flight.
        hasInit = true;
    }

    private void initLocalFolderData(){
        // Builds a fresh list on every call so the counts reflect MusicListManage at that moment.
        // The capacity is 3, but only two entries are added.
        localFolderList = new ArrayList<>(3);

        FolderItemBean songItem = new FolderItemBean();
        // The codes 55 and 66 are the same ones the click handler and FolderAdapter switch on.
        songItem.type = 55;
        songItem.name = "本地歌曲";
        songItem.num = MusicListManage.getInstance().getLocalSongList().size();
        localFolderList.add(songItem);

        FolderItemBean beatsItem = new FolderItemBean();
        beatsItem.type = 66;
        beatsItem.name = "本地BEATS";
        beatsItem.num = MusicListManage.getInstance().getLocalBeatsList().size();
        localFolderList.add(beatsItem);
    }

    @Override
    protected void initListener() {
        img_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs an analytics click event before opening the card screen.
                EventManage.OnEventClick(mContext, "selfShare_click");
                // Passes mProfileBean as it is at click time.
                BusinessCardActivity.start(mActivity,mProfileBean);
            }
        });

        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right-hand menu belongs to the parent activity. This fragment only forwards
                // the click.
                parentActivity.openRightMenu();
            }
        });

        //功能组
        rlayout_tab_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the tab that is already selected does nothing, so no repeat request is
                // sent.
                if(currentFolderListType != 1){
                    currentFolderListType = 1;
                    tabRestore();
                    tv_tab_release.setSelected(true);
                    img_tab_release_under.setVisibility(View.VISIBLE);

                    // The request is asynchronous. getProfileFolderData drops the result if the
                    // tab changes before the response arrives.
                    getProfileFolderData();
                }
            }
        });

        rlayout_tab_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentFolderListType != 2){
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
            public void onClick(View view) {
                if(currentFolderListType != 3){
                    currentFolderListType = 3;
                    // Recounts local songs and beats each time this tab is entered. No network
                    // call is involved.
                    initLocalFolderData();
                    tabRestore();
                    tv_tab_local.setSelected(true);
                    img_tab_local_under.setVisibility(View.VISIBLE);

                    refreshListData(localFolderList);
                }
            }
        });
        //顶部导引上传头像
        img_upload_profile_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes 1, the same value updateImage treats as the avatar.
                parentActivity.showChooseProfilePhotoDialog(1);
            }
        });

        view_empty_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes 2, which updateImage handles as the background image, like every value
                // other than 1.
                parentActivity.showChooseProfilePhotoDialog(2);
            }
        });

        //编辑资料
        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes onResume refetch the whole profile after editing, and makes the next fetch
                // skip the folder reload.
                gotoWhere = GOTO_EDIT;
                ProfileEditActivity.start(mActivity,mProfileBean);
            }
        });

        view_nested_scroll_listener_help.addCoordinatorLayoutNestedScrollHelper(new NestedScrollListenerView.CoordinatorLayoutNestedScrollHelper() {

            @Override
            public void onScroll(int dx, int dy) {
                // Absolute values are computed by hand. For example, dx = 3 and dy = -10 give
                // absDx 3 and absDy 10, which counts as a vertical scroll.
                float absDx = dx<0?dx*-1:dx;
                float absDy = dy<0?dy*-1:dy;
                // Movements that are mostly horizontal, or equal in both directions, leave the
                // floating bar alone.
                if(absDy > absDx){
                    if (dy < 0) {
                        // Each direction starts an animation only when none is running and the bar
                        // is in the opposite state, so repeated scroll events do not restart it.
                        if (!parentActivity.animationRunning && parentActivity.floatBarHide) {
                            parentActivity.startBarAnimation(true);

                        }
                    } else {
                        if (!parentActivity.animationRunning && !parentActivity.floatBarHide) {
                            parentActivity.startBarAnimation(false);

                        }
                    }
                }
            }
        });

        tv_record_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventManage.OnEventClick(mContext, "recording_click");
                // Opens the beat mall screen without extras, after logging the recording event.
                mActivity.startActivity(new Intent(mActivity,BeatMallActivity.class));
            }
        });

        tv_lrc_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventManage.OnEventClick(mContext, "lyrics_click");
                // Opens the lyrics book list with mode 1, after logging its own event.
                LyricsBookListActivity.start(mActivity,1);
            }
        });

        tv_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes onResume refetch the profile so the fans and following counts are current
                // after the user returns.
                gotoWhere = GOTO_FANS_ATTENTION;
                if(parentActivity.profileUnreadCountBean != null){
                    // Clears the parent's stored count so the dot is not shown again when initView
                    // runs later.
                    parentActivity.profileUnreadCountBean.fansUnread = 0;
                }
                img_new_fans_tips.setVisibility(View.INVISIBLE);
                // mProfileBean is null until the first successful profile fetch, so this handler
                // reads the user id from the stored user info.
                FansAttentionActivity.start(mActivity,JApplication.getInstance().getUserInfo().userId,0,1);
            }
        });

        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same screen and arguments as the fans handler except the last one, 2
                // instead of 1, and leaves the fans dot unchanged.
                gotoWhere = GOTO_FANS_ATTENTION;
                FansAttentionActivity.start(mActivity,JApplication.getInstance().getUserInfo().userId,0,2);
            }
        });
    }

    /**
     * Clears all three tabs. Every caller then selects exactly one text and shows its underline.
     */
    private void tabRestore(){
        tv_tab_release.setSelected(false);
        tv_tab_collection.setSelected(false);
        tv_tab_local.setSelected(false);
        img_tab_release_under.setVisibility(View.INVISIBLE);
        img_tab_collection_under.setVisibility(View.INVISIBLE);
        img_tab_local_under.setVisibility(View.INVISIBLE);
    }

    /**
     * Copies into the existing folderList instead of replacing it, because the adapter holds that
     * instance. An empty tempList empties the grid, and notifyDataSetChanged redraws every cell.
     */
    private void refreshListData(ArrayList<FolderItemBean> tempList){
        folderList.clear();
        folderList.addAll(tempList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取个人资料
     */
    private void getProfileData() {
        // Fetches by the stored user's id and runs on the schedulers set by rxSchedulerHelper. The
        // subscription is added to the activity's composite subscription.
        Subscription subscription = HttpRequest.getInstance()
                .getUserInfoNew(JApplication.getInstance().getUserInfo().getUserId())
                .compose(RxUtil.<Response<ProfileBean>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ProfileBean>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        // Shows the message as a toast. Unsuccessful responses also end here
                        // through the else branch below.
                        toast(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response<ProfileBean> response) {
                        // Requires both the success flag and non-null data. Otherwise the response
                        // is turned into an error and toasted.
                        if (response.isSuccess() && response.data != null) {
                            mProfileBean = response.data;

                            // Both calls read mProfileBean, which must be assigned before them.
                            updateUI();
                            updateUserInfo();

                            // A value of 0 means a first load or refresh, and then the folders and
                            // the guide load too. Any other value means onResume started this
                            // fetch after editing or after the fans screen. That path only resets
                            // the flag, so returning from edit (1) refreshes the header but not
                            // the folders.
                            if(gotoWhere == 0){
                                if(currentFolderListType == 3){
                                    // The local tab is rebuilt from device counts, and the other
                                    // tabs ask the server.
                                    initLocalFolderData();
                                    refreshListData(localFolderList);
                                }else {
                                    getProfileFolderData();
                                }

                                parentActivity.initProfileGuide();
                            }else {
                                gotoWhere = 0;
                            }
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        mActivity.addToCompositeSubscription(subscription);
    }

    /*更新 UserInfo*/
    private void updateUserInfo(){
        // Writes into the shared UserInfo object in place. Only these six fields change; userId
        // and any others stay as they were.
        UserInfo userInfo = JApplication.getInstance().getUserInfo();
        userInfo.account = mProfileBean.account;
        userInfo.nickname = mProfileBean.nickname;
        userInfo.phone = mProfileBean.phone;
        userInfo.realName = mProfileBean.realName;
        userInfo.idCard = mProfileBean.idCard;
        userInfo.mail = mProfileBean.mail;
    }

    /**
     * 获取所有文件夹
     */
    private void getProfileFolderData() {
        // Captures the tab at request time. For example, a request is sent for tab 1, the user
        // switches to tab 2, and then the tab 1 response arrives. Because 1 != 2, that response is
        // dropped and tab 2's data is not overwritten.
        final int requestType = currentFolderListType;
        Subscription subscription = HttpRequest.getInstance()
                .getUserFolderDataList(requestType)
                .compose(RxUtil.<Response<ArrayList<FolderItemBean>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<FolderItemBean>>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        toast(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<FolderItemBean>> response) {
                        if (response.isSuccess() && response.data != null) {
                            if(requestType == currentFolderListType){
                                refreshListData(response.data);
                            }
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        mActivity.addToCompositeSubscription(subscription);
    }

    /**
     * One 24 pt size span is shared by all four counter texts.
     */
    private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) DensityUtils.pt2Px(null,24));
    private void updateUI(){
        LoadImageUtil.loadNetImage(mContext,mProfileBean.iconImg,img_profile_photo);
        LoadImageUtil.loadNetImage(mContext,mProfileBean.backgroundImg,img_bg);

        // INVISIBLE rather than GONE keeps the location's space in the layout when the region is
        // empty.
        if(StringUtil.isEmpty(mProfileBean.region)){
            tv_location.setVisibility(View.INVISIBLE);
        }else {
            tv_location.setText(mProfileBean.region);
            tv_location.setVisibility(View.VISIBLE);
        }

        tv_nick_name.setText(mProfileBean.nickname);

        // Adds the brand line only when a brand is set. The intro line is always appended.
        StringBuilder sb = new StringBuilder();
        if(!StringUtil.isEmpty(mProfileBean.brand)){
            sb.append("公司厂牌 : "+mProfileBean.brand+"\n");
        }
        sb.append("个人简介 : "+mProfileBean.sign);
        tv_self_introduction.setText(sb.toString());

        // Each number's length marks where its label starts. For example, fansNum "128" gives
        // index 3 in "128 粉丝" (length 6), so only " 粉丝" at indexes 3 to 6 is drawn at 24 pt.
        int fansNumEndIndex = mProfileBean.fansNum.length();
        int attentionNumEndIndex = mProfileBean.attentionNum.length();
        int likeNumEndIndex = mProfileBean.callNum.length();
        int playNumEndIndex = mProfileBean.playNum.length();

        SpannableString fans = new SpannableString(mProfileBean.fansNum+" 粉丝");
        fans.setSpan(sizeSpan,fansNumEndIndex,fans.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_fans.setText(fans);

        SpannableString attention = new SpannableString(mProfileBean.attentionNum+" 关注");
        attention.setSpan(sizeSpan,attentionNumEndIndex,attention.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_attention.setText(attention);

        SpannableString like = new SpannableString(mProfileBean.callNum+" 点赞");
        like.setSpan(sizeSpan,likeNumEndIndex,like.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_like.setText(like);

        SpannableString play = new SpannableString(mProfileBean.playNum+" 播放");
        play.setSpan(sizeSpan,playNumEndIndex,play.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_play.setText(play);

        // A new tag adapter is built on every updateUI, so the tag row always matches the latest
        // role labels.
        TagAdapter tagAdapter = new TagAdapter<ProfileBean.RoleLabel>(mProfileBean.roleLabelList){

            @Override
            public View getView(FlowLayout parent, int position, ProfileBean.RoleLabel label) {
                // Inflated without a parent, so layout params must be set by hand below.
                TextView tv = (TextView) View.inflate(mContext,R.layout.item_tag_profile,null);
                tv.setText(label.labelName);
                // labelColor is stored without the hash, so "#" is added before parsing, for
                // example "RRGGBB" becomes "#RRGGBB". Empty colors skip parsing entirely.
                if(!StringUtil.isEmpty(label.labelColor)){
                    try {
                        // Color.parseColor throws on text it cannot parse. The exception is caught
                        // so the tag keeps the background from its layout.
                        tv.setBackground(drawShape(Color.parseColor("#"+label.labelColor)));
                    }catch (Exception e){
                        //解析颜色异常，使用默认颜色
                    }

                }
                // Adds an 8 pt right margin so the tags in the flow layout do not touch.
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                margin.setMargins(0,0,(int)DensityUtils.pt2Px(mContext,8),0);
                tv.setLayoutParams(margin);
                return tv;
            }
        };
        tag_layout.setAdapter(tagAdapter);
    }

    /**
     * Builds a filled rectangle with a 10-pixel corner radius in the given ARGB color, used as a
     * tag background.
     */
    private GradientDrawable drawShape(int color){
        GradientDrawable drawable = new GradientDrawable();//创建drawable
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(10);//设置圆角
        return drawable;
    }

    /**
     * 上传图片完毕
     * @param imgUrl
     */
    public void uploadProfilePhotoComplete(String imgUrl, int type) {
        // Sends the relative image path and type to the server first. The new image is shown only
        // after the server reports success, with BaseUrl.getResourceUrl() put in front of the
        // path.
        Subscription subscription = HttpRequest.getInstance()
                .updateProfileImage(imgUrl, type)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        toast(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The same type goes to the server and to updateImage, so both agree
                            // on which image changed.
                            updateImage(BaseUrl.getResourceUrl() + imgUrl, type);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        mActivity.addToCompositeSubscription(subscription);
    }

    public void updateImage(String imgUrl, int type){
        // Type 1 updates the avatar, and every other value updates the background.
        if (type == 1) {
            LoadImageUtil.loadNetImage(mContext,imgUrl,img_profile_photo);
        } else {
            LoadImageUtil.loadNetImage(mContext,imgUrl,img_bg);
        }
    }

    /**
     * A static nested class, so it holds no reference to the fragment. The context is kept only
     * through a WeakReference.
     */
    private static class FolderAdapter extends BaseQuickAdapter<FolderItemBean,BaseViewHolder>{
        private WeakReference<Context> weakContext;
        /**
         * Indexes 0 to 11 cover types 1 to 12 in order, and indexes 12, 13 and 14 cover types 55,
         * 66 and 77.
         */
        private int[] folderCovers = {R.mipmap.icon_listen_history,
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

        public FolderAdapter(Context mContext,List<FolderItemBean> data) {
            super(R.layout.view_item_folder,data);
            weakContext = new WeakReference<Context>(mContext);
        }

        @Override
        protected void convert(BaseViewHolder helper, FolderItemBean item) {
            // Cells are recycled, so every view below must be set or cleared on each bind.
            helper.setText(R.id.tv_folder_name,item.name);
            ImageView img_cover_1 = helper.getView(R.id.img_cover_1);
            ImageView img_cover_2 = helper.getView(R.id.img_cover_2);
            ImageView img_cover_3 = helper.getView(R.id.img_cover_3);
            ImageView img_shadow = helper.getView(R.id.img_shadow);
            // Picks the cover for the type and a unit for the count: 首 for songs and beats, 个 for
            // song lists, videos and goods, and 篇 for articles. Unknown types keep the recycled
            // cell's old cover and size text.
            switch (item.type){
                case 1:
                    img_cover_1.setBackgroundResource(folderCovers[0]);
                    helper.setText(R.id.tv_folder_size,String.format("%s首",item.num));
                    break;
                case 2:
                    img_cover_1.setBackgroundResource(folderCovers[1]);
                    helper.setText(R.id.tv_folder_size,String.format("%s首",item.num));
                    break;
                case 3:
                    img_cover_1.setBackgroundResource(folderCovers[2]);
                    helper.setText(R.id.tv_folder_size,String.format("%s首",item.num));
                    break;
                case 4:
                    img_cover_1.setBackgroundResource(folderCovers[3]);
                    helper.setText(R.id.tv_folder_size,String.format("%s个",item.num));
                    break;
                case 5:
                    img_cover_1.setBackgroundResource(folderCovers[4]);
                    helper.setText(R.id.tv_folder_size,String.format("%s篇",item.num));
                    break;
                case 6:
                    img_cover_1.setBackgroundResource(folderCovers[5]);
                    helper.setText(R.id.tv_folder_size,String.format("%s个",item.num));
                    break;

                case 7:
                    img_cover_1.setBackgroundResource(folderCovers[6]);
                    helper.setText(R.id.tv_folder_size,String.format("%s首",item.num));
                    break;
                case 8:
                    img_cover_1.setBackgroundResource(folderCovers[7]);
                    helper.setText(R.id.tv_folder_size,String.format("%s首",item.num));
                    break;
                case 9:
                    img_cover_1.setBackgroundResource(folderCovers[8]);
                    helper.setText(R.id.tv_folder_size,String.format("%s个",item.num));
                    break;
                case 10:
                    img_cover_1.setBackgroundResource(folderCovers[9]);
                    helper.setText(R.id.tv_folder_size,String.format("%s篇",item.num));
                    break;
                case 11:
                    img_cover_1.setBackgroundResource(folderCovers[10]);
                    helper.setText(R.id.tv_folder_size,String.format("%s个",item.num));
                    break;
                case 12:
                    img_cover_1.setBackgroundResource(folderCovers[11]);
                    helper.setText(R.id.tv_folder_size,String.format("%s个",item.num));
                    break;

                case 55:
                    img_cover_1.setBackgroundResource(folderCovers[12]);
                    helper.setText(R.id.tv_folder_size,String.format("%s首",item.num));
                    break;
                case 66:
                    img_cover_1.setBackgroundResource(folderCovers[13]);
                    helper.setText(R.id.tv_folder_size,String.format("%s首",item.num));
                    break;
                // Type 77 has a cover here but no case in the click handler.
                case 77:
                    img_cover_1.setBackgroundResource(folderCovers[14]);
                    helper.setText(R.id.tv_folder_size,String.format("%s个",item.num));
                    break;
            }

            // Only types 0 to 11 can show preview images. Types 12, 55, 66 and 77 take the else
            // branch.
            if(item.type >= 0 && item.type < 12){
                //1、有阴影和第二第三张圆角图,没有内容则有阴影还需要清空第二第三张图
                if(item.imgUrl != null && item.imgUrl.size() > 0){
                    img_shadow.setVisibility(View.INVISIBLE);
                    // Uses at most the first two URLs: index 0 goes to img_cover_2 and index 1 to
                    // img_cover_3. Any further URLs are ignored.
                    for (int i = 0; i < item.imgUrl.size(); i++) {
                        if(i == 0){
                            LoadImageUtil.loadNetImage(weakContext.get(),item.imgUrl.get(0),img_cover_2);
                        }else if(i == 1){
                            LoadImageUtil.loadNetImage(weakContext.get(),item.imgUrl.get(1),img_cover_3);
                        }
                    }
                }else {
                    // With no previews, the shadow is shown and both preview views are cleared so
                    // a recycled cell shows no old images.
                    img_shadow.setVisibility(View.VISIBLE);
                    img_cover_2.setImageDrawable(null);
                    img_cover_3.setImageDrawable(null);
                }
            }else {
                //2、有阴影，没有第二第三张圆角图片,因为第二张图和第三张图在adapter中被重复使用，所以还需要清空一下
                img_shadow.setVisibility(View.VISIBLE);
                img_cover_2.setImageDrawable(null);
                img_cover_3.setImageDrawable(null);
            }
        }
    }


    public void refresh(){
        // Does nothing before initData has run, so the parent can call this at any time.
        if(hasInit){
            getProfileData();
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // After edit or the fans screen, the whole profile is refetched, and that fetch resets
        // gotoWhere. After a folder screen, only the current tab's list reloads, and gotoWhere
        // keeps its value. A value of 0 triggers nothing.
        if(gotoWhere == GOTO_EDIT || gotoWhere == GOTO_FANS_ATTENTION){
            getProfileData();
        }else if(gotoWhere == GOTO_FOLDER){
            if(currentFolderListType == 3){
                initLocalFolderData();
                refreshListData(localFolderList);
            }else {
                getProfileFolderData();
            }
        }
    }

    public void updateMenuUnread(int unreadCount){
        // A count of 0 or below hides the badge. A positive count, for example 5, shows "5".
        if(unreadCount > 0){
            tv_menu_unread_number.setText(String.valueOf(unreadCount));
            tv_menu_unread_number.setVisibility(View.VISIBLE);
        }else {
            tv_menu_unread_number.setVisibility(View.INVISIBLE);

        }
    }

    public void updateFansUnread(int unreadCount){
        // Only the sign of the count matters: any positive value shows the new-fans dot, and
        // anything else hides it.
        if(unreadCount > 0){
            img_new_fans_tips.setVisibility(View.VISIBLE);
        }else {
            img_new_fans_tips.setVisibility(View.INVISIBLE);
        }
    }
}
