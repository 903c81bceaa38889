/*
 * Shows one video's detail page: a player, the author's info, recommended videos, a paged comment
 * list, and bar buttons for like, comment and share. init reads the VideoListEntity from the
 * Intent, and initView builds the comment list, whose header holds the author and recommendations.
 * The player is inflated from a ViewStub 200 ms later, so mAvpVideoPlay stays null until then.
 * loadSuccess swaps in the presenter's entity and refreshes every update* method. Each user action
 * shows a loading dialog and calls the presenter, whose callbacks hide it and redraw. Follow state
 * is shared with other pages through FocusOrUnFocusObserver, registered in initListener and
 * unregistered in destroy.
 */
package com.lorlenia.mile.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jgd.myplay.SuperPlayerModel;
import com.jgd.myplay.SuperPlayerView;
import com.jgd.myplay.controller.TCVodControllerBase;
import com.jgd.myplay.controller.TCVodControllerLarge;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.config.Config;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.MsgProduction;
import com.lorlenia.mile.entity.VideoCommentEntity;
import com.lorlenia.mile.entity.VideoCommentPar;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.observer.DeleteVideoCommentObserver;
import com.lorlenia.mile.observer.FocusOrUnFocusObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.observer.VideoCommentObserver;
import com.lorlenia.mile.simp.ViewClickListener;
import com.lorlenia.mile.ui.activity.UserDetailsActivity;
import com.lorlenia.mile.ui.adapter.RecommendVideoAdapter;
import com.lorlenia.mile.ui.adapter.VideoCommentAdapter;
import com.lorlenia.mile.ui.contract.VideoPlayContract;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.dialog.VideoCommentDetailsDialog;
import com.lorlenia.mile.ui.dialog.VideoCommentDialog;
import com.lorlenia.mile.ui.pop.DeleteCommentPopupWindow;
import com.lorlenia.mile.ui.presenter.VideoPlayPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.ui.wedget.UserIconView;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.DrawableUtils;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.NumberUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayActivity extends BaseActivity<VideoPlayContract.IVideoPlayPresenter>
        implements VideoPlayContract.IVideoPlayView, SuperPlayerView.PlayerViewCallback, TCVodControllerLarge.OnOptionClickListener,
        SuperPlayerView.PlayerStatusCallBack, ISubject<AuthorInfo>, ViewClickListener<VideoCommentEntity>,
        TCVodControllerBase.PlayerButtonClickEventCallBack {
    @BindView(R.id.avp_success_view)
    LinearLayout mAvpSuccessView;
    @BindView(R.id.avp_title_view)
    TitleBar mAvpTitleView;
    @BindView(R.id.avp_view_stub)
    ViewStub mAvpViewStub;
    @BindView(R.id.avp_place_holder_view)
    RelativeLayout mAvpPlaceHolderView;
    @BindView(R.id.avp_layout_option)
    LinearLayout mAvpLayoutOption;
    @BindView(R.id.avp_bt_call_or_un_call)
    TextView mAvpBtCallOrUnCall;
    @BindView(R.id.avp_bt_comment)
    TextView mAvpBtComment;
    @BindView(R.id.avp_bt_share)
    TextView mAvpBtShare;
    @BindView(R.id.avp_rlv)
    RecyclerView mAvpRlv;
    @BindView(R.id.avp_bt_send_comment)
    TextView mAvpBtSendComment;
    /**
     * Built fresh by play() from mVideoListEntity, then changed in place by updateOptionUI so the
     * player's own controls show the same counts and like/collect state as this page.
     */
    private SuperPlayerModel mCurrentSuperPlayerModel;
    /**
     * Null until the delayed action inflates the ViewStub, so code that may run earlier, such as
     * the lifecycle callbacks and updateOptionUI, checks it first.
     */
    SuperPlayerView mAvpVideoPlay;
    private RecommendVideoAdapter mRecommendVideoAdapter;
    /**
     * Holds the page's state: it starts as the Intent's entity and is replaced by the entity
     * passed to loadSuccess. Counts, draft text and follow state are then changed on it directly.
     */
    private VideoListEntity mVideoListEntity;
    private VideoCommentAdapter mCommentAdapter;
    private int mPlayState;//播放状态
    /**
     * 头部
     */
    private View mHeaderView;
    private TextView mCommentNum;
    UserIconView mAvpIvUserIcon;
    TextView mAvpBtAttention;
    TextView mAvpTvName;
    TextView mAvpTvFans;
    TextView mAvpTvSign;
    private RecyclerView mRecommendVideoRlv;
    private View mRecommendDesc;
    /**
     * Set from the Intent; loadSuccess reads it once to scroll to the comments and then clears it,
     * so later reloads keep the scroll position.
     */
    private boolean mGotoComment;
    private View mCommentEmptyView;
    /**
     * Guard shared by hideFloatLayout and showFloatImage, so that each animation runs once per
     * state change rather than on every call.
     */
    private boolean isShowFloatImage = true;
    /**
     * Read from Config in init. When false, every count label and every player-model count is set
     * to an empty string instead of a formatted number.
     */
    private boolean mShowVideoNum;
    private int mOptionMeasuredHeight;
    /**
     * Toggled by the comment button alone: true after it scrolled the list to the comments, false
     * after it scrolled back to the top.
     */
    private boolean commentIsTop;

    public VideoPlayActivity() {
    }

    @Override
    protected View setSuccessView() {
        return mAvpSuccessView;
    }

    public static void start(Context context, VideoListEntity entity) {
        start(context, entity, false);
    }

    /**
     * Puts the entity under "info" and the flag under "gotoComment", the keys that initIntentData
     * reads back both here and in onNewIntent.
     */
    public static void start(Context context, VideoListEntity videoListEntity, boolean gotoComment) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("info", videoListEntity);
        intent.putExtra("gotoComment", gotoComment);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        initStateBar();
        initIntentData(getIntent());
        // Read after the Intent data. Every later count label is built through this flag.
        mShowVideoNum = Config.getInstance().showVideoNum();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the system delivers a new Intent to this instance, the page re-reads the extras,
        // retitles, reloads from the presenter and plays the new entity's URL on the existing
        // player.
        super.onNewIntent(intent);
        initIntentData(intent);
        updateTitle();
        getPresenter().loadData();
        play();
    }

    private void initIntentData(Intent intent) {
        mVideoListEntity = (VideoListEntity) intent.getSerializableExtra("info");
        mGotoComment = intent.getBooleanExtra("gotoComment", false);
    }

    @Override
    protected void initView() {
        super.initView();
        // Inflating the player is deferred by 200 ms on the decor view. destroy removes this
        // callback so the stub is not inflated after the page is gone.
        getWindow().getDecorView().postDelayed(action, 200);
        paddingStatusBarHeight(mAvpTitleView);
        mAvpRlv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data. Comments arrive through setNewData in loadSuccess and
        // loadCommentSuccess, and more through addData when a further page loads.
        mCommentAdapter = new VideoCommentAdapter(R.layout.item_video_comment, null);
        mCommentAdapter.setContext(this);
        mCommentAdapter.bindToRecyclerView(mAvpRlv);
        mAvpRlv.setAdapter(mCommentAdapter);
        mAvpRlv.setHasFixedSize(true);
        mAvpRlv.setNestedScrollingEnabled(false);
        /**
         * 头部
         */
        mHeaderView = View.inflate(this, R.layout.header_video_play, null);
        mRecommendVideoRlv = mHeaderView.findViewById(R.id.hvp_recommend_video_rlv);
        mRecommendDesc = mHeaderView.findViewById(R.id.hvp_tv_recommend);
        mCommentNum = mHeaderView.findViewById(R.id.hvp_tv_comment_num);
        mAvpIvUserIcon = mHeaderView.findViewById(R.id.avp_iv_user_icon);
        mAvpBtAttention = mHeaderView.findViewById(R.id.avp_bt_attention);
        mAvpTvName = mHeaderView.findViewById(R.id.avp_tv_name);
        mAvpTvFans = mHeaderView.findViewById(R.id.ivc_tv_level);
        mAvpTvSign = mHeaderView.findViewById(R.id.avp_tv_sign);
        mRecommendVideoRlv.setLayoutManager(new LinearLayoutManager(this));
        mRecommendVideoAdapter = new RecommendVideoAdapter(R.layout.item_recommend_video, null);
        mRecommendVideoRlv.setAdapter(mRecommendVideoAdapter);
        // Once this header is added, adapter position 0 is the header and the first comment sits
        // at position 1, which scrollCommentToTop relies on.
        mCommentAdapter.addHeaderView(mHeaderView);

        mOptionMeasuredHeight = SizeUtils.getMeasuredHeight(mAvpLayoutOption);
        // mutate() gives this back icon its own drawable state, so the black color filter below
        // does not spread to other users of the same drawable resource.
        Drawable drawable = mAvpTitleView.getBack().getDrawable().mutate();
        mAvpTitleView.setTitleTextColor(Color.BLACK);
        drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        // These three fill the header from the Intent entity so the page shows something before
        // loadSuccess supplies the full data.
        updateTitle();
        updateTopUserInfoUI();
        updateAttentionUI();
        StatManage.videoPlayPagePageStart();
    }

    private void updateTitle() {
        mAvpTitleView.setTitle(mVideoListEntity.videoTitle);
    }

    Runnable action = () -> initVideoPlay();

    /**
     * Runs from the delayed action. It swaps the placeholder for the inflated player and attaches
     * this activity as every callback the player takes before the first play() call.
     */
    private void initVideoPlay() {
        mAvpVideoPlay = (SuperPlayerView) mAvpViewStub.inflate();
        mAvpPlaceHolderView.setVisibility(View.GONE);
        //初始化播放器缓存文件
        mAvpVideoPlay.setCacheFile(null);
        //播放器回调
        mAvpVideoPlay.setPlayerViewCallback(this);
        mAvpVideoPlay.setOptionClickListener(this);
        mAvpVideoPlay.setPlayerStatusCallBack(this);
        mAvpVideoPlay.setPlayerButtonClickEventCallBack(this);
        play();
    }

    @Override
    protected VideoPlayContract.IVideoPlayPresenter setPresenter() {
        return new VideoPlayPresenter(this);
    }

    @Override
    protected void initData(VideoPlayContract.IVideoPlayPresenter presenter) {
        presenter.loadData();
    }

    /**
     * Needs mAvpVideoPlay to be inflated. It builds a new model on each call and starts playback
     * only when the entity has a non-empty first video URL. Otherwise it just keeps the model,
     * which loadSuccess later checks to retry.
     */
    private void play() {
        mCurrentSuperPlayerModel = new SuperPlayerModel();
        mCurrentSuperPlayerModel.videoURL = mVideoListEntity.videoUrlFirst;
        mCurrentSuperPlayerModel.title = mVideoListEntity.videoTitle;
        mCurrentSuperPlayerModel.callNum = mShowVideoNum ? NumberUtil.format2wy(mVideoListEntity.callNum) : "";
        mCurrentSuperPlayerModel.isCall = mVideoListEntity.isCall();
        mCurrentSuperPlayerModel.commentNum = mShowVideoNum ? NumberUtil.format2wy(mVideoListEntity.commentNum) : "";
        mCurrentSuperPlayerModel.shareNum = mShowVideoNum ? NumberUtil.format2wy(mVideoListEntity.shareNum) : "";
        mCurrentSuperPlayerModel.isCollect = mVideoListEntity.isCollect();
        if (!StringUtils.isEmpty(mCurrentSuperPlayerModel.videoURL)) {
            mAvpVideoPlay.playWithMode(mCurrentSuperPlayerModel);
        }
    }

    @Override
    protected void initListener() {
        mAvpBtSendComment.setOnClickListener(this);
        mAvpBtCallOrUnCall.setOnClickListener(this);
        mAvpBtShare.setOnClickListener(this);
        mAvpIvUserIcon.setOnClickListener(this);
        mAvpBtAttention.setOnClickListener(this);
        // The load-more callback fetches the next comment page from the presenter.
        // loadMoreCommentSuccess appends it, and loadCommentError marks the load as failed.
        mCommentAdapter.setOnLoadMoreListener(() -> getPresenter().loadMoreComment(), mAvpRlv);
        mCommentAdapter.setViewClickListener(this);
        //收藏
        mAvpTitleView.setOnRightIconButtonClickListener(v -> {
            // Returns early whenever ClickUtil.hasExecute() reports false; the same guard opens
            // each click handler here.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            collectOrUnCollect();
        });
        //点击推荐视频
        mRecommendVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            // Opens the recommended video through the same start path, without gotoComment.
            start(this, mRecommendVideoAdapter.getItem(position));
            StatManage.videoPlayAllTouchEvent(this);
        });
        mCommentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            VideoCommentEntity item = mCommentAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.ivc_bt_more_comment://查看更多
                    showMoreCommentDialog(item);
                    break;
                case R.id.ivc_user_icon:
                    // A commenter's icon builds an AuthorInfo with 0 for the follow state, because
                    // the comment entity carries none.
                    UserDetailsActivity.start(this, new AuthorInfo
                            (0, item.iconImg, item.userId, item.account));
                    StatManage.videoPlayAllTouchEvent(this);
                    break;
                default:
                    break;
            }
        });
        // Tapping a comment opens the dialog in reply mode with that comment as the target.
        mCommentAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            showCommentDialog(mCommentAdapter.getItem(position));
        });
        // Alternates on each tap: the first tap brings the first comment near the top via
        // scrollCommentToTop, the next returns to position 0, which is the header.
        mAvpBtComment.setOnClickListener(view -> {
            if (commentIsTop) {
                mAvpRlv.scrollToPosition(0);
                commentIsTop = false;
            } else {
                scrollCommentToTop();
                commentIsTop = true;
            }
            StatManage.videoPlayAllTouchEvent(this);
        });

        // Only the signed-in user's own comments that are not yet deleted get the delete popup.
        // The handler returns true in both branches, so the long press is always consumed.
        mCommentAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            VideoCommentEntity item = mCommentAdapter.getItem(position);
            if (!JApplication.getInstance().getUserInfo().getUserId()
                    .equals(item.userId) || item.isDelete()) {
                return true;
            }
            showDeleteCommentPop(view, item);
            return true;
        });
        FocusOrUnFocusObserver.getInstance().register(this);

    }

    private void showDeleteCommentPop(View view, VideoCommentEntity entity) {
        DeleteCommentPopupWindow popupWindow = new DeleteCommentPopupWindow(this);
        // The popup sits horizontally centered on the item and above it. With a 1080 px item at
        // density 3 (60 dp = 180 px), x is (1080 - 180) / 2 = 450. With a 200 px item, y = 200 +
        // 90 = 290, so the drop-down is shifted up by the item's height plus 30 dp.
        int y = view.getMeasuredHeight() + SizeUtils.dp2px(30f);
        popupWindow.showAsDropDown(view, (view.getMeasuredWidth() - SizeUtils.dp2px(60f)) / 2, -y);
        popupWindow.setOnDeleteClickListener(view1 -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            // The popup closes right away, while the loading dialog stays until
            // deleteCommentSuccess or deleteCommentError hides it.
            showLoadingDialog();
            getPresenter().deleteComment(entity);
            popupWindow.dismiss();
        });
        StatManage.videoPlayAllTouchEvent(this);
    }

    private void scrollCommentToTop() {
        if (mAvpRlv.getLayoutManager() != null) {
            LinearLayoutManager manager = (LinearLayoutManager) mAvpRlv.getLayoutManager();
            // Position 1 is the first comment, just past the header, and the 25 dp offset leaves a
            // gap above it. If a page's list has no comments, position 1 is the footer that
            // updateCommentEmptyUI adds.
            manager.scrollToPositionWithOffset(1, SizeUtils.dp2px(25f));
            manager.setStackFromEnd(false);
        }
    }

    private void collectOrUnCollect() {
        showLoadingDialog();
        getPresenter().collectOrUnCollect(mVideoListEntity);
        StatManage.videoPlayAllTouchEvent(this);
    }

    private void showMoreCommentDialog(VideoCommentEntity item) {
        VideoCommentDetailsDialog dialog = new VideoCommentDetailsDialog(this, item);
        // The details dialog may change the shared comment entity, so the whole list is redrawn
        // when it closes.
        dialog.setOnDismissListener(dialog1 -> mCommentAdapter.notifyDataSetChanged());
        dialog.show();
        StatManage.videoPlayAllTouchEvent(this);
    }

    @Override
    protected void processClick(View v) {
        // The guard runs before super.processClick, so a rejected click does not reach the base
        // class either.
        if (!ClickUtil.hasExecute()) {
            return;
        }
        super.processClick(v);
        switch (v.getId()) {
            case R.id.avp_bt_attention:
                showLoadingDialog();
                getPresenter().attentionOrUnAttention(mVideoListEntity);
                StatManage.videoPlayAllTouchEvent(this);
                break;
            case R.id.avp_bt_call_or_un_call:
                callOrUnCall();
                break;
            case R.id.avp_bt_send_comment:
                showCommentDialog();
                break;
            case R.id.avp_bt_share:
                showShareDialog();
                break;
            case R.id.avp_iv_user_icon:
                // Unlike the commenter icon, the author's icon passes the entity's real follow
                // state to the user page.
                VideoUserIndexActivity.start(this, new AuthorInfo(mVideoListEntity.isAttention,
                        mVideoListEntity.iconImg, mVideoListEntity.userId, mVideoListEntity.account));
                StatManage.videoPlayAllTouchEvent(this);
                break;
            default:
                break;
        }
    }

    private void callOrUnCall() {
        showLoadingDialog();
        getPresenter().callOrUnCall(mVideoListEntity);
        StatManage.videoPlayAllTouchEvent(this);
    }

    private void showCommentDialog() {
        showCommentDialog(null);
    }

    /**
     * A null entity means a new top-level comment. A non-null one makes this a reply, aimed at
     * that comment's user, id and account name. Replies to deleted comments are refused with a
     * toast before any dialog opens.
     */
    private void showCommentDialog(VideoCommentEntity videoCommentEntity) {
        VideoCommentPar videoCommentPar = new VideoCommentPar(mVideoListEntity.videoId);
        if (videoCommentEntity != null) {
            if (videoCommentEntity.isDelete()) {
                toast("该评论已删除,无法回复");
                return;
            }
            videoCommentPar.toUserId = videoCommentEntity.userId;
            videoCommentPar.toCommentId = videoCommentEntity.commentId;
            videoCommentPar.replyName = videoCommentEntity.account;
            /**
             * 回复
             */
            videoCommentPar.type = 1;
        }
        // The unsent text is kept on mVideoListEntity.draft. It seeds the dialog, and the dismiss
        // listener writes it back, so closing and reopening keeps what was typed.
        videoCommentPar.content = mVideoListEntity.draft;
        VideoCommentDialog dialog = new VideoCommentDialog(this, videoCommentPar, videoCommentEntity);
        dialog.setOnDismissListener(dia -> {
            mVideoListEntity.draft = videoCommentPar.content;
            // Dialogs can disturb the system-bar state, so updateBar reapplies full screen or
            // normal mode from the current orientation after each dismissal.
            updateBar(null);
        });
        dialog.setOnVideoCommentSuccessListener((par, entity, parent) -> {
            // The count rises for both comments and replies. An empty replyId marks a top-level
            // comment, which reloads the first page from the presenter. A reply is instead added
            // locally to its parent.
            mVideoListEntity.commentNum++;
            if (StringUtils.isEmpty(entity.replyId)) {//从新加载list
                getPresenter().loadComment();
                //只有评论才通知其他页面
                VideoCommentObserver.getInstance().notifyAllSubject(entity);
            } else {
                addReplyToList(entity, parent);
            }
            updateCommentUI();
        });
        dialog.show();
        StatManage.videoPlayAllTouchEvent(this);
    }

    /**
     * Keeps only the newest three replies in the parent's preview list, while replyCount keeps the
     * true total. Example: [a, b, c] plus new r gives [r, a, b, c]; removing the last leaves [r,
     * a, b], and replyCount rises by one.
     */
    private void addReplyToList(VideoCommentEntity entity, VideoCommentEntity parent) {
        if (parent.videoCommentReplyList == null) {
            parent.videoCommentReplyList = new ArrayList<>();
        }
        parent.videoCommentReplyList.add(0, entity);
        //只显示前3个回复
        if (parent.videoCommentReplyList.size() > 3) {
            parent.videoCommentReplyList.remove(parent.videoCommentReplyList.size() - 1);
        }
        parent.replyCount++;
        mCommentAdapter.notifyDataSetChanged();
    }

    private void showShareDialog() {
        ShareDialog dialog = new ShareDialog(this);
        ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo(mVideoListEntity.videoId, 3);
        shareInfo.mMsgProduction = new MsgProduction(mVideoListEntity.videoId, mVideoListEntity.videoTitle,
                mVideoListEntity.videoUrlFirst, mVideoListEntity.videoCoverUrl, mVideoListEntity.account);
        // The share info gets the video id, a MsgProduction built from the entity's id, title,
        // first URL, cover and account, and a type set after construction; the numeric codes are
        // passed through unchanged.
        shareInfo.type = 5;
        dialog.setShareInfo(shareInfo);
        dialog.setOnDismissListener(dialogInterface -> updateBar(null));
        dialog.show();
        StatManage.videoPlayAllTouchEvent(this);
    }

    /**
     * Slides the option bar down by distance while fading it to half opacity over 300 ms.
     * setFillAfter keeps the bar at its end position after the animation, because the animation
     * does not move the view's real layout.
     */
    private void hideFloatLayout(int distance) {
        if (!isShowFloatImage) return;
        isShowFloatImage = false;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, distance);
        translateAnimation.setDuration(300);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.5f);
        alphaAnimation.setDuration(300);
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        mAvpLayoutOption.startAnimation(set);
    }

    /**
     * The reverse of hideFloatLayout: slides back from distance to 0 and fades from 0.5 to 1. It
     * only runs after a hide, as the flag guard enforces.
     */
    private void showFloatImage(int distance) {
        if (isShowFloatImage) return;
        isShowFloatImage = true;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, distance, 0);
        translateAnimation.setDuration(300);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1f);
        alphaAnimation.setDuration(300);
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        mAvpLayoutOption.startAnimation(set);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The bar mode is set from newConfig before super is called, so landscape enters full
        // screen as soon as the rotation is reported.
        updateBar(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAvpVideoPlay != null) {
            mAvpVideoPlay.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始播放
        if (mAvpVideoPlay != null) {
            // Playback resumes here only when the player reports state 1. Any other state leaves
            // the player as onPause left it.
            mPlayState = mAvpVideoPlay.getPlayState();
            if (mPlayState == 1) {
                mAvpVideoPlay.onResume();
            }
        }
        updateBar(null);
    }

    /**
     * A null argument means "use the current resources configuration", which is how every caller
     * outside onConfigurationChanged reaches it.
     */
    private void updateBar(Configuration newConfig) {
        if (newConfig == null) {
            newConfig = getResources().getConfiguration();
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen();
        } else {
            exitFullScreen();
        }
    }

    @Override
    public void destroy() {
        // Teardown order: release the player, drop the pending inflate callback, cancel any
        // option-bar animation, and leave the observer before the base class destroys. The
        // page-end statistic is recorded last.
        if (mAvpVideoPlay != null) {
            mAvpVideoPlay.release();
        }
        mCurrentSuperPlayerModel = null;
        getWindow().getDecorView().removeCallbacks(action);
        if (mAvpLayoutOption != null && mAvpLayoutOption.getAnimation() != null) {
            mAvpLayoutOption.getAnimation().cancel();
        }
        FocusOrUnFocusObserver.getInstance().unRegister(this);
        super.destroy();
        StatManage.videoPlayPagePageEnd();
    }

    @Override
    public void hideViews() {
        // Called by the player when it hides its surrounding views: the title bar goes, and
        // showViews brings it back and leaves full screen.
        mAvpTitleView.setVisibility(View.GONE);
    }

    @Override
    public void showViews() {
        mAvpTitleView.setVisibility(View.VISIBLE);
        exitFullScreen();
    }

    @Override
    public void onQuit(int playMode) {
    }

    @Override
    public void onBackPressedSupport() {
        // the player is inflated with a delay, so it may not exist yet
        if (mAvpVideoPlay != null && mAvpVideoPlay.getPlayMode() == 2) {
            mAvpVideoPlay.requestPlayMode(1);
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onLikeClick() {
        callOrUnCall();
    }

    @Override
    public void onCommentClick() {
        showCommentDialog();
    }

    @Override
    public void onShareClick() {
        showShareDialog();
    }

    @Override
    public void onCollectOrUnCollect() {
        collectOrUnCollect();
    }


    @Override
    public String getVideoId() {
        // The presenter reads the current id from here, so after onNewIntent or loadSuccess it
        // follows whichever entity is held.
        return mVideoListEntity.videoId;
    }

    @Override
    public void loadSuccess(VideoListEntity videoListEntity, List<VideoListEntity> recommendList, List<VideoCommentEntity> commentList, int commentTotal) {
        // Replaces the entity, which drops the unsent draft and any counts changed locally since
        // the last load.
        mVideoListEntity = videoListEntity;
        // Retries playback when the first play() found no URL in the Intent entity but the loaded
        // entity may have one.
        if (mCurrentSuperPlayerModel != null) {
            if (StringUtils.isEmpty(mCurrentSuperPlayerModel.videoURL)) {
                play();
            }
        }
        boolean isRecommendEmpty = ListUtil.isEmpty(recommendList);
        mRecommendVideoRlv.setVisibility(isRecommendEmpty ? View.GONE : View.VISIBLE);
        mRecommendDesc.setVisibility(isRecommendEmpty ? View.GONE : View.VISIBLE);
        mRecommendVideoAdapter.setNewData(recommendList);
        mCommentAdapter.setNewData(commentList);
        LogUtils.i("loadMoreViewPosition >>>" + mCommentAdapter.getLoadMoreViewPosition());
        // As in loadCommentSuccess, the second argument is true when the total is under 5.
        mCommentAdapter.loadMoreChangeUI(commentTotal, commentTotal < 5);
        updateCommentEmptyUI();
        // Done after setNewData and updateCommentEmptyUI, so the comment rows and footer exist
        // before the list scrolls.
        if (mGotoComment) {
            scrollCommentToTop();
            mGotoComment = false;
        }

        //更新用户详情页
        updateTopUserInfoUI();
        //更新评论数
        updateCommentListUI();
        updateCommentUI();
        updateCallUI();
        updateShareUI();
        updateOptionUI();
        updateAttentionUI();
        updateCollectUI();
        updateTitle();
    }

    private void updateCommentEmptyUI() {
        // Footers are rebuilt from scratch on each call. No comments adds the cached empty view.
        // One to four comments add a 1 px wide, 300 dp tall blank view, which gives a short list
        // extra height below its rows. Five or more add nothing.
        mCommentAdapter.removeAllFooterView();
        if (ListUtil.isEmpty(mCommentAdapter.getData())) {
            if (mCommentEmptyView == null) {
                mCommentEmptyView = View.inflate(this, R.layout.video_comment_empty, null);
            }
            mCommentAdapter.addFooterView(mCommentEmptyView);
        } else if (mCommentAdapter.getData().size() < 5) {
            View footerView = new View(this);
            footerView.setLayoutParams(new ViewGroup.LayoutParams(1, SizeUtils.dp2px(300)));
            mCommentAdapter.addFooterView(footerView);
        }
    }

    private void updateTopUserInfoUI() {
        mAvpTvName.setText(mVideoListEntity.account);
        mAvpTvSign.setText(mVideoListEntity.sign);
        // The fan count goes through NumberUtil.format2wy before the text suffix is added.
        mAvpTvFans.setText(String.format("%s粉丝", NumberUtil.format2wy(mVideoListEntity.fansNum)));
        LoadImageUtil.loadNetImage(this,
                StringUtil.processUrlThumbSize(mVideoListEntity.iconImg), mAvpIvUserIcon.getCircleImageView());
        mAvpIvUserIcon.setFlag(mVideoListEntity.cornerMarkImg, this);
    }

    @Override
    public void loadMoreCommentSuccess(List<VideoCommentEntity> entityList, int commentTotal) {
        // An empty or null page appends nothing but still passes commentTotal to the adapter's
        // load-more state.
        if (!ListUtil.isEmpty(entityList)) {
            mCommentAdapter.addData(entityList);
        }
        mCommentAdapter.loadMoreChangeUI(commentTotal);
    }

    @Override
    public void loadCommentError(ApiHttpException e) {
        toast(e.getMessage());
        // Marks the load-more as failed on the adapter, without changing the comments already
        // shown.
        mCommentAdapter.loadMoreFail();
    }

    @Override
    public void callError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
        updateBar(null);
    }

    @Override
    public void callSuccess(String message, VideoListEntity videoListEntity) {
        hideLoadingDialog();
        toast(message);
        // Reads isCall and callNum from mVideoListEntity, not from the returned entity, so this
        // redraw depends on the presenter having updated the shared entity.
        updateCallUI();
        updateBar(null);
    }

    @Override
    public void collectError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
        updateBar(null);
    }

    @Override
    public void collectSuccess(String message, VideoListEntity videoListEntity) {
        hideLoadingDialog();
        toast(message);
        updateBar(null);
        // Like callSuccess, this redraws from mVideoListEntity's collect state and ignores the
        // returned entity.
        updateCollectUI();
    }

    @Override
    public void loadCommentSuccess(List<VideoCommentEntity> videoCommentEntities, int commentTotal) {
        mCommentAdapter.setNewData(videoCommentEntities);
        mCommentAdapter.loadMoreChangeUI(commentTotal, commentTotal < 5);//不能加载更多
        // After posting a top-level comment, the list reloads and scrolls so the first comment is
        // in view.
        scrollCommentToTop();
        updateCommentListUI();
        updateCommentEmptyUI();
    }

    @Override
    public void focusSuccess(String message, VideoListEntity videoListEntity) {
        hideLoadingDialog();
        toast(message);
        //给其他观察者发通知
        FocusOrUnFocusObserver.getInstance().notifyAllSubject(new AuthorInfo(mVideoListEntity.isAttention,
                mVideoListEntity.iconImg, mVideoListEntity.userId, mVideoListEntity.account));
    }

    @Override
    public void focusError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void deleteCommentError(ApiHttpException e) {
        toast(e.getMessage());
        hideLoadingDialog();
    }

    @Override
    public void deleteCommentSuccess(String message, VideoCommentEntity entity) {
        toast(message);
        hideLoadingDialog();
        // The deleted comment stays in the list: its text is replaced and it is flagged, which
        // stops later replies in showCommentDialog and later delete popups. Other pages are then
        // told through DeleteVideoCommentObserver.
        entity.content = "该评论已删除";
        entity.isDelete = 1;
        mCommentAdapter.notifyDataSetChanged();
        DeleteVideoCommentObserver.getInstance().notifyAllSubject(entity);
    }

    private void updateCommentListUI() {
        if (ListUtil.isEmpty(mCommentAdapter.getData())) {
            // With no comments, the list wraps its content, so it is only as tall as the header
            // and the empty footer. With comments it fills the parent.
            mAvpRlv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            mAvpRlv.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    private void updateCollectUI() {
        mAvpTitleView.setRightButtonIcon(mVideoListEntity.isCollect() ? R.drawable.video_collect : R.drawable.video_un_collect);
        updateOptionUI();
    }

    private void updateCallUI() {
        Drawable drawable;
        // Both branches give the icon bounds of its minimum size and set it as the top compound
        // drawable. Only the resource differs.
        if (mVideoListEntity.isCall()) {
            drawable = DrawableUtils.getDrawable(R.drawable.video_list_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mAvpBtCallOrUnCall.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        } else {
            drawable = DrawableUtils.getDrawable(R.drawable.video_list_un_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mAvpBtCallOrUnCall.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        mAvpBtCallOrUnCall.setText(mShowVideoNum ? NumberUtil.format2wy(mVideoListEntity.callNum) : "");
        // Changes to collect, like and comment state all end here, so the player's controls are
        // redrawn each time.
        updateOptionUI();
    }

    private void updateAttentionUI() {
        mAvpBtAttention.setText(mVideoListEntity.isAttention() ? "已关注" : "+关注");
        mAvpBtAttention.setBackgroundResource(mVideoListEntity.isAttention() ? R.drawable.shape_video_gray_r13 : R.drawable.shape_video_main_color_r13);
    }

    private void updateOptionUI() {
        // Both null checks are needed because this runs from initView before play() builds the
        // model and before the delayed inflate creates the player.
        if (mCurrentSuperPlayerModel != null) {
            mCurrentSuperPlayerModel.callNum = mShowVideoNum ? NumberUtil.format2wy(mVideoListEntity.callNum) : "";
            mCurrentSuperPlayerModel.isCall = mVideoListEntity.isCall();
            mCurrentSuperPlayerModel.commentNum = mShowVideoNum ? NumberUtil.format2wy(mVideoListEntity.commentNum) : "";
            mCurrentSuperPlayerModel.shareNum = mShowVideoNum ? NumberUtil.format2wy(mVideoListEntity.shareNum) : "";
            mCurrentSuperPlayerModel.isCollect = mVideoListEntity.isCollect();
        }
        if (mAvpVideoPlay != null) {
            mAvpVideoPlay.updateOptionUI();
        }
    }

    private void updateCommentUI() {
        // The header shows the raw count, while the bar button uses format2wy and goes blank when
        // mShowVideoNum is false.
        mCommentNum.setText(String.format("全部评论(%s)", mVideoListEntity.commentNum));
        mAvpBtComment.setText(mShowVideoNum ? NumberUtil.format2wy(mVideoListEntity.commentNum) : "");
        updateOptionUI();
    }

    private void updateShareUI() {
        mAvpBtShare.setText(mShowVideoNum ? NumberUtil.format2wy(mVideoListEntity.shareNum) : "");
    }

    @Override
    public void onVideoStart() {
        // The screen stays on while the player starts or plays. Pause, stop and end clear the flag
        // so the screen can turn off again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onVideoPlay() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onVideoPause() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onVideoStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onVideoEnd() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onVideoLoading() {
        LogUtils.i("onVideoLoading >> ");
    }

    @Override
    public void notifyFromObserver(AuthorInfo authorInfo) {
        // A null notice is ignored. Only notices whose userId matches this video's author change
        // the stored follow state and redraw the button.
        if (authorInfo == null) return;
        if (authorInfo.userId.equals(mVideoListEntity.userId)) {
            mVideoListEntity.isAttention = authorInfo.isAttention;
            updateAttentionUI();
        }
    }

    @Override
    public void onClick(VideoCommentEntity entity) {
        if (!ClickUtil.hasExecute()) {
            return;
        }
        showMoreCommentDialog(entity);
    }

    @Override
    public void onPlayerButtonClick() {
        StatManage.videoPlayAllTouchEvent(this);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_play;
    }
}
