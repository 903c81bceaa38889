/*
 * Base dialog that builds itself in the constructor. It sets up the window, then the content from
 * setLayoutId, then calls initView, initData and initListener in that order. Each show then calls
 * showData after the dialog is shown. A nested loading dialog is created lazily and dropped on
 * dismiss, so it is rebuilt the next time it is needed.
 */
package com.lorlenia.mile.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.dialog.LoadingDialog;

/**
 * 描述：对话框基类，封装的相关操作
 */

public abstract class BaseDialog extends Dialog{

    protected Context mContext;
    private LoadingDialog mLoadingDialog;

    public BaseDialog(Context context) {
        // Uses R.style.base_dialog as the default theme.
        this(context, R.style.base_dialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // These abstract hooks run from the constructor, before any subclass field initializers or
        // constructor body, so they must not rely on subclass fields.
        init();
        setContentView(setLayoutId());
        initView();
        initData();
        initListener();
    }

    @Override
    public void show() {
        super.show();
        // showData runs on every show, after super.show.
        showData();
    }

    protected abstract void showData();

    protected void init(){
        Window window = getWindow();
        if(window != null){
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full width, height that wraps the content, centered; touching outside does not
            // cancel the dialog.
            window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * 获取ContentView
     * @return 布局文件资源ID
     */
    protected abstract int setLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();
    /**
     * 初始化监听
     */
    protected abstract void initListener();

    public void showLoadingDialog(String title, boolean cancelAble) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext())
                    .setLoadingTitle(title).setCanExit(cancelAble);
        } else {
            mLoadingDialog.setLoadingTitle(title).setCanExit(cancelAble);
        }
        // Unlike the activity version, the dialog is not hidden first; it is only shown when it is
        // not already showing.
        if(!mLoadingDialog.isShowing()){
            mLoadingDialog.show();
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog("请稍后...");
    }

    public void showLoadingDialog(String title) {
        showLoadingDialog(title, false);
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The nested loading dialog is closed along with this dialog.
        hideLoadingDialog();
        // 将mLoadingDialog设置为空，下次显示时重新创建
        mLoadingDialog = null;
    }
}
