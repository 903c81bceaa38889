/*
 * Lists authors found by search with their account name and avatar thumbnail, and opens the user
 * details screen when a row is tapped. The click handler is registered in the constructor, so
 * every instance handles taps this way.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.SearchDiscoverInfo;
import com.lorlenia.mile.ui.activity.UserDetailsActivity;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class SearchAuthorAdapter extends CustomBaseQuickAdapter<SearchDiscoverInfo, BaseViewHolder> {


    private int type;

    public SearchAuthorAdapter(int layoutResId, @Nullable List<SearchDiscoverInfo> data, int type) {
        super(layoutResId, data);
        this.type = type;
        initListener();
    }

    private void initListener() {

        // Taps that ClickUtil.hasExecute rejects are ignored. Otherwise an AuthorInfo is built
        // from the row's isAttention flag, avatar, user id and account, and passed to
        // UserDetailsActivity.start.
        setOnItemClickListener((adapter, view, position) -> {

            if (!ClickUtil.hasExecute()) return;

            SearchDiscoverInfo authorInfo = getItem(position);

            UserDetailsActivity.start(mContext, new AuthorInfo(authorInfo.isAttention, authorInfo.iconImg, authorInfo.userId, authorInfo.account));
        });

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchDiscoverInfo item) {
        helper.setText(R.id.isa_tv_author_name, item.account);
        // The avatar loads from a thumbnail-size URL, with the gray shape for both fallback
        // drawables.
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.iconImg), helper.getView(R.id.isa_iv_img),
                R.drawable.shape_gray, R.drawable.shape_gray);
    }
}
