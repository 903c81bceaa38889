/*
 * Binds each StyleClass to a single image cell, showing its image resource or a gray placeholder
 * shape when it has no image id.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.utils.DrawableUtils;

import java.util.List;

public class SongStylePopAdapter extends CustomBaseQuickAdapter<StyleClass, BaseViewHolder> {

    public SongStylePopAdapter(int layoutResId, @Nullable List<StyleClass> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StyleClass item) {
        ImageView imageView = helper.getView(R.id.issp_iv);

        Integer imgId = item.getImgId();
        // imgId is a boxed Integer, so "no image" arrives as null rather than 0; the gray shape is
        // set in that case so a recycled cell does not keep the previous item's image.
        if (imgId == null) {
            imageView.setImageDrawable(DrawableUtils.getDrawable(R.drawable.shape_gray));
        } else {
            imageView.setImageResource(imgId);
        }

    }

    /**
     * Overridden with an empty body, so the base adapter's opAnima behaviour is replaced by
     * nothing for this list.
     */
    @Override
    protected void opAnima() {

    }
}
