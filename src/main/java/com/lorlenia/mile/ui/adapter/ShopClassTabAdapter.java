/*
 * Drives a row of class tabs for the shopping list. Each tab shows its title, tinted yellow with
 * an underline when its isSelect flag is set and gray without one otherwise. Both setSelect
 * overloads first clear every tab's flag, then mark one tab, keep it in selectTab for
 * getSelectTab(), and redraw the whole list. Selecting by entity falls back to the tab at position
 * 0 when the entity is null or is not found in the data.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ShoppingListInfo;
import com.lorlenia.mile.utils.ColorUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

class ShopClassTabAdapter extends CustomBaseQuickAdapter<ShoppingListInfo.ContentEntity.ComponentDataEntity.TabListEntity, BaseViewHolder> {
    private ShoppingListInfo.ContentEntity.ComponentDataEntity.TabListEntity selectTab;

    public ShopClassTabAdapter(int layoutResId, @Nullable List<ShoppingListInfo.ContentEntity.ComponentDataEntity.TabListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShoppingListInfo.ContentEntity.ComponentDataEntity.TabListEntity item) {
        helper.setText(R.id.isct_tv_title, item.titleX);
        TextView textView = helper.getView(R.id.isct_tv_title);
        textView.setTextColor(ColorUtil.getColor(item.isSelect ? R.color.yellow : R.color.gray));

        helper.setVisible(R.id.isct_line, item.isSelect);
    }

    /**
     * 选择指定position的tab
     */
    public void setSelect(int position) {
        for (ShoppingListInfo.ContentEntity.ComponentDataEntity.TabListEntity entity : getData()) {
            entity.isSelect = false;
        }
        // The null check below covers the case where getItem returns no tab for this position.
        // selectTab then holds null and every tab stays unselected.
        selectTab = getItem(position);

        if (selectTab != null) {
            selectTab.isSelect = true;
        }
        notifyDataSetChanged();
    }

    public void setSelect(ShoppingListInfo.ContentEntity.ComponentDataEntity.TabListEntity tabListEntity) {
        for (ShoppingListInfo.ContentEntity.ComponentDataEntity.TabListEntity entity : getData()) {
            entity.isSelect = false;
        }

        // A null or unmatched entity is handed to setSelect(0), which clears the flags again and
        // picks the first tab.
        if (tabListEntity == null) {
            setSelect(0);
            return;
        }

        // The matching entry from the adapter's own data is the one marked, not the object passed
        // in, so the flag lands on the instance that convert draws.
        ShoppingListInfo.ContentEntity.ComponentDataEntity.TabListEntity tabListEntity1 = ListUtil.getObj(getData(), tabListEntity);
        if (tabListEntity1 == null) {
            setSelect(0);
            return;
        }
        selectTab = tabListEntity1;
        selectTab.isSelect = true;
        notifyDataSetChanged();
    }

    public ShoppingListInfo.ContentEntity.ComponentDataEntity.TabListEntity getSelectTab() {
        return selectTab;
    }
}
