/*
 * Shows a video author's profile page. A collapsing header shows the avatar, the name, a 关注 button
 * and fans, following, call and play counts, above a paged list of that author's videos. The
 * author arrives as a serializable extra through start, is read in init, and fills the header
 * right away in initView. The results of loadData arrive in loadUserInfoSuccess and
 * loadVideoListSuccess, and further pages are requested on scroll through loadMoreVideoList.
 * mAuthorInfo is the shared state behind the header, the follow button, the user-list links and
 * the observer broadcast sent after a follow toggle.
 */
package com.lorlenia.mile.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.VideoAuthorInfo;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.helper.CustomImageWatcherHelper;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.observer.FocusOrUnFocusObserver;
import com.lorlenia.mile.simp.AppBarStateChangeListener;
import com.lorlenia.mile.ui.activity.UserListActivity;
import com.lorlenia.mile.ui.adapter.RecommendVideoAdapter;
import com.lorlenia.mile.ui.contract.VideoUserIndexContract;
import com.lorlenia.mile.ui.presenter.VideoUserIndexPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.ui.wedget.UserIconView;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.NumberUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

/**
 * 视频用户主页
 */
public class VideoUserIndexActivity extends
        BaseActivity<VideoUserIndexContract.IVideoUserIndexPresenter>
        implements VideoUserIndexContract.IVideoUserIndexView {

    @BindView(R.id.avui_title)
    TitleBar mAvuiTitle;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.avui_iv_user_icon)
    UserIconView mAvuiIvUserIcon;
    @BindView(R.id.avui_author_name)
    TextView mAvuiAuthorName;
    @BindView(R.id.avui_bt_focus)
    TextView mAvuiBtFocus;
    @BindView(R.id.aud_tv_sign)
    TextView mAudTvSign;
    @BindView(R.id.avui_fans_number)
    TextView mAvuiFansNumber;
    @BindView(R.id.avui_fans)
    LinearLayout mAvuiFans;
    @BindView(R.id.avui_focus_number)
    TextView mAvuiFocusNumber;
    @BindView(R.id.avui_focus)
    LinearLayout mAvuiFocus;
    @BindView(R.id.avui_call_number)
    TextView mAvuiCallNumber;
    @BindView(R.id.avui_call)
    LinearLayout mAvuiCall;
    @BindView(R.id.avui_play_number)
    TextView mAvuiPlayNumber;
    @BindView(R.id.avui_play)
    LinearLayout mAvuiPlay;
    @BindView(R.id.avui_rlv)
    RecyclerView mAvuiRlv;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Full-screen viewer used to open the avatar. It also gets the first chance to handle the back
     * key.
     */
    private ImageWatcherHelper mImageWatcher;

    private AuthorInfo mAuthorInfo;//作者信息
    /**
     * Video list adapter. It also carries the profile header as its header view.
     */
    private RecommendVideoAdapter mAdapter;

    /**
     * Puts the author under "author_info" as a Serializable. A non-null author is required,
     * because initView, the title listener and the click handlers read its fields directly.
     */
    public static void start(Context context, AuthorInfo authorInfo) {
        Intent starter = new Intent(context, VideoUserIndexActivity.class);
        starter.putExtra("author_info", authorInfo);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_user_index;
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        super.init();

        // The cast relies on start having stored an AuthorInfo under this key.
        Object da = getIntent().getSerializableExtra("author_info");
        if (da != null) {
            mAuthorInfo = (AuthorInfo) da;
        }
        mImageWatcher = CustomImageWatcherHelper.getImageWatcher(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        paddingStatusBarHeight(mAvuiTitle);
        // The header is filled from the passed-in author before any network result arrives.
        // loadUserInfoSuccess later replaces the name and counts.
        mAvuiAuthorName.setText(mAuthorInfo.account);
        LoadImageUtil.loadNetImage(VideoUserIndexActivity.this,
                StringUtil.processUrlThumbSize(mAuthorInfo.iconImg),
                mAvuiIvUserIcon.getCircleImageView());
        updateAttentionUI();

        mAvuiTitle.setTitle(mAuthorInfo.account);

        mAvuiRlv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data. The inflated header layout is added as its header, so
        // it scrolls with the list.
        mAdapter = new RecommendVideoAdapter(R.layout.item_recommend_video, null);
        mAvuiRlv.setAdapter(mAdapter);
        mAdapter.addHeaderView(View.inflate(this, R.layout.header_video_user_index, null));
    }

    @Override
    protected VideoUserIndexContract.IVideoUserIndexPresenter setPresenter() {
        return new VideoUserIndexPresenter(this);
    }

    @Override
    protected void initData(VideoUserIndexContract.IVideoUserIndexPresenter presenter) {
        presenter.loadData();
    }

    @Override
    protected void initListener() {
        // Load-more is tied to the RecyclerView. Its outcome is handled by
        // loadMoreVideoListSuccess and loadMoreVideoListError, which update the adapter's
        // load-more state.
        mAdapter.setOnLoadMoreListener(() ->
                getPresenter().loadMoreVideoList(), mAvuiRlv);
        // Clicks are ignored when ClickUtil.hasExecute returns false. Otherwise the tapped video
        // opens in VideoPlayActivity and a profile touch stat is recorded.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            VideoPlayActivity.start(this, mAdapter.getItem(position));
            StatManage.videoUserProfileAllTouchEvent(this);
        });
        // The title is empty while the app bar is fully expanded, because the header already shows
        // the name. It shows the account once collapsed, and any other state leaves the title
        // unchanged.
        mAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    mAvuiTitle.setTitle("");
                } else if (state == State.COLLAPSED) {
                    mAvuiTitle.setTitle(mAuthorInfo.account);
                }
            }
        });

        // This activity is the click listener for these four views, and processClick tells them
        // apart by id.
        mAvuiBtFocus.setOnClickListener(this);
        mAvuiIvUserIcon.setOnClickListener(this);
        mAvuiFans.setOnClickListener(this);
        mAvuiFocus.setOnClickListener(this);
    }

    @Override
    protected void processClick(View view) {
        // A blocked click returns before both the base handling and the stat event. Every allowed
        // click is counted at the end, whatever its id.
        if (!ClickUtil.hasExecute()) {
            return;
        }
        super.processClick(view);
        int id = view.getId();
        if (id == R.id.avui_iv_user_icon) {
            CustomImageWatcherHelper.showSingleImage(mImageWatcher, mAvuiIvUserIcon.getCircleImageView(), mAuthorInfo.iconImg);
        } else if (id == R.id.avui_focus) {
            // The following row opens UserListActivity with 1 and the fans row with 2, each with
            // the author's userId.
            UserListActivity.start(this, 1, mAuthorInfo.userId);
        } else if (id == R.id.avui_bt_focus) {
            //关注/取消关注
            showLoadingDialog();
            getPresenter().focusOrUnFocus(mAuthorInfo);
        } else if (id == R.id.avui_fans) {
            UserListActivity.start(this, 2, mAuthorInfo.userId);
        }

        //统计点击事件
        StatManage.videoUserProfileAllTouchEvent(this);
    }

    @Override
    public void onBackPressedSupport() {
        // Back first closes the image viewer if it is showing. The page leaves only when the
        // viewer does not consume the key.
        if (!mImageWatcher.handleBackPressed()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }


    @Override
    public String getUserId_2() {
        return mAuthorInfo.userId;
    }

    @Override
    public void loadUserInfoError(ApiHttpException exception) {
        toast(exception.getMessage());
    }

    @Override
    public void loadUserInfoSuccess(VideoAuthorInfo authorInfo) {
        // Only isAttention is copied into mAuthorInfo, so the follow button and later toggles use
        // the server value. The name shown comes from the response, but mAuthorInfo.account, used
        // by the collapsed title, is left unchanged.
        mAuthorInfo.isAttention = authorInfo.isAttention;
        mAvuiAuthorName.setText(authorInfo.account);
        mAvuiIvUserIcon.setFlag(authorInfo.cornerMarkImg,this);
        // The avatar is reloaded from mAuthorInfo.iconImg, not from the response.
        LoadImageUtil.loadNetImage(VideoUserIndexActivity.this,
                StringUtil.processUrlThumbSize(mAuthorInfo.iconImg),
                mAvuiIvUserIcon.getCircleImageView());
        updateAttentionUI();

        mAvuiFansNumber.setText(NumberUtil.format2wy(authorInfo.fansNum));
        mAvuiFocusNumber.setText(NumberUtil.format2wy(authorInfo.attentionNum));
        mAvuiCallNumber.setText(NumberUtil.format2wy(authorInfo.callNum));
        mAvuiPlayNumber.setText(NumberUtil.format2wy(authorInfo.playNum));
    }

    /**
     * The button follows mAuthorInfo.isFocus(). It shows a gray background with 已关注 when true, and
     * a white background with 关注 otherwise.
     */
    private void updateAttentionUI() {
        mAvuiBtFocus.setBackgroundResource(mAuthorInfo.isFocus() ?
                R.drawable.shape_gray_r_4 : R.drawable.shape_white_r_4);
        mAvuiBtFocus.setText(mAuthorInfo.isFocus() ? "已关注" : "关注");
    }

    @Override
    public void loadVideoListError(ApiHttpException exception) {
        toast(exception.getMessage());
    }

    @Override
    public void loadVideoListSuccess(List<VideoListEntity> videoListEntityList, int pageTotal) {
        // The first page replaces any existing items. pageTotal is passed to loadMoreChangeUI to
        // set the load-more state.
        mAdapter.setNewData(videoListEntityList);
        mAdapter.loadMoreChangeUI(pageTotal);
    }

    @Override
    public void loadMoreVideoListError(ApiHttpException exception) {
        toast(exception.getMessage());
        // loadMoreFail puts the adapter's load-more footer into its failed state, so that page can
        // be requested again.
        mAdapter.loadMoreFail();
    }

    @Override
    public void loadMoreVideoListSuccess(List<VideoListEntity> videoListEntityList, int pageTotal) {
        // An empty page adds nothing, but the load-more state is still updated with pageTotal.
        if (!ListUtil.isEmpty(videoListEntityList)) {
            mAdapter.addData(videoListEntityList);
        }
        mAdapter.loadMoreChangeUI(pageTotal);
    }


    @Override
    public void focusError(ApiHttpException exception) {
        hideLoadingDialog();
        toast(exception.getMessage());
    }

    @Override
    public void focusSuccess(String msg) {
        hideLoadingDialog();
        toast(msg);
        // The button is redrawn from mAuthorInfo's current state. That same instance is then
        // passed to every subject registered with FocusOrUnFocusObserver.
        updateAttentionUI();
        FocusOrUnFocusObserver.getInstance().notifyAllSubject(mAuthorInfo);
    }
}
