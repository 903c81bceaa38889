/*
 * Shows the videos of one category as a vertical list with pull-to-refresh and load-more, where
 * each row offers play, comment, like, share, author page, follow and show-all actions. Loads,
 * likes and follows go through the presenter, whose callbacks update the adapter and close the
 * loading dialog. The fragment also listens to three shared observers, for author follow changes,
 * new comments and comment deletions. It registers them in initListener and unregisters them in
 * destroy, and each update patches the matching entity in the adapter's data and redraws the list.
 */
package com.lorlenia.mile.ui.fragment.video;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.VideoCommentEntity;
import com.lorlenia.mile.entity.VideoCommentPar;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.observer.DeleteVideoCommentObserver;
import com.lorlenia.mile.observer.FocusOrUnFocusObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.observer.VideoCommentObserver;
import com.lorlenia.mile.ui.activity.video.VideoPlayActivity;
import com.lorlenia.mile.ui.activity.video.VideoUserIndexActivity;
import com.lorlenia.mile.ui.adapter.VideoListAdapter;
import com.lorlenia.mile.ui.contract.VideoListContract;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.dialog.VideoCommentDialog;
import com.lorlenia.mile.ui.presenter.VideoListPresenter;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.ui.wedget.WithHorizontalSwipeRefreshLayout;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表数据界面(视频专用)
 */

public class VideoListFragment extends BaseFragment<VideoListContract.IVideoListPresenter> implements VideoListContract.IVideoListView, ISubject<AuthorInfo> {

    @BindView(R.id.fvl_rlv)
    RecyclerView mFvlRlv;

    @BindView(R.id.fvl_fresh_layout)
    WithHorizontalSwipeRefreshLayout mFvlFreshLayout;
    /**
     * 视频分类id
     */
    private int mCategoryId;

    private VideoListAdapter mAdapter;

