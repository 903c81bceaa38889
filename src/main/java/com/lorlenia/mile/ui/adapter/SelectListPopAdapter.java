/*
 * Binds pop-up list entries, showing each title and the check image only when isSelect is set.
 * opAnima is overridden empty so rows appear without the base adapter's item animation.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.ui.pop.SelectListPopupWindow;

import java.util.List;

public class SelectListPopAdapter extends CustomBaseQuickAdapter<SelectListPopupWindow.SelectEntity, BaseViewHolder> {

    public SelectListPopAdapter(int layoutResId, @Nullable List<SelectListPopupWindow.SelectEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void opAnima() {
        // 取消动画
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectListPopupWindow.SelectEntity item) {
        helper.setText(R.id.islp_tv_title, item.title);
        // setVisible hides with INVISIBLE, so unselected rows keep the check image's space and
        // titles stay aligned.
        helper.setVisible(R.id.islp_iv_select, item.isSelect);
    }
}
