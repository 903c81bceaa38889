/*
 * Lists beats for sale, showing the name, author and time, a thumbnail cover, and a price view
 * whose display depends on the mode set through setType. Clicks on the price button go to the
 * child-click listener.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.ui.wedget.SellPriceView;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class BeatShopAdapter extends CustomBaseQuickAdapter<PayBeatListInfo,BaseViewHolder> {
    /**
     * Display mode handed to the price view; setType does not refresh the list, so a change only
     * affects rows bound afterward.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public BeatShopAdapter(int layoutResId, @Nullable List<PayBeatListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayBeatListInfo item) {
        helper.setText(R.id.irshb_tv_song_name,item.productionName);
        helper.setText(R.id.irshb_tv_author_name_add_time,String.format("%s %s",item.authorName,item.mins));
        LoadImageUtil.loadNetImage(mContext,StringUtil.processUrlThumbSize(item.coverUrl),(ImageView)
                helper.getView(R.id.irshb_iv_img));
        SellPriceView sellPriceView=helper.getView(R.id.irshb_spv_price);
        // Maps type to the price view's index by subtracting one, with type 0 also giving 0: types
        // 0 and 1 both give 0, and type 3 gives 2.
        sellPriceView.updateUIUseType(item,type==0? 0 : type-1);
        helper.addOnClickListener(R.id.irshb_bt_price);
    }
}
