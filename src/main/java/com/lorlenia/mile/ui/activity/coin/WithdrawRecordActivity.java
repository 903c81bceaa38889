/*
 * Shows a paged list of withdrawal records, filtered by a record type picked from a dropdown popup
 * under the title bar. initData sets a default selection and asks the presenter to load. The
 * presenter reads the filter back through getType and answers through loadSuccess, loadMoreSuccess
 * or loadMoreError. mCurrentSelectRecord is shared by the title listener, the popup and getType,
 * so it must be set before the first loadData call.
 */
package com.lorlenia.mile.ui.activity.coin;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.SelectRecord;
import com.lorlenia.mile.entity.WithdrawRecordInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.adapter.WithdrawRecordAdapter;
import com.lorlenia.mile.ui.contract.WithdrawRecordContract;
import com.lorlenia.mile.ui.pop.WithdrawRecordPopupWindow;
import com.lorlenia.mile.ui.presenter.WithdrawRecordPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

public class WithdrawRecordActivity extends BaseActivity<WithdrawRecordContract.IWithdrawRecordPresenter> implements WithdrawRecordContract.IWithdrawRecordView {

    @BindView(R.id.awr_title)
    TitleBar mAwrTitle;
    @BindView(R.id.awr_rlv)
    RecyclerView mAwrRlv;
    @BindView(R.id.wra_success_view)
    LinearLayout mWraSuccessView;
    private WithdrawRecordPopupWindow mWithdrawRecordPopupWindow;

    /**
     * Holds the active filter; it stays null until initData runs, so getType would throw a
     * NullPointerException if called before that.
     */
    private SelectRecord mCurrentSelectRecord;
    private WithdrawRecordAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void onSaveState(Bundle savedInstanceState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected View setSuccessView() {
        return mWraSuccessView;
    }

    @Override
    protected WithdrawRecordContract.IWithdrawRecordPresenter setPresenter() {
        return new WithdrawRecordPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mAwrTitle.setTitleImage(R.drawable.chevron_down);
        mAwrRlv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; the first records arrive through loadSuccess.
        mAdapter = new WithdrawRecordAdapter(R.layout.item_withdraw_record, null);
        mAdapter.bindToRecyclerView(mAwrRlv);
        mAwrRlv.setAdapter(mAdapter);
    }

    @Override
    protected void initData(WithdrawRecordContract.IWithdrawRecordPresenter presenter) {
        // The default filter, with type 0, is set before loadData because the presenter reads it
        // back through getType.
        mCurrentSelectRecord = new SelectRecord(0, "全部");
        getPresenter().loadData();
    }

    @Override
    protected void initListener() {
        mAwrTitle.setOnTitleClickListener(v -> {
            // Each title click builds a fresh popup and replaces the previous reference.
            mWithdrawRecordPopupWindow = new WithdrawRecordPopupWindow(WithdrawRecordActivity.this);
            mWithdrawRecordPopupWindow.showAsDropDown(mAwrTitle);
            mAwrTitle.setTitleImage(R.drawable.chevron_up);
            // Passes the current filter in so the popup can show it as selected.
            mWithdrawRecordPopupWindow.select(mCurrentSelectRecord);
            // Flips the arrow back to down however the popup closes, whether by picking an item or
            // by tapping outside it.
            mWithdrawRecordPopupWindow.setOnDismissListener(() -> mAwrTitle.setTitleImage(R.drawable.chevron_down));
            mWithdrawRecordPopupWindow.setOnItemClickListener((adapter, view, position) -> {
                // The selection is read before dismiss, and loadData then reloads from the first
                // page with the new type that getType returns.
                mCurrentSelectRecord = mWithdrawRecordPopupWindow.getCurrentSelectRecord();
                mWithdrawRecordPopupWindow.dismiss();
                getPresenter().loadData();
            });
        });
        // Paging is driven by scrolling; the presenter answers loadMore through loadMoreSuccess or
        // loadMoreError.
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadMore(), mAwrRlv);
    }


    @Override
    public int getType() {
        return mCurrentSelectRecord.type;
    }

    @Override
    public void loadSuccess(List<WithdrawRecordInfo> withdrawRecordInfos) {
        // Replaces the whole list, as on the first load or after the filter changes.
        mAdapter.setNewData(withdrawRecordInfos);
        mAdapter.disableLoadMoreIfNotFullPage();
        // Both load paths pass the same page size of 15 together with the received list, so the
        // two values must be kept equal.
        mAdapter.loadMoreChangeUIBySize(15, withdrawRecordInfos);
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        // Only the load-more state is marked as failed; rows already loaded stay on screen.
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    public void loadMoreSuccess(List<WithdrawRecordInfo> withdrawRecordInfos) {
        // An empty or null page adds nothing, but the load-more state below is still updated from
        // it.
        if (!ListUtil.isEmpty(withdrawRecordInfos)) {
            // Appends directly to the adapter's own list, so notifyDataSetChanged is needed to
            // redraw.
            mAdapter.getData().addAll(withdrawRecordInfos);
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.loadMoreChangeUIBySize(15, withdrawRecordInfos);
    }
}
