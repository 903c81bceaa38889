/*
 * Backs a single-choice list of withdrawal amounts in which each row shows its description, and
 * the current choice is held in preSelectRecord and marked by the record's isSelect flag. The
 * constructor marks the first record. A row tap and select() both move the mark the same way: they
 * clear the old record's flag, set the new one, then redraw the whole list. Outside click
 * listeners are stored rather than installed, so the internal selection handler stays registered
 * and forwards each tap once the selection has been updated.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.SelectRecord;
import com.lorlenia.mile.utils.ColorUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

/**
 * 说明：选择领取金额的adapter
 */
public class SelectWithdrawRecordAdapter extends CustomBaseQuickAdapter<SelectRecord, BaseViewHolder> {

    /**
     * 当前选择的record
     */
    public SelectRecord preSelectRecord;

    public SelectWithdrawRecordAdapter(int layoutResId, @Nullable List<SelectRecord> data) {
        super(layoutResId, data);
        // With a null or empty list nothing is preselected, and preSelectRecord stays null until a
        // tap or a matching select() call.
        if (!ListUtil.isEmpty(data)) {
            preSelectRecord = data.get(0);
            preSelectRecord.isSelect = true;
        }

        initListener();
    }

    /**
     * 选择外部指定record
     *
     * @param selectRecord 外部指定的record
     */
    public void select(SelectRecord selectRecord) {
        if (selectRecord == null) {
            return;
        }
        // Only a record that ListUtil.getObj finds in the current data gets selected. With no
        // match the selection and the view are left unchanged.
        SelectRecord item = ListUtil.getObj(mData, selectRecord);
        if (item != null) {
            // Falls back to the first row so that the clearing step below has a record to reset.
            // mData cannot be empty here, because a match was just found in it.
            if (preSelectRecord == null) {
                preSelectRecord = mData.get(0);
            }
            preSelectRecord.isSelect = false;
            item.isSelect = true;
            preSelectRecord = item;
            notifyDataSetChanged();
        }
    }

    /**
     * 获取当前选择的record
     *
     * @return 当前选择的record
     */
    public SelectRecord getCurrentSelectRecord() {
        return preSelectRecord;
    }

    private OnItemClickListener listener;

    private void initListener() {
        // Registered through super, so the override below, which only stores a listener, cannot
        // replace this selection handler.
        super.setOnItemClickListener((adapter, v, position) -> {
            SelectRecord item = getItem(position);
            if (preSelectRecord != null) {
                preSelectRecord.isSelect = false;
            }
            item.isSelect = true;
            preSelectRecord = item;
            notifyDataSetChanged();
            // The outside listener runs after the new selection is in place, so it can read that
            // selection from getCurrentSelectRecord().
            if (listener != null) {
                listener.onItemClick(adapter, v, position);
            }
        });
    }

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SelectRecord item) {
        helper.setText(R.id.iswr_tv_desc, item.desc);
        helper.setVisible(R.id.iswr_iv_select, item.isSelect);
        // Selected rows show the check icon and draw their description in white. Other rows hide
        // the icon and use the gray color resource.
        helper.setTextColor(R.id.iswr_tv_desc, ColorUtil.getColor(item.isSelect ? R.color.white : R.color.color_9B9B9B));
    }
}
