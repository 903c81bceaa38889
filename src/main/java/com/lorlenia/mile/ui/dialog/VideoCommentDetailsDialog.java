/*
 * Shows one video comment in a bottom sheet, with the comment itself in a list header and its
 * replies below, loaded from the server 15 per page. The page counter starts at 1 and advances
 * after each successful load; page 1 replaces the list and refreshes the parent comment's
 * first-three-replies preview and reply count. Replying opens VideoCommentDialog, and a successful
 * post resets to page 1 and reloads. Users can long-press their own replies to delete them, which
 * marks the reply deleted in place. dismiss cancels both pending requests and clears the comment.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.VideoCommentEntity;
import com.lorlenia.mile.entity.VideoCommentPar;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.activity.UserDetailsActivity;
import com.lorlenia.mile.ui.adapter.VideoCommentDetailsAdapter;
import com.lorlenia.mile.ui.pop.DeleteCommentPopupWindow;
import com.lorlenia.mile.ui.wedget.UserIconView;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.NumberUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class VideoCommentDetailsDialog extends BaseBottomDialog implements View.OnClickListener {

    private VideoCommentDetailsAdapter mAdapter;

    private ImageView mDvcdExit;

    private RecyclerView mDvcdRlv;

    private Subscription mLoadSubscribe;
    private View mHeaderView;

    private UserIconView mIvcUserIcon;

    private LinearLayout mIvcLayoutLike;

    private ImageView mIvlIvLike;

    private TextView mIvcTvLikeNum;

    private TextView mIvcTvName;

    private TextView mIvcTvLevel;

    private TextView mIvcTvTime;

    private TextView mIvcTvCommentContent;

    private TextView mReplyNum;

    private Subscription mDeleteReplySubscribe;

    /**
     * The parent comment; loadSuccess writes its reply preview list and replyCount in place, so
     * the caller's object sees the new values.
     */
    private VideoCommentEntity videoCommentEntity;

    /**
     * Next page to request: starts at 1, rises only after a successful response, and is reset to 1
     * after a new reply is posted.
     */
    int page = 1;

    private TextView mSendComment;

    public VideoCommentDetailsDialog(Context context, VideoCommentEntity videoCommentEntity) {
        super(context, R.style.no_input_dialog);
        this.videoCommentEntity = videoCommentEntity;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_video_comment_details;
    }

    @Override
    protected void initView() {
        mDvcdExit = findViewById(R.id.dvcd_exit);
        mDvcdRlv = findViewById(R.id.dvcd_rlv);
        mSendComment = findViewById(R.id.dvcd_bt_send_comment);
        mDvcdRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new VideoCommentDetailsAdapter(R.layout.item_video_comment_details, null);
        mDvcdRlv.setAdapter(mAdapter);
        mHeaderView = View.inflate(getContext(), R.layout.header_video_comment_details, null);
        mIvcUserIcon = mHeaderView.findViewById(R.id.ivc_user_icon);
        mIvcLayoutLike = mHeaderView.findViewById(R.id.ivc_layout_like);
        mIvlIvLike = mHeaderView.findViewById(R.id.ivc_iv_like);
        mIvcTvLikeNum = mHeaderView.findViewById(R.id.ivc_tv_like_num);
        mIvcTvName = mHeaderView.findViewById(R.id.ivc_tv_name);
        mIvcTvLevel = mHeaderView.findViewById(R.id.ivc_tv_level);
        mIvcTvTime = mHeaderView.findViewById(R.id.ivc_tv_time);
        mIvcTvCommentContent = mHeaderView.findViewById(R.id.ivc_tv_comment_content);
        mReplyNum = mHeaderView.findViewById(R.id.ivc_tv_reply_num);
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.setEnableLoadMore(true);
    }

    @Override
    protected void initListener() {
        mDvcdExit.setOnClickListener(this);
        // Load-more reuses loadData with the current page, which already points past the last page
        // received.
        mAdapter.setOnLoadMoreListener(() -> loadData(), mDvcdRlv);
        mSendComment.setOnClickListener(this);
        // Tapping a reply opens the reply composer aimed at that reply; ClickUtil.hasExecute gates
        // repeated taps.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            VideoCommentEntity item = mAdapter.getItem(position);
            showCommentDialog(item);
        });

        // Opens the profile of the user a reply was addressed to; replies with no toUserId are
        // ignored.
        mAdapter.setViewClickListener(commentEntity -> {
            if (!ClickUtil.hasExecute()) return;
            if (StringUtils.isEmpty(commentEntity.toUserId)) return;
            UserDetailsActivity.start(getContext(), new AuthorInfo(0, commentEntity.iconImg, commentEntity.toUserId, commentEntity.account));
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            VideoCommentEntity item = mAdapter.getItem(position);
            UserDetailsActivity.start(getContext(), new AuthorInfo(0, item.iconImg, item.userId, item.account));
        });
        // Returns true on every path so the long press is always consumed; the delete popup
        // appears only for a reply written by the signed-in user that is not already deleted.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            VideoCommentEntity item = mAdapter.getItem(position);
            if (!JApplication.getInstance().getUserInfo().getUserId().equals(item.userId)) {
                return true;
            }

            if (item.isDelete()) {
                return true;
            }
            showDeleteReplyPop(view, item);
            return true;
        });
        mIvcUserIcon.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            UserDetailsActivity.start(getContext(), new AuthorInfo(0, videoCommentEntity.iconImg, videoCommentEntity.userId, videoCommentEntity.account));
        });
    }

    /**
     * Shows the delete popup over the long-pressed row; on confirm it shows the loading dialog,
     * starts the delete request and closes the popup.
     */
    private void showDeleteReplyPop(View anchor, VideoCommentEntity replyEntity) {
        DeleteCommentPopupWindow window = new DeleteCommentPopupWindow(this.getContext());
        int w = anchor.getMeasuredWidth();
        int h = anchor.getMeasuredHeight();
        // Offsets are in pixels. With a 300x100 px row where 1dp is 3px, offsetY is 100 + 90 = 190
        // and offsetX is (300 - 180) / 2 = 60, so the popup is pulled up 190 px from the row's
        // bottom edge and centred for a 60dp width.
        int offsetY = h + SizeUtils.dp2px(30);
        int offsetX = (w - SizeUtils.dp2px(60)) / 2;
        window.showAsDropDown(anchor, offsetX, -offsetY);
        window.setOnDeleteClickListener((view) -> {
            if (!ClickUtil.hasExecute()) return;
            showLoadingDialog();
            deleteReply(replyEntity);
            window.dismiss();
        });
    }

    private void deleteReply(VideoCommentEntity entity) {
        // Deletes by replyId with null as the first argument; the subscription is kept so dismiss
        // can cancel it.
        mDeleteReplySubscribe = HttpRequest.getInstance().deleteVideoComment(null, entity.replyId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        hideLoadingDialog();
                        ToastUtil.toastS(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        // A response the server marks unsuccessful goes to onError, so the loading
                        // dialog is hidden and the message is shown on both failure paths.
                        if (!response.isSuccess()) {
                            onError(ApiHttpException.createError(response));
                            return;
                        }
                        deleteReplaySuccess(response.message, entity);
                    }
                });
    }

    /**
     * Updates the entity in place instead of removing it, so the row stays with a deleted flag and
     * replacement text; because the entity came from mAdapter.getItem, notifyDataSetChanged
     * redraws it.
     */
    private void deleteReplaySuccess(String msg, VideoCommentEntity entity) {
        hideLoadingDialog();
        ToastUtil.toastS(msg);
        entity.isDelete = 1;
        entity.content = "该评论已删除";
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void showData() {
        mAdapter.setContext(this.getContext());
        mIvcTvLikeNum.setText(NumberUtil.format2wy(this.videoCommentEntity.callNum));
        mIvcTvName.setText(this.videoCommentEntity.account);
        mIvcTvTime.setText(this.videoCommentEntity.createDate);
        mIvcTvCommentContent.setText(this.videoCommentEntity.content);
        LoadImageUtil.loadNetImage(getContext(), StringUtil.processUrlSmallThumb(this.videoCommentEntity.iconImg), mIvcUserIcon.getCircleImageView());
        mIvcUserIcon.setFlag(videoCommentEntity.cornerMarkImg, getContext());
        loadData();

    }

    /**
     * Requests the current page of replies, 15 at a time; page is advanced only after loadSuccess,
     * so a failed load asks for the same page again on the next load-more.
     */
    private void loadData() {
        mLoadSubscribe = HttpRequest.getInstance()
                .getReplyCommentList(this.videoCommentEntity.commentId, page, 15)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<VideoCommentEntity>>>() {

                    @Override
                    protected void onError(ApiHttpException ex) {
                        loadError(ex);
                    }

                    @Override
                    public void onNext(Response<List<VideoCommentEntity>> response) {
                        if (!response.isSuccess()) {
                            onError(ApiHttpException.createError(response));
                            return;
                        }
                        loadSuccess(response.data, response.dataCount);
                        page++;
                    }
                });
    }

    /**
     * On page 1 the list is replaced even when the page is empty; later pages are appended only
     * when non-empty. In every case dataCount becomes the parent's replyCount and the header
     * count.
     */
    private void loadSuccess(List<VideoCommentEntity> itemList, int dataCount) {
        if (page == 1) {
            mAdapter.setNewData(itemList);
            if (videoCommentEntity.videoCommentReplyList == null) {
                videoCommentEntity.videoCommentReplyList = new ArrayList<>();
            } else {
                videoCommentEntity.videoCommentReplyList.clear();
            }
            // keep at most the first three replies as a preview on the parent comment
            for (int i = 0; i < itemList.size(); i++) {
                // For example, five replies on page 1 give a preview of indices 0, 1 and 2.
                if (i <= 2) videoCommentEntity.videoCommentReplyList.add(itemList.get(i));
                else break;
            }
        } else if (!ListUtil.isEmpty(itemList)) {
            mAdapter.addData(itemList);
        }
        videoCommentEntity.replyCount = dataCount;
        mAdapter.loadMoreChangeUI(dataCount);
        mReplyNum.setText(String.format("相关回复共%s条", dataCount));
    }

    private void loadError(ApiHttpException ex) {
        mAdapter.loadMoreFail();
        ToastUtil.toastS(ex.getMessage());
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtil.hasExecute()) return;
        switch (v.getId()) {
            case R.id.dvcd_exit:
                this.dismiss();
                break;
            case R.id.dvcd_bt_send_comment:
                showCommentDialog(null);
                break;
        }
    }

    /**
     * Builds the reply parameters. A null argument targets the parent comment; otherwise the reply
     * targets the given reply and carries that reply's toCommentId and replyId. Both kinds use
     * type 1.
     */
    private void showCommentDialog(VideoCommentEntity replyComment) {
        VideoCommentPar par = new VideoCommentPar(videoCommentEntity.videoId);
        if (replyComment != null) {
            if (replyComment.isDelete()) {
                ToastUtil.toastS("该评论已删除,无法回复");
                return;
            }
            par.toUserId = replyComment.userId;
            par.toCommentId = replyComment.toCommentId;
            par.replyName = replyComment.account;
            par.type = 1;
            par.toReplyId = replyComment.replyId;
        } else {
            par.toUserId = this.videoCommentEntity.userId;
            par.toCommentId = this.videoCommentEntity.commentId;
            par.replyName = this.videoCommentEntity.account;
            par.type = 1;
        }
        // Checked after the target is chosen, so no reply is sent under a deleted parent comment,
        // even when the tapped reply itself is intact.
        if (this.videoCommentEntity.isDelete()) {
            ToastUtil.toastS("该评论已删除,无法回复");
            return;
        }
        VideoCommentDialog commentDialog = new VideoCommentDialog(this.getContext(), par, replyComment);
        // After a successful post the list reloads from page 1, which also refreshes the preview
        // and reply count on the parent.
        commentDialog.setOnVideoCommentSuccessListener((par1, comment, parentComment) -> {
            this.page = 1;
            this.loadData();
        });
        commentDialog.show();
    }

    /**
     * Unsubscribing keeps pending network callbacks from touching the views or the cleared entity
     * after the sheet closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setOnDismissListener(null);
        if (mLoadSubscribe != null) mLoadSubscribe.unsubscribe();
        // With the entity cleared, this instance can't show its data again, so each comment needs
        // a new dialog.
        videoCommentEntity = null;
        if (mDeleteReplySubscribe != null) {
            mDeleteReplySubscribe.unsubscribe();
        }
    }
}
