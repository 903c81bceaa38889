/*
 * Base PopupWindow whose constructor inflates its layout, sets a wrap-content size, and then runs
 * initView, initData and initListener in that order.
 */
package com.lorlenia.mile.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 描述：PopupWindow基类，构造时加载布局并依次调用 initView、initData、initListener
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected Context mContext;
    protected View mRootView;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(setLayoutId(), null);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // These run inside the superclass constructor, before any subclass field initializer or
        // constructor body, so subclass fields still hold default values here.
        initView();
        initData();
        initListener();
    }

    protected abstract int setLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
