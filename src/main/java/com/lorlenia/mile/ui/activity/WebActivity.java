/*
 * Hosts a web page in an X5WebView and lets the page's script call native features through a
 * bridge object. The static starters only fill Intent extras. initView reads those extras, works
 * out which host counts as the app's own, and posts initWebView 300 ms later. initWebView inflates
 * the view stub, loads either the given url or BaseUrl.getWebUrl(type), and attaches the bridge.
 * Most bridge methods post their work to mHandler, so UI changes run on the thread that created
 * the activity. Results go back into the page by loading "javascript:" calls: pay results,
 * uploaded picture URLs, recorded video paths and the signing callback. The back key first asks
 * the page's back() function and only closes natively when that returns nothing.
 */
package com.lorlenia.mile.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.BaseUrl;
import com.lorlenia.mile.config.Constants;
import com.lorlenia.mile.entity.ArticleBean;
import com.lorlenia.mile.entity.AuthorApplyInfo;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.MatchShareInfo;
import com.lorlenia.mile.entity.OpenRapperOrProducer;
import com.lorlenia.mile.entity.OpenSong;
import com.lorlenia.mile.entity.PayInfo;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.entity.VoteInfo;
import com.lorlenia.mile.entity.WebShareInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.helper.CustomImageWatcherHelper;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.PayManage;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.observer.OrderFreshObserver;
import com.lorlenia.mile.ui.activity.buybeat.BeatProtocolActivity;
import com.lorlenia.mile.ui.activity.buybeat.BeatShopListActivity;
import com.lorlenia.mile.ui.activity.buybeat.RealNameAuthActivity;
import com.lorlenia.mile.ui.activity.coin.GoldServiceActivity;
import com.lorlenia.mile.ui.activity.keyboardman.KManApplyFinishActivity;
import com.lorlenia.mile.ui.activity.keyboardman.KeyBoardManRecordActivity;
import com.lorlenia.mile.ui.dialog.DownloadDialog;
import com.lorlenia.mile.ui.dialog.HintAuthNameDialog;
import com.lorlenia.mile.ui.dialog.NewDpShareDialog;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.dialog.UploadSelectDialog;
import com.lorlenia.mile.ui.dialog.VoteDialog;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.AndroidBug5497Workaround;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PhotoUtils;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.lorlenia.mile.utils.UrlParse;
import com.lorlenia.mile.web.BaseJavascriptObject;
import com.lorlenia.mile.x5web.X5WebView;
import com.lorlenia.publiclib.GsonAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscription;

public class WebActivity extends BaseActivity implements PayManage.PayResultListener {

    @BindView(R.id.wa_progress_bar)
    ProgressBar mWaProgressBar;

    @BindView(R.id.wa_view_stub)
    ViewStub mViewStub;

    @BindView(R.id.wa_title)
    TitleBar mWaTitle;

    @BindView(R.id.img_title_photo)
    CircleImageView img_title_photo;

    @BindView(R.id.img_title_back)
    ImageView img_title_back;

    @BindView(R.id.img_title_share)
    ImageView img_title_share;

    @BindView(R.id.tv_title_nickname)
    TextView tv_title_nickname;

    @BindView(R.id.clayout_article_title)
    ConstraintLayout clayout_article_title;

    /**
     * Set when the fade-out starts at 100% and cleared when it ends, so further 100% callbacks
     * during the fade do not start a second fade.
     */
    private boolean isAnimStart;
    /**
     * The bar's progress read at each progress callback; it is the start value of the next
     * smoothing animation.
     */
    private int mCurrentProgress;

    /**
     * Product id handed to the bridge object, but only when it is non-empty.
     */
    private String spuId;
    /**
     * Picks the default page through BaseUrl.getWebUrl(type) when no url extra is given; it
     * defaults to 0 when the extra is absent.
     */
    private int type;
    /**
     * Handed to the bridge in initWebView; the page reads it back as "type" through getOrderNo().
     */
    private int backType;
    private String mTitle;
    /**
     * Fade-out animator, kept so destroy can cancel it.
     */
    private ObjectAnimator mAnim;
    /**
     * Latest progress-smoothing animator, kept so destroy can cancel it.
     */
    private ObjectAnimator mAnimator;
    private X5WebView mWebView;
    private WebJavascriptObject mJsObj;

    /**
     * 0 means no ranking share. updateShareIcon maps the url's apptype values 103..106 to 1..4,
     * and this value then picks the stat event and is sent to getMatchShare.
     */
    private int mShareType;

