/*
 * Shows ticket items in cells whose width is set at bind time from the screen size, so about three
 * and a half cells fit across. Each cell shows the ticket name and a cover loaded at size 600.
 */
package com.lorlenia.mile.ui.adapter;

import android.content.res.Configuration;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.ui.wedget.RatioLayout;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class DiscoverTicketAdapter extends CustomBaseQuickAdapter<ShoppingInfo.GoodsSpuListEntity, BaseViewHolder> {

    public DiscoverTicketAdapter(int layoutResId, @Nullable List<ShoppingInfo.GoodsSpuListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingInfo.GoodsSpuListEntity item) {
        RatioLayout ratioLayout = helper.getView(R.id.idt_ratio_layout);
        // In landscape the screen height is used in place of the width.
        int screenWidth = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? ScreenUtils.getScreenHeight() : ScreenUtils.getScreenWidth();
        // Three 10dp gaps are taken off and the rest split by 3.5; with a width of 1080 and 10dp
        // as 30px, (1080 - 90) / 3.5 = 282.86, cut to 282.
        int width = (int) ((screenWidth - SizeUtils.dp2px(10) * 3) / 3.5F);
        ratioLayout.setWidth(width);

        helper.setText(R.id.idt_tv_ticket_name, item.ticketName);
        // The ticket URL goes through StringUtil.getUrl first, then through processUrlSize with
        // 600.
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(StringUtil.getUrl(item.ticketImgUrl), 600), (ImageView) helper.getView(R.id.idt_iv_ticket_cover));
    }
}
