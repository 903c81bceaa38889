/*
 * Drives a screen that shows the signed-in user's counts, level, name, avatar and signature, sends
 * taps on its buttons to other screens, and hosts a tabbed pager whose tabs depend on the user's
 * role and match-production flag. initData builds the tab list, draws the header from the
 * application-wide user info and asks the presenter to load; loadSuccess stores the loaded MyInfo,
 * redraws the header, then updatePage inserts any tabs that now apply. Each time the fragment
 * becomes visible it asks the presenter to reload user info. Two observers are registered in
 * initListener and removed in destroy: one redraws the header on user-info changes, the other
 * toggles the fans dot from message counts.
 */
package com.lorlenia.mile.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.config.BaseUrl;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.MessageCount;
import com.lorlenia.mile.entity.MyInfo;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.helper.CustomImageWatcherHelper;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.observer.UpdateMessageObserver;
import com.lorlenia.mile.observer.UpdateUserInfoObserver;
import com.lorlenia.mile.ui.activity.CollectActivity;
import com.lorlenia.mile.ui.activity.HaveBeatsActivity;
import com.lorlenia.mile.ui.activity.LocationSongActivity;
import com.lorlenia.mile.ui.activity.MyAccountActivity;
import com.lorlenia.mile.ui.activity.OrderAllActivity;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.SettingActivity;
import com.lorlenia.mile.ui.activity.UpdateInfoActivity;
import com.lorlenia.mile.ui.activity.UserInfoActivity;
import com.lorlenia.mile.ui.activity.UserListActivity;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.activity.shopping.ShoppingActivity;
import com.lorlenia.mile.ui.contract.MyContract;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.fragment.MyProductFragment;
import com.lorlenia.mile.ui.fragment.MySongOrBeatFragment;
import com.lorlenia.mile.ui.fragment.my.LyricsBookListFragment;
import com.lorlenia.mile.ui.fragment.my.MatchProductionFragment;
import com.lorlenia.mile.ui.fragment.my.SaleBeatFragment;
import com.lorlenia.mile.ui.fragment.video.CollectVideoListFragment;
import com.lorlenia.mile.ui.presenter.MyPresenter;
import com.lorlenia.mile.ui.wedget.RatioLayout;
import com.lorlenia.mile.ui.wedget.UserIconView;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.NumberUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

/**
 * Serves as the view that MyPresenter reports to and as the subscriber for user-info updates; its
 * own notifyFromObserver handles those updates.
 */
