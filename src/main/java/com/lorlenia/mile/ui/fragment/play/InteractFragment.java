/*
 * Shows the interaction tab of the playback screen: a horizontal row of reward givers with a coin
 * total, and a paged comment list with its count. Production data is read from the host activity,
 * which every lookup casts to PlayActivity. Comment paging, likes, deletes and refreshes go
 * through the presenter, whose callbacks below redraw the adapters and close the loading dialog.
 * The fragment registers with CommentObserver in initView and unregisters in destroy, and any
 * notification in between reloads the comments. update() needs initView to have run first, because
 * it only draws once the gift adapter exists.
 */
package com.lorlenia.mile.ui.fragment.play;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.CommentInfo;
import com.lorlenia.mile.entity.CommentPar;
import com.lorlenia.mile.entity.GiveReward;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.observer.CommentObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.simp.IOnUpdate;
import com.lorlenia.mile.ui.activity.GiftListActivity;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.UserDetailsActivity;
import com.lorlenia.mile.ui.adapter.CommentListAdapter;
import com.lorlenia.mile.ui.adapter.GiftListAdapter;
import com.lorlenia.mile.ui.contract.InteractContract;
import com.lorlenia.mile.ui.dialog.CommentDialog;
import com.lorlenia.mile.ui.dialog.GiveRewardDialog;
import com.lorlenia.mile.ui.pop.DeleteCommentPopupWindow;
import com.lorlenia.mile.ui.presenter.InteractPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放 -> 互动
 */
public class InteractFragment extends BaseFragment<InteractContract.IInteractPresenter> implements InteractContract.IInteractView, IOnUpdate, ISubject {

    @BindView(R.id.fi_rlv_gift)
    RecyclerView mFiRlvGift;
    @BindView(R.id.fi_tv_coin_number)
    TextView mFiTvCoinNumber;
    @BindView(R.id.fi_bt_give_gift)
    TextView mFiBtGiveGift;
    @BindView(R.id.fi_tv_comment)
    TextView mFiTvComment;
    @BindView(R.id.fi_rlv_comment)
    RecyclerView mFiRlvComment;
    /**
     * Adapter for the reward row; it stays null until initView, and update() checks for that
     * before drawing.
     */
    private GiftListAdapter mGiftAdapter;
    private CommentListAdapter mCommentAdapter;
    /**
     * Inflated on the first request and reused on later calls.
     */
    private View mEmptyView;


    @Override
    protected View setEmptyView() {
        if (null == mEmptyView) {
            mEmptyView = View.inflate(mActivity, R.layout.empty_comment_view, null);
        }
        return mEmptyView;
    }

    @Override
    protected View setSuccessView() {
        // Handed to the base fragment as the content view, paired with the empty view above.
        return mFiRlvComment;
    }

    @Override
    protected InteractContract.IInteractPresenter setPresenter() {
        return new InteractPresenter(this);
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        mFiRlvGift.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mGiftAdapter = new GiftListAdapter(R.layout.item_gift, null);
        // The reward row takes no part in nested scrolling and reports a fixed size, so changing
        // its items does not force a relayout of the parent.
        mFiRlvGift.setNestedScrollingEnabled(false);
        mFiRlvGift.setHasFixedSize(true);
        mGiftAdapter.bindToRecyclerView(mFiRlvGift);
        mFiRlvGift.setAdapter(mGiftAdapter);


        mFiRlvComment.setLayoutManager(new LinearLayoutManager(mContext));
        mCommentAdapter = new CommentListAdapter(R.layout.item_comment, null);
        mCommentAdapter.bindToRecyclerView(mFiRlvComment);
        mFiRlvComment.setAdapter(mCommentAdapter);
        // Must be balanced by the unRegister call in destroy; while registered, notifyFromObserver
        // reloads the comment list.
        CommentObserver.getInstance().register(this);
        initListener();
    }


    @Override
    public void initData(InteractContract.IInteractPresenter presenter) {
        // Draws the reward row and counts from the activity's production data before the presenter
        // fetches the first comment page.
        update();
        presenter.loadData();
    }


