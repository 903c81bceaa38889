/*
 * Base activity that fixes a set startup order for its subclasses. onCreate locks the orientation,
 * inflates the layout from setLayoutId as the content view, registers the activity and restores
 * saved state. It then obtains the presenter and calls initView, initData, initListener and the
 * click wiring, in that order. A container then swaps among success, error, empty and loading
 * views through showView, and keeps the last three once they are built. It also owns one loading
 * dialog, the ImmersionBar status bar, an RxJava subscription group and keyboard hiding on outside
 * taps, and destroy releases all of these when the activity is destroyed.
 */
package com.lorlenia.mile.base;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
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
import com.lorlenia.mile.ui.dialog.NewLoadingDialog;
import com.lorlenia.mile.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 自适应滑动Activity
 */

public abstract class BaseAutoAdapterActivity<P extends IPresenter> extends SwipeBackActivity
        implements IBaseView, View.OnClickListener{

    /**
     * Created lazily by addToCompositeSubscription and unsubscribed in destroy, so subscriptions
     * added here end with the activity.
     */
    public CompositeSubscription mCompositeSubscription;
    protected View mRootView;

    /**
     * Set once in onCreate from setPresenter, after restoreInstanceState; destroy and processClick
     * check it for null before use.
     */
    private P presenter;
    protected Bundle savedInstanceState;
    private View mBackView;

    /**
     * ButterKnife，在onDestroy中进行注销
     */
    private Unbinder mBind;

    private NewLoadingDialog mLoadingDialog;

    // 状态栏控制
    public ImmersionBar mImmersionBar;
    /**
     * Found through getTitleView in initStateBar, which gives it a top margin equal to the status
     * bar height.
     */
    private ViewGroup titleLayout;

    /**
     * Host for the state views: looked up by R.id.container in initView or replaced by
     * setContainerView; showView does nothing while it is null.
     */
    private ViewGroup mContainer;
    /**
     * Built on first use by changeView and reused afterwards, so text set with setEmptyText after
     * that is not shown.
     */
    private View mEmptyView;
    private View mLoadingView;
    /**
     * Cached like the empty view, so setErrorView, and the toast it raises, runs only for the
     * first error; later exceptions are not shown.
     */
    private View mErrorView;
    // 当前显示视图状态：0 成功，1 错误，2 空，3 加载中
    private int currentViewState = 0;
    private String emptyText;

    /**
     * When true, dispatchTouchEvent hides the keyboard on a touch-down outside the focused
     * EditText; subclasses can set it to false.
     */
    protected boolean touchOutSizeHideKeyBoard = true;

    public int getCurrentViewState() {
        return currentViewState;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // 强制竖屏
        if(forcePortrait()){
            // Requested before super.onCreate so the activity starts in the chosen orientation.
            setRequestedOrientation(getScreenOrientation());
        }
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(
                ContextCompat.getColor(this, R.color.new_default_black));
        this.savedInstanceState = savedInstanceState;
        // initWindow runs before setContentView, because window features such as those in
        // fullScreen must be requested before content is set.
        initWindow();
        mRootView = View.inflate(this, setLayoutId(), null);
        setContentView(mRootView);
        init();
        // Restoring happens before setPresenter, so restored fields can be used when the presenter
        // is built and in initData.
        if(savedInstanceState != null){
            restoreInstanceState(savedInstanceState);
        }
        presenter = setPresenter();
        initView();
        initData(presenter);
        initListener();
        // Must follow initView, because mBackView is only looked up there.
        initClickListener();
    }

    /**
     * 是否强制竖屏，默认情况下，默认竖屏
     * @return
     */
    protected boolean forcePortrait() {
        // Subclasses return false to keep the system orientation; when true, onCreate requests
        // getScreenOrientation.
        return true;
    }

    protected int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onSaveState runs after the framework has written its own view state into outState.
        onSaveState(outState);
    }

    /**
     * Activity设置，自己决定如何设置Window，是否全屏等
     */
    protected void initWindow(){ }

    /**
     * 全屏设置
     */
    protected void fullScreen(){
        // Only works when called from initWindow, since onCreate calls that before setContentView;
        // requesting a feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 初始化布局
     */
    protected void initView() {
        mBind = ButterKnife.bind(this);
        mBackView = findViewById(R.id.back);
        // Null when the layout has no view with id container; showView then logs and returns until
        // setContainerView supplies one.
        mContainer = (ViewGroup) findViewById(R.id.container);
    }



    protected void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    /**
     * Only replaces the reference; views already added to the previous container stay there.
     */
    public void setContainerView(ViewGroup container) {
        mContainer = container;
    }

    /**
     * 根据当前视图状态获取要显示的视图
     * @param e 异常
     * @return View
     */
    private View changeView(ApiHttpException e) {
        // Reads currentViewState, which showView has already updated. For example, state 2 builds
        // the empty view through setEmptyView on the first call and returns the cached view after
        // that. A value outside 0 to 3 returns null.
        View v = null;
        switch (currentViewState) {
            case 0:
                // The success view is not cached, so setSuccessView is called every time state 0
                // is shown.
                v = setSuccessView();
                break;
            case 1:
                if(mErrorView == null) {
                    mErrorView = setErrorView(e);
                }
                v = mErrorView;
                break;
            case 2:
                if(mEmptyView == null) {
                    mEmptyView = setEmptyView();
                }
                v = mEmptyView;
                break;
            case 3:
                if(mLoadingView == null) {
                    mLoadingView = setLoadingView();
                }
                v = mLoadingView;
                break;
        }
        return v;
    }

    protected View setSuccessView() {
        // With this default, showing state 0 logs NotFindSuccessViewException and leaves the
        // container empty; subclasses return their content view.
        return null;
    }

    protected View setLoadingView() {
        return View.inflate(this, R.layout.loading_view, null);
    }

    protected View setEmptyView() {
        View view = View.inflate(this, R.layout.empty_view, null);
        // The text from the layout is kept when emptyText is null or empty.
        if (!StringUtils.isEmpty(emptyText)) {
            TextView textView = (TextView) view.findViewById(R.id.ev_text);
            textView.setText(emptyText);
        }
        return view;
    }

    protected View setErrorView(ApiHttpException e) {
        if(e != null){
            toast(e.getMessage());
        }
        return View.inflate(this, R.layout.error_view, null);
    }

    @Override
    public void showView(int viewState) {
        showView(viewState, null);
    }

    @Override
    public void showView(int viewState, ApiHttpException e) {
        // Repeated states are ignored. Because currentViewState starts at 0, a first showView(0)
        // returns here without adding the success view.
        if(viewState == getCurrentViewState()){
            return;
        }
        // The exception is thrown and caught here only to print its stack trace; the state is left
        // unchanged.
        if (mContainer == null) {
            try {
                throw new NotFindContainerException("没有找到Container，需要在布局里声明Container");
            } catch (NotFindContainerException ex) {
                ex.printStackTrace();
            }
            return;
        }
        // The state is stored before changeView, which reads it. If the view turns out null, the
        // new state stays and the container stays empty.
        currentViewState = viewState;
        // Clearing first detaches any cached state view, so adding it again does not fail on a
        // view that already has a parent.
        mContainer.removeAllViews();
        View view = changeView(e);
        if (view == null) {
            try {
                throw new NotFindSuccessViewException("没有找到成功视图，需要覆写setSuccessView方法！");
            } catch (NotFindSuccessViewException ex) {
                ex.printStackTrace();
            }
            return;
        }
        //基础进场动画
        view.setAlpha(0);
        mContainer.addView(view);
        // Fades the new view from alpha 0 to 1 over 100 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(100);
        animator.start();
        if(currentViewState == 1){
            // A retry click reaches onClick and then processClick, which calls presenter.loadData.
            TextView retry = (TextView) view.findViewById(R.id.error_retry);
            if(retry != null){
                retry.setOnClickListener(this);
            }
        }

    }

    private void initClickListener(){
        // Only the back view is wired here; the retry view is wired in showView whenever the error
        // state is shown.
        if(mBackView != null){
            mBackView.setOnClickListener(this);
        }
    }

    protected void init() {
        // Runs from onCreate after setContentView and before the presenter is created; the
        // registration with ActivityManage is undone in destroy.
        setOpenAnim();
        ActivityManage.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setSwipeBackEnable(swipeBackEnable());
    }

    /**
     * 是否可以右滑退出当前界面
     */
    protected boolean swipeBackEnable(){
        return false;
    }

    /**
     * 设置Activity打开动画
     */
    protected void setOpenAnim() {
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    protected void setExitAnim() {
        // Called from finish after super.finish, so it sets the transition for leaving this
        // activity.
        overridePendingTransition(R.anim.back_in_from_left, R.anim.back_out_to_right);
    }

    /**
     * onCreate does not call this; subclasses call it, and so does exitFullScreen. Title params
     * that are not margin params are copied into new MarginLayoutParams with the same width and
     * height.
     */
    protected void initStateBar(){
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        titleLayout = getTitleView();
        if(titleLayout != null){
            //动态设置title的上边距为状态栏高度
            ViewGroup.LayoutParams titleParams = titleLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams = null;
            if (titleParams instanceof ViewGroup.MarginLayoutParams) {
                marginParams = (ViewGroup.MarginLayoutParams) titleParams;
            } else {
                marginParams = new ViewGroup.MarginLayoutParams(titleParams);
            }
            marginParams.setMargins(0, getStatusBarHeight(), 0, 0);
            titleLayout.setLayoutParams(marginParams);
        }
    }

    /**
     * 获取标题布局
     * @return ViewGroup
     */
    @Nullable
    protected ViewGroup getTitleView(){
        // A null title view means initStateBar adds no margin.
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        setExitAnim();
    }

    public Toast toast(String content){
        return ToastUtil.toastS(content);
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs after super.onDestroy.
        destroy();
    }

    @Override
    public void destroy(){
        if(presenter != null){
            presenter.detachView();
        }
        if(mBind != null){
            mBind.unbind();
        }
        hideLoadingDialog();
        // hideSoftInput runs before the activity is unregistered from ActivityManage.
        hideSoftInput();

        ActivityManage.getInstance().removeActivity(this);
        if(mImmersionBar != null){
            mImmersionBar.destroy();
        }
        if(mCompositeSubscription != null){
            mCompositeSubscription.unsubscribe();
        }
    }

    protected abstract void restoreInstanceState(Bundle savedInstanceState);

    @Override
    public void loadRootFragment(int containerId, @NonNull ISupportFragment rootFragment) {
        // The root fragment is loaded only when no fragment of the same class is already held, for
        // example after state restoration, so no second copy is added.
        ISupportFragment fragment = findFragment(rootFragment.getClass());
        if(fragment == null){
            super.loadRootFragment(containerId, rootFragment);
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

    protected abstract void onSaveState(Bundle outState);

    protected abstract void initData(P presenter);

    protected abstract void initListener();

    protected abstract P setPresenter();

    protected abstract int setLayoutId();

    public void startActivity(Class<? extends Activity> activityClass){
        startActivity(activityClass, false);
    }

    public void startActivity(Class<? extends Activity> activityClass, boolean isFinish){
        // The new activity is started before finish, so the exit transition from setExitAnim
        // applies as this one closes.
        startActivity(new Intent(this, activityClass));
        if(isFinish){
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Uses identity: only the view found by R.id.back triggers back, and every other click
        // goes to processClick.
        if(v == mBackView){
            back();
        }else{
            processClick(v);
        }
    }

    /**
     * 返回  事件，默认是关闭当前Activity，调用finish()
     */
    protected void back(){
        finish();
    }

    /**
     * 如果你的布局中使用的这最基础的加载中，加载失败，当用在你的Activity中时，只需要将点击事件交由该
     * 方法处理即可。
     * @param v
     */
    protected void processClick(View v){
        if(v.getId() == R.id.error_retry){
            if(presenter != null){
                presenter.loadData();
            }
        }
    }

    public void showLoadingDialog(String title, boolean cancelable) {
        // One dialog instance is reused. It is dismissed first, then given the new title and
        // cancelable flag, then shown again.
        hideLoadingDialog();
        if (mLoadingDialog == null) {
            mLoadingDialog = new NewLoadingDialog(this).setLoadingTitle(title)
                    .setCanExit(cancelable);
        } else {
            mLoadingDialog.setLoadingTitle(title).setCanExit(cancelable);
        }
        mLoadingDialog.show();
    }

    public void setLoadingTitle(String title){
        // Does nothing before the first showLoadingDialog, because the dialog does not exist yet.
        if(mLoadingDialog == null){
            return;
        }
        mLoadingDialog.setLoadingTitle(title);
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

    public NewLoadingDialog getLoadingDialog() {
        return mLoadingDialog;
    }

    /**
     * 给布局padding设置状态栏的高度
     */
    public void paddingStatusBarHeight(View view) {
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // Adds to the existing top padding, so calling this twice on a view adds the height twice.
        view.setPadding(view.getPaddingLeft(),
                view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(),
                view.getPaddingBottom());
    }

    /**
     * 给布局margin设置状态栏的高度
     */
    public void marginStatusBarHeight(View view){
        BarUtils.getStatusBarHeight();
        BarUtils.addMarginTopEqualStatusBarHeight(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause, so the analytics agent sees when the page is resumed
        // and paused.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void setFullScreen(){
        if(mImmersionBar != null){
            // The old bar is destroyed before the new one that hides the bars is built.
            mImmersionBar.destroy();
        }
        mImmersionBar = ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR);
        mImmersionBar.init();
    }

    public void exitFullScreen(){
        if(mImmersionBar != null){
            mImmersionBar.destroy();
        }
        // Rebuilding through initStateBar also applies the title margin again.
        initStateBar();
    }

    public int getStatusBarHeight(){
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        // Heights of 50 px or less are replaced by the 25 dp estimate. For example, 48 px on a
        // density-2 device returns 50.
        if(height <= 50){
            return getStatusBarHeightPlanD();
        }
        return height;

    }

    public void addToCompositeSubscription(Subscription subscription){
        // Null is ignored; the group is only created when the first real subscription arrives.
        if(subscription == null){
            return;
        }
        if(mCompositeSubscription == null){
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchOutSizeHideKeyBoard) {
            // Checked only on ACTION_DOWN and only when the focused view is an EditText; the event
            // still goes on to super either way.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    hideSoftInput();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Compares window coordinates from getLocationInWindow with the event position using
            // strict bounds, so a touch exactly on an edge counts as outside. For example, with
            // left 100 and width 200, x = 300 hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private int getStatusBarHeightPlanB() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int statusHeight = 0;
        if (display != null) {
            // Full physical height from getRealMetrics minus the app display height; it stays 0 if
            // there is no default display.
            statusHeight = displayMetrics.heightPixels - display.getHeight();
        }
        return statusHeight;
    }

    private int getStatusBarHeightPlanC() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        // A top of 0 falls back to reading the system dimen by reflection; any of the caught
        // failures leaves the result at 0.
        if (statusBarHeight == 0) {
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("com.android.internal.R\\$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    private int getStatusBarHeightPlanD() {
        // 25 dp in pixels, rounded up; at density 2.75 this gives 68.75, so 69.
        return (int) Math.ceil(25 * getResources().getDisplayMetrics().density);
    }

}
