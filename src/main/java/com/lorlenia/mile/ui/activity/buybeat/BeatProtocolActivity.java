/*
 * Shows an agreement PDF that the user can sign, then returns result code 1 to the caller if it
 * was signed and 0 if not. init reads the signer name, the signed flag and the URL from the
 * intent, and initData calls loadPdf. loadPdf downloads the file through DownloadManage, and its
 * completion callback renders the file in the PDFView. The PDF's onLoad callback either enables
 * the sign button or, for an already signed document, shows the name and locks the views. A
 * separate web view path can also enable the button, based on scrolling or on the content height
 * that the page reports through a JavaScript bridge.
 */
package com.lorlenia.mile.ui.activity.buybeat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.manage.DownloadManage;
import com.lorlenia.mile.simp.SimpDownloadListener;
import com.lorlenia.mile.x5web.X5WebView;

import java.io.File;

public class BeatProtocolActivity extends BaseActivity implements X5WebView.OnScrollListener {

    @BindView(R.id.abp_view_stub) ViewStub mAbpViewStub;
    @BindView(R.id.abp_bt_sign) TextView mAbpBtSign;
    @BindView(R.id.abp_tv_sign) TextView mAbpTvSign;
    @BindView(R.id.abp_success_view) RelativeLayout mAbpSuccessView;
    @BindView(R.id.abp_pdf_view) PDFView mAbpPdfView;
    private String mUrl;

    String name;
    boolean isSigned;
    X5WebView mWebView;
    PDFView.Configurator mConfigurator;

    @Override protected View setSuccessView() {
        return mAbpSuccessView;
    }

    /**
     * Starts the screen with request code 111; the caller then receives 1 or 0 from finish. The
     * extra keys must match the ones read in init.
     */
    public static void start(Activity context, String name,boolean isSigned,String url) {
        Intent intent = new Intent(context, BeatProtocolActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("isSigned", isSigned);
        intent.putExtra("url", url);
        context.startActivityForResult(intent,111);
    }

    @Override protected int setLayoutId() {return R.layout.activity_beat_protocol;}

    @Override protected IPresenter setPresenter() { return null;}

    @Override protected void init() {
        super.init();
        name = getIntent().getStringExtra("name");
        // If the extra is missing, the document is treated as unsigned.
        isSigned = getIntent().getBooleanExtra("isSigned",false);
        mUrl = getIntent().getStringExtra("url");
    }

    @Override protected void onSaveState(Bundle outState) {
    }
    @Override protected void restoreInstanceState(Bundle savedInstanceState) {
    }
    @Override protected void initView() {
        super.initView();
    }
    /**
     * Holding initWebView in a field lets the same Runnable instance be removed again by identity
     * in destroy.
     */
    Runnable runnable = () -> initWebView();

    private void initWebView() {
        // inflate replaces the stub with the X5WebView from its layout; a ViewStub can only be
        // inflated once, so a second call fails.
        mWebView = (X5WebView) mAbpViewStub.inflate();
        mWebView.setBackgroundColor(0);
        mWebView.setWebViewClient(new X5WebView.X5WebViewClient() {
            @Override public void onPageFinished(WebView webView, String s) {
                // Ask the page to report its content height back through the "App" interface
                mWebView.loadUrl("javascript:App.getHeight(document.body.scrollHeight)");
                runOnUiThread(() -> showView(0));
                super.onPageFinished(webView, s);
            }

            // After a failed page load the sign button stays disabled; the null check guards
            // against views that are already cleared.
            @Override public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                runOnUiThread(() -> {
                    if (mAbpBtSign!= null) {
                        mAbpBtSign.setEnabled(false);
                    }
                    showView(0);
                });
            }
        });
        // Exposes this activity to page scripts as App, which is how the script in onPageFinished
        // reaches getHeight; only methods marked @JavascriptInterface are callable.
        mWebView.addJavascriptInterface(this,"App");
        mWebView.loadUrl(mUrl);
        mWebView.setOnScrollListener(this);
    }
    private float maxHeight;
    private int maxScroll;
    /**
     * Runs on the page's JavaScript thread, so it only stores the height and posts the button
     * update to the UI thread. Example: content 800 high in a view measured at 1200 enables
     * signing at once, since there is nothing to scroll.
     */
    @JavascriptInterface
    public void getHeight(float webViewContentHeight) {
        LogUtils.i("getHeight >> " + webViewContentHeight + "  measureHeight >> " + mWebView.getMeasuredHeight());
        maxHeight = webViewContentHeight;
        runOnUiThread(() -> updateButtonUI());
    }
    private void updateButtonUI() {
        int measureHeight = mWebView.getMeasuredHeight();
        mAbpBtSign.setEnabled(maxHeight <= measureHeight);
    }

