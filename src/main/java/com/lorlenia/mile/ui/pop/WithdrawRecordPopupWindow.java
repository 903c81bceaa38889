/*
 * Offers a fixed full-width list of withdrawal status filters, built in initView. Click handling
 * is left to the caller's listener and selection tracking to the adapter. Each record pairs a
 * numeric code with the label shown for it. The labels read success, failure, processing, awaiting
 * review and all.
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

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordPopupWindow extends BasePopupWindow {

    private RecyclerView mRecyclerView;

    private SelectWithdrawRecordAdapter mAdapter;

    public WithdrawRecordPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        mRecyclerView = mRootView.findViewById(R.id.pwr_rlv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The order here is the display order: 13, 14, 12, 11, then 0. Each code is paired with
        // its label, and the codes are not sorted.
        List<SelectRecord> list = new ArrayList<>();
        list.add(new SelectRecord(13, "成功"));
        list.add(new SelectRecord(14, "失败"));
        list.add(new SelectRecord(12, "处理中"));
        list.add(new SelectRecord(11, "待审核"));
        list.add(new SelectRecord(0, "全部"));
        mAdapter = new SelectWithdrawRecordAdapter(R.layout.item_select_withdraw_record, list);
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

    /**
     * Passed directly to the adapter. Nothing here dismisses, so the listener must close the popup
     * itself if it should.
     */
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener l) {
        mAdapter.setOnItemClickListener(l);
    }

    public SelectRecord getCurrentSelectRecord() {
        return mAdapter.getCurrentSelectRecord();
    }

    /**
     * Selection is held only by the adapter; select writes it there and getCurrentSelectRecord
     * reads it back.
     */
    public void select(SelectRecord record) {
        mAdapter.select(record);
    }
}
