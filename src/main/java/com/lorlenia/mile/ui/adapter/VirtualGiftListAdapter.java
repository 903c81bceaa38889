/*
 * Shows gifts with one tracked selection. When a non-empty list arrives through the constructor or
 * setNewData, its first item is marked isSelect and kept in preGiftInfo. The adapter's own click
 * handler moves that flag to the tapped item and redraws, and convert paints the highlight from
 * the flag. Callers read the choice with getCurrentGift and listen through setOnItemClickListener,
 * which only stores their listener so the internal handler can forward clicks.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.GiftInfo;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class VirtualGiftListAdapter extends CustomBaseQuickAdapter<GiftInfo, BaseViewHolder> {
    /**
     * The currently selected gift; the click handler clears its isSelect before replacing it.
     */
    private GiftInfo preGiftInfo;

    public GiftInfo getCurrentGift() {
        return preGiftInfo;
    }

    public VirtualGiftListAdapter(int layoutResId, @Nullable List<GiftInfo> data) {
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

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private OnItemClickListener mOnItemClickListener;

    private void initListener() {
        super.setOnItemClickListener((adapter, view, position) -> {
            GiftInfo currentGift = getItem(position);
            // Tapping the gift that is already selected ends here, so the outer listener is not
            // told and nothing is redrawn.
            if (currentGift.equals(preGiftInfo))
                return;
            preGiftInfo.isSelect = false;
            preGiftInfo = currentGift;
            preGiftInfo.isSelect = true;
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(adapter, view, position);
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftInfo item) {
        helper.setBackgroundRes(R.id.ivg_select_layout, item.isSelect ? R.drawable.shape_select_gift_bg : R.drawable.transparent);
        helper.setText(R.id.ivg_tv_name, item.giftName);
        helper.setText(R.id.ivg_tv_number, String.valueOf(item.giftValue));
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.giftImg), helper.getView(R.id.ivg_img));
        LoadImageUtil.loadResImage(mContext, item.is8coin() ? R.drawable.coin_8 : R.drawable.gold_coin, helper.getView(R.id.ivg_iv_coin_type));
    }
}
