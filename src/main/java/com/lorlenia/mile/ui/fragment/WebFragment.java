/*
 * Hosts one web page in an X5WebView that is inflated from a ViewStub only after the fragment
 * first becomes visible, and lets the page's script open native screens. onSupportVisible posts
 * initWebView on mHandler once. initWebView reads the "url" argument, installs a client that calls
 * showView(0) when loading finishes or fails, registers WebJavascriptObject as "androidObj", calls
 * showView(3) and loads the page. Script calls parse a JSON message and post the matching activity
 * start through mHandler. destroy tears down the web view and cancels an initWebView that is still
 * pending.
 */
package com.lorlenia.mile.ui.fragment;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.OpenRapperOrProducer;
import com.lorlenia.mile.entity.OpenSong;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.UserDetailsActivity;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.web.BaseJavascriptObject;
import com.lorlenia.mile.x5web.X5WebView;
import com.lorlenia.publiclib.GsonAdapter;

/**
 * 描述：<webview展示页面>
 */
public class WebFragment extends BaseFragment {
    @BindView(R.id.fw_success_view)
    FrameLayout mFwSuccessView;
    @BindView(R.id.wa_view_stub)
    ViewStub mWaViewStub;
    private X5WebView mWebView;
    private String mUrl;
    /**
     * Bound to the Looper of the thread that constructs the fragment; web and script callbacks
     * route their UI work through it, and destroy removes the pending runnable from it.
     */
    Handler mHandler = new Handler();
    /**
     * 延迟加载Web
     */
    Runnable runnable = this::initWebView;
    private WebJavascriptObject mWebJavascriptObject;
    /**
     * Set on the first visible call so the stub is inflated and the page loaded once per fragment
     * instance; a ViewStub cannot be inflated a second time.
     */
    private boolean isInit;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected View setSuccessView() {
        return mFwSuccessView;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // A translucent window format goes with the zero, fully transparent, background given to
        // the web view later.
        mActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (isInit) return;
        // posted on mHandler so that destroy() can cancel it
        mHandler.postDelayed(runnable, 100);
        isInit = true;
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        // Precondition: the fragment must be created with arguments holding a "url" string.
        mUrl = getArguments().getString("url");
        mWebView = (X5WebView) mWaViewStub.inflate();
        //设置背景透明
        mWebView.setBackgroundColor(0);
        //设置监听
        mWebView.setWebViewClient(new X5WebView.X5WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //页面加载完毕
                mHandler.post(() -> showView(0));
                super.onPageFinished(view, url);
            }

            //网络错误
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mHandler.post(() -> showView(0));
            }
        });
        //设置js对象
        mWebJavascriptObject = new WebJavascriptObject();
        mWebView.addJavascriptInterface(mWebJavascriptObject, "androidObj");
        // Either callback above later switches to showView(0), so a failed load ends in the same
        // view state as a successful one.
        showView(3);
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void destroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView.removeJavascriptInterface("androidObj");
        }
        super.destroy();
        // Cancels initWebView if the fragment is destroyed within the 100 ms delay, before the
        // stub is inflated.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void initData(IPresenter presenter) {

    }

    /**
     * Called from script as androidObj.openSong(...) or androidObj.openRapperOrProducer(...);
     * WebView invokes these on a background thread, so the activity starts are posted to mHandler.
     */
    public class WebJavascriptObject extends BaseJavascriptObject {
        @JavascriptInterface
        public void openSong(String msg) {
            if (!ClickUtil.hasExecute()) return;
            // If the message is malformed, fromJson throws, and the catch only logs, so nothing
            // opens.
            try {
                //打开歌曲页面
                OpenSong openSong = GsonAdapter.getGson().fromJson(msg, OpenSong.class);
                mHandler.post(() -> {
                    // Only the id, name, source URL, cover URL and user id come from the message;
                    // the other PlayInfo arguments are empty strings.
                    PlayInfo playInfo = new PlayInfo(openSong.productionId,
                            openSong.productionName, "", "", openSong.sourceUrl, openSong.coverUrl,
                            "", openSong.userId);
                    PlayActivity.start(mActivity, playInfo);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openRapperOrProducer(String msg) {
            if (!ClickUtil.hasExecute()) return;
            try {
                //打开用户页面
                OpenRapperOrProducer data = GsonAdapter.getGson().fromJson(msg, OpenRapperOrProducer.class);
                mHandler.post(() -> {
                    // Only userId and aka come from the message; the first two arguments are fixed
                    // at 0 and an empty string.
                    AuthorInfo authorInfo = new AuthorInfo(0, "", data.userId, data.aka);
                    UserDetailsActivity.start(mActivity, authorInfo);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