    @Override
    protected void initListener() {
        // Reaching the end of the comment list asks the presenter for the next page; the result
        // comes back through loadCommentMoreSuccess or loadCommentMoreError.
        mCommentAdapter.setOnLoadMoreListener(() -> getPresenter().loadMore(), mFiRlvComment);
        mGiftAdapter.setOnItemClickListener((adapter, view, position) -> {
            // ClickUtil.hasExecute gates every handler here, so a rejected tap does nothing at
            // all, not even the stat event.
            if (!ClickUtil.hasExecute()) return;
            StatManage.playerEvent(mContext);
            gotoUserDetails(mGiftAdapter.getItem(position));
        });


        mCommentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            StatManage.playerEvent(mContext);
            CommentInfo item = mCommentAdapter.getItem(position);
            // A tap on the like button shows a loading dialog that callSuccess or callError hides;
            // a tap on any other child view opens the commenter's profile.
            if (view.getId() == R.id.ic_bt_call) {//点赞
                showLoadingDialog();
                getPresenter().callOrUnCall(item);
            } else {
                UserDetailsActivity.start(mActivity, new AuthorInfo(0, item.thumbImg, item.userId, item.nickname));
            }
        });

        mCommentAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            final CommentInfo item = mCommentAdapter.getItem(position);
            StatManage.playerEvent(mContext);
            // Tapping your own comment does nothing; any other comment opens a reply dialog filled
            // in with that comment's id, author id and nickname.
            if (JApplication.getInstance().getUserInfo().getUserId().equals(item.userId))
                return;
            PlayProductionInfo playProductionInfo = getPlayProductionInfo();
            CommentPar commentPar = new CommentPar(
                    playProductionInfo.productionId,
                    2,
                    item.userId,
                    item.commentId);
            commentPar.replyName = item.nickname;
            CommentDialog commentDialog = new CommentDialog(mActivity, commentPar);
            commentDialog.show();
        });
        mFiBtGiveGift.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute())
                return;
            // The gift list needs production data, so the tap is ignored while none is available.
            if (null == getPlayProductionInfo()) return;
            StatManage.playerEvent(mContext);
            GiftListActivity.start(mActivity, getPlayProductionInfo());
        });
        mCommentAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            CommentInfo item = mCommentAdapter.getItem(position);
            StatManage.playerEvent(mContext);
            // The delete popup appears only for the current user's own comments that are not
            // already deleted; returning true in every case consumes the long press, so the plain
            // click handler does not fire as well.
            if (!JApplication.getInstance().getUserInfo().getUserId().equals(item.userId) || item.isDelete())
                return true;
            deleteComment(view, item);
            return true;
        });
    }


    private void deleteComment(View view, final CommentInfo info) {
        final DeleteCommentPopupWindow popupWindow = new DeleteCommentPopupWindow(mActivity);
        // The popup hangs below the anchor's bottom edge by default, so the negative y offset
        // lifts it above the row. For example, with a 200px row and 30dp = 90px, y is -290 and the
        // popup starts 90px above the row's top; a 360px-wide row with 60dp = 180px gives x = 90.
        int offsetY = view.getMeasuredHeight() + SizeUtils.dp2px(30);
        popupWindow.showAsDropDown(view, (view.getMeasuredWidth() - SizeUtils.dp2px(60)) / 2, -offsetY);
        popupWindow.setOnDeleteClickListener(v -> {
            showLoadingDialog();
            // The loading dialog shown here is closed by deleteCommentSuccess or
            // deleteCommentError.
            getPresenter().deleteComment(info);
            popupWindow.dismiss();
        });
    }

    private void showGiveRewardDialog() {
        if (mActivity == null) return;
        PlayProductionInfo playProductionInfo = getPlayProductionInfo();
        // The reward request carries the current production's id, its author as the person being
        // rewarded, and the author's name.
        GiveReward giveReward = new GiveReward();
        giveReward.beRewardPersonId = playProductionInfo.authorId;
        giveReward.productionId = playProductionInfo.productionId;
        giveReward.authorName = playProductionInfo.authorName;
        GiveRewardDialog giveRewardDialog = new GiveRewardDialog(mActivity, giveReward);
        giveRewardDialog.setOnGiveRewardSuccessListener(toBeRewardGroupId -> toast("打赏成功"));
        giveRewardDialog.show();
    }

    private void gotoUserDetails(PlayProductionInfo.RewardListEntity en) {
        // The placeholder slots added by update() have no rewardId, so tapping one of them does
        // nothing.
        if (StringUtils.isEmpty(en.rewardId)) return;
        UserDetailsActivity.start(mContext, new AuthorInfo(0, en.rewardIconImg, en.rewardId, en.rewardName));
    }

    /**
     * 更新状态
     */
    public void update() {
        if (null == mActivity) return;
        PlayProductionInfo pi = getPlayProductionInfo();
        if (null != mGiftAdapter && null != pi) {
            if (pi.rewardList == null) {
                pi.rewardList = new ArrayList<>();
            }
            // The row always shows at least three slots. With one real giver, need is 2 and two
            // placeholder entries are appended. With five givers, need is -2 and nothing is added.
            // The placeholders go into the activity's own list, so a later call counts them and
            // adds none.
            int need = 3 - pi.rewardList.size();
            if (need > 0) {
                for (int i = 0; i < need; i++) {
                    PlayProductionInfo.RewardListEntity rewardListEntity = new PlayProductionInfo.RewardListEntity();
                    rewardListEntity.rewardName = "虚位以待";
                    pi.rewardList.add(rewardListEntity);
                }
            }
            mGiftAdapter.setNewData(pi.rewardList);
            mFiTvCoinNumber.setText(String.valueOf(pi.totalRewardCountMoney));
            updateCommentCountUI(pi.commentNum);
        }

    }

    private void updateCommentCountUI(int number) {
        // An int under %s prints as plain digits, so 12 shows as 评论(12).
        mFiTvComment.setText(String.format("评论(%s)", number));
    }

    private PlayProductionInfo getPlayProductionInfo() {
        // Throws ClassCastException if the host is not a PlayActivity; the gift button checks the
        // result for null before using it.
        return ((PlayActivity) mActivity).getProductionInfo();
    }

    @Override
    public String getProductionId() {
        // Returns an empty id while the fragment has no activity, instead of casting null.
        if (mActivity == null) return "";
        return ((PlayActivity) mActivity).getProductionId();
    }

    @Override
    public void loadCommentSuccess(List<CommentInfo> list, int commentCount) {
        // A first page replaces the whole list and scrolls back to the top. The fixed 15 is passed
        // with the page to the adapter's load-more update.
        mCommentAdapter.setNewData(list);
        mCommentAdapter.loadMoreChangeUIBySize(15, list);
        updateCommentCountUI(commentCount);
        mFiRlvComment.scrollToPosition(0);
    }


    @Override
    public void loadCommentMoreError(ApiHttpException e) {
        toast(e.getMessage());
        mCommentAdapter.loadMoreFail();
    }


    @Override
    public void loadCommentMoreSuccess(List<CommentInfo> list, int commentCount) {
        // An empty page appends nothing, but it still goes to the load-more update with the same
        // size of 15.
        if (!ListUtil.isEmpty(list)) {
            mCommentAdapter.addData(list);
        }
        mCommentAdapter.loadMoreChangeUIBySize(15, list);
        updateCommentCountUI(commentCount);

    }

    @Override
    public void callError(ApiHttpException e) {
        toast(e.getMessage());
        hideLoadingDialog();
    }

    @Override
    public void callSuccess(String result, CommentInfo callInfo) {
        hideLoadingDialog();
        toast(result);
        // No item is replaced here; the list is redrawn from the data the adapter already holds.
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteCommentError(ApiHttpException e) {
        toast(e.getMessage());
        hideLoadingDialog();
    }

    @Override
    public void deleteCommentSuccess(String result, CommentInfo commentInfo) {
        toast(result);
        //刷新界面
        hideLoadingDialog();
        // After a delete, the list is fetched again rather than having the row removed locally;
        // the result arrives in freshSuccess or freshError.
        getPresenter().fresh();
    }

    @Override
    public void freshError(ApiHttpException e) {
        toast(e.getMessage());
    }

    @Override
    public void freshSuccess(List<CommentInfo> list, int commentCount) {
        // An empty refresh leaves the old rows on screen, while the count label and the load-more
        // state still take the new commentCount.
        if (!ListUtil.isEmpty(list)) {
            mCommentAdapter.replaceData(list);
        }
        mCommentAdapter.loadMoreChangeUI(commentCount);
        updateCommentCountUI(commentCount);
    }

    @Override
    public void onUpdate(Object data) {
        // The reload is skipped until the views are bound.
        if (null != mFiRlvComment) {
            getPresenter().loadData();
        }
    }

    @Override
    public void notifyFromObserver(Object data) {
        // Any CommentObserver notification reloads the first comment page, whatever data it
        // carries.
        getPresenter().loadData();
    }

    @Override
    protected void destroy() {
        super.destroy();
        CommentObserver.getInstance().unRegister(this);
    }


    @Override
    protected void onSaveState(Bundle state) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_interact;
    }


}
