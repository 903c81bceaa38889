/*
 * Fills a single-column goods list in which each row shows the name, highPrice, lowPrice, the
 * moneyPrice value, an image of size 400 and an optional corner mark. The rows form one white
 * card: the row at adapter position 1 gets a top-rounded background, the row that the item-count
 * formula picks as last gets a bottom-rounded one and loses its divider, and every other row is
 * plain white with a divider. The base class's appearance animation is turned off for this list.
 */
package com.lorlenia.mile.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ActivityIcon;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.utils.DrawableUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PriceFormatUtils;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class ShoppingSingleListAdapter extends CustomBaseQuickAdapter<ShoppingInfo.GoodsSpuListEntity, BaseViewHolder> {
    private ActivityIcon activityIcon;

    /**
     * Both drawables are fetched once when the adapter is built and are shared by every row that
     * uses them.
     */
    private final Drawable mTopDrawable = DrawableUtils.getDrawable(R.drawable.shape_white_top_r_10);
    private final Drawable mBottomDrawable = DrawableUtils.getDrawable(R.drawable.shape_white_bottom_r_10);

    public ShoppingSingleListAdapter(int layoutResId, @Nullable List<ShoppingInfo.GoodsSpuListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void opAnima() {
        // 单列列表取消渐变动画处理
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShoppingInfo.GoodsSpuListEntity item) {
        helper.setText(R.id.isl_tv_name, item.goodsName);
        // The upper price here comes from highPrice, whereas ShoppingListAdapter uses marketPrice
        // in the same view.
        helper.setText(R.id.isl_tv_old_price, String.format("¥%s", PriceFormatUtils.fromMin(item.highPrice, 2)));
        helper.setText(R.id.isl_tv_new_price, String.format("¥%s", PriceFormatUtils.fromMin(item.lowPrice, 2)));
        helper.setText(R.id.isl_tv_gold_price, String.format("%s", PriceFormatUtils.fromMin(item.moneyPrice, 0)));

        // goodsUrl must be non-null. For a comma-only value the array is empty and an empty string
        // goes to getUrl instead of the whole goodsUrl.
        String[] spit = item.goodsUrl.split(",");

        LoadImageUtil.loadNetImage(
                mContext,
                StringUtil.processUrlSize(StringUtil.getUrl(spit.length > 0 ? spit[0] : ""), 400),
                (ImageView) helper.getView(R.id.isl_iv_img)
        );

        //处理布局边界问题
        View dividerView = helper.getView(R.id.iss_line);
        // Adapter positions count header rows, so position 1 is treated as the first data row,
        // which assumes one row comes before it.
        int position = helper.getAdapterPosition();

        // With a single data row at position 1, this branch runs first, so that row gets the top
        // shape and keeps its divider.
        if (position == 1) {
            helper.itemView.setBackground(mTopDrawable);
            dividerView.setVisibility(View.VISIBLE);
        } else if (position == getItemCount() - (getHeaderLayoutCount() + (isLoadMoreEnable() ? 1 : 0))) {
            helper.itemView.setBackground(mBottomDrawable);
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            // Middle rows reset both the background and the divider, since a recycled row may
            // still carry a rounded shape from an end position.
            helper.itemView.setBackgroundColor(Color.WHITE);
        }

        ImageView iv = helper.getView(R.id.isl_iv_img_mark);
        iv.setVisibility(item.hasActivity() ? View.VISIBLE : View.GONE);
        // The corner mark is hidden unless hasActivity() is true. Its image is requested at size
        // 400 to match the product image.
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(item.cornerMarkImg, 400), iv);
    }

    public void setActivityIcon(ActivityIcon activityIcon) {
        this.activityIcon = activityIcon;
    }
}
