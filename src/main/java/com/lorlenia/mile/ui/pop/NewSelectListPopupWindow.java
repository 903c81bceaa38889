/*
 * Shows a single-choice drop-down list of SelectEntity rows. A tap marks the tapped row as the
 * only selected one, passes it to a listener and closes the popup. Rows given to setData reach the
 * adapter only when showAsDropDown runs, which also caps the list height by row count. The click
 * handler writes isSelect on the entity objects themselves. The nested adapter renders each row's
 * title and uses that flag for the row's selected state.
 */
package com.lorlenia.mile.ui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BasePopupWindow;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.utils.ColorUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;
import java.util.Objects;

public class NewSelectListPopupWindow extends BasePopupWindow {

    private SelectListPopAdapter mAdapter;
    private RecyclerView         mRlv;
    private List<SelectEntity>   data;

    public NewSelectListPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ColorUtil.getColor(R.color.transparent)));
        mRlv = mRootView.findViewById(R.id.pwsl_rlv);
        mRlv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectListPopAdapter(R.layout.item_select_list_pop_new, null);
        mRlv.setAdapter(mAdapter);
    }

    /**
     * This only stores the list; nothing appears until showAsDropDown hands it to the adapter. A
     * later setData therefore needs another show to take effect.
     */
    public void setData(List<SelectEntity> data) {
        this.data = data;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // More than five rows (for example 6) fixes the list at 200dp converted to pixels, so it
        // scrolls. Five or fewer rows let it wrap its content.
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
            // Every row's flag is cleared before the tapped one is set, so exactly one row ends up
            // selected. For example, tapping row 2 after row 0 was selected leaves only row 2
            // marked.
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
        return R.layout.new_popup_window_select_list;
    }

    public interface OnSelectListener {

        void onSelect(SelectEntity entity);
    }

    /**
     * When this listener is null, a tap still updates the flags and closes the popup.
     */
    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener l) {
        mOnSelectListener = l;
    }

    /**
     * Row model. equals and hashCode use only type, so two entities with the same type but
     * different titles or flags compare equal in contains, indexOf or as map keys.
     */
    public static class SelectEntity {

        public SelectEntity(int type, String title, boolean isSelect) {
            this.type = type;
            this.title = title;
            this.isSelect = isSelect;
        }

        public SelectEntity(int type, String typeStr, String title, boolean isSelect) {
            this.type = type;
            this.title = title;
            this.isSelect = isSelect;
            this.typeStr = typeStr;
        }

        /**
         * Leaves title and typeStr null and isSelect false. Because equality looks only at type,
         * an entity built this way equals any full entity of the same type.
         */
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

    public static class SelectListPopAdapter extends CustomBaseQuickAdapter<SelectEntity, BaseViewHolder> {

        public SelectListPopAdapter(int layoutResId, @Nullable List<SelectEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void opAnima() {

        }

        /**
         * Binds the title and maps isSelect onto the TextView's selected state.
         */
        @Override
        protected void convert(BaseViewHolder helper, SelectEntity item) {
            TextView view = helper.getView(R.id.islp_tv_title);
            view.setText(item.title);
            view.setSelected(item.isSelect);
        }
    }
}