public class MyFragment extends BaseFragment<MyContract.IMyPresenter> implements MyContract.IMyView, ISubject {
    @BindView(R.id.fm_tv_focus_number)
    TextView mFmTvFocusNumber;
    @BindView(R.id.fm_tv_fans_desc)
    TextView mFmTvFansDesc;
    @BindView(R.id.fm_tv_call_number)
    TextView mFmTvCallNumber;
    @BindView(R.id.fm_tv_lv)
    TextView mFmTvLv;
    @BindView(R.id.fm_bt_focus)
    LinearLayout mFmBtFocus;
    @BindView(R.id.fm_fans_dot)
    View mFmFansDot;
    @BindView(R.id.fm_bt_fans)
    LinearLayout mFmBtFans;
    @BindView(R.id.fm_bt_call)
    LinearLayout mFmBtCall;
    @BindView(R.id.fm_tv_fans_number)
    TextView mFmTvFansNumber;
    @BindView(R.id.fm_bt_vip)
    TextView mFmBtVip;
    @BindView(R.id.fm_bt_shopping_card)
    TextView mFmBtShoppingCard;
    @BindView(R.id.fm_bt_8oney)
    TextView mFmBt8oney;
    @BindView(R.id.fm_bt_order)
    TextView mFmBtOrder;
    @BindView(R.id.fm_bt_location)
    TextView mFmBtLocation;
    @BindView(R.id.fm_tv_user_name)
    TextView mFmTvUserName;
    @BindView(R.id.fm_layout_user_name)
    LinearLayout mFmLayoutUserName;
    @BindView(R.id.fm_tv_signature)
    TextView mFmTvSignature;
    @BindView(R.id.fm_bt_setting)
    ImageView mFmBtSetting;
    @BindView(R.id.fm_bt_share)
    ImageView mFmBtShare;
    @BindView(R.id.fm_bt_play_list)
    ImageView mFmBtPlayList;
    @BindView(R.id.fm_iv_user_icon)
    UserIconView mFmIvUserIcon;
    @BindView(R.id.fm_bt_collect)
    TextView mFmBtCollect;
    @BindView(R.id.fm_bt_have_beat)
    TextView mFmBtHaveBeat;
    @BindView(R.id.fm_bt_shopping)
    TextView mFmBtShopping;
    @BindView(R.id.fm_layout_top)
    LinearLayout mFmLayoutTop;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.fm_view_pager)
    ViewPager mFmViewPager;
    @BindView(R.id.my_smart_tab)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.fm_bt_upload_help)
    RatioLayout mBtUploadHelp;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    /**
     * Created in init and used by showBigImg and fragmentBack; it stays null until init runs,
     * which fragmentBack checks for.
     */
    private ImageWatcherHelper mIwHelper;
    /**
     * Null until the first loadSuccess; while null, updateUI hides the level and leaves the three
     * counters as they are.
     */
    private MyInfo myInfo;
    /**
     * Wraps mPages; tabs are changed by inserting into mPages and then notifying this adapter.
     */
    private FragmentStatePagerItemAdapter mAdapter;
    private FragmentPagerItems mPages;

    /**
     * Reads user info from the application each call, so it shows the latest copy; the level is
     * hidden first and shown again only when MyInfo has loaded.
     */
    private void updateUI() {
        UserInfo userInfo = JApplication.getInstance().getUserInfo();
        mFmTvLv.setVisibility(View.GONE);
        if (myInfo != null) {
            mFmTvFocusNumber.setText(NumberUtil.format2wy(myInfo.attentionNum));
            mFmTvFansNumber.setText(NumberUtil.format2wy(myInfo.fansNum));
            mFmTvCallNumber.setText(NumberUtil.format2wy(myInfo.callNum));
            mFmTvLv.setVisibility(View.VISIBLE);
            mFmTvLv.setText(myInfo.getLevel());
        }
        mFmTvUserName.setText(userInfo.getAccount());
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(userInfo.getIconImg()), mFmIvUserIcon.getCircleImageView(), R.drawable.shape_gray, R.drawable.shape_gray);
        mFmIvUserIcon.setFlag(userInfo.getCornerMarkImg(), mActivity);
        String sign = userInfo.getSign();
        // An empty or null signature shows a prompt to edit it, which also invites the tap that
        // opens the edit screen.
        sign = StringUtils.isEmpty(sign) ? "编辑你的个人签名" : sign;
        mFmTvSignature.setText(sign);
    }

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected MyContract.IMyPresenter setPresenter() {
        return new MyPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void init() {
        super.init();
        // Must exist before any tap on the avatar, because showBigImg passes it to the preview
        // helper.
        mIwHelper = CustomImageWatcherHelper.getImageWatcher(mActivity);
    }

    /**
     * Tab order is built from three base tabs by inserting at the front. For a role-4 user with
     * the match flag set, sale beats goes in at 0, then match at 0, giving [match, sale, product,
     * song list, lyrics].
     */
    @Override
    public void initData(MyContract.IMyPresenter presenter) {
        Bundle args1 = new Bundle();
        args1.putInt("song_or_beat", 2);
        UserInfo userInfo = JApplication.getInstance().getUserInfo();
        mPages = FragmentPagerItems.with(mContext)
                .add(R.string.product, MyProductFragment.class)
                .add(R.string.song_list, MySongOrBeatFragment.class)
                .add(R.string.lyrics, LyricsBookListFragment.class)
                .create();
        if (userInfo.getUserRole() == 4) {
            mPages.add(0, getItem(SaleBeatFragment.class, R.string.sale_beats));
        }
        if (userInfo.getHasMatchProduction() == 1) {
            mPages.add(0, getItem(MatchProductionFragment.class, R.string.match_product));
        }
        // Role 2 gets no video tab; for others it goes right after the product tab, shifted one
        // place for each tab inserted in front. In the example above, videoIndex = 1 + 1 + 1 = 3,
        // just after product.
        if (userInfo.getUserRole() != 2) {
            Bundle args = new Bundle();
            args.putInt("type", 2);
             int videoIndex = 1;
             if (userInfo.getUserRole() == 4) {
                 videoIndex++;
             }
             if (userInfo.getHasMatchProduction() == 1) {
                 videoIndex++;
             }
             mPages.add(videoIndex, getItem(CollectVideoListFragment.class, R.string.video, args));
        }
        mAdapter = new FragmentStatePagerItemAdapter(
                getChildFragmentManager(), mPages){
            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes notifyDataSetChanged drop and recreate every page,
                // which is needed because inserted tabs shift the positions of all later pages.
                return POSITION_NONE;
            }

        };
        mFmViewPager.setAdapter(mAdapter);

        // The limit equals the tab count, so every page stays alive once created and switching
        // tabs does not reload them.
        mFmViewPager.setOffscreenPageLimit(mPages.size());
        // With fewer than five tabs they share the width evenly; with five or more, tabs are sized
        // to their titles.
        mSmartTabLayout.setDistributeEvenly(mPages.size() < 5);
        mSmartTabLayout.setViewPager(mFmViewPager);

        // The header is drawn from the cached user info right away, before the presenter's load
        // returns.
        updateUI();
        presenter.loadData();
    }

    /**
     * Every clickable view routes to processClick; both observer registrations here are undone in
     * destroy.
     */
    @Override
    protected void initListener() {
        mFmBtSetting.setOnClickListener(this);
        mFmBtShare.setOnClickListener(this);
        mFmBtPlayList.setOnClickListener(this);
        mFmBtFocus.setOnClickListener(this);
        mFmBtFans.setOnClickListener(this);
        mFmBtCall.setOnClickListener(this);
        mFmBtHaveBeat.setOnClickListener(this);
        mFmBtCollect.setOnClickListener(this);
        mFmBtVip.setOnClickListener(this);
        mFmBt8oney.setOnClickListener(this);
        mFmBtLocation.setOnClickListener(this);
        mFmBtOrder.setOnClickListener(this);
        mFmBtShopping.setOnClickListener(this);
        mFmBtShoppingCard.setOnClickListener(this);
        mFmIvUserIcon.setOnClickListener(this);
        mFmLayoutUserName.setOnClickListener(this);
        mFmTvSignature.setOnClickListener(this);
        mBtUploadHelp.setOnClickListener(this);
        UpdateUserInfoObserver.getInstance().register(this);
        UpdateMessageObserver.getInstance().register(baseSubject);
    }

    @Override
    protected void processClick(View v) {
        // When ClickUtil.hasExecute returns false, the click is dropped before any stat event or
        // navigation.
        if (!ClickUtil.hasExecute()) {
            return;
        }
        super.processClick(v);
        // Each accepted click is recorded under one event before being dispatched by view id.
        StatManage.mineEvent(mContext);
        switch (v.getId()) {
            case R.id.fm_iv_user_icon://头像
                showBigImg();
                break;
            case R.id.fm_layout_user_name://名称
                gotoUserIndex();
                break;
            case R.id.fm_tv_signature://签名
                gotoUpdateInfoPage();
                break;
            case R.id.fm_bt_setting://设置
                startActivity(SettingActivity.class);
                break;
            case R.id.fm_bt_share://分享
                share();
                break;
            case R.id.fm_bt_play_list://播放列表
                PlayActivity.start(mActivity, null);
                break;
            case R.id.fm_bt_focus://关注
                // The integer picks the list the screen shows: 1 for follows, 2 for fans, 3 for
                // the summons button.
                UserListActivity.start(mContext, 1);
                break;
            case R.id.fm_bt_fans://粉丝
                UserListActivity.start(mContext, 2);
                break;
            case R.id.fm_bt_call://召唤令
                UserListActivity.start(mContext, 3);
                break;
            case R.id.fm_bt_collect://收藏
                startActivity(CollectActivity.class);
                break;
            case R.id.fm_bt_have_beat://已买beats
                startActivity(HaveBeatsActivity.class);
                break;
            case R.id.fm_bt_shopping://购物
                startActivity(ShoppingActivity.class);
                break;
            case R.id.fm_bt_order://所有订单
                startActivity(OrderAllActivity.class);
                break;
            case R.id.fm_bt_8oney://8oney
                startActivity(MyAccountActivity.class);
                break;
            case R.id.fm_bt_vip://成长中心
                WebActivity.startToUrl(mActivity, "https://growth.example/table.html", "成长中心");
                break;
            case R.id.fm_bt_shopping_card://购物车
                StatManage.shopCarAllTouch(mContext);
                WebActivity.start(mActivity, "购物车", 2);
                break;
            case R.id.fm_bt_location:
                startActivity(LocationSongActivity.class);
                break;
            case R.id.fm_bt_upload_help://上传帮助
                gotoHelpPage();
                break;
        }
    }

    private void gotoHelpPage() {
        WebActivity.startToUrl(mContext, BaseUrl.UPLOAD_HELP, "老8教你如何上传作品");
    }

    /**
     * Passes the current signature under the "sign" field so the edit screen opens with the
     * existing text.
     */
    private void gotoUpdateInfoPage() {
        String sign = JApplication.getInstance().getUserInfo().getSign();
        UpdateInfoActivity.start(mActivity, sign, "sign");
    }

    /**
     * Records a share event, then shows a share dialog keyed by the current user's id.
     */
    private void share() {
        StatManage.personShareEvent(mContext);
        ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
        shareInfo.shareType = 3;
        shareInfo.type = 3;
        shareInfo.shareId = JApplication.getInstance().getUserInfo().getUserId();
        ShareDialog shareDialog = new ShareDialog(mActivity);
        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();
    }

    private void gotoUserIndex() {
        startActivity(UserInfoActivity.class);
    }

    /**
     * 大图预览
     */
    private void showBigImg() {
        String iconImg = JApplication.getInstance().getUserInfo().getIconImg();
        CustomImageWatcherHelper.showSingleImage(mIwHelper, mFmIvUserIcon.getCircleImageView(), iconImg);
    }

    /**
     * Returns true only when the image preview handled the back press; before init it returns
     * false so the host handles back itself.
     */
    public boolean fragmentBack() {
        if (mIwHelper == null) {
            return false;
        }
        return mIwHelper.handleBackPressed();
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle bundle) {

    }

    @Override
    public void loadError(ApiHttpException e) {
        // Shows the exception's message to the user; the header keeps whatever it last showed.
        toast(e.getMessage());
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StatManage.myStart();
        // Reloading on each visibility change keeps the header current after the user returns from
        // edit screens.
        getPresenter().loadUserInfo();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Paired with StatManage.myStart so each visible period is measured from start to end.
        StatManage.myEnd();
    }

    @Override
    public void loadSuccess(MyInfo userInfo) {
        // The argument is a MyInfo despite its name; it is kept for later updateUI calls.
        myInfo = userInfo;
        updateUI();
        updatePage();
    }

    /**
     * Reconciles tabs with user info that may have changed since initData; it only inserts tabs
     * and never removes any. It returns early if called before initData has set the adapter.
     */
    private void updatePage() {
        if (mFmViewPager == null || mFmViewPager.getAdapter() == null) {
            return;
        }
        UserInfo userInfo = JApplication.getInstance().getUserInfo();
        boolean isChange = false;
        Bundle args1 = new Bundle();
        args1.putInt("song_or_beat", 2);
        // The sale-beats tab is found by scanning every page, since its position depends on
        // whether a match tab precedes it.
        if (userInfo.getUserRole() == 4) {
            boolean hasSaleBeat = false;
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (mAdapter.getItem(i) instanceof SaleBeatFragment) {
                    hasSaleBeat = true;
                    break;
                }
            }
            if (!hasSaleBeat) {
                // Goes at 1 when a match tab already holds position 0, else at 0; for example
                // [match, product, video, song list, lyrics] becomes [match, sale, product, video,
                // song list, lyrics].
                int saleBeatIndex = mAdapter.getItem(0) instanceof MatchProductionFragment ? 1 : 0;
                mPages.add(saleBeatIndex, getItem(SaleBeatFragment.class, R.string.sale_beats));
                isChange = true;
            }
        }
        // The match tab belongs only at position 0, so checking that one slot is enough.
        if (userInfo.getHasMatchProduction() == 1 && !(mAdapter.getItem(0) instanceof MatchProductionFragment)) {
            mPages.add(0, getItem(MatchProductionFragment.class, R.string.match_product));
            isChange = true;
        }
        // The index is computed as in initData and checked after the earlier inserts; in the
        // example above index 3 already holds the video tab, so nothing is added.
        if (userInfo.getUserRole() != 2) {
            Bundle args = new Bundle();
            args.putInt("type", 2);
             int videoIndex = 1;
             if (userInfo.getUserRole() == 4) {
                 videoIndex++;
             }
             if (userInfo.getHasMatchProduction() == 1) {
                 videoIndex++;
             }
             if (!(mAdapter.getItem(videoIndex) instanceof CollectVideoListFragment)) {
                 mPages.add(videoIndex, getItem(CollectVideoListFragment.class, R.string.video, args));
                 isChange = true;
             }
        }
        // With no insertion there is no need to recreate pages or rebuild the tab strip.
        if (!isChange) {
            return;
        }
        // The adapter is notified so the recreated pages follow the new list.
        // setViewPager must come after this because it builds the tab strip from the adapter's
        // current pages.
        mAdapter.notifyDataSetChanged();
        // Refreshed because the page count grew.
        mFmViewPager.setOffscreenPageLimit(mPages.size());
        mSmartTabLayout.setDistributeEvenly(mPages.size() < 5);
        mSmartTabLayout.setViewPager(mFmViewPager);
    }

    /**
     * Resolves the title resource to text for a page with no arguments.
     */
    public FragmentPagerItem getItem(Class clazz, int titleResId) {
        return FragmentPagerItem.of(mContext.getString(titleResId), clazz);
    }

    /**
     * Same as the two-argument form, but the bundle is handed to the page fragment as its
     * arguments.
     */
    public FragmentPagerItem getItem(Class clazz, int titleResId, Bundle args) {
        return FragmentPagerItem.of(mContext.getString(titleResId), clazz, args);
    }

    @Override
    public void notifyFromObserver(Object o) {
        // Only the header is redrawn; tabs are reconciled on the next loadSuccess.
        updateUI();
    }

    @Override
    protected void destroy() {
        super.destroy();
        // Both singletons would otherwise keep referring to this fragment after it is destroyed.
        UpdateUserInfoObserver.getInstance().unRegister(this);
        UpdateMessageObserver.getInstance().unRegister(baseSubject);
    }

    /**
     * A separate subject because the fragment itself already receives user-info updates. A null
     * count is ignored, and the fans dot shows only when there are new follows.
     */
    ISubject<MessageCount> baseSubject = new ISubject<MessageCount>() {
        @Override
        public void notifyFromObserver(MessageCount value) {
            if (value == null) {
                return;
            }
            mFmFansDot.setVisibility(value.newAttentionCount > 0 ? View.VISIBLE : View.GONE);
        }
    };
}
