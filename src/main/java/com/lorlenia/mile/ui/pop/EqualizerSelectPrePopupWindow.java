/*
 * Lists equalizer presets in a popup, without the last preset. A tapped preset is reported to an
 * optional listener and the popup then closes. The root view is cast straight to RecyclerView, so
 * the layout from setLayoutId must have a RecyclerView as its root element.
 */
package com.lorlenia.mile.ui.pop;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.audio.PreEffectList;
import com.lorlenia.mile.base.BasePopupWindow;
import com.lorlenia.mile.entity.PreEffect;
import com.lorlenia.mile.ui.adapter.EqualizerSelectPreAdapter;

import java.util.ArrayList;

/**
 * 选择均衡器预设弹框
 */
public class EqualizerSelectPrePopupWindow extends BasePopupWindow {

    private EqualizerSelectPreAdapter mAdapter;

    private OnSelectPreEffectListener mOnSelectPreEffectListener;

    public EqualizerSelectPrePopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setFocusable(true);
        setOutsideTouchable(true);
        RecyclerView recyclerView = (RecyclerView) mRootView;
        ArrayList<PreEffect> preEffects = new PreEffectList().getPreEffects();
        // Drops the final preset before display. An empty preset list would make remove(-1) throw
        // IndexOutOfBoundsException.
        preEffects.remove(preEffects.size() - 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new EqualizerSelectPreAdapter(R.layout.item_pop_select_pre_eq, preEffects);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The listener is optional, and the popup dismisses whether or not one is set.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mOnSelectPreEffectListener != null) {
                mOnSelectPreEffectListener.onSelect(mAdapter.getItem(position));
            }
            dismiss();
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.pop_equalizer_select_pre;
    }

    /**
     * The click handler reads this field at tap time, so it can be set at any point before the
     * user taps.
     */
    public void setOnSelectPreEffectListener(OnSelectPreEffectListener l) {
        mOnSelectPreEffectListener = l;
    }

    public interface OnSelectPreEffectListener {
        void onSelect(PreEffect preEffect);
    }
}
