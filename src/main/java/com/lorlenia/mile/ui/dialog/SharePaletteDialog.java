/*
 * Bottom dialog with a horizontal two-row grid of 18 preset color swatches, one of which is marked
 * as selected. initView fills the color list, hands it to ColorAdapter, selects the first entry
 * and wires up taps. A tap moves the selection mark and reports the ColorBean through
 * SelectColorCallBack. The dialog leaves what is behind it undimmed and closes on a touch outside.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.entity.ColorBean;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.MulitRecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SharePaletteDialog extends BaseBottomDialog{

    private ArrayList<ColorBean> colorList;
    private ColorAdapter colorAdapter;
    private SelectColorCallBack mCallBack;

    public SharePaletteDialog(Context context,SelectColorCallBack mCallBack) {
        super(context);
        this.getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        this.getWindow().setDimAmount(0f);
        this.mCallBack = mCallBack;
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Entries come in pairs, isDark 0 then 1. With the two-row horizontal grid below, items fill
     * each column top to bottom, so every column shows an isDark 0 color above an isDark 1 color,
     * and 18 entries give 9 columns.
     */
    private void initColorList() {
        colorList = new ArrayList<>(18);
        colorList.add(createColor("#FF6A97", 0));
        colorList.add(createColor("#000000", 1));

        colorList.add(createColor("#E1F7D9", 0));
        colorList.add(createColor("#34495E",1));

        colorList.add(createColor("#FED3E0", 0));
        colorList.add(createColor("#9B59B6",1));

        colorList.add(createColor("#D3EFFB", 0));
        colorList.add(createColor("#5E99DE",1));

        colorList.add(createColor("#FECB2F", 0));
        colorList.add(createColor("#1ABC9C", 1));

        colorList.add(createColor("#24FF49", 0));
        colorList.add(createColor("#595AD3",1));

        colorList.add(createColor("#FFFFFF", 0));
        colorList.add(createColor("#2ECC71", 1));

        colorList.add(createColor("#FFFD2F", 0));
        colorList.add(createColor("#FC3159", 1));

        colorList.add(createColor("#23D0FF", 0));
        colorList.add(createColor("#E67E22", 1));
    }

    /**
     * Builds a ColorBean from a color string, which convert later passes to Color.parseColor, and
     * the isDark flag.
     */
    private ColorBean createColor(String s, int i) {
        ColorBean e = new ColorBean();
        e.color = s;
        e.isDark = i;
        return e;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_palette);

        initColorList();

        colorAdapter = new ColorAdapter(colorList);
        // The first entry is selected before the adapter is attached, so it is drawn marked on the
        // first layout.
        colorAdapter.setSelect(colorList.get(0));

        // Decoration for span count 2: 32pt left and top gaps between swatches, with 48pt before
        // the first column and after the last, converted to pixels.
        recyclerView.addItemDecoration(new MulitRecyclerViewSpacesItemDecoration(2)
                .setLeftSpaces((int)DensityUtils.pt2Px(null,32))
                .setTopSpaces((int)DensityUtils.pt2Px(null,32))
                .setFirstOneLeftSpaces((int)DensityUtils.pt2Px(null,48))
                .setLastOneRightSpaces((int)DensityUtils.pt2Px(null,48))
        );
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,2,RecyclerView.HORIZONTAL,false));
        recyclerView.setAdapter(colorAdapter);

        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Reads from colorList instead of the adapter; the adapter was built on this same
                // list, so position i is the tapped entry.
                ColorBean colorBean = colorList.get(i);
                colorAdapter.setSelect(colorBean);
                // The selection mark moves even when no callback was given.
                if(null!=mCallBack) mCallBack.selectCallBack(colorBean);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_share_palette;
    }

    @Override
    protected void showData() {

    }

    public interface SelectColorCallBack{
        void selectCallBack(ColorBean colorBean);
    }

    /**
     * Draws each ColorBean as a filled oval and shows the check image only on the entry that
     * equals select.
     */
    private static class ColorAdapter extends BaseQuickAdapter<ColorBean, BaseViewHolder> {
        private ColorBean select;

        public void setSelect(ColorBean select) {
            this.select = select;
            // The whole list is rebound because both the old and the new selected rows need their
            // check image changed.
            notifyDataSetChanged();
        }

        public ColorAdapter(@Nullable List<ColorBean> data) {
            super(R.layout.item_share_palette, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ColorBean item) {
            ImageView view = helper.getView(R.id.img_color);
            // Color.parseColor takes a "#RRGGBB" or "#AARRGGBB" string and throws
            // IllegalArgumentException for an unparseable one.
            view.setImageDrawable(drawShape(Color.parseColor(item.color)));
            helper.setVisible(R.id.img_select, item.equals(select));
        }

        private GradientDrawable drawShape(int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(color);
            return drawable;
        }
    }
}
