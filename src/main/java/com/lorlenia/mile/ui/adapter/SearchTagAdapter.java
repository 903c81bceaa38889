/*
 * Supplies tag views to the zhy flow layout, inflating tag_hot_search for each HotTag and setting
 * its text to the tag's getTag value.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.entity.HotTag;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * @Describe : 搜索页面热搜标签
 */
public class SearchTagAdapter extends TagAdapter<HotTag> {

    public SearchTagAdapter(List<HotTag> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, HotTag tag) {
        // Inflated with the parent's context but no root, so the returned view has no parent until
        // the flow layout adds it.
        View tagLayout = View.inflate(parent.getContext(), R.layout.tag_hot_search, null);
        TextView textView = (TextView) tagLayout.findViewById(R.id.ths_text);
        textView.setText(tag.getTag());
        return tagLayout;
    }
}
