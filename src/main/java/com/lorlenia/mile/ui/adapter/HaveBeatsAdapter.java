/*
 * Lists the user's beats with a 1-based row number, the production name and the author, and hides
 * the play-count view. Taps on the menu icon reach the adapter's item child click listener.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.UserBeats;

import java.util.List;

public class HaveBeatsAdapter extends CustomBaseQuickAdapter<UserBeats, BaseViewHolder> {

    public HaveBeatsAdapter(int layoutResId, @Nullable List<UserBeats> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBeats item) {
        // Adapter position plus one, so the first row shows 1.
        helper.setText(R.id.iwsr_tv_no, String.valueOf(helper.getAdapterPosition() + 1));
        helper.getView(R.id.iwsr_tv_play_number).setVisibility(View.GONE);
        helper.setText(R.id.iwsr_tv_name, item.productionName);
        helper.setText(R.id.iwsr_tv_author_name, item.authorName);

        // Without this registration, taps on the menu icon would not reach the item child click
        // listener.
        helper.addOnClickListener(R.id.iwsr_iv_menu);
    }
}