    private DownloadManage mDownloadManage;

    @Override protected void initData(IPresenter mPresenter) {
        loadPdf();
    }
    /**
     * The local file name is the last URL segment, so ".../docs/contract.pdf" gives
     * "contract.pdf". An empty URL returns right after showView(3) and registers no listener.
     */
    private void loadPdf() {
        LogUtils.i("pdf url >> " + mUrl);
        showView(3);
        mDownloadManage = new DownloadManage();
        if (StringUtils.isEmpty(mUrl)) return;
        String[] split = mUrl.split("/");
        String fileName = split[split.length-1];
        final File file = mDownloadManage.download(mUrl,fileName);
        mDownloadManage.setOnDownloadListener(new SimpDownloadListener() {
            @Override public void onPending(int count, int total) {
            }

            @Override public void onProgress(int count, int total) {
                LogUtils.i("download pdf >> " + count);
            }

            // The PDF view is configured only after the download completes, reading the File that
            // download returned.
            @Override public void onCompleted() {
                showView(0);
                mConfigurator = mAbpPdfView.fromFile(file);
                mConfigurator.autoSpacing(true);
                mConfigurator.fitEachPage(true);
                mConfigurator.enableAntialiasing(true);
                mConfigurator.enableAnnotationRendering(true)
                        .onLoad(nbPages1 -> {
                            // An already signed document shows the name and disables both the
                            // button and the PDF view, so it cannot be signed again.
                            if (isSigned) {
                                mAbpTvSign.setText(name);
                                mAbpTvSign.setVisibility(View.VISIBLE);
                                mAbpBtSign.setEnabled(false);
                                mAbpPdfView.setEnabled(false);
                            } else {
                                mAbpBtSign.setEnabled(true);
                            }
                        })
                        .load();
            }

            @Override public void onError() {
                showView(0);
                toast("加载失败!");
            }
        });


    }

    @Override protected void initListener() {
        // Signing sets isSigned, shows the name, blocks further input and schedules action one
        // second later, which finishes with result 1.
        mAbpBtSign.setOnClickListener(v -> {
            isSigned = true;
            mAbpTvSign.setText(name);
            mAbpTvSign.setVisibility(View.VISIBLE);
            mAbpBtSign.setEnabled(false);
            mAbpBtSign.postDelayed(action,1000);
            mAbpPdfView.resetZoomWithAnimation();
            mAbpPdfView.setEnabled(false);
            toast("签名成功");
        });
    }

    Runnable action = this::finish;

    /**
     * Every finish call reports the current isSigned value as the result code.
     */
    @Override public void finish() {
        setResult(isSigned ? 1 : 0);
        super.finish();
    }

    /**
     * Cancels the download, removes both pending runnables, releases the web and PDF views and
     * replaces the PDF load callback with null.
     */
    @Override public void destroy() {
        if (mDownloadManage != null) {
            mDownloadManage.destroy();
            mDownloadManage.cancel();
        }
        // Removing the delayed finish keeps it from running after the activity is torn down.
        mAbpBtSign.removeCallbacks(action);
        super.destroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
        getWindow().getDecorView().removeCallbacks(runnable);
        if (mAbpPdfView != null) {
            mAbpPdfView.recycle();
        }
        if (mConfigurator != null) {
            mConfigurator.onLoad(null);
        }

    }

    /**
     * Treats t > 0 together with clampedY as reaching the bottom. A signed document shows the name
     * only at the bottom and keeps the button off. Otherwise the button follows whether the bottom
     * was reached, but content no taller than the view keeps it enabled.
     */
    @Override public void onScroll(int l, int t, boolean clampedX, boolean clampedY) {
        boolean isScrollToBottom = t > 0 && clampedY;
        if (isSigned) {
            mAbpTvSign.setText(name);
            mAbpTvSign.setVisibility(isScrollToBottom ? View.VISIBLE : View.GONE);
            mAbpBtSign.setEnabled(false);
            return;
        }
        mAbpBtSign.setEnabled(isScrollToBottom);
        if (maxHeight <= mWebView.getMeasuredHeight()) {
            mAbpBtSign.setEnabled(true);
        }
    }

}
