/*
 * Binds new beats with name, a combined duration and author line, and a thumbnail cover. The more
 * button is passed out as a child click.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ProductionInfo;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class NewBeatsAdapter extends CustomBaseQuickAdapter<ProductionInfo, BaseViewHolder> {
    public NewBeatsAdapter(int layoutResId, @Nullable List<ProductionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductionInfo item) {
        helper.setText(R.id.inb_tv_song_name, item.productionName);
        // Duration and author share one view, separated by a space. mins "03:20" with author "A"
        // shows "时长03:20 A".
        helper.setText(R.id.inb_tv_song_date_or_author_name, String.format("时长%s %s", item.mins, item.authorName));

        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.coverUrl), helper.getView(R.id.inb_iv_song_img));

        // Only the more button is passed out as a child click.
        helper.addOnClickListener(R.id.inb_bt_more);
    }
}
