/*
 * Shows rhyme groups, each as a title and a flow of tag views, and reports a tapped tag through
 * OnTagClickListener. Tag adapters and tag TextViews are cached on the RhymeInfos and RhymeEntity
 * objects, so rebinding a group reuses them instead of inflating new views.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.RhymeInfos;
import com.lorlenia.mile.utils.ClickUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class RhymeAdapter extends CustomBaseQuickAdapter<RhymeInfos, BaseViewHolder> {

    private OnTagClickListener mOnTagClickListener;

    public RhymeAdapter(int layoutResId, @Nullable List<RhymeInfos> data) {
        super(layoutResId, data);
    }

    @Override
    protected void opAnima() {

    }

    @Override
    protected void convert(BaseViewHolder helper, RhymeInfos item) {

        // The title shows the rhyme count and the group size, with counts above 4 shown as 更多. For
        // example, count 3 with 5 entries gives "3押 (5)", and count 6 gives "更多押 (5)".
        helper.setText(R.id.ir_title, String.format("%s押 (%s)",
                item.rhymeCount > 4 ? "更多" : item.rhymeCount, item.infos.size()));

        TagFlowLayout tagFlowLayout = helper.getView(R.id.ir_tab_flow);

        tagFlowLayout.setMaxSelectCount(1);

        if (item.adapter == null) {

            item.adapter = new TagAdapter<RhymeInfos.RhymeEntity>(item.infos) {
                @Override
                public View getView(FlowLayout parent, int position, RhymeInfos.RhymeEntity o) {
                    // A cached tag view may still sit in the flow layout of a row bound earlier; a
                    // view can have only one parent, so it is detached before being returned.
                    if (o.view == null) {
                        o.view = (TextView) View.inflate(mContext, R.layout.item_rhyme_tag, null);
                    } else if (o.view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) o.view.getParent()).removeView(o.view);
                    }
                    o.view.setText(o.text);
                    return o.view;
                }

            };
        }

        // Old tag views are cleared before the cached adapter is attached again.
        tagFlowLayout.removeAllViews();
        tagFlowLayout.setAdapter(item.adapter);
        tagFlowLayout.setOnTagClickListener((view, tagposition, parent) -> {

            // Taps that ClickUtil.hasExecute rejects are dropped before reaching the listener.
            if (!ClickUtil.hasExecute()) return false;

            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTagClick(item.infos.get(tagposition));
            }

            // Returns false whether or not the listener ran.
            return false;
        });

    }


    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {

        void onTagClick(RhymeInfos.RhymeEntity entity);
    }
}
