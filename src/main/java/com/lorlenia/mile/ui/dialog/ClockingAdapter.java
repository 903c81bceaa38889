/*
 * List adapter for the stop-timer choices. It keeps a pending selection apart from ClockStopManage
 * and highlights the tapped row until the dialog commits it.
 */
package com.lorlenia.mile.ui.dialog;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.manage.ClockStopManage;
import com.lorlenia.mile.utils.ColorUtil;

import java.util.List;

class ClockingAdapter extends CustomBaseQuickAdapter<ClockStopManage.Status, BaseViewHolder> {

    /**
     * Starts as the manager's current status and changes on each row tap; nothing is written back
     * to the manager from here.
     */
    ClockStopManage.Status tempStatus;

    public ClockStopManage.Status getTempStatus() {
        return tempStatus;
    }

    public ClockingAdapter(int layoutResId, @Nullable List<ClockStopManage.Status> data) {
        super(layoutResId, data);
        tempStatus = ClockStopManage.getInstance().getStatus();
        initListener();
    }

    private void initListener() {
        setOnItemClickListener((adapter, view, position) -> {
            tempStatus = getItem(position);
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockStopManage.Status item) {
        // Rows are compared by reference: a row is drawn yellow only when it holds the same Status
        // object as tempStatus, and every other row is black_s.
        helper.setText(R.id.ics_tv, item.str)
                .setTextColor(R.id.ics_tv, ColorUtil.getColor(
                        item == tempStatus ? R.color.yellow : R.color.black_s
                ));
    }


}
