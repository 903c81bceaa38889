/*
 * Base fragment that ties a presenter, ButterKnife binding and a swipe-back wrapper to the
 * fragment lifecycle, and swaps one container between success, error, empty and loading views. The
 * lifecycle runs in a fixed order. onAttach caches the context and activity, and onCreate creates
 * the presenter. onCreateView inflates the layout and binds views. onLazyInitView restores state
 * and posts the init hooks, and onEnterAnimationEnd runs initLazyData. showView records
 * currentViewState and puts that state's view into the container. The error view's retry button
 * reaches the presenter's loadData through onClick. onDestroy detaches the presenter and clears
 * the context, activity and presenter.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.exception.NotFindContainerException;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.utils.ToastUtil;

import me.jessyan.autosize.internal.CancelAdapt;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

/**
 * Description: 基本类：MVP + ButterKnife
 */

public abstract class BaseFragment<P extends IPresenter> extends SwipeBackFragment implements IBaseView, View.OnClickListener, View.OnTouchListener, CancelAdapt {

    // 0 成功, 1 错误, 2 空, 3 加载中
    private int currentViewState = 0;

    /**
     * The error, empty and loading views are built on first use in changeView and then reused.
     * Because of this, setErrorView and its toast of the exception message run only for the first
     * error ever shown.
     */
    private View mErrorView;
    private View mEmptyView;
    private View mLoadingView;
    /**
     * The view group whose children showView replaces. initView overwrites it with R.id.container,
     * so a value from setContainerView only sticks if it is set after onCreateView.
     */
    private ViewGroup mContainer;
    private View mBackView;