    private String orderNum;
    private ImageWatcherHelper mIwHelper;
    private String url;
    /**
     * File the camera writes into; onActivityResult uses it as the result for request code 1.
     */
    private File cameraFile;
    /**
     * Image chosen from the gallery or camera that uploadFile sends; when null, no upload happens.
     */
    private File mResultImageFile;
    /**
     * Share data pushed by the page through shareInfo(); while it is non-null, the right title
     * icon shares it instead of using mShareType.
     */
    private WebShareInfo mWebShareInfo;
    private Subscription mUploadImageSubscribe;

    private Subscription mShareSubscribe;

    /**
     * 1 only when started through startToArticle; it swaps the normal title bar for the article
     * header and enables its share button.
     */
    private int newShareType;

    private String ownHost; //the host of the page the app opened this screen with, or for one a page opened, the opener's

    private NewDpShareDialog dpShareDialog;

    private Handler mHandler = new Handler();

    /**
     * Kept as a field so destroy can remove this exact instance from the decor view if the delayed
     * inflate has not run yet.
     */
    Runnable runnable = () -> initWebView();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void init() {
        super.init();
        initStateBar();
    }

    @Override
    protected void initView() {
        super.initView();
        // Every extra read here is optional; missing strings stay null and missing ints fall back
        // to 0.
        spuId = getIntent().getStringExtra("spuId");
        type = getIntent().getIntExtra("type", 0);
        mTitle = getIntent().getStringExtra("title");
        backType = getIntent().getIntExtra("backType", 0);
        orderNum = getIntent().getStringExtra("orderNum");
        url = getIntent().getStringExtra("url");
        // When no ownHost extra is passed, the host is parsed from url, or from
        // BaseUrl.getWebUrl(type) when url is empty, which is the same address initWebView loads.
        // A child opened by openWebPage instead inherits its opener's value.
        ownHost = getIntent().hasExtra("ownHost") ? getIntent().getStringExtra("ownHost") : Uri.parse(StringUtils.isEmpty(url) ? BaseUrl.getWebUrl(type) : url).getHost();
        // The web view is not created here; initWebView runs 300 ms later from the decor view's
        // queue, so until then mWebView is null and back() and onResult fall back to their null
        // paths.
        getWindow().getDecorView().postDelayed(runnable, 300);
        mWaTitle.setTitle(mTitle);
        mIwHelper = CustomImageWatcherHelper.getImageWatcher(this);
        paddingStatusBarHeight(mWaTitle);

        newShareType = getIntent().getIntExtra("newShareType",0);
        // Article mode hides the standard title bar and shows the article header, offset by the
        // status bar height. The avatar and nickname come from the ArticleBean extra; when that
        // extra is missing, the header stays unfilled.
        if(newShareType == 1){
            mWaTitle.setVisibility(View.GONE);
            marginStatusBarHeight(clayout_article_title);
            clayout_article_title.setVisibility(View.VISIBLE);

            ArticleBean article = getIntent().getParcelableExtra("article");
            if(article != null){
                LoadImageUtil.loadNetImage(this,article.iconImg,img_title_photo);
                tv_title_nickname.setText(article.nickname);

            }

        }
    }

    /**
     * The page is chosen by url when one is set, otherwise by BaseUrl.getWebUrl(type), so the type
     * number each starter writes selects which page opens; backType is passed on to the page
     * through the bridge.
     */
    public static void startShopDetails(Context context,String spuId,String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("spuId", spuId);
        intent.putExtra("type", 0);
        intent.putExtra("title", title);
        intent.putExtra("backType", 0);
        context.startActivity(intent);
    }

