/*
 * Holds the tag items, the positions to check when tags are built, and a callback that
 * TagFlowLayout registers in setAdapter. Every change, whether new data or new pre-checked
 * positions, runs that callback, which rebuilds all tag views from getView.
 */
package com.lorlenia.mile.ui.wedget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Data of a TagFlowLayout: one view per item, plus the positions to show checked.
 */
public abstract class TagAdapter<T> {

    /**
     * This is the caller's list itself, not a copy; a null list becomes an empty one.
     */
    private List<T> mTagDatas;
    /**
     * Positions to check on the next rebuild; duplicate positions collapse in the set.
     */
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void setNewData(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    /**
     * Replaces the pre-checked positions, or clears them when called with no arguments, then
     * rebuilds.
     */
    public void setSelectedList(int... poses) {
        mCheckedPosList.clear();
        for (int pos : poses) {
            mCheckedPosList.add(pos);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, which TagFlowLayout reads during a rebuild.
     */
    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public void notifyDataSetChanged() {
        // Before setAdapter no callback is registered, so this does nothing.
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Whether the tag at this position starts checked.
     */
    public boolean setSelected(int position, T t) {
        // By default nothing is checked; a subclass returns true to check a position in addition
        // to those from setSelectedList.
        return false;
    }
}
