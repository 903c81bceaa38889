/*
 * Shows match productions with their call, comment, share and reward counts, song name and cover
 * image. It registers no clicks.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.MatchProduction;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

/**
 * 描述: 公用比赛作品适配器
 */
public class MatchProductionAdapter extends CustomBaseQuickAdapter<MatchProduction, BaseViewHolder> {

    public MatchProductionAdapter(int layoutResId, @Nullable List<MatchProduction> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchProduction item) {

        // Counts become text through String.valueOf, so 12 shows as "12", with no grouping or
        // abbreviation.
        helper.setText(R.id.imp_tv_call,  String.valueOf(item.callNum));
        helper.setText(R.id.imp_tv_comment,  String.valueOf(item.commentNum));
        helper.setText(R.id.imp_tv_share,  String.valueOf(item.shareNum));
        helper.setText(R.id.imp_tv_8coin,  String.valueOf(item.productionRewardNum));
        helper.setText(R.id.imp_tv_song_name,  item.productionName);

        final SelectableRoundedImageView songImage = helper.getView(R.id.imp_song_image);
        // The cover URL goes through processUrlThumbSize before it is loaded into the rounded
        // image view.
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.coverUrl), songImage);
    }
}
