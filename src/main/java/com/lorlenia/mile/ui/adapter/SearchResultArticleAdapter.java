/*
 * Binds article search results to rows showing the cover, type tag, read count and title, and
 * opens the article in NewWebActivity when its cover is tapped.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ArticleBean;
import com.lorlenia.mile.ui.activity.NewWebActivity;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.util.List;

public class SearchResultArticleAdapter extends CustomBaseQuickAdapter<ArticleBean, BaseViewHolder> {
    public SearchResultArticleAdapter(int layoutResId, List<ArticleBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ArticleBean item) {
        LoadImageUtil.loadNetImage(mContext, item.coverUrl, (ImageView) helper.getView(R.id.img_article_cover));
        helper.setText(R.id.tv_tag, item.typeName);
        helper.setText(R.id.tv_read_num, item.readNum);
        helper.setText(R.id.tv_article_title, item.title);
        SelectableRoundedImageView imgCover = (SelectableRoundedImageView) helper.getView(R.id.img_article_cover);
        // Only the cover image carries this listener, so taps elsewhere on the row do nothing
        // here. A new listener is set on each bind, so a recycled row opens the item it now shows.
        imgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewWebActivity.startToArticle(mContext, item);
            }
        });
    }
}
