/*
 * Shows a popup whose single delete control gets the caller's click listener, and clears that
 * listener on dismiss. initView reads mRootView, so the layout from setLayoutId must already be
 * inflated when initView runs.
 */
package com.lorlenia.mile.ui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BasePopupWindow;
import com.lorlenia.mile.utils.ColorUtil;

public class DeleteCommentPopupWindow extends BasePopupWindow {

    private View     mView;

    public DeleteCommentPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ColorUtil.getColor(R.color.transparent)));
        mView = mRootView.findViewById(R.id.pdc_layout);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.pop_delete_comment;
    }

    /**
     * Call this only after initView has run, or mView is still null. The listener stays attached
     * until dismiss.
     */
    public void setOnDeleteClickListener(View.OnClickListener l) {
        mView.setOnClickListener(l);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss before initView has set mView. Clearing the listener
        // drops the reference to the caller's handler.
        if (mView != null) {
            mView.setOnClickListener(null);
        }
    }
}
