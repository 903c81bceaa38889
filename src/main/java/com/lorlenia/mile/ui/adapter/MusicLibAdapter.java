/*
 * Lets the user pick one production from a list. Each click marks the tapped item's isSelect flag,
 * clears the flag on the previously clicked item, records the pick and redraws. convert then
 * reflects isSelect in each row's check box.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.ui.wedget.ImageCheckBox;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class MusicLibAdapter extends CustomBaseQuickAdapter<MyProduction, BaseViewHolder> {

    /**
     * The pick read back by the host. setCurrentSelectProduction replaces it without touching any
     * isSelect flag or preProdution.
     */
    private MyProduction currentSelectProduction;

    public void setCurrentSelectProduction(MyProduction currentSelectProduction) {
        this.currentSelectProduction = currentSelectProduction;
    }

    public MyProduction getCurrentSelectProduction() {
        return currentSelectProduction;
    }

    public MusicLibAdapter(int layoutResId, @Nullable List<MyProduction> data) {
        super(layoutResId, data);
        initListener();
    }

    private void initListener() {
        // Clearing the old flag before setting the new one keeps at most one item flagged among
        // the items picked by click. Tapping the same item twice leaves it selected.
        setOnItemClickListener((baseQuickAdapter, view, position) -> {
            if (preProdution != null) {
                preProdution.isSelect = false;
            }
            MyProduction action = getItem(position);
            action.isSelect = true;// 设置当前item为选中
            currentSelectProduction = action;// 设置选中的动作对象
            preProdution = action;// 记录上一次选中的item

            notifyDataSetChanged();// 刷新数据
        });
    }

    /**
     * Holds only the item last chosen by click. It starts null, so the first click clears nothing.
     */
    private MyProduction preProdution;// 记录上一次选中的item对象

    @Override
    protected void convert(BaseViewHolder helper, MyProduction item) {
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.coverUrl),
                helper.getView(R.id.iml_iv_cover));
        helper.setText(R.id.iml_production_name, item.productionName);
        ImageCheckBox icb = helper.getView(R.id.iml_icb);
        icb.setChecked(item.isSelect);
        // Disabled so the box only displays state. Selection changes only through the item click
        // listener.
        icb.setEnabled(false);
    }
}
