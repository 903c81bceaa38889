// Stand-in for com.zhangyf.gift.RewardLayout: shows sent gifts as rows inflated from its gift_item_layout, merges repeats into a combo, queues beyond max_gift and removes rows after their stay time.
package com.zhangyf.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import com.zhangyf.gift.bean.GiftIdentify;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RewardLayout extends LinearLayout {
    private static final long DEFAULT_STAY = 3000;
    private int mItemLayout, mMaxGift = 3;
    private GiftAdapter mAdapter;
    private final List<Item> mItems = new ArrayList<>();
    private final LinkedList<Object> mQueue = new LinkedList<>();

    public interface GiftAdapter<T> {
        View onInit(View view, T bean);

        View onUpdate(View view, T bean, T local);

        void onKickEnd(T bean);

        void addAnim(View view);

        void onComboEnd(T bean);

        AnimationSet outAnim();

        boolean checkUnique(T myGift, T joinBean);

        T generateBean(T myGift);
    }

    private class Item implements Runnable {
        final Object bean;
        final View view;
        boolean leaving;

        Item(Object bean, View view) {
            this.bean = bean;
            this.view = view;
        }

        void refresh() {
            removeCallbacks(this);
            postDelayed(this, bean instanceof GiftIdentify ? ((GiftIdentify) bean).getTheGiftStay() : DEFAULT_STAY);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            leaving = true;
            mAdapter.onComboEnd(bean);
            AnimationSet out = mAdapter.outAnim();
            if (out == null) {
                remove(this);
                return;
            }
            out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) { post(() -> remove(Item.this)); }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            view.startAnimation(out);
        }
    }

    public RewardLayout(Context context) { this(context, null); }

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("gift_item_layout".equals(attrs.getAttributeName(i))) mItemLayout = attrs.getAttributeResourceValue(i, 0);
            else if ("max_gift".equals(attrs.getAttributeName(i))) mMaxGift = attrs.getAttributeIntValue(i, mMaxGift);
        }
    }

    public void setGiftAdapter(GiftAdapter adapter) { mAdapter = adapter; }

    @SuppressWarnings("unchecked")
    public void put(Object bean) {
        if (mAdapter == null || bean == null) return;
        for (Item item : mItems) {
            if (!item.leaving && mAdapter.checkUnique(item.bean, bean)) {
                if (item.bean instanceof GiftIdentify && bean instanceof GiftIdentify) {
                    ((GiftIdentify) item.bean).setTheSendGiftSize(((GiftIdentify) bean).getTheSendGiftSize());
                }
                mAdapter.onUpdate(item.view, item.bean, bean);
                item.refresh();
                return;
            }
        }
        if (mItems.size() >= mMaxGift) {
            mQueue.add(bean);
            return;
        }
        Object copy = mAdapter.generateBean(bean);
        if (copy == null) copy = bean;
        View view = LayoutInflater.from(getContext()).inflate(mItemLayout, this, false);
        view = mAdapter.onInit(view, copy);
        Item item = new Item(copy, view);
        mItems.add(item);
        addView(view);
        mAdapter.addAnim(view);
        item.refresh();
    }

    @SuppressWarnings("unchecked")
    private void remove(Item item) {
        if (!mItems.remove(item)) return;
        removeView(item.view);
        mAdapter.onKickEnd(item.bean);
        if (!mQueue.isEmpty()) put(mQueue.poll());
    }

    @Override
    protected void onDetachedFromWindow() {
        for (Item item : mItems) removeCallbacks(item);
        super.onDetachedFromWindow();
    }
}
