/*
 * Rebuilds all children whenever the adapter reports a change: each adapter view is wrapped in a
 * TagView, pre-checked positions are marked, and a click handler is attached. A click first
 * updates the checked set through doSelect, within the mSelectedMax limit, and then reaches the
 * listener. Positions in mSelectedView equal child indexes, because children are added in adapter
 * order and always rebuilt together.
 */
package com.lorlenia.mile.ui.wedget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorlenia.mile.R;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * FlowLayout filled from a TagAdapter. With a tag click listener set, a tap checks or unchecks a
 * tag (at most max_select checked, -1 for no limit) and is then reported; without one the tags
 * leave taps to the views around them.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    /**
     * Maximum number of checked tags, from max_select; -1 means no limit.
     */
    private int mSelectedMax;
    /**
     * Positions of checked tags in insertion order; cleared on every rebuild.
     */
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnTagClickListener mOnTagClickListener;
    private boolean isSelect;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        mSelectedMax = ta.getInt(R.styleable.TagFlowLayout_max_select, -1);
        ta.recycle();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
        // Updates tags that already exist; later rebuilds read the listener in changeAdapter.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(onTagClickListener != null);
        }
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // The adapter must not be null. Registering the callback first lets later
        // notifyDataSetChanged calls rebuild this layout.
        mTagAdapter.setOnDataChanged(this::changeAdapter);
        changeAdapter();
    }

    /**
     * Marks every tag as belonging to the selected (current) item, e.g. the playing song's row.
     */
    public void setSelect(boolean select) {
        isSelect = select;
        setSelected(select);
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView tagView = new TagView(getContext());
            // The inner view takes TagView's pressed and checked states, so its selectors follow
            // the frame.
            tag.setDuplicateParentStateEnabled(true);
            // The tag's own params become the frame's params so its margins reach FlowLayout;
            // params without margins are converted by addView.
            tagView.setLayoutParams(tag.getLayoutParams() != null ? tag.getLayoutParams() : generateDefaultLayoutParams());
            tagView.addView(tag, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(tagView);
            // A position is checked if setSelectedList named it or the adapter's setSelected
            // returns true.
            if (adapter.getPreCheckedList().contains(i) || adapter.setSelected(i, adapter.getItem(i))) {
                tagView.setChecked(true);
                mSelectedView.add(i);
            }
            final int position = i;
            tagView.setOnClickListener(v -> {
                doSelect((TagView) v, position);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            // This must follow setOnClickListener, which makes the view clickable. Without a
            // listener, taps go to the views around the tags.
            tagView.setClickable(mOnTagClickListener != null);
        }
        // Applies the stored setSelect value to the layout after the rebuild.
        setSelected(isSelect);
    }

    private void doSelect(TagView view, int position) {
        // Tapping a checked tag always unchecks it.
        if (view.isChecked()) {
            view.setChecked(false);
            mSelectedView.remove(position);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            ((TagView) getChildAt(mSelectedView.iterator().next())).setChecked(false);
            // With a limit of 1, the previously checked tag is unchecked and replaced, so a
            // single-choice group swaps rather than blocks.
            mSelectedView.clear();
            view.setChecked(true);
            mSelectedView.add(position);
        } else if (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax) {
            // Example with max 3 and three tags checked: tapping a fourth changes nothing, yet the
            // click listener is still called.
            view.setChecked(true);
            mSelectedView.add(position);
        }
    }
}
