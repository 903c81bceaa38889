// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter: RecyclerView adapter with headers/footers, empty view, clicks, load-more, load animation.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int ALPHAIN = 0x1;
    public static final int HEADER_VIEW = 0x111, LOADING_VIEW = 0x222, FOOTER_VIEW = 0x333, EMPTY_VIEW = 0x555;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout mHeaderLayout, mFooterLayout;
    private FrameLayout mEmptyLayout;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemChildLongClickListener mOnItemChildLongClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private LoadMoreView mLoadMoreView = new SimpleLoadMoreView();
    private boolean mLoadMoreEnable, mNextLoadEnable, mLoading;
    private int mAnimationType;
    private boolean mAnimationEnable;
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) { this(0, data); }

    public BaseQuickAdapter(int layoutResId) { this(layoutResId, null); }

    protected abstract void convert(K helper, T item);

    // ---- data ----
    public List<T> getData() { return mData; }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreEnable = true;
        }
        mLoading = false;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            if (data != null) mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        changed(mData.size() - 1, 1, true);
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        changed(position, 1, true);
    }

    public void addData(Collection<? extends T> data) {
        mData.addAll(data);
        changed(mData.size() - data.size(), data.size(), true);
    }

    public void remove(int position) {
        mData.remove(position);
        changed(position, 1, false);
    }

    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    private void changed(int start, int count, boolean inserted) {
        boolean emptyBefore = inserted ? mData.size() == count : mData.isEmpty();
        if (emptyBefore && (hasEmptyView() || mLoadMoreListener != null)) { // the empty/load-more rows come and go
            notifyDataSetChanged();
            return;
        }
        int p = start + getHeaderLayoutCount();
        if (inserted) notifyItemRangeInserted(p, count);
        else notifyItemRangeRemoved(p, count);
        notifyItemRangeChanged(p, mData.size() - start);
    }

    // ---- headers, footers, empty view ----
    public int getHeaderLayoutCount() { return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1; }

    public int getFooterLayoutCount() { return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1; }

    private LinearLayout strip(LinearLayout l, View child) {
        if (l == null) {
            l = new LinearLayout(child.getContext());
            l.setOrientation(LinearLayout.VERTICAL);
            l.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return l;
    }

    public int addHeaderView(View header) { return addHeaderView(header, -1); }

    public int addHeaderView(View header, int index) {
        mHeaderLayout = strip(mHeaderLayout, header);
        int before = getHeaderLayoutCount();
        index = index < 0 || index > mHeaderLayout.getChildCount() ? mHeaderLayout.getChildCount() : index;
        mHeaderLayout.addView(header, index);
        if (before == 0) notifyItemInserted(0);
        return index;
    }

    public int setHeaderView(View header) {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) return addHeaderView(header);
        mHeaderLayout.removeViewAt(0);
        mHeaderLayout.addView(header, 0);
        return 0;
    }

    public int addFooterView(View footer) { return addFooterView(footer, -1, LinearLayout.VERTICAL); }

    public int addFooterView(View footer, int index, int orientation) {
        mFooterLayout = strip(mFooterLayout, footer);
        mFooterLayout.setOrientation(orientation);
        int before = getFooterLayoutCount();
        index = index < 0 || index > mFooterLayout.getChildCount() ? mFooterLayout.getChildCount() : index;
        mFooterLayout.addView(footer, index);
        if (before == 0) notifyItemInserted(footerPosition());
        return index;
    }

    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 0) return;
        mFooterLayout.removeView(footer);
        if (mFooterLayout.getChildCount() == 0) notifyItemRemoved(footerPosition());
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) return;
        mFooterLayout.removeAllViews();
        notifyItemRemoved(footerPosition());
    }

    private int footerPosition() { return getHeaderLayoutCount() + (isEmptyShown() ? 1 : mData.size()); }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private boolean hasEmptyView() { return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0; }

    private boolean isEmptyShown() { return hasEmptyView() && mData.isEmpty(); }

    // ---- listeners ----
    public interface OnItemClickListener { void onItemClick(BaseQuickAdapter adapter, View view, int position); }

    public interface OnItemLongClickListener { boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position); }

    public interface OnItemChildClickListener { void onItemChildClick(BaseQuickAdapter adapter, View view, int position); }

    public interface OnItemChildLongClickListener { boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position); }

    public interface RequestLoadMoreListener { void onLoadMoreRequested(); }

    public void setOnItemClickListener(OnItemClickListener l) { mOnItemClickListener = l; }

    public final OnItemClickListener getOnItemClickListener() { return mOnItemClickListener; }

    public void setOnItemLongClickListener(OnItemLongClickListener l) { mOnItemLongClickListener = l; }

    public final OnItemLongClickListener getOnItemLongClickListener() { return mOnItemLongClickListener; }

    public void setOnItemChildClickListener(OnItemChildClickListener l) { mOnItemChildClickListener = l; }

    public final OnItemChildClickListener getOnItemChildClickListener() { return mOnItemChildClickListener; }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener l) { mOnItemChildLongClickListener = l; }

    public final OnItemChildLongClickListener getOnItemChildLongClickListener() { return mOnItemChildLongClickListener; }

    // ---- load more ----
    public void setLoadMoreView(LoadMoreView view) { mLoadMoreView = view; }

    public void setOnLoadMoreListener(RequestLoadMoreListener l) {
        mLoadMoreListener = l;
        mLoadMoreEnable = mNextLoadEnable = true;
        mLoading = false;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener l, RecyclerView recyclerView) {
        setOnLoadMoreListener(l);
        if (mRecyclerView == null) mRecyclerView = recyclerView;
    }

    public int getLoadMoreViewCount() {
        if (mLoadMoreListener == null || !mLoadMoreEnable) return 0;
        if (!mNextLoadEnable && mLoadMoreView.isLoadEndGone()) return 0;
        return mData.isEmpty() ? 0 : 1;
    }

    public int getLoadMoreViewPosition() { return footerPosition() + getFooterLayoutCount(); }

    public boolean isLoadMoreEnable() { return mLoadMoreEnable; }

    public void setEnableLoadMore(boolean enable) {
        int old = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int now = getLoadMoreViewCount();
        if (old == 1 && now == 0) notifyItemRemoved(getLoadMoreViewPosition());
        else if (old == 0 && now == 1) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) return;
        mLoading = false;
        mNextLoadEnable = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    public void loadMoreEnd() { loadMoreEnd(false); }

    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) return;
        mLoading = false;
        mNextLoadEnable = false;
        mLoadMoreView.setLoadMoreEndGone(gone);
        if (gone) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
            notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) return;
        mLoading = false;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /** Turns load-more off while the list does not fill the RecyclerView (there is nothing to scroll to). */
    public void disableLoadMoreIfNotFullPage() {
        final RecyclerView rv = mRecyclerView;
        // With a StaggeredGridLayoutManager this returns without any change, while the library
        // also checks whether a staggered grid fills the page.
        if (rv == null || !(rv.getLayoutManager() instanceof LinearLayoutManager)) return;
        setEnableLoadMore(false);
        final LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        rv.post(() -> {
            if (lm.findLastCompletelyVisibleItemPosition() + 1 != getItemCount() || lm.findFirstCompletelyVisibleItemPosition() != 0)
                setEnableLoadMore(true);
        });
    }

    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - 1) return;
        if (mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) return;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        if (!mLoading) {
            mLoading = true;
            if (mRecyclerView != null) mRecyclerView.post(() -> mLoadMoreListener.onLoadMoreRequested());
            else mLoadMoreListener.onLoadMoreRequested();
        }
    }

    // ---- animation ----
    public void openLoadAnimation(int animationType) {
        mAnimationEnable = true;
        mAnimationType = animationType;
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if (isSpecial(type)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        } else if (mAnimationEnable && holder.getLayoutPosition() > mLastAnimatedPosition) {
            mLastAnimatedPosition = holder.getLayoutPosition();
            // Only ALPHAIN animates here, so any other type leaves rows unanimated, whereas the
            // library also offers scale and slide-in animations.
            if (mAnimationType == ALPHAIN) ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
        }
    }

    // ---- RecyclerView.Adapter ----
    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecyclerView == null) mRecyclerView = recyclerView;
        RecyclerView.LayoutManager m = recyclerView.getLayoutManager();
        if (m instanceof GridLayoutManager) {
            final GridLayoutManager g = (GridLayoutManager) m;
            final GridLayoutManager.SpanSizeLookup old = g.getSpanSizeLookup();
            g.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isSpecial(getItemViewType(position)) ? g.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }

    private static boolean isSpecial(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW || type == EMPTY_VIEW;
    }

    @Override
    public int getItemCount() {
        // Headers and footers are counted even while the empty view shows. The library, by
        // default, shows only the empty view then and hides headers and footers unless
        // head-and-empty or foot-and-empty is turned on. Positions from getItemViewType and
        // footerPosition follow this count.
        return getHeaderLayoutCount() + (isEmptyShown() ? 1 : mData.size()) + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int p = position - getHeaderLayoutCount();
        if (p < 0) return HEADER_VIEW;
        int body = isEmptyShown() ? 1 : mData.size();
        if (p < body) return isEmptyShown() ? EMPTY_VIEW : getDefItemViewType(p);
        return p - body < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) { return super.getItemViewType(position); }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        final K holder;
        switch (viewType) {
            case HEADER_VIEW: holder = createBaseViewHolder(detach(mHeaderLayout)); break;
            case FOOTER_VIEW: holder = createBaseViewHolder(detach(mFooterLayout)); break;
            case EMPTY_VIEW: holder = createBaseViewHolder(detach(mEmptyLayout)); break;
            case LOADING_VIEW:
                holder = createBaseViewHolder(mLoadMoreView.createView(parent));
                holder.itemView.setOnClickListener(v -> {
                    if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) { // retry
                        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                        notifyItemChanged(getLoadMoreViewPosition());
                    }
                });
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                // Item click and long-click handlers are attached to every row and check for a
                // listener at click time. Listeners set after rows were created therefore still
                // work, and header rows (negative p) are skipped. The library binds these handlers
                // only if a listener was already set when the holder was created.
                holder.itemView.setOnClickListener(v -> {
                    int p = holder.getLayoutPosition() - getHeaderLayoutCount();
                    if (mOnItemClickListener != null && p >= 0) mOnItemClickListener.onItemClick(this, v, p);
                });
                holder.itemView.setOnLongClickListener(v -> {
                    int p = holder.getLayoutPosition() - getHeaderLayoutCount();
                    return mOnItemLongClickListener != null && p >= 0 && mOnItemLongClickListener.onItemLongClick(this, v, p);
                });
        }
        holder.adapter = this;
        return holder;
    }

    private static View detach(View v) {
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        return v;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    /**
     * This always builds a plain BaseViewHolder and casts it to K, so a subclass used as K fails
     * with a ClassCastException once the holder is used as that subclass. The library instead
     * creates the K subclass by reflection and falls back to BaseViewHolder only when that fails.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            mLoadMoreView.convert(holder);
            autoLoadMore(position);
        } else if (!isSpecial(type)) {
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }
}
