/*
 * Adapter over plain strings whose convert leaves each row exactly as inflated, binding no data
 * and registering no click listeners.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;

import java.util.List;

public class BuyListBeatAdapter extends CustomBaseQuickAdapter<String,BaseViewHolder> {

	public BuyListBeatAdapter(int layoutResId, @Nullable List<String> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, String item) {
	}
}
