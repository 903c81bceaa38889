/*
 * Lists an author's works, showing the name, a combined author-and-time line and a cover image.
 * Clicks on each row's menu button are forwarded to the child-click listener.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.util.List;

public class AuthorProductionAdapter extends CustomBaseQuickAdapter<MyProduction,BaseViewHolder> {

    public AuthorProductionAdapter(int layoutResId, @Nullable List<MyProduction> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyProduction item) {
        helper.setText(R.id.irshb_tv_song_name,item.productionName);
        // Joins the author name and the mins value with one space, so "A" and "3" become "A 3".
        helper.setText(R.id.irshb_tv_author_name_add_time,String.format("%s %s",item.authorName,item.mins));
        // Unlike the sibling adapters, this passes the cover URL as is, with no thumbnail rewrite,
        // and supplies the gray shape as both extra drawables that this loadNetImage overload
        // takes.
        LoadImageUtil.loadNetImage(mContext,item.coverUrl,(ImageView) helper.getView(R.id.irshb_iv_img), R.drawable
                .shape_gray,R.drawable.shape_gray);
        helper.addOnClickListener(R.id.irshb_bt_menu);

    }
}