    @Override
    protected View setSuccessView() {
        return mFvlFreshLayout;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected VideoListContract.IVideoListPresenter setPresenter() {
        return new VideoListPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        Bundle arguments = getArguments();
        // categoryId falls back to 0 when absent. It is read here because initView hands it to the
        // adapter and getCategoryId returns it.
        mCategoryId = arguments.getInt("categoryId", 0);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        mFvlRlv.setLayoutManager(new LinearLayoutManager(mContext));
        // Span count 1 matches the single-column LinearLayoutManager above.
        mFvlRlv.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(10), SizeUtils.dp2px(15), true));
        // initListener dereferences mAdapter, so initView must run before it.
        mAdapter = new VideoListAdapter(R.layout.item_video_list, null);
        mAdapter.setContext(mActivity);
        mFvlRlv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mFvlRlv);
        mAdapter.setCategoryId(mCategoryId);
    }

    @Override
    public void initData(VideoListContract.IVideoListPresenter presenter) {
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        // Refresh passes 1 and load-more 2, while initData passes 0 for the first load.
        mFvlFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2),
                mFvlRlv);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A false from ClickUtil.hasExecute() drops the click before any action starts.
            if (!ClickUtil.hasExecute()) {
                return;
            }

            // The row is taken from the adapter's data by position and cast, since the listener
            // receives a general adapter.
            VideoListEntity entity = (VideoListEntity) adapter.getData().get(position);

            switch (view.getId()) {
                case R.id.ivl_layout_cover:
                    VideoPlayActivity.start(mContext, entity);
                    break;
                case R.id.ivl_comment:
                    showCommentDialog(entity);
                    break;
                case R.id.ivl_like:
                    callOrUnCall(entity);
                    break;
                case R.id.ivl_share:
                    shareVideo(entity);
                    break;
                case R.id.ivl_iv_user_icon:
                    AuthorInfo authorInfo = new AuthorInfo(entity.isAttention, entity.iconImg, entity.userId, entity.account);
                    VideoUserIndexActivity.start(mActivity, authorInfo);
                    break;
                case R.id.ivl_bt_attention:
                    attentionOrUnAttention(entity);
                    break;
                case R.id.ivl_bt_show_all:
                    VideoPlayActivity.start(mActivity, entity, true);
                    break;
                // Clicks on child views not listed above are ignored.
                default:
                    break;
            }
        });

        // destroy unregisters these same three objects, so any registration added here needs a
        // matching unRegister there.
        FocusOrUnFocusObserver.getInstance().register(this);
        VideoCommentObserver.getInstance().register(commentSubject);
        DeleteVideoCommentObserver.getInstance().register(deleteCommentSubject);
    }

    private void attentionOrUnAttention(VideoListEntity entity) {
        // focusSuccess and focusError both hide this dialog.
        showLoadingDialog();
        getPresenter().attentionOrUnAttention(entity);
    }

    private void shareVideo(VideoListEntity entity) {
        ShareDialog shareDialog = new ShareDialog(mActivity);
        ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo(entity.videoId, 3);
        shareInfo.type = 5;
        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();
    }

    private void showCommentDialog(VideoListEntity entity) {
        // The dialog starts from the row's saved draft, so text typed and left unsent in an
        // earlier dialog for the same video comes back.
        VideoCommentPar videoCommentPar = new VideoCommentPar(entity.videoId);
        videoCommentPar.content = entity.draft;
        VideoCommentDialog videoCommentDialog = new VideoCommentDialog(mActivity,
                videoCommentPar, null);
        // Keep the unsent text as the entity's draft when the dialog closes
        videoCommentDialog.setOnDismissListener(dialog1 -> {
            entity.draft = videoCommentPar.content;
        });
        // On success the new comment goes to the front of the row's preview list and commentNum
        // grows by one. The preview holds at most three comments: for example [a, b, c] plus d
        // becomes [d, a, b, c], and the last entry is removed to give [d, a, b].
        videoCommentDialog.setOnVideoCommentSuccessListener((par, data, videoCommentEntity) -> {
            if (entity.videoCommentList == null) {
                entity.videoCommentList = new ArrayList<>();
            }
            entity.commentNum++;
            entity.videoCommentList.add(0, data);
            if (entity.videoCommentList.size() > 3) {
                entity.videoCommentList.remove(entity.videoCommentList.size() - 1);
            }
            // Every row is redrawn, because the entity is changed in place and its position is not
            // looked up.
            mAdapter.notifyDataSetChanged();
        });
        videoCommentDialog.show();
    }

    private void callOrUnCall(VideoListEntity entity) {
        // callSuccess and callError both hide this dialog.
        showLoadingDialog();
        getPresenter().callOrUnCall(entity);
    }

    @Override
    public int getCategoryId() {
        return mCategoryId;
    }

    @Override
    public void loadSuccess(List<VideoListEntity> videoList, int type) {
        mFvlFreshLayout.setRefreshing(false);
        // The whole list is replaced, and load-more is turned off if the rows do not fill a page.
        // Then the presenter's type goes to loadMoreChangeUI, the same call that ends
        // loadMoreSuccess.
        mAdapter.setNewData(videoList);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUI(type);
    }

    @Override
    public void freshError(ApiHttpException e) {
        mFvlFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        toast(e.getMessage());
        mAdapter.loadMoreFail();
    }

    @Override
    public void loadMoreSuccess(List<VideoListEntity> videoList, int type) {
        // Null or empty pages are not appended, but loadMoreChangeUI still runs with the reported
        // type.
        if (!ListUtil.isEmpty(videoList)) {
            mAdapter.addData(videoList);
        }

        mAdapter.loadMoreChangeUI(type);
    }

    @Override
    public void callError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void callSuccess(String str, VideoListEntity entity) {
        hideLoadingDialog();
        toast(str);
        // The whole list is redrawn so the row shows the entity's current state.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void focusError(ApiHttpException e) {
        toast(e.getMessage());
        hideLoadingDialog();
    }

    @Override
    public void focusSuccess(String str, VideoListEntity entity) {
        hideLoadingDialog();
        toast(str);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the video with a probe that carries only videoId, then finds the comment in that
     * video's preview list by the incoming entity. A match has isDelete and content copied onto it
     * instead of being removed, so the row keeps its place and redraws with the new state. If
     * either lookup finds nothing, nothing changes.
     */
    ISubject deleteCommentSubject = (ISubject<VideoCommentEntity>) entity -> {
        VideoListEntity obj = ListUtil.getObj(mAdapter.getData(), new VideoListEntity(entity.videoId));
        if (obj != null) {
            VideoCommentEntity commentEntity = ListUtil.getObj(obj.videoCommentList, entity);
            if (commentEntity != null) {
                commentEntity.isDelete = entity.isDelete;
                commentEntity.content = entity.content;
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Applies the same prepend-and-trim as the comment dialog: the incoming comment goes first,
     * the preview is cut back to three, and commentNum grows by one. A video not in the current
     * list is ignored.
     */
    ISubject<VideoCommentEntity> commentSubject = (ISubject<VideoCommentEntity>) entity -> {
        VideoListEntity obj = ListUtil.getObj(mAdapter.getData(),
                new VideoListEntity(entity.videoId));
        if (obj != null) {
            if (obj.videoCommentList == null) {
                obj.videoCommentList = new ArrayList<>();
            }

            obj.videoCommentList.add(0, entity);

            if (obj.videoCommentList.size() > 3) {
                obj.videoCommentList.remove(obj.videoCommentList.size() - 1);
            }

            obj.commentNum++;

            mAdapter.notifyDataSetChanged();
        }

    };

    @Override
    protected void destroy() {
        super.destroy();
        // Unregisters the same three instances that initListener registered.
        FocusOrUnFocusObserver.getInstance().unRegister(this);
        VideoCommentObserver.getInstance().unRegister(commentSubject);
        DeleteVideoCommentObserver.getInstance().unRegister(deleteCommentSubject);
    }

    @Override
    public void notifyFromObserver(AuthorInfo authorInfo) {
        // Every row whose userId matches gets the new follow state, since one author can have
        // several videos in the list. notifyDataSetChanged runs once per match.
        for (VideoListEntity info : mAdapter.getData()) {
            if (info.userId.equals(authorInfo.userId)) {
                info.isAttention = authorInfo.isAttention;

                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
