/*
 * Binds recommended productions to rows showing the production name, listenNum as a plain decimal
 * string and a cover image whose URL first goes through StringUtil.processUrlThumbSize.
 */
package com.lorlenia.mile.ui.adapter;

import static com.lorlenia.mile.R.id.*;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

/**
 * 推荐列表
 */
public class PlayRecommendAdapter extends CustomBaseQuickAdapter<PlayProductionInfo, BaseViewHolder> {


    public PlayRecommendAdapter(int layoutResId, @Nullable List<PlayProductionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayProductionInfo item) {
        helper.setText(ipr_tv_song_name, item.productionName);
        helper.setText(ipr_tv_play_number, String.valueOf(item.listenNum));
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.coverUrl), helper.<ImageView>getView(ipr_iv_img));
    }
}
