/*
 * Bottom sheet listing MenuItem rows in a vertical RecyclerView. Tapping a row passes that item to
 * OnMenuSelectListener and closes the sheet. Cancel closes it without any callback. The caller
 * supplies rows through setMenuItems, which replaces the adapter's data.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.ui.adapter.MenuItemSelectAdapter;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.utils.ClickUtil;

import java.util.List;

public class MenuSelectDialog extends BaseBottomDialog {

    private RecyclerView mDmsRlv;
    private TextView mDmsCancel;
    private List<MenuItem> mMenuItems;
    private MenuItemSelectAdapter mAdapter;

    public MenuSelectDialog(Context context) {
        super(context, R.style.pop_dialog);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mDmsRlv = findViewById(R.id.dms_rlv);
        mDmsCancel = findViewById(R.id.dms_cancel);

        mDmsRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // One column with a 0.5dp gap, drawn as thin separators between rows.
        mDmsRlv.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(0.5f), false));

        // The adapter starts with null data; rows appear only after setMenuItems.
        mAdapter = new MenuItemSelectAdapter(R.layout.item_select_menu, null);
        mDmsRlv.setAdapter(mAdapter);

    }

    /**
     * Needs initView to have created mAdapter first.
     */
    public void setMenuItems(List<MenuItem> menuItems) {
        mMenuItems = menuItems;
        this.mAdapter.setNewData(mMenuItems);
    }

    @Override
    protected void initListener() {

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // When ClickUtil.hasExecute() is false the tap neither reports nor closes.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            MenuItem menuItem = mAdapter.getItem(position);
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelect(menuItem);
            }
            // The sheet closes after every accepted tap, whether or not a listener is set.
            dismiss();
        });

        mDmsCancel.setOnClickListener(view -> dismiss());

    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_menu_select;
    }

    @Override
    protected void showData() {

    }

    public void setOnMenuSelectListener(OnMenuSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

    /**
     * Public, so it can also be set directly instead of through the setter.
     */
    public OnMenuSelectListener mOnSelectListener;

    public interface OnMenuSelectListener {
        void onSelect(MenuItem item);
    }

    /**
     * The index is carried back to the caller unchanged in onSelect. The no-arg constructor leaves
     * itemName null and index 0.
     */
    public static class MenuItem {
        public String itemName;
        public int index;

        public MenuItem(String itemName, int index) {
            this.itemName = itemName;
            this.index = index;
        }

        public MenuItem() {
        }
    }

}
