/*
 * Runs a live-room screen: it plays the room's stream, attaches a chat-room conversation, and
 * reacts to incoming chat messages by ending the stream, refreshing the top-ranked viewers or
 * animating gifts. Room data arrives in the start intent; the conversation is set up only once the
 * IM service reports connected, and live messages reach a forever-observer that must be detached
 * in onDestroy. Gift purchases go through HTTP and are then announced as chat messages. A Handler
 * rotates a featured-product bar every ten seconds, and a full-screen mode swaps the gift layer
 * and shows a barrage list.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.IMServiceStatusViewModel;
import cn.brimetec.chat.kit.conversation.ConversationFragment;
import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.viewmodel.MessageViewModel;
import cn.wildfirechat.message.LiveEndMessageContent;
import cn.wildfirechat.message.LiveGiftMessageContent;
import cn.wildfirechat.message.LiveInfoMessageContent;
import cn.wildfirechat.model.Conversation;

import com.bumptech.glide.Glide;
import com.google.gson.JsonParseException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jgd.myplay.SuperPlayerModel;
import com.jgd.myplay.SuperPlayerView;
import com.jgd.myplay.controller.TCVodControllerBase;
import com.joooonho.SelectableRoundedImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.GiftAccountBean;
import com.lorlenia.mile.entity.GiftInfoBean;
import com.lorlenia.mile.entity.LiveProductsFeaturedDetailBean;
import com.lorlenia.mile.entity.LiveProductsFeaturedListBean;
import com.lorlenia.mile.entity.LiveRankInfoBean;
import com.lorlenia.mile.entity.LiveRoomInfoBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SendGiftBean;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.adapter.LiveBarrageAdapter;
import com.lorlenia.mile.ui.dialog.LiveDashangDialog;
import com.lorlenia.mile.ui.dialog.NewDpShareDialog;
import com.lorlenia.mile.ui.dialog.ProductsFeaturedDetailDialog;
import com.lorlenia.mile.ui.dialog.ProductsFeaturedListDialog;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.wedget.SGTextView;
import com.lorlenia.mile.utils.AesUtils;
import com.lorlenia.mile.utils.AnimUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.NumAnim;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.lorlenia.mile.utils.network.NetStateChangeObserver;
import com.lorlenia.mile.utils.network.NetStateChangeReceiver;
import com.lorlenia.mile.utils.network.NetworkType;
import com.lorlenia.publiclib.GsonAdapter;
import com.zhangyf.gift.RewardLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 直播页
 */
