/*
 * Shows the match landing screen: a JavaScript-enabled web page in a web view that is inflated
 * late, two apply buttons, and a share action in the title bar. On creation it shows a loading
 * dialog, schedules the web view setup 300 ms later, and requests the match status. The status
 * response fills mMatchRapperStatus and mMatchProducerStatus. updateUI reads these to style the
 * buttons, and the click listeners read them to decide whether to send an apply request. An apply
 * request fetches the user's info, and processData then picks the next screen. The page calls
 * resize through the "App" bridge so the view's height follows the page content.
 */
package com.lorlenia.mile.ui.activity.match;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.AuthorApplyInfo;
import com.lorlenia.mile.entity.MatchShareInfo;
import com.lorlenia.mile.entity.MatchStatus;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.x5web.X5WebView;
import com.lorlenia.publiclib.GsonAdapter;

import rx.Subscription;

public class MatchIndexActivity extends BaseActivity {

    @BindView(R.id.ami_bt_author_apply)
    TextView mAmiBtAuthorApply;
    @BindView(R.id.ami_bt_rapper_apply)
    TextView mAmiBtRapperApply;
    @BindView(R.id.ami_tv_author_apply_date)
    TextView mAmiTvAuthorApplyDate;
    @BindView(R.id.ami_tv_rapper_apply_date)
    TextView mAmiTvRapperApplyDate;
    @BindView(R.id.ami_share)
    TitleBar mAmiShare;
    /**
     * Parsed from the status response and null until that response arrives, so every listener and
     * updateUI checks for null before reading it.
     */
    private MatchStatus mMatchRapperStatus;
    private MatchStatus mMatchProducerStatus;
    /**
     * Kept so destroy can cancel the status request; mShareSubscribe is also cancelled before each
     * new share request, so only one share request runs at a time.
     */
    private Subscription mSubscribe;
    private Subscription mShareSubscribe;

