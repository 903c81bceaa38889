/*
 * Gives subclass screens a fixed startup sequence, a switchable content area and shared teardown.
 * onCreate sets the orientation, inflates the layout from setLayoutId and runs init, then restores
 * saved state. It then creates the presenter and calls initView, initData, initListener and the
 * click wiring, in that order. showView replaces the child of the container with a success, error,
 * empty or loading view, and caches all of them except the success view. The loading dialog,
 * subscriptions, presenter link, view bindings and activity registry entry are released together
 * in destroy, which onDestroy calls.
 */
package com.lorlenia.mile.base;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.lorlenia.mile.R;
import com.lorlenia.mile.config.ActivityManage;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.exception.NotFindContainerException;
import com.lorlenia.mile.exception.NotFindSuccessViewException;
import com.lorlenia.mile.ui.dialog.LoadingDialog;
import com.lorlenia.mile.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import me.jessyan.autosize.internal.CancelAdapt;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity基类，可根据子项目继承实现不同UI
 *
 */
public abstract class BaseActivity<P extends IPresenter> extends SwipeBackActivity
    implements IBaseView, View.OnClickListener, CancelAdapt {

    /**
     * 0 成功，1 错误，2 空，3 加载中
     */
    private int currentViewState = 0;

    /**
     * Created lazily by addToCompositeSubscription and unsubscribed in destroy; it stays null if
     * nothing was ever added.
     */
    public CompositeSubscription mCompositeSubscription;

    /**
     * Built on the first showLoadingDialog call and reused afterwards, with its title and exit
     * flag reset on each call.
     */
    @Nullable
    private LoadingDialog mLoadingDialog;

    /*
     * 标题相关
     */
    private View mBackView;

    /**
     * Keeps the bundle passed to onCreate so subclasses can read it later; null on a fresh start.
     */
    @Nullable
    protected Bundle savedInstanceState;

    /**
     * Comes from the binding in initView and is released in destroy.
     */
    @Nullable
    private Unbinder mBind;

    protected View mRootView;
    /**
     * Parent of the state views, found by id in initView or replaced through setContainerView;
     * showView does nothing while it is null.
     */
    @Nullable
    private ViewGroup mContainer;

    private String emptyText;

    /**
     * The error, empty and loading views are built once on first use in changeView and reused
     * after that; the success view is requested again on every switch to state 0.
     */
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;

    @Nullable
    private P presenter;

    /**
     * 沉浸式状态栏
     */
    public ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation comes from getScreenOrientation, which is portrait unless a subclass
        // overrides it.
        setRequestedOrientation(getScreenOrientation());
        super.onCreate(savedInstanceState);
        getWindow()
            .setNavigationBarColor(ContextCompat.getColor(this, R.color.new_default_black));
        this.savedInstanceState = savedInstanceState;
        // initWindow is an empty hook that runs before setContentView, so a subclass can call
        // fullScreen here and meet the platform rule that requestWindowFeature come before
        // setContentView.
        initWindow();
        // The layout is inflated with no parent, so layout params declared on its root element are
        // not applied.
        mRootView = View.inflate(this, setLayoutId(), null);
        setContentView(mRootView);
        init();
        if (null != savedInstanceState) {
            restoreInstanceState(savedInstanceState);
        }
        // The presenter is created only after init and restoreInstanceState, so getPresenter()
        // returns null inside those hooks; initData receives the presenter directly.
        presenter = setPresenter();
        initView();
        initData(presenter);
        initListener();
        initClickListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Subclass state is written after the superclass has saved view state into the same
        // bundle.
        onSaveState(outState);
    }

    /**
     * 恢复实例状态，由子类实现
     *
     * @param savedState
     */
    protected abstract void restoreInstanceState(@NonNull Bundle savedState);

    /**
     * 保存实例状态，由子类实现
     *
     * @param outState
     */
    protected abstract void onSaveState(@NonNull Bundle outState);

    /**
     * 设置全屏
     */
    protected void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
            .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Finds the back view and the container by fixed ids; a subclass override that skips super
     * leaves both null, and showView then returns early.
     */
    protected void initView() {
        mBind = ButterKnife.bind(this);
        mBackView = findViewById(R.id.back);
        mContainer = findViewById(R.id.container);
    }

    /**
     * 设置空视图文字
     */
    protected void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    /**
     * initView assigns mContainer from findViewById, even when that returns null, so a container
     * set here before initView runs is replaced.
     */
    public void setContainerView(ViewGroup mContainerView) {
        mContainer = mContainerView;
    }

    public int getCurrentViewState() {
        return currentViewState;
    }

    /**
     * Maps the state code to a view: 0 success, 1 error, 2 empty, 3 loading; any other code yields
     * null.
     */
    private View changeView(ApiHttpException exception) {
        View contentView = null;
        switch (currentViewState) {
            case 0:
                contentView = setSuccessView();
                break;
            case 1:
                // The exception reaches setErrorView only when the error view is first built, so
                // later errors reuse the cached view and show no new toast.
                if (mErrorView == null) {
                    mErrorView = setErrorView(exception);
                }
                contentView = mErrorView;
                break;
            case 2:
                if (mEmptyView == null) {
                    mEmptyView = setEmptyView();
                }
                contentView = mEmptyView;
                break;
            case 3:
                if (mLoadingView == null) {
                    mLoadingView = setLoadingView();
                }
                contentView = mLoadingView;
                break;
            default:
                break;
        }
        return contentView;
    }

    /**
     * 提供给子类重写设置加载中布局
     *
     * @return 加载中View
     */
    protected View setLoadingView() {
        return View.inflate(this, R.layout.loading_view, null);
    }

    /**
     * 提供给子类重写设置空布局
     *
     * @return 空View
     */
    protected View setEmptyView() {
        // The custom text is used only if emptyText was set before the first empty view was built,
        // because the result is cached.
        View mView = View.inflate(this, R.layout.empty_view, null);
        if (!StringUtils.isEmpty(emptyText)) {
            TextView img = mView.findViewById(R.id.ev_text);
            img.setText(emptyText);
        }
        return mView;
    }

    /**
     * 提供给子类重写设置加载失败布局
     *
     * @return 错误View
     */
    protected View setErrorView(ApiHttpException error) {
        if (error != null) {
            toast(error.getMessage());
        }
        return View.inflate(this, R.layout.error_view, null);
    }

    /**
     * 提供给子类重写设置加载成功
     *
     * @return 成功View
     */
    protected View setSuccessView() {
        // Returning null makes a switch to state 0 print a stack trace and leave the container
        // empty, so subclasses that use state 0 override this.
        return null;
    }

    @Override
    public void showView(int state) {
        // Passes no exception, so an error view first built through this call shows no toast.
        showView(state, null);
    }

    @Override
    public void showView(int state, ApiHttpException exception) {
        // Repeating the current state does nothing; because the state starts at 0, a first
        // showView(0) returns here without adding the success view.
        if (state == getCurrentViewState()) {
            return;
        }
        // Without a container the exception is only printed, and currentViewState is left
        // unchanged.
        if (mContainer == null) {
            try {
                throw new NotFindContainerException("没有找到Container，需要在布局里声明Container");
            } catch (NotFindContainerException e) {
                e.printStackTrace();
            }
            return;
        }
        currentViewState = state;
        // The old view is removed first, so a cached view has no parent and can be added again.
        mContainer.removeAllViews();
        View contentView = changeView(exception);
        if (contentView != null) {
            // Each new view fades in from alpha 0 to 1 over 100 ms.
            contentView.setAlpha(0f);
            mContainer.addView(contentView);
            ObjectAnimator.ofFloat(contentView, "alpha", 0.0f, 1.0f).setDuration(100).start();
            // Only the error state wires the retry text to onClick, which processClick turns into
            // presenter.loadData().
            if (currentViewState == 1) {
                TextView view = contentView.findViewById(R.id.error_retry);
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        } else {
            // At this point the state is already updated and the container already cleared, so the
            // area stays blank.
            try {
                throw new NotFindSuccessViewException("没有找到成功视图，需要覆写setSuccessView方法！");
            } catch (NotFindSuccessViewException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置监听
     */
    private void initClickListener() {
        if (mBackView != null) {
            mBackView.setOnClickListener(this);
        }
    }

    /**
     * 初始化
     */
    protected void init() {
        // Registers this activity with ActivityManage; destroy removes it again.
        setOpenAnim();
        ActivityManage.getInstance().addActivity(this);
        ButterKnife.bind(this);
        // Swipe-to-close follows swipeBackEnable, which is off by default.
        setSwipeBackEnable(swipeBackEnable());
    }

    /**
     * 启动页面时执行的动画
     */
    protected void setOpenAnim() {
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 销毁页面时执行的动画
     */
    protected void setExitAnim() {
        overridePendingTransition(R.anim.back_in_from_left, R.anim.back_out_to_right);
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected void initStateBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * 设置滑动关闭是否可用
     *
     * @return true 可左右滑动关闭，false 不可滑动关闭
     */
    protected boolean swipeBackEnable() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition is set right after finish, which is where the platform applies an
        // overridden transition.
        setExitAnim();
    }

    /*
     * 显示短提示
     */
    public Toast toast(String str) {
        return ToastUtil.toastS(str);
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * 初始化数据
     *
     * @param presenter
     */
    protected abstract void initData(P presenter);

    protected abstract int setLayoutId();

    /**
     * 创建Presenter
     */
    protected abstract P setPresenter();

    protected abstract void initListener();

    protected void initWindow() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroy();
    }

    @Override
    public void destroy() {
        // Releases the presenter link, bindings, dialog, keyboard, registry entry, status bar
        // helper and subscriptions in turn; each null check lets this run even if setup did not
        // create that resource.
        if (presenter != null) {
            presenter.detachView();
        }
        if (mBind != null) {
            mBind.unbind();
        }
        // 隐藏加载对话框
        hideLoadingDialog();
        //隐藏键盘
        hideSoftInput();
        ActivityManage.getInstance().removeActivity(this);
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();

        }
    }

    public void hideSoftInput() {
        SupportHelper.hideSoftInput(getWindow().getDecorView());
    }

    public void hideSoftInput(EditText editText) {
        SupportHelper.hideSoftInput(editText);
    }

    public void showSoftInput() {
        SupportHelper.showSoftInput(getWindow().getDecorView());
    }

    public void showSoftInput(EditText editText) {
        SupportHelper.showSoftInput(editText);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(clazz, false);
    }

    /**
     * With finish set, this screen closes after the new one is launched, and the finish override
     * applies the exit transition.
     */
    public void startActivity(Class<? extends Activity> clazz, boolean finish) {
        startActivity(new Intent(this, clazz));
        if (finish) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The back view is matched by identity; every other click, including error retry, goes to
        // processClick.
        if (view == mBackView) {
            back();
        } else {
            processClick(view);
        }
    }

    protected void back() {
        finish();
    }

    /**
     * 用于子类覆写
     */
    protected void processClick(View view) {
        // Retry needs both the retry id and a presenter; with no presenter the click does nothing.
        if (view.getId() == R.id.error_retry && presenter != null) {
            presenter.loadData();
        }
    }

    /**
     * 显示加载对话框
     *
     * @param titleStr
     * @param canExit
     */
    public void showLoadingDialog(String titleStr, boolean canExit) {
        // Any visible dialog is dismissed first, then the single instance is updated and shown, so
        // each activity has at most one loading dialog.
        hideLoadingDialog();
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this).setLoadingTitle(titleStr).setCanExit(canExit);
        } else {
            mLoadingDialog.setLoadingTitle(titleStr).setCanExit(canExit);
        }
        mLoadingDialog.show();
    }

    public void setLoadingTitle(String titleStr) {
        // Before the first showLoadingDialog call there is no dialog, and the title is dropped.
        if (mLoadingDialog == null) {
            return;
        }
        mLoadingDialog.setLoadingTitle(titleStr);
    }

    public void showLoadingDialog() {
        showLoadingDialog("请稍后...");
    }

    public void showLoadingDialog(String title) {
        showLoadingDialog(title, false);
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Nullable
    public LoadingDialog getLoadingDialog() {
        return mLoadingDialog;
    }

    @Override
    public void loadRootFragment(int containerId, @NonNull ISupportFragment rootFragment) {
        // If a fragment of the same class is already present, for example after state restore, it
        // is kept and not loaded again.
        if (findFragment(rootFragment.getClass()) == null) {
            super.loadRootFragment(containerId, rootFragment);
        }
    }

    public void paddingStatusBarHeight(View view) {
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // Adds the status bar height to the existing top padding, so calling this twice adds the
        // height twice.
        view.setPadding(view.getPaddingLeft(), statusBarHeight + view.getPaddingTop(),
            view.getPaddingRight(), view.getPaddingBottom());
    }

    public void marginStatusBarHeight(View view) {
        BarUtils.getStatusBarHeight();
        BarUtils.addMarginTopEqualStatusBarHeight(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 屏幕方向，默认竖屏
     */
    protected int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Any existing status bar helper is destroyed before a new one that hides the bars is set up.
     */
    public void setFullScreen() {
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        mImmersionBar = ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR);
        mImmersionBar.init();
    }

    public void exitFullScreen() {
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        // Rebuilds the default status bar setup through initStateBar.
        initStateBar();
    }

    /**
     * 点击输入框以外的区域时隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event always goes on to normal dispatch afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideSoftInput();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when an EditText has focus and the touch lies outside its bounds, edges
     * included. For example, an EditText at left 100 with width 200 has right 300, and a touch at
     * x 300 fails the < 300 test, so the keyboard is hidden.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                top = l[1],
                bottom = top + v.getHeight(),
                right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    public void addToCompositeSubscription(Subscription subscription) {
        // Null subscriptions are ignored; the composite is created on first use.
        if (subscription == null) {
            return;
        }
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
}
