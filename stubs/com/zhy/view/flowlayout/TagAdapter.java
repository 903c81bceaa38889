// Stand-in for com.zhy.view.flowlayout.TagAdapter: holds the tag data and builds one view per tag.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * No data-change notice or selection hooks, unlike the library's TagAdapter.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) { mTagDatas = datas == null ? new ArrayList<T>() : datas; }

    public int getCount() { return mTagDatas.size(); }

    public T getItem(int position) { return mTagDatas.get(position); }

    public abstract View getView(FlowLayout parent, int position, T t);
}