    /**
     * Opens the default page for the given type, with backType 1.
     */
    public static void start(Context context, String title, int type) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("backType", 1);
        context.startActivity(intent);
    }

    public static void startToOrder(Context context, String orderNum) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("backType", 0);
        context.startActivity(intent);
    }

    public static void startBeatOrder(Context context, String orderNum) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("type", 8);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("backType", 0);
        context.startActivity(intent);
    }

    public static void startToLogistics(Context context, String orderNum) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("type", 7);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("backType", 1);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces any flags on the Intent with the given ones; with no type extra, type
     * reads as 0, but the url still wins when picking the page.
     */
    public static void startToUrl(Context context, String url,String title,int flags) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    public static void startToUrl(Context context, String url,String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The bean is passed as a Parcelable so that initView and the article share button can both
     * read it back from the Intent.
     */
    public static void startToArticle(Context context, ArticleBean content) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", content.articleUrl);
        intent.putExtra("article", content);
        intent.putExtra("newShareType",1);
        context.startActivity(intent);
    }

    /**
     * Runs once from the delayed runnable; a ViewStub can be inflated only once, because it
     * removes itself from its parent, so a second run would throw.
     */
    private void initWebView() {
        mWebView = (X5WebView) mViewStub.inflate();
        // The bridge object is created before loading so spuId and backType are in place before
        // bridgeFor attaches it.
        mJsObj = new WebJavascriptObject();
        //这个地方写了解析sapuId 传递到js调用方法中去

        if (!StringUtils.isEmpty(spuId)) {
            mJsObj.setSpuId(spuId);
        }
        mJsObj.setBackType(backType);
        if (StringUtils.isEmpty(url)) {
            mWebView.loadUrl(BaseUrl.getWebUrl(type));
        } else {
            mWebView.loadUrl(url);
        }
        // Called with the same address that was just loaded and with ownHost;
        // shouldOverrideUrlLoading repeats this for every later navigation.
        mWebView.bridgeFor(StringUtils.isEmpty(url) ? BaseUrl.getWebUrl(type) : url, ownHost, mJsObj);
        mWebView.setWebViewClient(new X5WebView.X5WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                //a page a link leads to that is not an own page is shown without the bridge; a link to an own page brings it back
                mWebView.bridgeFor(s, ownHost, mJsObj);
                // Returning the super result leaves the actual URL handling to X5WebViewClient.
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });

        // 0 is fully transparent, so the activity background shows until the page paints.
        mWebView.setBackgroundColor(0);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: the bar shows 40 and 70 arrives, so it animates from 40 to 70 over 300
                // ms. When 100 arrives and no fade is running, the bar jumps to 100 and fades out
                // instead. A repeated 100 during the fade takes the else branch and just animates
                // to 100.
                mCurrentProgress = mWaProgressBar.getProgress();
                if (newProgress >= 100 && !isAnimStart) {
                    // 防止调用多次动画
                    isAnimStart = true;
                    mWaProgressBar.setProgress(newProgress);
                    // 开启属性动画让进度条平滑消失
                    startDismissAnimation(mWaProgressBar.getProgress());
                } else {
                    // 开启属性动画让进度条平滑递增
                    startProgressAnimation(newProgress);
                }
            }
        });
        // Reads only the url extra, so pages opened through a type never get a ranking share icon.
        updateShareIcon();
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * Trace: a url carrying apptype=105 parses to 105, maps to 3 and shows the share icon. A
     * missing or empty apptype returns early and leaves mShareType at 0. A non-numeric value
     * throws NumberFormatException, which is caught here.
     */
    private void updateShareIcon() {
        if (StringUtils.isEmpty(url)) return;
        Map<String, String> urlParams = UrlParse.getUrlParams(url);
        if (urlParams == null) return;
        String share = urlParams.get("apptype");
        if (StringUtils.isEmpty(share)) return;
        try {
            mShareType = Integer.parseInt(share);
            if (mShareType < 103 || mShareType > 106) return;
            switch (mShareType) {
                case 103:
                    mShareType = 1;
                    break;
                case 104:
                    mShareType = 2;
                    break;
                case 105:
                    mShareType = 3;
                    break;
                case 106:
                    mShareType = 4;
                    break;
                default:
                    break;
            }
            mWaTitle.setRightButtonIcon(R.mipmap.icon_share);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts a new animator from the last read progress and replaces the field with it.
     */
    private void startProgressAnimation(int newProgress) {
        mAnimator = ObjectAnimator.ofInt(mWaProgressBar, "progress", mCurrentProgress, newProgress);
        mAnimator.setDuration(300);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.start();
    }

    /**
     * Each frame sets progress to p + (100 - p) × fraction while alpha falls from 1 to 0 over 1500
     * ms. With p = 100, as sent from onProgressChanged, the offset is 0 and the bar simply stays
     * full while it fades.
     */
    private void startDismissAnimation(final int progress) {
        mAnim = ObjectAnimator.ofFloat(mWaProgressBar, "alpha", 1.0f, 0.0f);
        mAnim.setDuration(1500);  // 动画时长
        mAnim.setInterpolator(new DecelerateInterpolator());     // 减速
        // 关键, 添加动画进度监听器
        mAnim.addUpdateListener(valueAnimator -> {
            float fraction = valueAnimator.getAnimatedFraction();      // 0.0f ~ 1.0f
            int offset = 100 - progress;
            mWaProgressBar.setProgress((int) (progress + offset * fraction));
        });

        mAnim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting to 0 and clearing isAnimStart lets a later page load run the whole
                // sequence again.
                mWaProgressBar.setProgress(0);
                mWaProgressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });
        mAnim.start();
    }

    @Override
    protected void back() {
        if (mWebView == null) {
            super.back();
            return;
        }
        mWebView.evaluateJavascript("javascript:back()", value -> {
            if (StringUtils.isEmpty(value) || "null".equals(value)) {
                //处理原生的返回
                mHandler.post(() -> super.back());
            }
            LogUtils.i(value);
        });
    }

    @Override
    public void onBackPressedSupport() {
        // An open image viewer consumes the back press first, so pictures shown through imgBrowse
        // close before the page is asked.
        if (mIwHelper != null && mIwHelper.handleBackPressed()) {
            return;
        }
        back();
    }

    @Override
    protected void initData(IPresenter presenter) {

    }

    @Override
    protected void initListener() {
        // Registered here and removed in destroy, so pay results reach onResult only while this
        // screen is alive.
        PayManage.getInstance().addPayResultListener(this);
        // The click is dropped when ClickUtil.hasExecute() returns false. Share info pushed by the
        // page wins; otherwise mShareType 1..4 sends its own stat event and then fetches ranking
        // share data.
        mWaTitle.setOnRightIconButtonClickListener(view -> {
            if (!ClickUtil.hasExecute()) return;
            if (mWebShareInfo != null) {
                showShareDialog();
                return;
            }
            if (mShareType == 0) return;
            if (mShareType == 3) {
                StatManage.actionTopListShareEvent(this);
            } else if (mShareType == 1) {
                StatManage.actionTopRapperListShareEvent(this);
            } else if (mShareType == 4) {
                StatManage.actionTopTwentyListShareEvent(this);
            } else if (mShareType == 2) {
                StatManage.actionTopEightListShareEvent(this);
            }
            share();
        });

        // Closes the screen directly, without asking the page's back() function.
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        img_title_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(newShareType == 1){
                    // Reads the bean again from the Intent and fills a link share with shareType
                    // 3. The dialog is created once, reused, and not shown a second time while it
                    // is already showing.
                    ArticleBean content = getIntent().getParcelableExtra("article");

                    ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                    shareInfo.shareType = 3;
                    shareInfo.linkUrl = content.articleUrl;
                    shareInfo.iconUrl = content.coverUrl;
                    shareInfo.title = content.title;
                    shareInfo.desc = content.nickname;

                    if(dpShareDialog == null){
                        dpShareDialog = new NewDpShareDialog(WebActivity.this);
                    }
                    dpShareDialog.setShareInfo(shareInfo);

                    if(!dpShareDialog.isShowing()){
                        dpShareDialog.show();
                    }


                }
            }
        });
    }

    /**
     * Maps the page-supplied title, content, image and url onto a link share (shareType 3) that
     * needs no generated image.
     */
    private void showShareDialog() {
        if (mWebShareInfo == null) return;
        ShareDialog dialog = new ShareDialog(WebActivity.this);
        ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
        shareInfo.shareType = 3;
        shareInfo.needCreate = false;
        shareInfo.title = mWebShareInfo.title;
        shareInfo.desc = mWebShareInfo.content;
        shareInfo.iconUrl = mWebShareInfo.shareImg;
        shareInfo.linkUrl = mWebShareInfo.shareUrl;
        dialog.setShareInfo(shareInfo);
        dialog.show();
    }

    /**
     * Cancels any share request still running, so only the latest response opens a dialog; the
     * loading dialog is hidden on both the success and the error path.
     */
    private void share() {
        if (mShareSubscribe != null) {
            mShareSubscribe.unsubscribe();
        }
        showLoadingDialog();
        mShareSubscribe = HttpRequest.getInstance().getMatchShare(null, mShareType)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        toast(e.getMessage());
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            hideLoadingDialog();
                            // datas holds the share payload as JSON, and it is parsed into
                            // MatchShareInfo.
                            MatchShareInfo info = GsonAdapter.getGson().fromJson(response.datas, MatchShareInfo.class);
                            ShareDialog dialog = new ShareDialog(WebActivity.this);
                            ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                            shareInfo.shareType = 3;
                            shareInfo.title = info.title;
                            shareInfo.needCreate = false;
                            shareInfo.desc = info.content;
                            shareInfo.linkUrl = info.url;
                            shareInfo.iconUrl = info.coverUrl;
                            dialog.setShareInfo(shareInfo);
                            dialog.show();
                        } else {
                            // A non-success response is sent through the same onError path as a
                            // network failure, so the user gets a toast and the loading dialog
                            // closes.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    public void destroy() {
        // The interface named androidObj is removed before the view is destroyed; the null check
        // covers leaving the screen before the delayed inflate ran.
        if (mWebView != null) {
            mWebView.removeJavascriptInterface("androidObj");
            mWebView.destroy();
        }
        // Drops every posted bridge task and the pending inflate, so none of them run against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        getWindow().getDecorView().removeCallbacks(runnable);
        PayManage.getInstance().remotePayResultListener(this);
        if (mAnim != null) {
            mAnim.cancel();
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mUploadImageSubscribe != null)
            mUploadImageSubscribe.unsubscribe();
        if (mShareSubscribe != null)
            mShareSubscribe.unsubscribe();
        super.destroy();
    }


    /**
     * Ignored until the web view exists. The "buy_shop" tag comes from this page's own weChatPay
     * and aliPay calls, and it toasts and calls the page's payIsSuccessful() whatever the code is.
     * "recharge" calls rechargeCallback() only when the code is 0.
     */
    @Override
    public void onResult(int payType, int code, String message, String tag) {
        if (mWebView == null) return;
        LogUtils.i("WebActivity pay >> payType:" + payType + "  code:" + code + "   message:" + message + "   tag:" + tag);
        if ("buy_shop".equals(tag)) {
            ToastUtil.toastS(message);
            mWebView.loadUrl("javascript:payIsSuccessful()");
        } else if ("recharge".equals(tag) && code == 0) {
            mWebView.loadUrl("javascript:rechargeCallback()");
        }
    }

    /**
     * Methods the page's script calls by name. Work that touches views or starts screens is posted
     * to mHandler, while a few methods parse their input on the calling thread first, so that bad
     * JSON is caught before anything is posted.
     */
    public class WebJavascriptObject extends BaseJavascriptObject {

        @JavascriptInterface
        public void goback() {
            LogUtils.i("goback");
            // Closes natively, without going through the page's back() function.
            mHandler.post(WebActivity.this::finish);
        }

        @JavascriptInterface
        public void weChatPay(String payParams) {
            LogUtils.i(payParams);
            // Expects a JSON array of PayInfo objects; only the first entry is paid, and an empty
            // or missing list does nothing.
            List<PayInfo> payInfos = GsonAdapter.getGson().fromJson(payParams, new TypeToken<List<PayInfo>>() {
            }.getType());
            if (ListUtil.isEmpty(payInfos)) return;
            PayManage.getInstance().wxPay(payInfos.get(0), "buy_shop");
        }

        @JavascriptInterface
        public void aliPay(String payOrder) {
            LogUtils.i(payOrder);
            if (StringUtils.isEmpty(payOrder)) return;
            // The order string is passed through unchanged, with tag "buy_shop" so onResult can
            // recognise the result.
            PayManage.getInstance().aliPay(payOrder, WebActivity.this, "buy_shop");
        }

        @JavascriptInterface
        public void setTitle(String title) {
            mHandler.post(() -> {
                getWebActivity().mWaTitle.setTitle(title);
            });
        }

        /**
         * Returns synchronously to the script as JSON with keys orderNo (from the orderNum extra)
         * and type (from getBackType()).
         */
        @JavascriptInterface
        public String getOrderNo() {
            Map<String, Object> map = new ArrayMap<>();
            map.put("orderNo", getWebActivity().orderNum);

            LogUtils.i("type >> " + getBackType());
            map.put("type", getBackType());
            return GsonAdapter.getGson().toJson(map);
        }

        @JavascriptInterface
        public void share(final  String title,final  String content,final  String imgUrl,final  String linkUrl) {

            // The same link share as the title-bar button, but built from the four strings the
            // page passes.
            mHandler.post(() -> {
                ShareDialog dialog = new ShareDialog(getWebActivity());
                ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                shareInfo.shareType = 3;
                shareInfo.needCreate = false;
                shareInfo.title = title;
                shareInfo.desc = content;
                shareInfo.iconUrl = imgUrl;
                shareInfo.linkUrl = linkUrl;
                dialog.setShareInfo(shareInfo);
                dialog.show();
            });
       
        }

        /**
         * Starts the image upload chain: showOpenImageDialog, then gallery or camera, then
         * onActivityResult, then uploadFile, and finally the page's uploadPictures(url).
         */
        @JavascriptInterface
        public void openUpload() {
            //打开上传图片
            mHandler.post(() -> {
                showOpenImageDialog();
            });
        }

        @JavascriptInterface
        public void orderRefresh() {
            mHandler.post(() -> {
                OrderFreshObserver.getInstance().notifyAllSubject();
            });
        }

        @JavascriptInterface
        public void imgBrowse(String url) {
            if(StringUtils.isEmpty(url)){
                return;
            }
            // Shows the single image in the viewer, whose back press onBackPressedSupport handles
            // first; an empty url is ignored.
            mHandler.post(() -> {
                CustomImageWatcherHelper.showSingleImage(getWebActivity().mIwHelper,url);
            });
        }

        @JavascriptInterface
        public void callPhone(String phone) {
            if (StringUtils.isEmpty(phone)) return;
            mHandler.post(() -> {
                getWebActivity().callPhone(phone);
            });
        }

        /**
         * params must be a JSON object with userId and productionId; a missing key throws
         * JSONException, which is caught, so no dialog opens. A successful reward reloads the
         * page.
         */
        @JavascriptInterface
        public void giveReward(final String params) {
            mHandler.post(() -> {
                try {
                    JSONObject json = new JSONObject(params);
                    VoteDialog dialog = new VoteDialog(getWebActivity(), new VoteInfo(json.getString("userId"), json.getString("productionId")));
                    dialog.setOnBackRewardSuccessListener(info ->{
                        getWebActivity().mWebView.reload();
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @JavascriptInterface
        public void openSong(String json) {
            if (!ClickUtil.hasExecute()) return;
            // Parsing happens on the calling thread inside the try, so malformed JSON is caught
            // before anything is posted; the PlayInfo fields the page does not supply are passed
            // as empty strings.
            try {
                OpenSong openSong = GsonAdapter.getGson().fromJson(json, OpenSong.class);
                mHandler.post(() -> {
                    PlayActivity.start(getWebActivity(), new PlayInfo(
                            openSong.productionId,
                            openSong.productionName,
                            "",
                            "",
                            openSong.sourceUrl,
                            openSong.coverUrl,
                            "",
                            openSong.userId
                    ));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openRapperOrProducer(String json) {
            if (!ClickUtil.hasExecute()) return;
            try {
                OpenRapperOrProducer openRapperOrProducer = GsonAdapter.getGson().fromJson(json, OpenRapperOrProducer.class);
                mHandler.post(() -> {
                    // Only userId and aka come from the page; the other AuthorInfo arguments are
                    // fixed to 0 and an empty string.
                    UserDetailsActivity.start(getWebActivity(), new AuthorInfo(0, "", openRapperOrProducer.userId, openRapperOrProducer.aka));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openWebPage(String url) {
            mHandler.post(() -> {
                // Passes this screen's ownHost on, so the child keeps treating the opener's host
                // as its own even when the new url points elsewhere.
                getWebActivity().startActivity(new Intent(getWebActivity(), WebActivity.class).putExtra("url", url).putExtra("title", "").putExtra("ownHost", ownHost));
            });
        }

        @JavascriptInterface
        public void sharePicture(final String imgUrl) {
            mHandler.post(() -> {
                ShareDialog dialog = new ShareDialog(getWebActivity());
                ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                // An image share: only iconUrl is set and nothing is generated.
                shareInfo.shareType = 1;
                shareInfo.needCreate = false;
                shareInfo.iconUrl = imgUrl;
                dialog.setShareInfo(shareInfo);
                dialog.show();
            });
        }

        @JavascriptInterface
        public void shareInfo(String params) {
            mHandler.post(()->{
                // Stored on the activity so the right title icon shares it. With show true, the
                // icon becomes web_share; otherwise -1 is passed as the icon.
                getWebActivity().mWebShareInfo = GsonAdapter.getGson().fromJson(params, WebShareInfo.class);
                getWebActivity().mWaTitle.setRightButtonIcon(getWebActivity().mWebShareInfo.show?R.drawable.web_share:-1);
            });
        }


        @JavascriptInterface
        public void setKeyboardManData(String data){
            LogUtils.i("data >>" + data);
            // data is a whole response envelope; its datas part is parsed into AuthorApplyInfo
            // before the success check runs on the main thread.
            Response<Object> response = GsonAdapter.getGson().fromJson(data, Response.class);
            AuthorApplyInfo applyInfo = GsonAdapter.getGson().fromJson(response.datas, AuthorApplyInfo.class);
            mHandler.post(()->{
                if(response.isSuccess()){
                    if (!ClickUtil.hasExecute()) return;
                    // isApply equal to 1 opens the success page; any other value opens the record
                    // screen with the parsed info.
                    if(applyInfo.isApply != 1){
                        KeyBoardManRecordActivity.start(getWebActivity(),applyInfo);
                    }else{//成功进入成功页面
                        KManApplyFinishActivity.start2ApplySuccess(getWebActivity());
                    }
                }
            });
        }

        @JavascriptInterface
        public void setTitleColor(final String titleObj) {
            try {
                // A missing textColor or bgColor key throws JSONException into the outer catch,
                // and nothing is applied.
                JSONObject jsonObject = new JSONObject(titleObj);
                final String textColor = jsonObject.getString("textColor");
                final String bgColor = jsonObject.getString("bgColor");

                LogUtils.i("textColor >> " + textColor + "  bgColor >> " + bgColor);
                mHandler.post(() -> {
                    try {
                        if (!StringUtils.isEmpty(textColor)) {
                            getWebActivity().mWaTitle.setTitleTextColor(textColor);
                            Drawable rightDrawable = getWebActivity().mWaTitle.getRightIconButton().getDrawable();
                            if (rightDrawable != null) {
                                // mutate() gives this drawable its own state, so the tint does not
                                // reach other views that share the same resource.
                                rightDrawable.mutate().setColorFilter(Color.parseColor(textColor), PorterDuff.Mode.SRC_ATOP);
                            }
                            getWebActivity().mWaTitle.getBack().getDrawable().mutate().setColorFilter(Color.parseColor(textColor), PorterDuff.Mode.SRC_ATOP);
                        }
                        if (!StringUtils.isEmpty(bgColor)) {
                            // Comma-separated colours become a top-to-bottom gradient:
                            // "#FF0000,#0000FF" gives two stops from red to blue. A single value
                            // sets a solid background. An unparsable colour throws
                            // IllegalArgumentException into the inner catch, and any changes made
                            // before it stay in place.
                            if (bgColor.contains(",")) {
                                String[] bgColors = bgColor.split(",");
                                int[] values = new int[bgColors.length];
                                for (int i = 0; i < bgColors.length; i++) {
                                    values[i] = Color.parseColor(bgColors[i]);
                                }
                                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, values);
                                getWebActivity().mWaTitle.setBackground(gradientDrawable);
                            } else {
                                getWebActivity().mWaTitle.setBg(Color.parseColor(bgColor));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @SuppressLint("CheckResult")
        @JavascriptInterface
        public void savePicture(String url) {
            // Throttled before posting; storage permissions are requested on the main thread, and
            // the download runs only when they are all granted, reporting the saved file path or
            // the error message.
            if (!ClickUtil.hasExecute()) return;
            mHandler.post(() -> {
                RxPermissions rxPermissions = new RxPermissions(getWebActivity());
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                getWebActivity().showLoadingDialog("下载中...");
                                LoadImageUtil.downloadImg2File(getWebActivity(), url, new LoadImageUtil.DownloadImage2FileListener() {
                                    @Override
                                    public void onSuccess(File file) {
                                        getWebActivity().hideLoadingDialog();
                                        getWebActivity().toast("下载成功,目录" + file.getPath());
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        getWebActivity().hideLoadingDialog();
                                        getWebActivity().toast(e.getMessage());
                                    }
                                });
                            } else {
                                getWebActivity().toast("读写权限被禁止,无法下载!");
                            }
                        });
            });

        }

        @JavascriptInterface
        public void openCertification() {
            mHandler.post(()->{
                // The dialog's button opens RealNameAuthActivity.
                HintAuthNameDialog dialog = new HintAuthNameDialog(getWebActivity());
                dialog.setDesc(getWebActivity().getString(R.string.hint_auth_name_desc));
                dialog.setOnButtonClickListener(view -> {
                    getWebActivity().startActivity(RealNameAuthActivity.class);
                });
                dialog.show();
            });
        }

        @JavascriptInterface
        public void openBeatMall() {
            mHandler.post(() -> {
                if (!ClickUtil.hasExecute()) return;
                getWebActivity().startActivity(BeatShopListActivity.class);
            });
        }

        @JavascriptInterface
        public void openRecord(final String productionId) {
            // After storage permission is granted, the loading dialog shows and downloadAndRecord
            // fetches the production; downloadAndRecord is what hides the dialog again.
            mHandler.post(() -> {
                getWebActivity().mHandler.post(() -> {
                    RxPermissions rxPermissions = new RxPermissions(getWebActivity());
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    getWebActivity().showLoadingDialog();
                                    getWebActivity().downloadAndRecord(productionId);
                                } else {
                                    getWebActivity().toast("读写权限被禁止,无法下载!");
                                }
                            });
                });
            });
        }

        @JavascriptInterface
        public void signAgreement(String json) {
            mHandler.post(() -> {
                try {
                    // Needs the keys pdfUrl, name and isBrowse; a missing key or a wrong type is
                    // caught and its message is toasted. isBrowse equal to 1 is passed on as true.
                    JsonObject jsonObject = GsonAdapter.getGson().fromJson(json, JsonObject.class);
                    String url = jsonObject.get("pdfUrl").getAsString();
                    String title = jsonObject.get("name").getAsString();
                    int isSign = jsonObject.get("isBrowse").getAsInt();
                    BeatProtocolActivity.start(getWebActivity(), title, isSign == 1,url);
                } catch (Exception e) {
                    e.printStackTrace();
                    getWebActivity().toast(e.getMessage());
                }
            });

        }

        @JavascriptInterface
        public void goRecharge() {
            mHandler.post(() -> {
                if (!ClickUtil.hasExecute()) return;
                // Starts GoldServiceActivity with the argument 1.
                GoldServiceActivity.start(getWebActivity(),1);
            });
        }

        @JavascriptInterface
        public void openTranscribe() {
            mHandler.post(() -> {
                if (!ClickUtil.hasExecute()) return;
               // Started for result; its outcome is recognised in onActivityResult by resultCode
               // RECORD_VIDEO_AND_UPLOAD_SUCCESS, not by this request code.
               getWebActivity().startActivityForResult(new Intent(getWebActivity(),OpenRecordVideoActivity.class),678);
            });
        }

        /**
         * Lets the bridge reach the outer activity's private fields and methods.
         */
        private WebActivity getWebActivity() {
            return WebActivity.this;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            if (resultCode == 1) {
                beatSignCallback();
            }
            return;
        }

        if(resultCode == Constants.RECORD_VIDEO_AND_UPLOAD_SUCCESS){
            if(data == null) return;
            String coverPath = data.getStringExtra("cover_url");
            String videoPath = data.getStringExtra("video_url");
            mWebView.loadUrl("javascript:uploadVideo(\""+coverPath+"\",\""+videoPath+"\")");
        }

        if (resultCode != -1) return;
        switch (requestCode) {
            case 0:
                if (data != null) {
                    mResultImageFile = UriUtils.uri2File(data.getData());
                }
                break;
            case 1:
                mResultImageFile = cameraFile;
                break;
            default:
                break;
        }
        uploadFile();
    }

    /**
     * Does nothing without a file. Otherwise it shows a non-cancelable loading dialog, uploads
     * with the argument 1, and on success passes the returned url to the page's uploadPictures().
     */
    private void uploadFile() {
        if (mResultImageFile == null) return;
        showLoadingDialog("上传中...", false);
        mUploadImageSubscribe = HttpRequest.getInstance().uploadFile(mResultImageFile, 1).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<String>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        hideLoadingDialog();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        if (response.isSuccess()) {
                            hideLoadingDialog();
                            toast("上传成功");
                            // datas carries the upload result as JSON, and it is parsed into
                            // UploadFile to get its url.
                            UploadFile file = GsonAdapter.getGson().fromJson(response.datas, UploadFile.class);
                            LogUtils.i(file.url);
                            mWebView.loadUrl("javascript:uploadPictures(\"" +file.url + "\")");
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    /**
     * Selection 0 means the gallery, which needs storage permissions; any other selection means
     * the camera, which also needs CAMERA. The camera's target file is kept in cameraFile for
     * onActivityResult.
     */
    @SuppressLint("CheckResult")
    private void showOpenImageDialog() {
        UploadSelectDialog dialog = new UploadSelectDialog(this);
        dialog.setOnSelectListener(type -> {
            if (type == 0) {
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                PhotoUtils.selectPhoto(this);
                            } else {
                                toast("读取权限被禁止,无法打开相册!");
                            }
                        });
            } else {
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                        .subscribe(granted -> {
                            if (granted) {
                                cameraFile = PhotoUtils.startCamera2File(this);
                            } else {
                                toast("权限被禁止,无法拍照!");
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * Tells the page that signing finished; onActivityResult calls it for request 111 with result
     * code 1.
     */
    private void beatSignCallback() {
        mWebView.loadUrl("javascript:signCallback()");
    }

    /**
     * Uses the first entry of the returned list. When isBattle() is false, the author, source,
     * cover, id and name fields are replaced by the beatsAuthor and battle fields. The
     * DownloadDialog then fetches that source and opens RecordingActivity with the downloaded
     * file's path.
     */
    private void downloadAndRecord(String productionId) {
        HttpRequest.getInstance().getPlayProductionInfo(productionId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<PlayProductionInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        hideLoadingDialog();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<List<PlayProductionInfo>> response) {
                        if (response.isSuccess()) {
                            hideLoadingDialog();
                            PlayProductionInfo productionInfo = response.data.get(0);
                            DownloadDialog dialog = new DownloadDialog(WebActivity.this,false);
                            dialog.setOnDownloadCompletedListener((beat,file) -> {
                                RecordingActivity.start(WebActivity.this,file.getAbsolutePath(),beat);
                            });
                            SongListInfo info = new SongListInfo(
                                    productionInfo.authorId,
                                    productionInfo.sourceUrl,
                                    productionInfo.coverUrl,
                                    productionInfo.mins,
                                    productionInfo.authorName,
                                    productionInfo.productionId,
                                    productionInfo.productionName);
                            if(! productionInfo.isBattle()){
                                info.authorId = productionInfo.beatsAuthorId;
                                info.authorName = productionInfo.beatsAuthorName;
                                info.sourceUrl = productionInfo.battleUrl;
                                info.coverUrl = productionInfo.beatsCoverUrl;
                                info.productionId = productionInfo.battleId;
                                info.productionName = productionInfo.battleName;
                            }
                            dialog.showAndDownload(info);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    /**
     * Starts the intent that IntentUtils.getDialIntent builds for the number; the bridge calls
     * this only with a non-empty number.
     */
    private void callPhone(String phone) {
        startActivity(IntentUtils.getDialIntent(phone));
    }

}
