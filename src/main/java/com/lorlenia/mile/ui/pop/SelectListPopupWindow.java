/*
 * Presents a drop-down list of SelectEntity choices. A tap clears every entry's flag, marks the
 * tapped one, hands it to the optional listener and closes the popup. Rows passed to setData are
 * stored and pushed to SelectListPopAdapter from ui.adapter only when showAsDropDown is called.
 * The list height is chosen from the row count at that point.
 */
package com.lorlenia.mile.ui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BasePopupWindow;
import com.lorlenia.mile.ui.adapter.SelectListPopAdapter;
import com.lorlenia.mile.utils.ColorUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;
import java.util.Objects;

public class SelectListPopupWindow extends BasePopupWindow {

    private SelectListPopAdapter mAdapter;
    private RecyclerView         mRlv;
    private List<SelectEntity>   data;

    public SelectListPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ColorUtil.getColor(R.color.transparent)));
        mRlv = mRootView.findViewById(R.id.pwsl_rlv);
        mRlv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectListPopAdapter(R.layout.item_select_list_pop, null);
        mRlv.setAdapter(mAdapter);
    }

    /**
     * Stores the rows only; call this before showAsDropDown, which is where they reach the
     * adapter.
     */
    public void setData(List<SelectEntity> data) {
        this.data = data;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Six or more rows cap the list at 200dp converted to pixels, so it scrolls. Up to five
        // rows let it size to its content.
        if (ListUtil.getSize(data) > 5) {
            mRlv.getLayoutParams().height = SizeUtils.dp2px(200);
        } else {
            mRlv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mAdapter.setNewData(data);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Resetting all flags before setting the tapped one keeps a single selected entry
            // across repeated opens, as long as the same entity objects are shown again.
            for (SelectEntity datum : mAdapter.getData()) {
                datum.isSelect = false;
            }
            SelectEntity item = mAdapter.getItem(i);
            item.isSelect = true;
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelect(item);
            }
            dismiss();
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.popup_window_select_list;
    }

    public interface OnSelectListener {

        void onSelect(SelectEntity entity);
    }

    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener l) {
        mOnSelectListener = l;
    }

    /**
     * Equality and hash depend on type alone; title, typeStr and isSelect are ignored. So contains
     * or indexOf finds an entry by its type whatever its title or flag.
     */
    public static class SelectEntity {

        public SelectEntity(int type, String title, boolean isSelect) {
            this.type = type;
            this.title = title;
            this.isSelect = isSelect;
        }

        /**
         * Same as the three-argument form, plus typeStr. The three-argument and one-argument forms
         * leave typeStr null.
         */
        public SelectEntity(int type, String typeStr, String title, boolean isSelect) {
            this.type = type;
            this.title = title;
            this.isSelect = isSelect;
            this.typeStr = typeStr;
        }

        public SelectEntity(int type) {
            this.type = type;
        }

        public int type;

        public String title;

        public String typeStr;

        public boolean isSelect;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SelectEntity that = (SelectEntity) o;
            return type == that.type;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type);
        }
    }
}
