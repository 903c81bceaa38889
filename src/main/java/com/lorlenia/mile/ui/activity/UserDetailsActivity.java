/*
 * Shows another user's or one's own profile page with counts, details, tabbed content, follow and
 * message actions. initData shows the passed AuthorInfo at once and calls presenter.loadData().
 * loadSuccess then fills in the fetched MyInfo and builds the tabs once. The follow button calls
 * presenter.focus, and focusSuccess flips the follow state and broadcasts the AuthorInfo through
 * FocusOrUnFocusObserver. This activity also listens to that observer, from initListener until
 * destroy. The image watcher created in init handles back presses first while an enlarged avatar
 * is shown.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.MyInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.helper.CustomImageWatcherHelper;
import com.lorlenia.mile.observer.FocusOrUnFocusObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.simp.AppBarStateChangeListener;
import com.lorlenia.mile.ui.contract.UserDetailsContract;
import com.lorlenia.mile.ui.fragment.MyProductFragment;
import com.lorlenia.mile.ui.fragment.MySongOrBeatFragment;
import com.lorlenia.mile.ui.fragment.my.MatchProductionFragment;
import com.lorlenia.mile.ui.fragment.my.SaleBeatFragment;
import com.lorlenia.mile.ui.fragment.video.CollectVideoListFragment;
import com.lorlenia.mile.ui.presenter.UserDetailsPresenter;
import com.lorlenia.mile.ui.wedget.MyNestedScrollView;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.ui.wedget.UserIconView;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.NumberUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;

public class UserDetailsActivity extends BaseActivity<UserDetailsContract.IUserDetailsPresenter> implements UserDetailsContract.IUserDetailsView, ISubject<AuthorInfo> {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aud_bt_message)
    TextView mAudBtMessage;
    @BindView(R.id.aud_bt_focus)
    TextView mAudBtFocus;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.aud_fans_number)
    TextView mAudFansNumber;
    @BindView(R.id.aud_fans)
    LinearLayout mAudFans;
    @BindView(R.id.aud_call_number)
    TextView mAudCallNumber;
    @BindView(R.id.aud_call)
    LinearLayout mAudCall;
    @BindView(R.id.aud_focus_number)
    TextView mAudFocusNumber;
    @BindView(R.id.aud_focus)
    LinearLayout mAudFocus;
    @BindView(R.id.aud_play_number)
    TextView mAudPlayNumber;
    @BindView(R.id.aud_play)
    LinearLayout mAudPlay;
    @BindView(R.id.aud_identity)
    TextView mAudIdentity;
    @BindView(R.id.aud_9_account)
    TextView mAud9Account;
    @BindView(R.id.aud_label)
    TextView mAudLabel;
    @BindView(R.id.aud_details_info)
    TextView mAudDetailsInfo;
    @BindView(R.id.aud_smart_tab)
    SmartTabLayout mAudSmartTab;
    @BindView(R.id.aud_view_pager)
    ViewPager mAudViewPager;
    @BindView(R.id.aud_scrollview)
    MyNestedScrollView mAudScrollview;
    @BindView(R.id.aud_iv_img)
    UserIconView mAudIvImg;
    @BindView(R.id.aud_author_name)
    TextView mAudAuthorName;
    @BindView(R.id.aud_tv_sign)
    TextView mAudTvSign;
    @BindView(R.id.aud_title)
    TitleBar mAudTitle;
    /**
     * Tab list, built once in updateTabUI. Once it is non-null, later loadSuccess calls update the
     * text but do not rebuild the pager.
     */
    private FragmentPagerItems mPages;
    private FragmentPagerItemAdapter mAdapter;
    /**
     * Author from the Intent. Its userId drives every request and list; its isAttention is updated
     * by loadSuccess, focusSuccess and observer notifications.
     */
    private AuthorInfo mAuthorInfo;
    /**
     * Fetched profile, null until the first loadSuccess, so tapping the avatar before then does
     * nothing.
     */
    private MyInfo myInfo;
    private ImageWatcherHelper mImageWatcher;

    public static void start(Context context, AuthorInfo authorInfo) {
        Intent starter = new Intent(context, UserDetailsActivity.class);
        starter.putExtra("author_info", authorInfo);
        context.startActivity(starter);
    }

    @Override
    protected void init() {
        super.init();
        // Created here so that the avatar click and onBackPressedSupport can rely on it.
        mImageWatcher = CustomImageWatcherHelper.getImageWatcher(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_details;
    }

    @Override
    protected UserDetailsContract.IUserDetailsPresenter setPresenter() {
        return new UserDetailsPresenter(this);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(UserDetailsContract.IUserDetailsPresenter presenter) {
        // Requires the "author_info" extra. Comparing its userId with the logged-in user's id
        // decides whether the follow and message buttons are shown.
        mAuthorInfo = (AuthorInfo) getIntent().getSerializableExtra("author_info");
        // 隐藏自己页面头部
        boolean isMe = mAuthorInfo.userId.equals(JApplication.getInstance().getUserInfo().getUserId());
        // INVISIBLE rather than GONE keeps the buttons' space in the layout on one's own page.
        int visibility = isMe ? View.INVISIBLE : View.VISIBLE;
        mAudBtFocus.setVisibility(visibility);
        mAudBtMessage.setVisibility(visibility);

        mAudAuthorName.setText(mAuthorInfo.account);
        // Name and icon from the passed AuthorInfo appear immediately; loadSuccess later
        // overwrites both with fetched values.
        LoadImageUtil.loadNetImage(this, StringUtil.processUrlThumbSize(mAuthorInfo.iconImg), mAudIvImg.getCircleImageView(), R.drawable.shape_gray, R.drawable.shape_gray);
        // 关注或取消关注
        updateFocusUi();
        presenter.loadData();
    }

    @Override
    protected void initListener() {
        //关注或取消关注
        mAudBtFocus.setOnClickListener(view -> {
            showLoadingDialog();
            // Passes the current follow state so the presenter can choose follow or unfollow. The
            // dialog shown here is hidden in focusSuccess or focusError.
            getPresenter().focus(mAuthorInfo.isFocus(), mAuthorInfo.userId);
        });

        mAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The title shows the name only when the bar is collapsed and is cleared when
                // expanded; other states leave it unchanged.
                if (state == State.EXPANDED) {
                    // 展开状态
                    mAudTitle.setTitle("");
                } else if (state == State.COLLAPSED) {
                    // 折叠状态
                    mAudTitle.setTitle(mAuthorInfo.account);
                }
            }
        });

        // 查看大图
        mAudIvImg.setOnClickListener(view -> {
            if (myInfo == null) return;
            CustomImageWatcherHelper.showSingleImage(mImageWatcher, mAudIvImg.getCircleImageView(), myInfo.iconImg);
        });
        // 查看粉丝列表
        mAudFans.setOnClickListener(view -> {
            // Taps go ahead only when ClickUtil.hasExecute() returns true. Type 2 opens the fans
            // list here and type 1 the follow list below, both for this author.
            if (!ClickUtil.hasExecute()) return;
            UserListActivity.start(this, 2, mAuthorInfo.userId);
        });
        // 查看关注列表
        mAudFocus.setOnClickListener(view -> {
            if (!ClickUtil.hasExecute()) return;
            UserListActivity.start(this, 1, mAuthorInfo.userId);
        });
        // 发消息
        mAudBtMessage.setOnClickListener(view -> {
            if (!ClickUtil.hasExecute()) return;
            // Opens a single-type conversation keyed by the author's userId, with the author's
            // account name as its title extra.
            Intent intent = ConversationActivity.buildConversationIntent(this, Conversation.ConversationType.Single, mAuthorInfo.userId, 0);
            intent.putExtra("conversationTitle", mAuthorInfo.account);
            startActivity(intent);
        });

        // Paired with unRegister in destroy; broadcasts arrive in notifyFromObserver.
        FocusOrUnFocusObserver.getInstance().register(this);
    }

    @Override
    public void onBackPressedSupport() {
        // Back first closes the enlarged image; the activity only handles back when the watcher
        // did not.
        if (!mImageWatcher.handleBackPressed()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    public String getUserId_2() {
        // Gives the contract the viewed user's id, taken from the Intent extra.
        return mAuthorInfo.userId;
    }

    @Override
    public void loadError(ApiHttpException ex) {
        toast(ex.getMessage());
    }

    @Override
    public void loadSuccess(MyInfo myInfo) {
        // The server's follow state replaces the one passed in the Intent before the button label
        // is refreshed.
        mAuthorInfo.isAttention = myInfo.isAttention;
        this.myInfo = myInfo;
        LoadImageUtil.loadNetImage(this, StringUtil.processUrlThumbSize(myInfo.iconImg), mAudIvImg.getCircleImageView(), R.drawable.shape_gray, R.drawable.shape_gray);
        updateFocusUi();
        mAudFansNumber.setText(NumberUtil.format2wy(myInfo.fansNum));//粉丝
        mAudFocusNumber.setText(NumberUtil.format2wy(myInfo.attentionNum));//关注
        mAudCallNumber.setText(NumberUtil.format2wy(myInfo.callNum));//呼
        mAudIdentity.setText(String.format("身份：%s", myInfo.getIdentity()));
        mAud9Account.setText(String.format("8账号：%s", myInfo.account));
        mAudLabel.setText(String.format("厂牌：%s", myInfo.getBrand()));
        mAudDetailsInfo.setText(String.format("资料：%s %s岁 %s", myInfo.getSex(), myInfo.age, myInfo.getRegion()));
        mAudAuthorName.setText(myInfo.account);
        mAudTvSign.setText(myInfo.sign);
        mAudIvImg.setFlag(myInfo.cornerMarkImg, this);
        mAudPlayNumber.setText(NumberUtil.format2wy(myInfo.listenNum));
        updateTabUI();
    }

    private void updateTabUI() {
        // Guard so repeated loadSuccess calls don't replace the adapter and recreate the
        // fragments.
        if (mPages != null) return;
        Bundle args = new Bundle();
        args.putString("user_id", mAuthorInfo.userId);
        mPages = FragmentPagerItems.with(this)
                .add("作品", MyProductFragment.class, args)
                .add("歌单", MySongOrBeatFragment.class, args)
                .create();
        // 优先级 0号位>1号
        int i;
        // Inserting at 0 twice puts match production ahead of sale beats. With userRole 4 and
        // match production the list becomes [match, sale, product, playlist].
        if (myInfo.userRole == 4) {
            mPages.add(0, FragmentPagerItem.of(getString(R.string.sale_beats), SaleBeatFragment.class, args));
        }
        if (myInfo.hasMatchProduction == 1) {
            mPages.add(0, FragmentPagerItem.of(getString(R.string.match_product), MatchProductionFragment.class, args));
        }
        if (myInfo.userRole != 2) {
            // The video tab gets its own args, with type 2 and myInfo.userId rather than
            // mAuthorInfo.userId.
            Bundle args2 = new Bundle();
            args2.putInt("type", 2);
            args2.putString("user_id", myInfo.userId);
            // The video tab goes right after the product tab. With role 4 and match production, i
            // = 2 + 1 = 3, giving [match, sale, product, video, playlist]; with neither, i = 1,
            // giving [product, video, playlist]. Role 2 gets no video tab.
            i = myInfo.userRole == 4 ? 2 : 1;
            if (myInfo.hasMatchProduction == 1)
                i = i + 1;
            mPages.add(i, FragmentPagerItem.of(getString(R.string.video), CollectVideoListFragment.class, args2));
        }
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), mPages);
        // Tabs share the width evenly when there are five or fewer.
        mAudSmartTab.setDistributeEvenly(mPages.size() <= 5);
        mAudViewPager.setAdapter(mAdapter);
        mAudSmartTab.setViewPager(mAudViewPager);
        // The offscreen limit equals the tab count, so every tab fragment stays alive once it has
        // been created.
        mAudViewPager.setOffscreenPageLimit(mPages.size());
    }

    private void updateFocusUi() {
        // The label comes from isFocus(), so it must be refreshed after every change to
        // isAttention.
        mAudBtFocus.setText(mAuthorInfo.isFocus() ? "取消关注" : "关注");
    }

    @Override
    public void focusError(ApiHttpException ex) {
        hideLoadingDialog();
        toast(ex.getMessage());
    }

    @Override
    public void focusSuccess(String UnFocusOrFocuseMsg) {
        hideLoadingDialog();
        toast(UnFocusOrFocuseMsg);
        // Flips the state locally instead of fetching it again: if isFocus() was true, isAttention
        // becomes 0, otherwise 1.
        mAuthorInfo.isAttention = (mAuthorInfo.isFocus() ? 0 : 1);
        updateFocusUi();
        // Broadcasts the updated author so other registered screens can refresh their follow
        // state.
        FocusOrUnFocusObserver.getInstance().notifyAllSubject(mAuthorInfo);
    }

    @Override
    public void notifyFromObserver(AuthorInfo authorInfo) {
        if (authorInfo == null)
            return;
        // Matching relies on AuthorInfo.equals. Only the follow state is copied, then the button
        // label is refreshed.
        if (authorInfo.equals(mAuthorInfo)) {
            mAuthorInfo.isAttention = authorInfo.isAttention;
            updateFocusUi();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removes the registration made in initListener.
        FocusOrUnFocusObserver.getInstance().unRegister(this);
    }
}
