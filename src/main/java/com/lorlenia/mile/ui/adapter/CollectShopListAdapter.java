/*
 * Binds each favourited shop item to a row: its name, three formatted prices, the first of its
 * images and an optional activity badge. It also styles rows by position so that together they
 * look like one rounded white card. The badge comes from a single ActivityIcon held by the adapter
 * and shared by all rows.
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
import com.lorlenia.mile.entity.CollectShopInfo;
import com.lorlenia.mile.utils.DrawableUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PriceFormatUtils;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

/**
 * 收藏商店适配器
 */
public class CollectShopListAdapter extends CustomBaseQuickAdapter<CollectShopInfo, BaseViewHolder> {

    /**
     * One badge for the whole list, set through setActivityIcon; when null, every row hides its
     * badge view.
     */
    private ActivityIcon activityIcon;

    /**
     * Both drawables are built once in the constructor and reused by every row, not built again on
     * each bind.
     */
    private final Drawable mTopDrawable;
    private final Drawable mBottomDrawable;

    public CollectShopListAdapter(int layoutResId, @Nullable List<CollectShopInfo> data) {
        super(layoutResId, data);
        mTopDrawable = DrawableUtils.getDrawable(R.drawable.shape_white_top_r_10);
        mBottomDrawable = DrawableUtils.getDrawable(R.drawable.shape_white_bottom_r_10);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectShopInfo item) {
        helper.setText(R.id.isl_tv_name, item.spuName);
        helper.setText(R.id.isl_tv_old_price, String.format("¥%s", PriceFormatUtils.fromMin(item.highPrice, 2)));
        helper.setText(R.id.isl_tv_new_price, String.format("¥%s", PriceFormatUtils.fromMin(item.lowPrice, 2)));
        helper.setText(R.id.isl_tv_gold_price, String.format("¥%s", PriceFormatUtils.fromMin(item.moneyPrice, 0)));
        // spuUrl is a comma-separated list and only the first entry is shown; for "," split drops
        // the trailing empty parts and returns an empty array, so img stays blank.
        String[] imgs = item.spuUrl.split(",");
        String img = "";
        if (imgs.length > 0) {
            img = imgs[0];
        }
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(StringUtil.getUrl(img), 400), helper.getView(R.id.isl_iv_img));

        View lineView = helper.getView(R.id.iss_line);
        // For a list of one item, position 0 is also the last, but the first branch wins: that row
        // gets the top-rounded background and a visible divider.
        int position = helper.getAdapterPosition();
        if (position == 0) {
            helper.itemView.setBackground(mTopDrawable);
            lineView.setVisibility(View.VISIBLE);
        } else if ((position == getItemCount() - 1)) {
            helper.itemView.setBackground(mBottomDrawable);
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
            helper.itemView.setBackgroundColor(Color.WHITE);
        }

        helper.setVisible(R.id.isl_iv_activity_icon, activityIcon != null);
        LoadImageUtil.loadNetImage(mContext, activityIcon == null ? "" : activityIcon.activityImg, (ImageView) helper.getView(R.id.isl_iv_activity_icon));
        // Taps on the cancel button go to the adapter's child-click listener, so the owning screen
        // handles removal.
        helper.addOnClickListener(R.id.isc_bt_cancel_shop);
    }

    @Override
    protected void opAnima() {
    }

    /**
     * Only stores the icon; rows already on screen change only when they are bound again.
     */
    public void setActivityIcon(ActivityIcon activityIcon) {
        this.activityIcon = activityIcon;
    }
}
