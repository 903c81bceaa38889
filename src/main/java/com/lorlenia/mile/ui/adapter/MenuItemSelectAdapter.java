/*
 * Lists MenuSelectDialog.MenuItem entries and shows only each item's itemName. The opAnima hook is
 * overridden with an empty body.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.ui.dialog.MenuSelectDialog;

import java.util.List;

public class MenuItemSelectAdapter extends CustomBaseQuickAdapter<MenuSelectDialog.MenuItem, BaseViewHolder> {
    public MenuItemSelectAdapter(int layoutResId, @Nullable List<MenuSelectDialog.MenuItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void opAnima() {

    }

    @Override
    protected void convert(BaseViewHolder helper, MenuSelectDialog.MenuItem item) {
        helper.setText(R.id.ism_tv_item, item.itemName);
    }
}