    @BindView(R.id.wa_view_stub)
    ViewStub mWaViewStub;
    /**
     * Null until the delayed runnable inflates the stub, which is why destroy checks it before
     * use.
     */
    X5WebView mWebView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_match_index;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle outState) {

    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }


    // Web view is inflated with a delay so the loading dialog shows first
    Runnable runnable = () -> initWebView();
    @Override
    protected void initView() {
        super.initView();
        showLoadingDialog();
        // destroy removes this same runnable reference, so if the activity closes within the
        // delay, the web view is never inflated.
        getWindow().getDecorView().postDelayed(runnable, 300);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // ViewStub.inflate swaps the stub for its layout and works only once; initWebView runs
        // once per post of the runnable.
        mWebView = (X5WebView) mWaViewStub.inflate();
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(new X5WebView.X5WebViewClient() {



            @Override
            public void onPageFinished(WebView webView, String s) {
                // Asks the page to report its full body height through the App bridge, and that
                // value arrives in resize.
                mWebView.loadUrl("javascript:App.resize(document.body.scrollHeight)");
                runOnUiThread(() -> {
                    // The dialog is hidden on both success and error, so the one shown in initView
                    // does not stay on screen.
                    hideLoadingDialog();
                });
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                runOnUiThread(() -> {
                    hideLoadingDialog();
                });
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @SuppressLint("JavascriptInterface")
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Re-measures on every progress step, so the view height follows the content while
                // it loads, not only at the end.
                mWebView.loadUrl("javascript:App.resize(document.body.scrollHeight)");
            }
        });

        // Exposes this activity's @JavascriptInterface methods, here resize, to page scripts as
        // the global App. The name must match the javascript: calls above and the removal in
        // destroy.
        mWebView.addJavascriptInterface(this, "App");
        mWebView.loadUrl("https://h5.example/#/activity?id=14");
    }

    /**
     * The page may call this off the UI thread, so the layout change is posted to the UI thread.
     * The height is in CSS pixels and is scaled by display density: a height of 500 at density 3.0
     * gives 1500 px, and the width is set to the screen width in pixels.
     */
    @JavascriptInterface
    public void resize(final float height) {
        runOnUiThread(() -> mWebView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density))));
    }

    @Override
    protected void initData(IPresenter presenter) {
        // Only the status request is made here. The loading dialog from initView is closed by the
        // web page callbacks, or by a status error.
        getMatchStatus();
    }

    @Override
    protected void initListener() {
        mAmiBtAuthorApply.setOnClickListener(v -> {
            // If ClickUtil.hasExecute returns false, the tap is dropped.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            // The producer status drives the author button. Status 1 sends the producer info
            // request, any other status shows its description, and a status that has not loaded
            // yet does nothing.
            if (mMatchProducerStatus != null && mMatchProducerStatus.status == 1) {
                getAuthorInfo();
            } else {
                if (mMatchProducerStatus != null) {
                    toast(mMatchProducerStatus.getStatusDesc());
                }
            }
        });
        mAmiBtRapperApply.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            // Same rule as the author button, but using the rapper status and the rapper info
            // request.
            if (mMatchRapperStatus != null && mMatchRapperStatus.status == 1) {
                getRapperInfo();
            } else {
                if (mMatchRapperStatus != null) {
                    toast(mMatchRapperStatus.getStatusDesc());
                }
            }
        });
        mAmiShare.setOnRightIconButtonClickListener(v -> {
            share();
        });
    }

    /**
     * Logs a share event and cancels any share request still running. It then fetches share data
     * with the arguments null and 9 and opens a ShareDialog filled from the response.
     */
    private void share() {
        StatManage.actionHomeShareEvent(this);
        if (mShareSubscribe != null) {
            mShareSubscribe.unsubscribe();
        }
        showLoadingDialog();
        mShareSubscribe = HttpRequest.getInstance()
                .getMatchShare(null, 9)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException apiHttpException) {
                        toast(apiHttpException.getMessage());
                        hideLoadingDialog();
                    }
                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            hideLoadingDialog();
                            MatchShareInfo shareInfo = GsonAdapter.getGson().fromJson(response.datas, MatchShareInfo.class);
                            ShareDialog dialog = new ShareDialog(MatchIndexActivity.this);
                            ShareDialog.ShareInfo info = new ShareDialog.ShareInfo();
                            info.shareType = 3;
                            info.title = shareInfo.title;
                            info.needCreate = false;
                            info.desc = shareInfo.content;
                            info.linkUrl = shareInfo.url;
                            info.iconUrl = shareInfo.coverUrl;
                            dialog.setShareInfo(info);
                            dialog.show();
                        } else {
                            // A non-success response goes through onError, so the message is shown
                            // and the dialog is hidden in one place.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    private void getMatchStatus() {
        // The previous subscription is not cancelled before this reassignment, because the only
        // caller is initData.
        mSubscribe = HttpRequest.getInstance().getMatchStatus()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException apiHttpException) {
                        hideLoadingDialog();
                        toast(apiHttpException.getMessage());
                        // The screen cannot work without its status, so any failure closes it.
                        finish();
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {


                            // Both objects come from one response. A missing key makes
                            // getAsJsonObject return null, and Gson returns null for null input,
                            // so that status stays null.
                            mMatchRapperStatus = GsonAdapter.getGson().fromJson(response.datas.getAsJsonObject("matchRapperStatus"), MatchStatus.class);
                            mMatchProducerStatus = GsonAdapter.getGson().fromJson(response.datas.getAsJsonObject("matchProducerStatus"), MatchStatus.class);
                            updateUI();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    /**
     * A status of 1 gives a yellow background; any other value, including a null status, gives
     * gray. A date label is set only once its status exists; otherwise it keeps its layout text.
     */
    private void updateUI() {
        if (mMatchProducerStatus != null && mMatchProducerStatus.status == 1) {
            mAmiBtAuthorApply.setBackgroundResource(R.drawable.shape_yellow_r_6);
        } else {
            mAmiBtAuthorApply.setBackgroundResource(R.drawable.shape_gray_r_6);
        }
        if (mMatchRapperStatus != null && mMatchRapperStatus.status == 1) {
            mAmiBtRapperApply.setBackgroundResource(R.drawable.shape_yellow_r_6);
        } else {
            mAmiBtRapperApply.setBackgroundResource(R.drawable.shape_gray_r_6);
        }
        if (mMatchProducerStatus != null) {
            mAmiTvAuthorApplyDate.setText(String.format("报名时间：%s-%s", getDate(mMatchProducerStatus.startDate), getDate(mMatchProducerStatus.endDate)));
        }
        if (mMatchRapperStatus != null) {
            mAmiTvRapperApplyDate.setText(String.format("报名时间：%s-%s", getDate(mMatchRapperStatus.startDate), getDate(mMatchRapperStatus.endDate)));
        }
    }

    /**
     * Keeps the text before the first space: "d t" gives "d", text with no space is returned
     * unchanged, and null or empty input gives an empty string.
     */
    public String getDate(String datetime) {
        if (StringUtils.isEmpty(datetime)) {
            return "";
        }
        String[] split = datetime.split(" ");
        if (split.length < 2) {
            return datetime;
        }
        return split[0];
    }

    /**
     * Fetches the user's rapper info and passes it to processData with the flag 1.
     */
    private void getRapperInfo() {
        showLoadingDialog();
        HttpRequest.getInstance().getUserOfRapperInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException apiHttpException) {
                        hideLoadingDialog();
                        toast(apiHttpException.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            hideLoadingDialog();
                            // Here datas is parsed directly as a JSON element, while getAuthorInfo
                            // parses its string form; both produce an AuthorApplyInfo.
                            AuthorApplyInfo applyInfo = GsonAdapter.getGson().fromJson(response.datas, AuthorApplyInfo.class);
                            processData(applyInfo, 1);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    private void getAuthorInfo() {
        showLoadingDialog();
        HttpRequest.getInstance().getUserOfProducerInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException apiHttpException) {
                        hideLoadingDialog();
                        toast(apiHttpException.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            hideLoadingDialog();
                            String string = response.datas.toString();
                            AuthorApplyInfo applyInfo = GsonAdapter.getGson().fromJson(string, AuthorApplyInfo.class);
                            processData(applyInfo, 0);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    /**
     * If isApply equals 1, it opens the finish screen with isRapper + 1, so the author path passes
     * 1 and the rapper path passes 2. Otherwise, the author path opens the first apply step and
     * the rapper path opens the record screen, and both receive the fetched info.
     */
    private void processData(AuthorApplyInfo response, int isRapper) {
        if (response.isApply == 1) {
            ApplyFinishActivity.start2ApplySuccess(this, isRapper + 1);
        } else if (isRapper == 0) {
            AuthorApplyStep1Activity.start(this, response);
        } else {
            RapperApplyRecordActivity.start(this, response);
        }
    }

    /**
     * Releases video players, cancels the held subscriptions, and tears down the web view if it
     * was ever inflated.
     */
    @Override
    public void destroy() {
        super.destroy();
        Jzvd.releaseAllVideos();
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        if (mShareSubscribe != null) {
            mShareSubscribe.unsubscribe();
        }
        if (mWebView != null) {
            // The bridge is removed before destroy, so the page can no longer call resize on this
            // activity.
            mWebView.removeJavascriptInterface("App");
            mWebView.destroy();
        }
        // Cancels the delayed web view setup if it has not run yet.
        getWindow().getDecorView().removeCallbacks(runnable);
    }
}
