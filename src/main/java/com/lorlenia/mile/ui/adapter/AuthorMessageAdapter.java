/*
 * Lists author messages, each showing the work name, author name, message title and upload time.
 * The author's icon and the work's cover are loaded from URLs rewritten by
 * StringUtil.processUrlThumbSize. Clicks on the work button and on the author icon both go to the
 * adapter's child-click listener, where the host can tell them apart by view id.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.HistoryProduction;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class AuthorMessageAdapter extends CustomBaseQuickAdapter<HistoryProduction,BaseViewHolder> {

    public AuthorMessageAdapter(int layoutResId, @Nullable List<HistoryProduction> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryProduction item) {
        helper.setText(R.id.iam_tv_song_name,item.productionName);
        helper.setText(R.id.iam_tv_author_name,item.authorName);
        helper.setText(R.id.iam_tv_content,item.messageTitle);
        helper.setText(R.id.iam_time,item.uploadTime);
        LoadImageUtil.loadNetImage(mContext,StringUtil.processUrlThumbSize(item.authorIconImg),(ImageView) helper.getView(R.id.iam_iv_icon));
        LoadImageUtil.loadNetImage(mContext,StringUtil.processUrlThumbSize(item.coverUrl),(ImageView) helper.getView(R.id.iam_iv_song_icon));
        helper.addOnClickListener(R.id.iam_bt_song);
        helper.addOnClickListener(R.id.iam_iv_icon);

    }
}
