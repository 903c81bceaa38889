/*
 * Stop-timer picker. showData builds a six-entry list from OFF through CM and hands it to
 * ClockingAdapter, which tracks the tapped entry. The confirm button copies that entry into
 * ClockStopManage and closes the dialog. Closing it any other way, including a tap outside,
 * discards the pending choice.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;
import com.lorlenia.mile.manage.ClockStopManage;
import com.lorlenia.mile.utils.ClickUtil;

import java.util.ArrayList;
import java.util.List;

public class ClockingDialog extends BaseDialog {
    private RecyclerView mDcRlv;
    private TextView mDcBtConfirm;
    private ClockingAdapter mAdapter;

    public ClockingDialog(Context context) {
        super(context);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init() {
        // Calls the base setup first, then allows cancelling by the back key or an outside tap.
        super.init();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_clocking;
    }

    @Override
    protected void initView() {
        mDcRlv = findViewById(R.id.dc_rlv);
        mDcBtConfirm = findViewById(R.id.dc_bt_confirm);
    }

    @Override
    protected void initListener() {
        // mAdapter exists only after showData, so a tap must come after it. When
        // ClickUtil.hasExecute() returns false the tap is dropped and nothing is saved.
        mDcBtConfirm.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            ClockStopManage.getInstance().setStatus(mAdapter.getTempStatus());
            dismiss();
        });
    }

    @Override
    protected void showData() {
        mDcRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // List order is display order, top to bottom.
        List<ClockStopManage.Status> list = new ArrayList<>();

        list.add(ClockStopManage.Status.OFF);
        list.add(ClockStopManage.Status._10);
        list.add(ClockStopManage.Status._20);
        list.add(ClockStopManage.Status._30);
        list.add(ClockStopManage.Status._40);
        list.add(ClockStopManage.Status.CM);

        mAdapter = new ClockingAdapter(R.layout.item_clock_select, list);
        mDcRlv.setAdapter(mAdapter);
    }
}
