/*
 * Wraps a SelectWithdrawRecordAdapter in a full-width popup list and adds no logic of its own.
 * Data, click handling and the current selection are all forwarded straight to the adapter. Unlike
 * WithdrawRecordPopupWindow it starts empty, so the caller fills it with setData. Every public
 * method dereferences mAdapter, so initView must have run first.
 */
package com.lorlenia.mile.ui.pop;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BasePopupWindow;
import com.lorlenia.mile.entity.SelectRecord;
import com.lorlenia.mile.ui.adapter.SelectWithdrawRecordAdapter;

import java.util.List;

public class TitleSelectMenuPopupWindow extends BasePopupWindow {

    private RecyclerView mRecyclerView;

    private SelectWithdrawRecordAdapter mAdapter;

    public TitleSelectMenuPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        mRecyclerView = mRootView.findViewById(R.id.pwr_rlv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectWithdrawRecordAdapter(R.layout.item_select_withdraw_record, null);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.pop_withdraw_record;
    }

    public void setData(List<SelectRecord> data) {
        mAdapter.setNewData(data);
    }

    /**
     * The listener goes straight to the adapter and nothing here dismisses. The listener must
     * close the popup itself if that is wanted.
     */
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener l) {
        mAdapter.setOnItemClickListener(l);
    }

    /**
     * Selection state lives only in the adapter; this method and select just delegate to it.
     */
    public SelectRecord getCurrentSelectRecord() {
        return mAdapter.getCurrentSelectRecord();
    }

    public void select(SelectRecord record) {
        mAdapter.select(record);
    }
}
