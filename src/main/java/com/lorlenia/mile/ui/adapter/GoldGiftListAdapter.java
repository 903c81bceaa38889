/*
 * Single-choice grid of coin gifts. preGiftInfo holds the chosen gift, and its isSelect flag
 * drives the highlight view. The constructor and setNewData select the first item of a non-empty
 * list. An internal click listener moves the selection, forwards the click to the listener stored
 * by the overridden setOnItemClickListener, then redraws all rows.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.GiftInfo;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class GoldGiftListAdapter extends CustomBaseQuickAdapter<GiftInfo, BaseViewHolder> {


    /**
     * Stays null until a non-empty list arrives; getCurrentGift returns it.
     */
    private GiftInfo preGiftInfo;

    public GiftInfo getCurrentGift() {
        return preGiftInfo;
    }


    public GoldGiftListAdapter(int layoutResId, @Nullable List<GiftInfo> data) {
        super(layoutResId, data);

        if (!ListUtil.isEmpty(data)) {
            preGiftInfo = data.get(0);
            preGiftInfo.isSelect = true;
        }

        initListener();
    }

    @Override
    public void setNewData(@Nullable List<GiftInfo> data) {
        if (!ListUtil.isEmpty(data)) {
            preGiftInfo = data.get(0);
            preGiftInfo.isSelect = true;
        }

        super.setNewData(data);
    }


    private void initListener() {
        // Registered through super so that the public override below only stores the caller's
        // listener instead of replacing this one.
        super.setOnItemClickListener((adapter, view, position) -> {
            GiftInfo info = (GiftInfo) adapter.getItem(position);
            // Clicking the gift that is already selected does nothing and is not forwarded.
            if (info.equals(preGiftInfo)) return;

            preGiftInfo.isSelect = false;
            preGiftInfo = info;
            preGiftInfo.isSelect = true;

            // The selection has already moved, so getCurrentGift() inside the callback returns the
            // clicked gift.
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(adapter, view, position);

            notifyDataSetChanged();
        });
    }

    private OnItemClickListener mOnItemClickListener;

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    @Override
    protected void convert(BaseViewHolder helper, GiftInfo item) {
        helper.setVisible(R.id.igg_select_bg_view, item.isSelect);

        helper.setText(R.id.igg_tv_number, String.valueOf(item.couponValue));

        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(item.couponImg, 400),
                (ImageView) helper.getView(R.id.igg_img));

    }
}
