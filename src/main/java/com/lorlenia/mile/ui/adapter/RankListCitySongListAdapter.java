/*
 * Binds city song-list entries for the ranking screen, where an entry flagged isAll shows an all
 * button in place of its image and other entries show an image chosen by status.
 */
package com.lorlenia.mile.ui.adapter;

import static com.lorlenia.mile.R.id.*;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.CitySongListInfo;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

/**
 * 风云排行榜
 */
public class RankListCitySongListAdapter extends CustomBaseQuickAdapter<CitySongListInfo, BaseViewHolder> {

    public RankListCitySongListAdapter(int layoutResId, @Nullable List<CitySongListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CitySongListInfo item) {
        View allBt = helper.getView(irlcs_bt_all);
        View imgView = helper.getView(irlcs_iv);
        // Both views are set on every bind so a recycled row switches cleanly between the button
        // form and the image form.
        allBt.setVisibility(item.isAll ? View.VISIBLE : View.GONE);
        imgView.setVisibility(item.isAll ? View.GONE : View.VISIBLE);
        // status 0 picks disableImgUrl; any other value picks enableImgUrl, which is then sized
        // with 500.
        String imgUrl = item.status == 0 ? item.disableImgUrl : item.enableImgUrl;
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(imgUrl, 500), helper.<ImageView>getView(irlcs_iv));

    }
}