    protected Context mContext;
    protected BaseActivity mActivity;
    private P presenter;
    private Unbinder mBind;
    private View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        LogUtils.i(getClass().getSimpleName() + " >> onLazyInitView");
        if (savedInstanceState != null) {
            // 从基类 onSaveInstanceState 中恢复的数据
            restoreInstanceState(savedInstanceState);
        }
        initAll();
    }

    protected void initAll() {
        // The work is queued on the root view, so it runs after the current lifecycle callback
        // returns. The null check inside drops it if destroy ran first.
        mRootView.post(() -> {
            // A page destroyed before this ran (destroy clears mActivity and the presenter) is not started.
            if (mActivity == null) return;
            this.initData(presenter);
            this.initClickListener();
            this.initListener();
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.i(getClass().getSimpleName() + " >> onCreateView");
        // The layout is inflated with no parent. The root gets this fragment as touch listener,
        // and onTouch returns true, so touches that reach the root are consumed and do not pass to
        // views beneath.
        mRootView = View.inflate(mContext, this.setLayoutId(), null);
        mRootView.setOnTouchListener(this);
        this.initView(mRootView);
        // The returned view is the swipe-back wrapper around mRootView, not mRootView itself.
        return attachToSwipeBack(mRootView);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        LogUtils.i(getClass().getSimpleName() + " >> onEnterAnimationEnd");
        super.onEnterAnimationEnd(savedInstanceState);
        this.initLazyData(presenter);
    }

    protected boolean swipeBackEnable() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once in onCreate, so subclasses enable swipe-back by overriding swipeBackEnable.
        // The default is false.
        this.setSwipeBackEnable(swipeBackEnable());
        // Creates the presenter before onCreateView, so it already exists when initData and
        // initLazyData receive it.
        this.init();
    }

    protected abstract void restoreInstanceState(Bundle savedInstanceState);

    protected abstract void onSaveState(Bundle outState);

    protected abstract int setLayoutId();

    public void setContainerView(ViewGroup container) {
        mContainer = container;
    }

    protected void initView(View rootView) {
        // If the layout has no R.id.container, this becomes null and showView only logs a stack
        // trace.
        mContainer =  rootView.findViewById(R.id.container);
        mBackView = rootView.findViewById(R.id.back);
        // Subclasses that override initView must call super first, because bound fields are null
        // until this runs.
        mBind = ButterKnife.bind(this, rootView);
    }

    protected void initClickListener() {
        if (mBackView != null) {
            mBackView.setOnClickListener(v -> backClick());
        }
    }

    protected void backClick() {
        back();
    }

    public void back() {
        if (mActivity != null) {
            mActivity.onBackPressedSupport();
        }
    }

    public int getCurrentViewState() {
        return currentViewState;
    }

    /**
     * Maps the state to a view: 0 success, 1 error, 2 empty, 3 loading. Any other value gives
     * null. The success view is asked for every time and is not cached.
     */
    private View changeView(@Nullable ApiHttpException e) {
        View view = null;
        switch (currentViewState) {
            case 0:
                view = setSuccessView();
                break;
            case 1:
                if (mErrorView == null) {
                    mErrorView = setErrorView(e);
                }
                view = mErrorView;
                break;
            case 2:
                if (mEmptyView == null) {
                    mEmptyView = setEmptyView();
                }
                view = mEmptyView;
                break;
            case 3:
                if (mLoadingView == null) {
                    mLoadingView = setLoadingView();
                }
                view = mLoadingView;
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * 加载中界面，如果需要自定义需要重写该方法
     */
    protected View setLoadingView() {
        return View.inflate(mContext, R.layout.loading_view, null);
    }

    private String emptyText;

    /**
     * 空页面，如果需要更改信息需要重写该方法
     */
    protected View setEmptyView() {
        View mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        if (!StringUtils.isEmpty(emptyText)) {
            ((TextView) mEmptyView.findViewById(R.id.ev_text)).setText(emptyText);
        }
        return mEmptyView;
    }

    public void setEmptyText(String text) {
        this.emptyText = text;
    }

    /**
     * 错误页面，如果需要自定义需要重写该方法
     */
    protected View setErrorView(ApiHttpException e) {
        if (e != null) {
            ToastUtil.toastS(e.getMessage());
        }
        return View.inflate(mContext, R.layout.error_view, null);
    }

    @Override
    public void showView(int viewState) {
        showView(viewState, null);
    }

    @Override
    public void showView(int viewState, @Nullable ApiHttpException e) {
        // Repeating the current state does nothing. The initial state is 0, so a first showView(0)
        // is ignored, and a second error in a row shows no new message.
        if (viewState == getCurrentViewState()) {
            return;
        }

        if (mContainer != null) {
            // The state is stored before the null check. If changeView returns null, for example
            // state 0 with the default setSuccessView, the state changes but the container keeps
            // its old view.
            this.currentViewState = viewState;
            View view = changeView(e);
            if (view == null) {
                return;
            }
            // The new view starts fully transparent and fades to opaque over 100 ms.
            view.setAlpha(0);
            mContainer.removeAllViews();
            mContainer.addView(view);

            ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(100).start();

            // 错误页面
            if (currentViewState == 1) {
                // The retry button is looked up only in error views. Clicks on it go to
                // processClick.
                TextView errorRetry = view.findViewById(R.id.error_retry);
                if (errorRetry != null) {
                    errorRetry.setOnClickListener(this);
                }
            }
        } else {
            // A missing container only prints a stack trace. The exception is caught at once and
            // currentViewState is left unchanged.
            try {
                throw new NotFindContainerException("没有找到Container，需要在布局里声明Container");
            } catch (NotFindContainerException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy();
    }

    /**
     * hideLoadingDialog needs mActivity, so it must run before mActivity is set to null. Clearing
     * mActivity also makes a still-pending initAll runnable return early.
     */
    protected void destroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (mBind != null) {
            mBind.unbind();
        }

        hideLoadingDialog();
        hideSoftInput();

        mContext = null;
        mActivity = null;
        presenter = null;
    }

    protected void init() {
        initPresenter();
    }

    /**
     * setPresenter is called only when no presenter exists yet.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = setPresenter();
        }
    }

    /**
     * Only valid between onAttach and onDestroy, because mActivity is null outside that span.
     */
    public void startActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent(mActivity, clazz);
        mActivity.startActivity(intent);
    }

    protected abstract P setPresenter();

    public P getPresenter() {
        return presenter;
    }

    public abstract void initData(P presenter);

    protected void initLazyData(P presenter) {
    }

    protected abstract void initListener();

    /**
     * Returns null by default, so showView(0) leaves the container as it is unless a subclass
     * supplies a view.
     */
    protected @Nullable View setSuccessView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        this.processClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * Any open dialog is hidden first, so at most one is shown through this fragment. Nothing
     * happens while detached.
     */
    public void showLoadingDialog(String text, boolean cancelable) {
        hideLoadingDialog();
        if (mActivity != null) {
            mActivity.showLoadingDialog(text, cancelable);
        }
    }

    public void showLoadingDialog() {
        this.showLoadingDialog("请稍后...");
    }

    public void showLoadingDialog(String text) {
        this.showLoadingDialog(text, false);
    }

    public void hideLoadingDialog() {
        if (mActivity != null) {
            mActivity.hideLoadingDialog();
        }
    }

    /**
     * Uses the activity's toast while attached and falls back to ToastUtil after destroy.
     */
    public Toast toast(String text) {
        if (mActivity != null) {
            return mActivity.toast(text);
        }
        return ToastUtil.toastS(text);
    }

    protected void processClick(View v) {
        int id = v.getId();
        // Only the error view's retry button is handled. Overrides should call super to keep retry
        // working.
        if (id == R.id.error_retry && getPresenter() != null) {
            getPresenter().loadData();
        }
    }

    public void initRecyclerView(RecyclerView recyclerView, float size) {
        initRecyclerView(recyclerView, size, true);
    }

    /**
     * Adds a one-column spacing decoration with the size converted from dp to px: 10 dp at density
     * 2 gives 20 px. Calling this twice on the same list stacks two decorations.
     */
    public void initRecyclerView(RecyclerView recyclerView, float size, boolean includeEdge) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(size), includeEdge));
        recyclerView.setLayoutManager(linearLayoutManager);
    }
}
