/*
 * Shows a paged list of comment messages, with pull-to-refresh, load-more, and taps that open a
 * commenter's profile, the commented production, or a reply dialog. The CommentListPresenter built
 * in setPresenter is asked for data through loadData with a code for the trigger. It answers
 * through the view callbacks: loadSuccess and freshSuccess replace the adapter data,
 * loadMoreSuccess appends to it, and the two error callbacks toast the message. initListener
 * registers on mAdapter, so it relies on initData having created it first.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.CommentPar;
import com.lorlenia.mile.entity.MessageComment;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.VideoCommentPar;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.activity.video.VideoPlayActivity;
import com.lorlenia.mile.ui.adapter.MessageCommentListAdapter;
import com.lorlenia.mile.ui.contract.CommentListContract;
import com.lorlenia.mile.ui.dialog.CommentDialog;
import com.lorlenia.mile.ui.dialog.VideoCommentDialog;
import com.lorlenia.mile.ui.presenter.CommentListPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

public class CommentListActivity extends BaseActivity<CommentListContract.ICommentListPresenter> implements CommentListContract.ICommentListView {
    @BindView(R.id.acl_rlv)
    RecyclerView mAclRlv;
    @BindView(R.id.acl_fresh_layout)
    SwipeRefreshLayout mAclFreshLayout;
    /**
     * Created in initData with no items; every result callback below replaces or extends its data.
     */
    private MessageCommentListAdapter mAdapter;

    @Override
    protected View setSuccessView() {
        return mAclFreshLayout;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected CommentListContract.ICommentListPresenter setPresenter() {
        return new CommentListPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mAclRlv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData(CommentListContract.ICommentListPresenter iCommentListPresenter) {
        mAdapter = new MessageCommentListAdapter(R.layout.item_message_comment, null);
        mAdapter.bindToRecyclerView(mAclRlv);
        mAclRlv.setAdapter(mAdapter);
        // Code 0 asks for the first load; the swipe refresh passes 1 and load-more passes 2, so
        // the presenter can tell the three triggers apart.
        iCommentListPresenter.loadData(0);
    }

    @Override
    protected void initListener() {
         mAdapter.setOnLoadMoreListener(()-> getPresenter().loadData(2), mAclRlv);
         mAclFreshLayout.setOnRefreshListener(()-> getPresenter().loadData(1));
         mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
             // Both click handlers return early unless ClickUtil.hasExecute() returns true.
             if (!ClickUtil.hasExecute()) return;
             final MessageComment item = mAdapter.getItem(position);
             switch (view.getId()) {
                 case R.id.imc_tv_name:
                 case R.id.imc_iv_img:
                     // Avatar and name open the commenter's profile, and messages with an empty
                     // userId are ignored. Only the userId slot of AuthorInfo is filled; the other
                     // fields get 0 and empty strings.
                     if (StringUtils.isEmpty(item.userId)) return;
                     UserDetailsActivity.start(this, new AuthorInfo(0, "", item.userId,""));
                     break;
                case R.id.imc_bt_reply:
                   // Video messages reply through VideoCommentDialog and all others through
                   // CommentDialog.
                   if (item.isVideo()) {
                       showVideoCommentDialog(item);
                   } else {
                       showCommentDialog(item);
                   }
                     break;
                 default:
                     break;
             }
         });
         mAdapter.setOnItemClickListener((adapter, view, position) -> {
             if (!ClickUtil.hasExecute()) return;
             final MessageComment item = mAdapter.getItem(position);
             // A row tap opens the production, in VideoPlayActivity for video messages and in
             // PlayActivity otherwise; rows without a productionId do nothing.
             if (StringUtils.isEmpty(item.productionId)) return;
             if (item.isVideo()) {
                 VideoPlayActivity.start(this, new VideoListEntity(item.productionId), true);
             } else {
                 PlayActivity.start(this, new PlayInfo(item.productionId, item.productionName));
             }
         });
    }

    private void showVideoCommentDialog(MessageComment item) {
        // A deleted video comment gets a toast instead of a dialog.
        if (item.isDelete()) {
            toast("该评论已删除,无法回复!");
            return;
        }
        final VideoCommentPar videoCommentPar = new VideoCommentPar();
        videoCommentPar.videoId = item.productionId;
        videoCommentPar.replyName = item.nickname;
        videoCommentPar.type = 1;
        videoCommentPar.toUserId = item.userId;
        // The message's own toCommentId is passed through and its commentId becomes toReplyId,
        // with type 1 and the message author as recipient.
        videoCommentPar.toCommentId = item.toCommentId;
        videoCommentPar.toReplyId = item.commentId;
        VideoCommentDialog videoCommentDialog = new VideoCommentDialog(this,videoCommentPar,null);
        videoCommentDialog.show();
    }

    private void showCommentDialog(MessageComment item) {
        // Non-video replies use CommentPar with type code 2, the production, the author and the
        // message's commentId.
        final CommentPar commentPar = new CommentPar(item.productionId, 2, item.userId, item.commentId);
        commentPar.replyName = item.nickname;
        CommentDialog commentDialog = new CommentDialog(this, commentPar);
        commentDialog.show();
    }

    @Override
    protected void onSaveState(Bundle outState) { }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {}

    @Override
    public void loadSuccess(List<MessageComment> dataList, int pageType) {
        // Replaces the whole list and switches load-more off when the items do not fill the
        // screen. The adapter then updates its load-more state for pageType.
        mAdapter.setNewData(dataList);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUI(pageType);
    }

    @Override
    public void freshSuccess(List<MessageComment> dataList, int pageType) {
        // The spinner is stopped first, then the result is shown the same way as a first load.
        mAclFreshLayout.setRefreshing(false);
        loadSuccess(dataList, pageType);
    }

    @Override
    public void freshError(ApiHttpException e) {
        // On failure the current list is kept; only the spinner stops and the message is toasted.
        mAclFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreSuccess(List<MessageComment> dataList, int pageType) {
        // A null or empty page appends nothing, but the load-more state is still updated.
        if (!ListUtil.isEmpty(dataList)) {
            // New items are appended to the adapter's own list, and then the whole list is
            // redrawn.
            mAdapter.getData().addAll(dataList);
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.loadMoreChangeUI(pageType);
    }

    @Override
    public void loadMoreError(ApiHttpException err) {
       toast(err.getMessage());
       // loadMoreFail puts the footer in its failed state so the user can tap it to retry.
       mAdapter.loadMoreFail();
    }

}
