/*
 * Shows the accounts the user follows, with their new-content counts, as a pull-to-refresh paged
 * list fed by AttentionDynamicPresenter. This class passes mode 0 for the first load, 1 for a
 * refresh and 2 for load-more, and the presenter reports back through the view callbacks. Tapping
 * a row records a stat event, opens that author's messages and zeroes the row's count locally. The
 * title's right button marks everything as read after confirmation; on success it reloads the list
 * in refresh mode.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.AttentionAccount;
import com.lorlenia.mile.entity.MessageCount;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.ui.adapter.MessageAttentionListAdapter;
import com.lorlenia.mile.ui.contract.AttentionDynamicContract;
import com.lorlenia.mile.ui.dialog.DefHintDialog;
import com.lorlenia.mile.ui.presenter.AttentionDynamicPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

/**
 *
 *说明:关注动态
 *
 */
public class AttentionDynamicActivity extends BaseActivity<AttentionDynamicContract.IAttentionDynamicPresenter> implements AttentionDynamicContract.IAttentionDynamicView {

    @BindView(R.id.aad_rlv)
    RecyclerView mAadRlv;
    @BindView(R.id.aad_fresh_layout)
    SwipeRefreshLayout mAadFreshLayout;
    @BindView(R.id.aad_title_view)
    TitleBar mTitleBar;

    private MessageAttentionListAdapter mAdapter;

    @Override
    protected View setSuccessView() {
        return mAadFreshLayout;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_attention_dynamic;
    }

    @Override
    protected AttentionDynamicContract.IAttentionDynamicPresenter setPresenter() {
        return new AttentionDynamicPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mAadRlv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data; rows arrive through setNewData in loadSuccess.
        mAdapter = new MessageAttentionListAdapter(R.layout.item_message_account, null);
        mAadRlv.setAdapter(mAdapter);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(AttentionDynamicContract.IAttentionDynamicPresenter presenter) {

        // Mode 0 is the initial load; the listeners below use 1 for refresh and 2 for load-more.
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {

        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mAadRlv);

        mAadFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));

        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Repeated taps are dropped whenever ClickUtil.hasExecute() returns false.
            if (!ClickUtil.hasExecute()) return;

            StatManage.messageEvent(AttentionDynamicActivity.this);
            AttentionAccount account = mAdapter.getItem(position);
            // The count is cleared on the adapter's own item, and notifyItemChanged redraws that
            // row, so it shows as read without reloading.
            account.productionNum = 0;

            AuthorMessageActivity.start(AttentionDynamicActivity.this, account);
            mAdapter.notifyItemChanged(position);
        });

        mTitleBar.setOnRightButtonClickListener(view -> {

            if (!ClickUtil.hasExecute()) return;

            showClearAllUnreadDialog();
        });
    }


    /**
     * 显示清除全部标记已读对话框
     */
    private void showClearAllUnreadDialog() {

        DefHintDialog dialog = new DefHintDialog(this);
        dialog.setTitle("标记已读")
                .setViceTitle("确定把所有动态标记为已读?")
                .setConfirmClickListener(() -> {
                    showLoadingDialog();
                    // The loading dialog stays up until markReadAllSuccess or markReadAllError
                    // hides it.
                    getPresenter().markReadAll();
                }).show();
    }

    @Override
    public void freshError(ApiHttpException e) {

        mAadFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreError(ApiHttpException e) {

        toast(e.getMessage());
        mAdapter.loadMoreFail();
    }

    @Override
    public void loadSuccess(List<AttentionAccount> attentionAccounts, int mode, MessageCount mc) {

        // Stops any refresh spinner, then replaces all rows with the new list.
        mAadFreshLayout.setRefreshing(false);
        mAdapter.setNewData(attentionAccounts);
        // A fixed page size of 30 is passed along with the result so the adapter can set its
        // load-more footer state.
        mAdapter.loadMoreChangeUIBySize(30, attentionAccounts);
    }

    @Override
    public void loadMoreSuccess(List<AttentionAccount> attentionAccounts, int mode, MessageCount mc) {

        mAadFreshLayout.setRefreshing(false);
        // Empty pages add no rows, but the footer update below still runs with the empty list.
        if (!ListUtil.isEmpty(attentionAccounts)) mAdapter.addData(attentionAccounts);
        mAdapter.loadMoreChangeUIBySize(30, attentionAccounts);
    }

    @Override
    public void markReadAllError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void markReadAllSuccess(String message) {
        hideLoadingDialog();
        toast(message);

        // The spinner is turned on by code because this reload was not started by a swipe;
        // loadData(1) fetches the list again in refresh mode.
        mAadFreshLayout.setRefreshing(true);
        //重新加载
        getPresenter().loadData(1);
    }
}
