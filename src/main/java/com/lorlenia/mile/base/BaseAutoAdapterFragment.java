/*
 * Base fragment for screens hosted in BaseAutoAdapterActivity, built on the Fragmentation
 * swipe-back fragment. onAttach keeps the context and host, and onCreate creates the presenter
 * once. onCreateView inflates and binds the layout, onLazyInitView posts initData and then the
 * listener setup, and onEnterAnimationEnd calls initLazyData. showView swaps the container's child
 * between cached error, empty and loading views. destroy detaches the presenter and clears the
 * shared references.
 */
package com.lorlenia.mile.base;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.exception.NotFindContainerException;
import com.lorlenia.mile.utils.ToastUtil;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

/**
 * Description: 自适应的Fragment基类（MVP + ButterKnife），宿主为 BaseAutoAdapterActivity
 */
public abstract class BaseAutoAdapterFragment<P extends IPresenter> extends SwipeBackFragment
        implements IBaseView, View.OnClickListener, View.OnTouchListener {

    // 0 成功, 1 错误, 2 空, 3 加载中
    private int currentViewState = 0;
    private View mErrorView;
    private View mEmptyView;
    private View mLoadingView;
    private ViewGroup mContainer;
    private View mBackView;
    private String emptyText;

    protected Context mContext;
    protected BaseAutoAdapterActivity mActivity;
    private P presenter;
    private Unbinder mBind;
    protected View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast requires the host to be a BaseAutoAdapterActivity; any other activity throws
        // ClassCastException here.
        mActivity = (BaseAutoAdapterActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(swipeBackEnable());
        // Runs before onCreateView, so the presenter exists when views are built and when it is
        // later passed to initData.
        init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = View.inflate(mContext, setLayoutId(), null);
        mRootView.setOnTouchListener(this);
        initView(mRootView);
        return attachToSwipeBack(mRootView);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restoring happens before the posted init, so initData sees the restored fields.
            restoreInstanceState(savedInstanceState);
        }
        // Posting runs the init on a later main-thread pass, after the root is attached, with
        // initData always before the listener setup.
        mRootView.post(() -> {
            initData(presenter);
            initClickListener();
            initListener();
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        initLazyData(presenter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveState(outState);
    }

    protected boolean swipeBackEnable() {
        return false;
    }

    protected void init() {
        if (presenter == null) {
            // Guarded so a repeated call keeps the first presenter.
            presenter = setPresenter();
        }
    }

    protected void initView(View rootView) {
        // Both lookups may return null. showView then refuses to switch views, and
        // initClickListener skips the back handler.
        mContainer = rootView.findViewById(R.id.container);
        mBackView = rootView.findViewById(R.id.back);
        // The Unbinder is kept so destroy can release the bindings.
        mBind = ButterKnife.bind(this, rootView);
    }

    /**
     * 沉浸式状态栏下，标题栏向下让出状态栏的高度
     */
    protected void initStatusBar(View titleBar) {
        BarUtils.addMarginTopEqualStatusBarHeight(titleBar);
    }

    protected void initClickListener() {
        if (mBackView != null) {
            // Back goes through the host's onBackPressedSupport and does nothing once the host
            // reference is cleared.
            mBackView.setOnClickListener(v -> back());
        }
    }

    public void back() {
        if (mActivity != null) {
            mActivity.onBackPressedSupport();
        }
    }

    public void setContainerView(ViewGroup container) {
        mContainer = container;
    }

    public int getCurrentViewState() {
        return currentViewState;
    }

    /**
     * The empty view is built once and cached, so text set after the first empty state is not
     * shown.
     */
    public void setEmptyText(String text) {
        this.emptyText = text;
    }

    protected View setLoadingView() {
        return View.inflate(mContext, R.layout.loading_view, null);
    }

    protected View setEmptyView() {
        View view = View.inflate(mContext, R.layout.empty_view, null);
        if (!StringUtils.isEmpty(emptyText)) {
            ((TextView) view.findViewById(R.id.ev_text)).setText(emptyText);
        }
        return view;
    }

    protected View setErrorView(ApiHttpException e) {
        if (e != null) {
            // The message toast appears only when the error view is first built. Later errors
            // reuse the cached view without a toast.
            ToastUtil.toastS(e.getMessage());
        }
        return View.inflate(mContext, R.layout.error_view, null);
    }

    protected @Nullable View setSuccessView() {
        return null;
    }

    private View changeView(@Nullable ApiHttpException e) {
        switch (currentViewState) {
            case 0:
                // The default returns null, which leaves the container's current child in place
                // while the state still becomes 0.
                return setSuccessView();
            case 1:
                if (mErrorView == null) {
                    mErrorView = setErrorView(e);
                }
                return mErrorView;
            case 2:
                if (mEmptyView == null) {
                    mEmptyView = setEmptyView();
                }
                return mEmptyView;
            case 3:
                if (mLoadingView == null) {
                    mLoadingView = setLoadingView();
                }
                return mLoadingView;
            default:
                return null;
        }
    }

    @Override
    public void showView(int viewState) {
        showView(viewState, null);
    }

    @Override
    public void showView(int viewState, @Nullable ApiHttpException e) {
        // A repeated state is ignored, so showing the error twice neither rebuilds the view nor
        // toasts again.
        if (viewState == currentViewState) {
            return;
        }
        if (mContainer == null) {
            try {
                // The exception is built only to print a stack trace. The state is left unchanged
                // and no view is shown.
                throw new NotFindContainerException("没有找到Container，需要在布局里声明Container");
            } catch (NotFindContainerException ex) {
                ex.printStackTrace();
            }
            return;
        }
        currentViewState = viewState;
        View view = changeView(e);
        if (view == null) {
            return;
        }
        // Alpha is zeroed before adding, so the view is never drawn at full opacity before the
        // fade starts.
        view.setAlpha(0);
        mContainer.removeAllViews();
        mContainer.addView(view);
        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(100).start();
        if (currentViewState == 1) {
            // Retry clicks go to onClick and then processClick, which reloads through the
            // presenter.
            TextView errorRetry = view.findViewById(R.id.error_retry);
            if (errorRetry != null) {
                errorRetry.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclasses overriding destroy must call super to keep the presenter detach and the
        // unbinding.
        destroy();
    }

    protected void destroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (mBind != null) {
            mBind.unbind();
        }
        hideLoadingDialog();
        hideSoftInput();
        // Once these are cleared, back and the loading dialogs do nothing and toast falls back to
        // ToastUtil. startActivity throws NullPointerException.
        mContext = null;
        mActivity = null;
        presenter = null;
    }

    public void startActivity(Class<? extends Activity> clazz) {
        mActivity.startActivity(new Intent(mActivity, clazz));
    }

    public P getPresenter() {
        return presenter;
    }

    protected abstract void restoreInstanceState(Bundle savedInstanceState);

    protected abstract void onSaveState(Bundle outState);

    protected abstract int setLayoutId();

    protected abstract P setPresenter();

    public abstract void initData(P presenter);

    protected void initLazyData(P presenter) {
    }

    protected abstract void initListener();

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    protected void processClick(View v) {
        // Subclasses overriding processClick must call super to keep the retry button working.
        if (v.getId() == R.id.error_retry && presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true claims every touch that reaches the root view, so it is not passed to
        // views behind it.
        return true;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    public void showLoadingDialog(String text, boolean cancelable) {
        // Any existing dialog is hidden first, so at most one is shown.
        hideLoadingDialog();
        if (mActivity != null) {
            mActivity.showLoadingDialog(text, cancelable);
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog("请稍后...");
    }

    public void showLoadingDialog(String text) {
        showLoadingDialog(text, false);
    }

    public void hideLoadingDialog() {
        if (mActivity != null) {
            mActivity.hideLoadingDialog();
        }
    }

    public Toast toast(String text) {
        if (mActivity != null) {
            return mActivity.toast(text);
        }
        // Without a host, e.g. after destroy, the toast goes through ToastUtil.
        return ToastUtil.toastS(text);
    }
}