public class LiveActivity extends BaseActivity implements NetStateChangeObserver {
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.tv_live_title)
    TextView tv_live_title;
    @BindView(R.id.tv_interactive)
    TextView tv_interactive;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.img_tab_interactive_under)
    ImageView img_tab_interactive_under;
    @BindView(R.id.img_tab_detail_under)
    ImageView img_tab_detail_under;
    @BindView(R.id.llayout_tab_interactive)
    LinearLayout llayout_tab_interactive;
    @BindView(R.id.llayout_tab_detail)
    LinearLayout llayout_tab_detail;
    @BindView(R.id.img_bag)
    ImageView img_bag;
    /**
     * Gift animation layer used in normal mode; the message observer puts gifts here when
     * isFullScreen is false.
     */
    @BindView(R.id.rl_gift_content)
    RewardLayout rewardLayout;
    /**
     * Gift animation layer used only in full-screen mode; the full-screen callbacks swap its
     * visibility with rewardLayout.
     */
    @BindView(R.id.rl_gift_content2)
    RewardLayout rewardLayout2;
    @BindView(R.id.flayout_content)
    FrameLayout flayout_content;
    @BindView(R.id.rlayotu_live_detail)
    RelativeLayout rlayotu_live_detail;
    @BindView(R.id.llayout_detail_content)
    LinearLayout llayout_detail_content;
    /**
     * Stream player; its callbacks drive title-bar visibility and full-screen switching, and
     * onPause, onResume and onDestroy forward lifecycle events to it.
     */
    @BindView(R.id.spv_video_play)
    SuperPlayerView spv_video_play;
    @BindView(R.id.tv_live_end_tips)
    TextView tv_live_end_tips;
    @BindView(R.id.rlayout_danmu)
    RelativeLayout rlayout_danmu;
    /**
     * Barrage list shown over the video in full screen; it is filled from the conversation's
     * messages on entering and cleared on leaving.
     */
    @BindView(R.id.rv_danmu)
    RecyclerView rv_danmu;
    /**
     * Featured-product bar; showCurrentProduct fills it and a click on it opens the detail of
     * currentShowGoods.
     */
    @BindView(R.id.rlayout_show_goods)
    RelativeLayout rlayout_show_goods;
    @BindView(R.id.img_goods_cover)
    SelectableRoundedImageView img_goods_cover;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_brand)
    TextView tv_goods_brand;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;

    /**
     * Room data taken from the "data" extra in initData; the room id, titles, share fields and
     * stream URL all come from it.
     */
    LiveRoomInfoBean mLiveRoomInfoBean;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    /**
     * Container for up to three top-rank avatars, hidden when the rank list is empty or null.
     */
    @BindView(R.id.clayout_top)
    ConstraintLayout clayout_top;
    @BindView(R.id.img_top_1)
    CircleImageView img_top_1;
    @BindView(R.id.img_top_2)
    CircleImageView img_top_2;
    @BindView(R.id.img_top_3)
    CircleImageView img_top_3;

    /**
     * Index into productsFeaturedList of the product on the bar; loopProductionList advances it
     * and wraps it to 0.
     */
    private int loopIndex;


    LiveBarrageAdapter liveBarrageAdapter;


    /**
     * Chat fragment placed in flayout_content; initConversation binds it to the room conversation,
     * and full-screen mode reads its message list.
     */
    ConversationFragment conversationFragment;
    private MessageViewModel messageViewModel;
    private Conversation conversation;
    /**
     * Set in onPause so that onResume resumes the player only after a real pause.
     */
    private boolean videoPause;
    /**
     * True between fullScreen and exitFullScreen; it picks the gift layer, whether messages go to
     * the barrage, and whether the product bar may be shown.
     */
    boolean isFullScreen = false;
    NewDpShareDialog dpShareDialog;
    /**
     * Gift account parsed from the gift-list response's datas field; loadGiftList refreshes it and
     * dialogs read it through getAccount.
     */
    private GiftAccountBean account;
    private ArrayList<GiftInfoBean> giftList;
    /**
     * Guards initConversation so that it runs once, even if the IM connection status reports true
     * again later.
     */
    private boolean isInitialized = false;
    private ProductsFeaturedListDialog productsFeaturedListDialog;
    /**
     * Product on the bar right now; null when the list is empty, in which case a click on the bar
     * does nothing.
     */
    private LiveProductsFeaturedListBean currentShowGoods;
    /**
     * Created on the first non-empty product list and reused after that; onDestroy removes its
     * pending messages.
     */
    private InnerHandler innerHandler;
    /**
     * Featured products for the room; getProductsList replaces its contents in place, and the list
     * dialog is built from this same list.
     */
    public ArrayList<LiveProductsFeaturedListBean> productsFeaturedList = new ArrayList<>();
    /**
     * Message code for the rotation tick; it must equal the literal 99 that
     * InnerHandler.handleMessage switches on.
     */
    private int messageWhat=99;

    /**
     * 启动Activity
     *
     * @param activity        当前activity
     * @param liveRoomInfoBean 房间信息
     */
    public static void start(Activity activity, LiveRoomInfoBean liveRoomInfoBean) {
        // The three extras set here are read back by initConversation ("conversation",
        // "conversationTitle") and initData ("data"); "toFocusMessageId" is not set, so it falls
        // back to -1.
        Intent intent = new Intent(activity, LiveActivity.class);
        // The room id doubles as the chat-room conversation target, so each live room has its own
        // chat room.
        Conversation conversation = new Conversation(Conversation.ConversationType.ChatRoom, liveRoomInfoBean.id);
        intent.putExtra("conversation", conversation);
        intent.putExtra("conversationTitle", "直播");
        intent.putExtra("data", liveRoomInfoBean);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        // 连接成功以后再初始化会话
        ViewModelProviders.of(this).get(IMServiceStatusViewModel.class).imServiceStatusLiveData().observe(this, (Boolean bConnected) -> {
            if (!isInitialized && bConnected) {
                initConversation();
                isInitialized = true;
            }
        });
        conversationFragment = new ConversationFragment();
        // The fragment has to be added to flayout_content before initConversation calls
        // setupConversation on it.
        getSupportFragmentManager().beginTransaction().add(R.id.flayout_content, conversationFragment, "content").commit();

        // Starts with no data; rows are added only in full-screen mode.
        liveBarrageAdapter = new LiveBarrageAdapter(R.layout.item_live_barrage_list, null);
        rv_danmu.setLayoutManager(new LinearLayoutManager(LiveActivity.this));
        rv_danmu.setHasFixedSize(true);
        rv_danmu.setNestedScrollingEnabled(false);
        rv_danmu.setAdapter(liveBarrageAdapter);
        // Title bar visibility follows the player's small controller: it shows and hides with the
        // on-screen controls.
        spv_video_play.setSmallControllerViewVisibleStatusCallBack(new TCVodControllerBase.ControllerViewVisibleStatusCallBack() {
            @Override
            public void show() {
                if (rlayout_title_bar != null) {
                    rlayout_title_bar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void hide() {
                if (rlayout_title_bar != null) {
                    rlayout_title_bar.setVisibility(View.GONE);
                }
            }
        });

        // Full-screen callbacks swap which gift layer is visible, show or hide the barrage and the
        // product UI, and flip isFullScreen, which the message observer reads.
        spv_video_play.setFullScreenStatusChangeCallBack(new SuperPlayerView.SetOnFullScreenStatusChangeCallBack() {
            @Override
            public void fullScreen() {
                isFullScreen = true;
                rewardLayout.setVisibility(View.GONE);
                rewardLayout2.setVisibility(View.VISIBLE);
                rlayout_danmu.setVisibility(View.VISIBLE);
                spv_video_play.openFullScreenDanmu(true);
                img_bag.setVisibility(View.GONE);
                rlayout_show_goods.setVisibility(View.GONE);
                // Seeds the barrage with every message the chat fragment already holds, so full
                // screen opens with the history rather than an empty list.
                liveBarrageAdapter.setNewData(conversationFragment.getMessageList());
                // The scroll is delayed 100 ms so the adapter can lay out the new data first; with
                // zero items the position is -1 and the scroll is skipped.
                UIUtils.postTaskDelay(() -> {
                    int position = liveBarrageAdapter.getItemCount() - 1;
                    if (position < 0) {
                        return;
                    }
                    rv_danmu.scrollToPosition(position);
                }, 100);
            }

            @Override
            public void exitFullScreen() {
                isFullScreen = false;
                rewardLayout.setVisibility(View.VISIBLE);
                rewardLayout2.setVisibility(View.GONE);
                rlayout_danmu.setVisibility(View.GONE);
                spv_video_play.openFullScreenDanmu(false);
                img_bag.setVisibility(View.VISIBLE);
                rlayout_show_goods.setVisibility(View.VISIBLE);
                // Clearing the barrage on exit means the next full-screen entry reloads the list
                // from the fragment, with no leftovers from this session.
                liveBarrageAdapter.setNewData(null);
            }

            @Override
            public void danmuStatusChange(boolean status) {
                // Barrage visibility follows the player's danmu toggle, separately from the
                // full-screen switch.
                rlayout_danmu.setVisibility(status ? View.VISIBLE : View.GONE);
            }

            @Override
            public void share() {
                // Without room data there are no share fields, so the share is skipped. The dialog
                // is created once and reused, with its info refreshed on each share.
                if (mLiveRoomInfoBean == null) {
                    return;
                }
                if (dpShareDialog == null) {
                    dpShareDialog = new NewDpShareDialog(LiveActivity.this);
                }
                ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                // Uses the same share type and fields as the img_share button in processClick, so
                // both entry points share the same content.
                shareInfo.shareType = 3;
                shareInfo.linkUrl = mLiveRoomInfoBean.shareUrl;
                shareInfo.iconUrl = mLiveRoomInfoBean.coverUrl;
                shareInfo.title = mLiveRoomInfoBean.title;
                shareInfo.desc = mLiveRoomInfoBean.info;
                dpShareDialog.setShareInfo(shareInfo);
                if (!dpShareDialog.isShowing()) {
                    dpShareDialog.show();
                }
            }
        });

        tv_interactive.setSelected(true);
        img_tab_interactive_under.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData(IPresenter presenter) {
        // The receiver is registered here and removed in onDestroy; the observer is added in
        // onResume and removed in onPause, so network callbacks arrive only while the screen is
        // resumed.
        NetStateChangeReceiver.registerReceiver(this);
        if (getIntent() != null) {
            // The rest of this method dereferences mLiveRoomInfoBean, so the "data" extra set by
            // start must be present.
            mLiveRoomInfoBean = getIntent().getParcelableExtra("data");
        }
        playLive();
        loadDetailImage(mLiveRoomInfoBean.content);
        tv_live_title.setText(mLiveRoomInfoBean.title);
        // Seeds the watcher count and top avatars from the room snapshot; later
        // LiveInfoMessageContent messages replace them through updateRankTop.
        LiveRankInfoBean liveRankInfoBean = new LiveRankInfoBean();
        liveRankInfoBean.members = mLiveRoomInfoBean.watchNum;
        liveRankInfoBean.ranks = mLiveRoomInfoBean.ranks;
        updateRankTop(liveRankInfoBean);
        // Status 2 makes the screen open in the ended state, showing the end tip right away; any
        // other status hides the tip.
        if (mLiveRoomInfoBean.status == 2) {
            liveEnd();
        } else {
            tv_live_end_tips.setVisibility(View.GONE);
        }

        // First gift-list load with no dialog to refresh; it fills account and giftList for the
        // reward dialog to read later.
        loadGiftList(null);
        initRewardLayout();

        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        // observeForever is not tied to the activity lifecycle, so the observer keeps receiving
        // until onDestroy removes it.
        messageViewModel.messageLiveData().observeForever(messageLiveDataObserver);
        // Starts the product rotation if the room has featured goods.
        getProductsList();
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(this);
        img_share.setOnClickListener(this);
        llayout_tab_interactive.setOnClickListener(this);
        llayout_tab_detail.setOnClickListener(this);
        img_bag.setOnClickListener(this);
        rlayout_show_goods.setOnClickListener(this);
    }

    /**
     * Called only from the IM status observer once the connection is up; it binds the chat
     * fragment to the conversation and title that start put in the intent.
     */
    protected void initConversation() {
        Intent intent = getIntent();
        conversation = intent.getParcelableExtra("conversation");
        String title = intent.getStringExtra("conversationTitle");
        // A -1 default means the fragment gets no message to focus on.
        long focusMessageId = intent.getLongExtra("toFocusMessageId", -1);

        if (conversation == null) {
            finish();
        }
        conversationFragment.setupConversation(conversation, title, focusMessageId, null);
    }

    /**
     * Both gift layers get the same adapter logic; only the layer differs, as the message observer
     * picks one by isFullScreen.
     */
    private void initRewardLayout() {
        rewardLayout.setGiftAdapter(new RewardLayout.GiftAdapter<SendGiftBean>() {

            @Override
            public View onInit(View view, SendGiftBean bean) {
                //控件
                ImageView iv_gift_img = view.findViewById(R.id.iv_gift_img);//礼物图片
                SGTextView tv_gift_amount = view.findViewById(R.id.tv_gift_amount);//礼物数量
                TextView tv_user_name = view.findViewById(R.id.tv_user_name);//用户名
                TextView tv_gift_name = view.findViewById(R.id.tv_gift_name);//礼物名称
                View vv_view = view.findViewById(R.id.v_view);//背景
                RoundedImageView riv_gift_my_avatar = view.findViewById(R.id.riv_gift_my_avatar);//用户头像
                riv_gift_my_avatar.setBorderWidth(2f);
                riv_gift_my_avatar.setOval(true);
                // The gift's colour tints the avatar border, the card stroke and the count's text
                // and shadow; giftColorOf falls back to white for a missing or bad colour.
                riv_gift_my_avatar.setBorderColor(Color.parseColor(giftColorOf(bean)));
                // mutate() gives this card its own drawable state, so changing the stroke colour
                // does not spread to other views that share the background resource.
                LayerDrawable layerDrawable = (LayerDrawable) vv_view.getBackground().mutate();
                GradientDrawable drawable = (GradientDrawable) layerDrawable.getDrawable(0);
                drawable.setStroke(2, Color.parseColor(giftColorOf(bean)));
                tv_gift_amount.setText("x" + bean.getTheSendGiftSize());
                tv_gift_amount.setStyle(giftColorOf(bean), "#000000", "#000000", 3f, 15);
                tv_gift_amount.setShadowLayer(2, 0, 2, giftColorOf(bean));
                // Sets the running total to the amount in this first message; onUpdate adds to it
                // when later gifts merge into this card.
                bean.setTheGiftCount(bean.getTheSendGiftSize());
                GlideApp.with(LiveActivity.this).load(bean.getGiftImg()).transforms(new CenterCrop(), new RoundedCorners(10)).into(iv_gift_img);
                GlideApp.with(LiveActivity.this).load(bean.getAvatarUrl()).transforms(new CenterCrop(), new RoundedCorners(10)).into(riv_gift_my_avatar);
                tv_user_name.setText(bean.getUserName());
                tv_gift_name.setText("送出 " + bean.getGiftName());
                return view;
            }

            @Override
            public View onUpdate(View view, SendGiftBean bean, SendGiftBean local) {
                ImageView iv_gift_img = view.findViewById(R.id.iv_gift_img);//礼物图片
                TextView tv_gift_amount = view.findViewById(R.id.tv_gift_amount);//礼物数量
                // Running total for a merged combo: a card started at x5 that receives a gift of
                // size 3 shows x8, and 8 is stored for the next merge.
                int c = Integer.valueOf(bean.getTheGiftCount()) + bean.getTheSendGiftSize();
                tv_gift_amount.setText("x" + c);
                GlideApp.with(LiveActivity.this).load(bean.getGiftImg()).transforms(new CenterCrop(), new RoundedCorners(10)).into(iv_gift_img);
                NumAnim animator = new NumAnim();
                animator.start(tv_gift_amount);
                bean.setTheGiftCount(c);
                return view;
            }

            @Override
            public void onKickEnd(SendGiftBean bean) {
                //可以根据，自己需求，排行榜;
                Log.e("zyfff", "onKickEnd:" + bean.getTheGiftId() + "," + bean.getGiftName() + "," + bean.getUserName() + "," + bean.getTheGiftCount());
            }

            @Override
            public void addAnim(View view) {
                TextView tv_gift_amount = view.findViewById(R.id.tv_gift_amount);//礼物数量
                ImageView iv_gift_img = view.findViewById(R.id.iv_gift_img);//礼物图片
                // Two separate in-animations: one slides the whole card in and one runs on the
                // gift image; the count stays hidden until the image's animation ends, then
                // appears and pulses.
                Animation inAnim = AnimUtils.getInAnimation(LiveActivity.this);
                Animation animation = AnimUtils.getInAnimation(LiveActivity.this);
                //这里是为礼物数字增加震动效果
                NumAnim numAnim = new NumAnim();
                animation.setStartTime(500);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tv_gift_amount.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tv_gift_amount.setVisibility(View.VISIBLE);
                        numAnim.start(tv_gift_amount);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(inAnim);
                iv_gift_img.startAnimation(animation);
            }

            @Override
            public void onComboEnd(SendGiftBean myGift) {
                //如果有combo事件特殊处理，可以不用，
                //这里为连击礼物
            }

            @Override
            public AnimationSet outAnim() {
                return AnimUtils.getOutAnimation(LiveActivity.this);
            }

            @Override
            public boolean checkUnique(SendGiftBean myGift, SendGiftBean joinBean) {
                // Two gifts merge into one card only when both the gift id and the sending user id
                // match; any other pair gets its own card.
                return (myGift.getTheGiftId() == joinBean.getTheGiftId()) && (myGift.getTheUserId() == joinBean.getTheUserId());
            }

            @Override
            public SendGiftBean generateBean(SendGiftBean myGift) {
                try {
                    // Returns a clone so the layer keeps its own copy of the bean; if cloning is
                    // not supported, it logs and returns null.
                    return (SendGiftBean) myGift.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        rewardLayout2.setGiftAdapter(new RewardLayout.GiftAdapter<SendGiftBean>() {

            @Override
            public View onInit(View view, SendGiftBean bean) {
                //控件
                ImageView iv_gift_img = view.findViewById(R.id.iv_gift_img);//礼物图片
                SGTextView tv_gift_amount = view.findViewById(R.id.tv_gift_amount);//礼物数量
                TextView tv_user_name = view.findViewById(R.id.tv_user_name);//用户名
                TextView tv_gift_name = view.findViewById(R.id.tv_gift_name);//礼物名称
                View vv_view = view.findViewById(R.id.v_view);//背景
                RoundedImageView riv_gift_my_avatar = view.findViewById(R.id.riv_gift_my_avatar);//用户头像
                riv_gift_my_avatar.setBorderWidth(2f);
                riv_gift_my_avatar.setOval(true);
                riv_gift_my_avatar.setBorderColor(Color.parseColor(giftColorOf(bean)));
                LayerDrawable layerDrawable = (LayerDrawable) vv_view.getBackground().mutate();
                GradientDrawable drawable = (GradientDrawable) layerDrawable.getDrawable(0);
                drawable.setStroke(2, Color.parseColor(giftColorOf(bean)));
                tv_gift_amount.setText("x" + bean.getTheSendGiftSize());
                tv_gift_amount.setStyle(giftColorOf(bean), "#000000", "#000000", 3f, 15);
                tv_gift_amount.setShadowLayer(2, 0, 2, giftColorOf(bean));
                bean.setTheGiftCount(bean.getTheSendGiftSize());
                GlideApp.with(LiveActivity.this).load(bean.getGiftImg()).transforms(new CenterCrop(), new RoundedCorners(10)).into(iv_gift_img);
                GlideApp.with(LiveActivity.this).load(bean.getAvatarUrl()).transforms(new CenterCrop(), new RoundedCorners(10)).into(riv_gift_my_avatar);
                tv_user_name.setText(bean.getUserName());
                tv_gift_name.setText("送出 " + bean.getGiftName());
                return view;
            }

            @Override
            public View onUpdate(View view, SendGiftBean bean, SendGiftBean local) {
                ImageView iv_gift_img = view.findViewById(R.id.iv_gift_img);//礼物图片
                TextView tv_gift_amount = view.findViewById(R.id.tv_gift_amount);//礼物数量
                int c = Integer.valueOf(bean.getTheGiftCount()) + bean.getTheSendGiftSize();
                tv_gift_amount.setText("x" + c);
                GlideApp.with(LiveActivity.this).load(bean.getGiftImg()).transforms(new CenterCrop(), new RoundedCorners(10)).into(iv_gift_img);
                NumAnim animator = new NumAnim();
                animator.start(tv_gift_amount);
                bean.setTheGiftCount(c);
                return view;
            }

            @Override
            public void onKickEnd(SendGiftBean bean) {
                //可以根据，自己需求，排行榜;
                Log.e("zyfff", "onKickEnd:" + bean.getTheGiftId() + "," + bean.getGiftName() + "," + bean.getUserName() + "," + bean.getTheGiftCount());
            }

            @Override
            public void addAnim(View view) {
                TextView tv_gift_amount = view.findViewById(R.id.tv_gift_amount);//礼物数量
                ImageView iv_gift_img = view.findViewById(R.id.iv_gift_img);//礼物图片
                Animation inAnim = AnimUtils.getInAnimation(LiveActivity.this);
                Animation animation = AnimUtils.getInAnimation(LiveActivity.this);
                //这里是为礼物数字增加震动效果
                NumAnim numAnim = new NumAnim();
                animation.setStartTime(500);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tv_gift_amount.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tv_gift_amount.setVisibility(View.VISIBLE);
                        numAnim.start(tv_gift_amount);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(inAnim);
                iv_gift_img.startAnimation(animation);
            }

            @Override
            public void onComboEnd(SendGiftBean myGift) {
                //如果有combo事件特殊处理，可以不用，
                //这里为连击礼物
            }

            @Override
            public AnimationSet outAnim() {
                return AnimUtils.getOutAnimation(LiveActivity.this);
            }

            @Override
            public boolean checkUnique(SendGiftBean myGift, SendGiftBean joinBean) {
                return (myGift.getTheGiftId() == joinBean.getTheGiftId()) && (myGift.getTheUserId() == joinBean.getTheUserId());
            }

            @Override
            public SendGiftBean generateBean(SendGiftBean myGift) {
                try {
                    return (SendGiftBean) myGift.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * Gift colours arrive as hex without the leading '#': "FF0000" becomes "#FF0000". An empty
     * colour, or one Color.parseColor rejects such as "zz", falls back to "#FFFFFF", so callers
     * can pass the result to parseColor without catching.
     */
    private static String giftColorOf(SendGiftBean bean) {
        String color = bean.getGiftColor();
        if (TextUtils.isEmpty(color)) {
            return "#FFFFFF";
        }
        try {
            // Parsed only to validate; if it throws, the white fallback is used.
            Color.parseColor("#" + color);
            return "#" + color;
        } catch (IllegalArgumentException e) {
            return "#FFFFFF";
        }
    }

    /**
     * Fetches the room's gift catalogue together with the user's gift account; when a dialog is
     * given, it is refreshed with the new account once the response arrives.
     */
    public void loadGiftList(LiveDashangDialog dialog) {
        addToCompositeSubscription(HttpRequest
                .getInstance()
                .getLiveRoomGiftList(mLiveRoomInfoBean.id)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<GiftInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<GiftInfoBean>> listResponse) {
                        if (listResponse.isSuccess()) {
                            // The account comes from the response's secondary datas field, parsed
                            // separately with Gson, while the gift list is the typed data field.
                            account = GsonAdapter.getGson().fromJson(listResponse.datas, GiftAccountBean.class);
                            giftList = listResponse.data;
                            if (dialog != null) {
                                dialog.updateInfo(account);
                            }
                        } else {
                            // A response that is not a success is turned into an ApiHttpException
                            // and shown through the same toast path as transport errors.
                            onError(ApiHttpException.createError(listResponse));
                        }
                    }
                }));
    }

    /**
     * Pays for num gifts of the given type through HTTP; only after the server accepts does it
     * broadcast the gift to the room and reload the account for the open dialog.
     */
    public void liveRoomReward(GiftInfoBean bean, int num, MessageViewModel mViewModel, Conversation conversation, LiveDashangDialog liveDashangDialog) {
        addToCompositeSubscription(HttpRequest.getInstance().liveRoomReward(mLiveRoomInfoBean.id, bean.giftId, bean.giftType, num)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            UserInfo userInfo = JApplication.getInstance().getUserInfo();
                            // The chat message carries the sender's avatar and nickname from the
                            // locally stored user info, plus the count as a string; receivers
                            // parse giftNum and giftId back to int in messageLiveDataObserver.
                            LiveGiftMessageContent liveGiftMessageContent = new LiveGiftMessageContent(bean.giftId, bean.giftName, bean.giftImg, bean.giftColor, String.valueOf(num), userInfo.iconImg, userInfo.nickname);
                            mViewModel.sendMessage(conversation, liveGiftMessageContent);
                            // Reloading after a successful reward refreshes the account shown in
                            // the dialog.
                            loadGiftList(liveDashangDialog);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    /**
     * Stays null until the first gift-list response arrives.
     */
    public GiftAccountBean getAccount() {
        return account;
    }

    public ArrayList<GiftInfoBean> getGiftList() {
        return giftList;
    }

    /**
     * Dispatches clicks for the views registered in initListener.
     */
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_share:
                if (mLiveRoomInfoBean == null) {
                    return;
                }
                if (dpShareDialog == null) {
                    dpShareDialog = new NewDpShareDialog(this);
                }
                ShareDialog.ShareInfo info = new ShareDialog.ShareInfo();
                info.shareType = 3;
                info.linkUrl = mLiveRoomInfoBean.shareUrl;
                info.iconUrl = mLiveRoomInfoBean.coverUrl;
                info.title = mLiveRoomInfoBean.title;
                info.desc = mLiveRoomInfoBean.info;
                dpShareDialog.setShareInfo(info);
                if (!dpShareDialog.isShowing()) {
                    dpShareDialog.show();
                }
                break;
            // The two tabs are exclusive: the interactive tab hides the detail panel so the chat
            // shows, and the detail tab shows the detail panel over it.
            case R.id.llayout_tab_interactive:
                tv_interactive.setSelected(true);
                img_tab_interactive_under.setVisibility(View.VISIBLE);

                tv_detail.setSelected(false);
                img_tab_detail_under.setVisibility(View.INVISIBLE);

                rlayotu_live_detail.setVisibility(View.GONE);
                break;
            case R.id.llayout_tab_detail:
                tv_interactive.setSelected(false);
                img_tab_interactive_under.setVisibility(View.INVISIBLE);

                tv_detail.setSelected(true);
                img_tab_detail_under.setVisibility(View.VISIBLE);

                rlayotu_live_detail.setVisibility(View.VISIBLE);
                break;
            // Does nothing when no featured products have loaded.
            case R.id.img_bag:
                showProductsListDialog();
                break;
            case R.id.rlayout_show_goods:
                // The bar is clickable only after showCurrentProduct has picked a product.
                if (currentShowGoods == null) {
                    return;
                }
                getProductsDetail(currentShowGoods.id);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onSaveState(Bundle savedInstanceState) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the network observer here means a reconnect while in the background does not
        // restart the stream.
        spv_video_play.onPause();
        videoPause = true;
        NetStateChangeReceiver.unRegisterObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player only after onPause has paused it, so a first onResume without a prior
        // pause does not resume it.
        if (videoPause) {
            spv_video_play.onResume();
            videoPause = false;
        }
        NetStateChangeReceiver.registerObserver(this);
    }

    @Override
    protected void onDestroy() {
        // The callbacks are cleared before release so the player cannot call back into this
        // activity while it is torn down.
        spv_video_play.setFullScreenStatusChangeCallBack(null);
        spv_video_play.setPlayerButtonClickEventCallBack(null);
        spv_video_play.release();
        // Removes pending rotation ticks; without this, loopProductionList would keep re-posting
        // itself every ten seconds.
        if (innerHandler != null) {
            innerHandler.removeMessages(messageWhat);
        }
        super.onDestroy();

        // Needed because the observer was added with observeForever and would otherwise outlive
        // the activity.
        messageViewModel.messageLiveData().removeObserver(messageLiveDataObserver);
        NetStateChangeReceiver.unRegisterReceiver(this);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * The stream URL is stored encrypted in the room data and is decrypted here before every
     * playback start, including restarts after a reconnect.
     */
    private void playLive() {
        if (mLiveRoomInfoBean == null) {
            return;
        }
        SuperPlayerModel playerModel = new SuperPlayerModel();
        playerModel.videoURL = AesUtils.decrypt(mLiveRoomInfoBean.pullUrl);
        playerModel.title = mLiveRoomInfoBean.title;
        playerModel.wathchNum = mLiveRoomInfoBean.watchNum;
        spv_video_play.playWithMode(playerModel);
    }

    @Override
    public void onBackPressedSupport() {
        // The player handles back first, and only when it does not consume the press does the
        // activity handle it.
        if (spv_video_play.interceptBack()) {
            return;
        }
        super.onBackPressedSupport();
    }

    /**
     * Puts the screen in the ended state: shows the end tip and removes the player's loading
     * indicator. It is reached both from status 2 at startup and from a LiveEndMessageContent
     * message.
     */
    final void liveEnd() {
        tv_live_end_tips.setVisibility(View.VISIBLE);
        spv_video_play.dismissLoading();
    }

    /**
     * Routes each live chat message: an end message ends the stream, an info message updates the
     * ranks, and a gift message is animated. Only gift and other ordinary messages also reach the
     * full-screen barrage, because the first two return early.
     */
    private Observer<UiMessage> messageLiveDataObserver = new Observer<UiMessage>() {
        @Override
        public void onChanged(@Nullable UiMessage uiMessage) {
            if (uiMessage.message.content instanceof LiveEndMessageContent) {
                liveEnd();
                return;
            } else if (uiMessage.message.content instanceof LiveInfoMessageContent) {
                LiveInfoMessageContent liveInfoMessageContent = (LiveInfoMessageContent) uiMessage.message.content;
                Log.e("LiveInfoMessageContent", liveInfoMessageContent.text);
                LiveRankInfoBean liveRankInfoBean;
                try {
                    // The info text is JSON with members and ranks; malformed JSON is logged and
                    // the update is skipped, so the current ranks stay.
                    liveRankInfoBean = GsonAdapter.getGson().fromJson(liveInfoMessageContent.text, LiveRankInfoBean.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    return;
                }
                updateRankTop(liveRankInfoBean);
                return;
            } else if (uiMessage.message.content instanceof LiveGiftMessageContent) {
                LiveGiftMessageContent liveGiftMessageContent = (LiveGiftMessageContent) uiMessage.message.content;
                try {
                    // If an id or giftNum is not numeric, the gift animation is skipped, but the
                    // message still goes on to the barrage list below.
                    SendGiftBean sendGiftBean = new SendGiftBean(Integer.parseInt(uiMessage.message.sender), Integer.parseInt(liveGiftMessageContent.giftId), liveGiftMessageContent.nickName, liveGiftMessageContent.giftName, liveGiftMessageContent.giftImage, liveGiftMessageContent.avatarUrl, liveGiftMessageContent.giftColor, 3000L);
                    sendGiftBean.setTheSendGiftSize(Integer.valueOf(liveGiftMessageContent.giftNum));
                    // The gift goes to whichever layer is visible now; a later full-screen switch
                    // does not move cards already shown.
                    if (isFullScreen) {
                        rewardLayout2.put(sendGiftBean);
                    } else {
                        rewardLayout.put(sendGiftBean);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Outside full screen the barrage is hidden and stays empty; the chat fragment shows
            // these messages instead.
            if (isFullScreen) {
                liveBarrageAdapter.addData(uiMessage);
                UIUtils.postTaskDelay(() -> {
                    int position = liveBarrageAdapter.getItemCount() - 1;
                    if (position < 0) {
                        return;
                    }
                    rv_danmu.scrollToPosition(position);
                }, 100);
            }
        }
    };

    /**
     * Loads the room's featured goods and starts the rotation. A successful but empty list changes
     * nothing, and errors are ignored with no toast.
     */
    private void getProductsList() {
        addToCompositeSubscription(HttpRequest.getInstance().getLiveGoodsList(mLiveRoomInfoBean.id).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<LiveProductsFeaturedListBean>>>() {
                    @Override
                    public void onNext(Response<ArrayList<LiveProductsFeaturedListBean>> response) {
                        if (response.isSuccess() && response.data != null) {
                            if (response.data.size() > 0) {
                                // Restarting from 0 with a fresh list keeps loopIndex in range.
                                // Pending ticks are removed first so that two rotation chains
                                // never run at the same time.
                                loopIndex = 0;
                                productsFeaturedList.clear();
                                productsFeaturedList.addAll(response.data);
                                if (innerHandler == null) {
                                    innerHandler = new InnerHandler(LiveActivity.this);
                                } else {
                                    innerHandler.removeMessages(messageWhat);
                                }
                                // The immediate message calls loopProductionList, which moves the
                                // index before showing: with three products the bar shows item 1,
                                // then 2, then 0, ten seconds apart.
                                innerHandler.sendEmptyMessage(messageWhat);
                            }
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException e) {

                    }
                }));
    }

    /**
     * Does nothing until products have loaded; the dialog is created once and then refreshed with
     * the current list before each show.
     */
    public void showProductsListDialog() {
        if (productsFeaturedList.size() == 0) {
            return;
        }
        if (productsFeaturedListDialog == null) {
            productsFeaturedListDialog = new ProductsFeaturedListDialog(this, productsFeaturedList);
        } else {
            productsFeaturedListDialog.updateDataList(productsFeaturedList);
        }
        productsFeaturedListDialog.show();
    }

    /**
     * One rotation step: advance and wrap the index, redraw the bar, then schedule the next step
     * ten seconds later. With a single product the index wraps back to 0 each time.
     */
    public void loopProductionList() {
        loopIndex++;
        if (loopIndex >= productsFeaturedList.size()) {
            loopIndex = 0;
        }
        showCurrentProduct();
        if (innerHandler != null) {
            innerHandler.sendEmptyMessageDelayed(messageWhat, 10*1000);
        }
    }

    /**
     * Returns the product at loopIndex, the first product if the index is out of range, or null
     * for an empty list.
     */
    public LiveProductsFeaturedListBean getCurrentShowProduct() {
        if (productsFeaturedList != null && productsFeaturedList.size() > 0) {
            if (loopIndex >= 0 && loopIndex < productsFeaturedList.size()) {
                return productsFeaturedList.get(loopIndex);
            } else {
                return productsFeaturedList.get(0);
            }
        } else {
            return null;
        }
    }

    /**
     * Redraws the product bar from loopIndex and records the product for bar clicks. In full
     * screen the bar's content is updated but it is not made visible; exitFullScreen shows it
     * again.
     */
    public void showCurrentProduct() {
        if (productsFeaturedList != null && productsFeaturedList.size() > 0) {
            if (!isFullScreen) {
                rlayout_show_goods.setVisibility(View.VISIBLE);
            }
            LiveProductsFeaturedListBean currentShowGoods = null;
            if (loopIndex >= 0 && loopIndex < productsFeaturedList.size()) {
                currentShowGoods = productsFeaturedList.get(loopIndex);
            } else {
                currentShowGoods = productsFeaturedList.get(loopIndex);
            }
            LoadImageUtil.loadNetImage(this, currentShowGoods.goodsUrl, img_goods_cover);
            tv_goods_name.setText(currentShowGoods.goodsName);
            tv_goods_brand.setText(currentShowGoods.spuNo);
            // moneyPrice is divided by 100 before it is shown after the ¥ sign.
            tv_goods_price.setText(String.format("¥%s", String.valueOf(currentShowGoods.moneyPrice / 100)));
            this.currentShowGoods = currentShowGoods;
        } else {
            //隐藏购物栏
            this.currentShowGoods = null;
            rlayout_show_goods.setVisibility(View.GONE);
        }
    }


    /**
     * Pausing on disconnect keeps the player from working against a dead connection;
     * onNetConnected restarts the stream.
     */
    @Override
    public void onNetDisconnected() {
        Log.e("NetWork", "onNetDisconnected ");
        spv_video_play.onPause();
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        Log.e("NetWork", "onNetConnected ");
        // Stops, then replays through playLive, which rebuilds the player model from the room data
        // and decrypts the URL again, so a reconnect opens the stream fresh.
        spv_video_play.stopPlay();
        playLive();
    }

    /**
     * Fetches one product's detail and shows it in a new dialog each time; a failure or missing
     * data toasts the error.
     */
    private void getProductsDetail(String goodsId) {
        addToCompositeSubscription(HttpRequest.getInstance().getLiveGoodsDetail(goodsId).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<LiveProductsFeaturedDetailBean>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<LiveProductsFeaturedDetailBean> response) {
                        if (response.isSuccess() && response.data != null) {
                            ProductsFeaturedDetailDialog dialog = new ProductsFeaturedDetailDialog(LiveActivity.this, response.data,0);
                            dialog.show();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    /**
     * Sets the watcher count on the player and shows up to the first three ranked avatars; ranks
     * past the third are ignored, and a null bean changes nothing.
     */
    public void updateRankTop(LiveRankInfoBean liveRankInfoBean) {
        if (liveRankInfoBean == null) {
            return;
        }
        //更新观看人数
        spv_video_play.setLiveWatchNumber(liveRankInfoBean.members);
        if (liveRankInfoBean.ranks != null && liveRankInfoBean.ranks.size() > 0) {
            clayout_top.setVisibility(View.VISIBLE);
            int size = liveRankInfoBean.ranks.size();
            // All three avatars are hidden first so a shorter list clears leftovers: with two
            // ranks, avatars 1 and 2 show and 3 stays hidden.
            img_top_3.setVisibility(View.GONE);
            img_top_2.setVisibility(View.GONE);
            img_top_1.setVisibility(View.GONE);
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    img_top_1.setVisibility(View.VISIBLE);
                    LoadImageUtil.loadNetImage(LiveActivity.this, liveRankInfoBean.ranks.get(0).portrait, img_top_1);
                }else if(i == 1){
                    img_top_2.setVisibility(View.VISIBLE);
                    LoadImageUtil.loadNetImage(LiveActivity.this, liveRankInfoBean.ranks.get(1).portrait, img_top_2);
                }else if(i == 2){
                    img_top_3.setVisibility(View.VISIBLE);
                    LoadImageUtil.loadNetImage(LiveActivity.this, liveRankInfoBean.ranks.get(2).portrait, img_top_3);
                }
            }
        } else {
            clayout_top.setVisibility(View.GONE);
        }
    }

    /**
     * Drives the product rotation through messages. The activity is held by a WeakReference, so
     * queued messages do not keep it from being collected.
     */
    private static class InnerHandler extends Handler {
        private WeakReference<LiveActivity> mActivity;

        public InnerHandler(LiveActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 99:
                    mActivity.get().loopProductionList();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Loads the room's detail image as one full bitmap and passes it to setBitmapToImg, which
     * splits it; an empty URL adds no detail views.
     */
    private void loadDetailImage(String imgUrl) {
        if (StringUtil.isEmpty(imgUrl)) {
            return;
        }
        Glide.with(LiveActivity.this).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                setBitmapToImg(resource);
            }
        });
    }

    /**
     * Reused for every strip decoded in setBitmapToImg.
     */
    private Rect mRect = new Rect();

    // 按 3000 像素高度分段解码长图，逐段添加到详情布局
    private void setBitmapToImg(Bitmap resource) {
        // The bitmap is re-encoded as PNG into memory so BitmapRegionDecoder can read it back a
        // strip at a time.
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            resource.compress(Bitmap.CompressFormat.PNG , 100 , os);
            ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray()) ;
            //初始化
            BitmapRegionDecoder mBitmapRegionDecoder  = null;
            mBitmapRegionDecoder  = BitmapRegionDecoder.newInstance(is, true);
            // 获取到图像的宽度和高度
            int imgWidth = mBitmapRegionDecoder.getWidth();
            int imgHeight = mBitmapRegionDecoder.getHeight();
            BitmapFactory.Options options  = new BitmapFactory.Options();
            // Splits into 3000-pixel strips: a 7500-pixel image gives count 2 and yu 1500, so
            // strips cover 0–3000, 3000–6000 and 6000–7500; a 6000-pixel image gives two strips
            // and no remainder.
            int count = imgHeight / 3000;
            int yu = imgHeight % 3000;
            // Images under 3000 pixels tall are added whole, with no region decoding.
            if(count == 0){
                ImageView iv = createImageView();
                LoadImageUtil.loadBitmapImage(LiveActivity.this,resource,iv);
                llayout_detail_content.addView(iv);
            }else{
                for(int i = 0; i < count; i++){
                    mRect.set(0, 3000 * i, imgWidth,3000 * ( i + 1));
                    Bitmap bm = mBitmapRegionDecoder.decodeRegion(mRect, options);
                    ImageView iv = createImageView();
                    LoadImageUtil.loadBitmapImage(LiveActivity.this,bm,iv);
                    llayout_detail_content.addView(iv);
                }
                // The last, shorter strip runs from the end of the full strips to the image's
                // bottom edge.
                if(yu > 0){
                    mRect.set(0, 3000 * count, imgWidth,imgHeight);
                    Bitmap bm = mBitmapRegionDecoder.decodeRegion(mRect, options);
                    ImageView iv = createImageView();
                    LoadImageUtil.loadBitmapImage(LiveActivity.this,bm,iv);
                    llayout_detail_content.addView(iv);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each strip fills the width (-1 is MATCH_PARENT), takes its height from content (-2 is
     * WRAP_CONTENT), and is scaled with FIT_XY, so the strips stack into one continuous image.
     */
    private ImageView createImageView() {
        ImageView imageView = new ImageView(LiveActivity.this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                -1, -2);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Returns this activity typed as BaseActivity.
     */
    public BaseActivity getActivity() {
        return this;
    }
}
