/*
 * Shows a web page in an X5WebView and gives it a JavaScript object, named "androidObj", through
 * which the page drives native work: payment, sharing, image and video upload, song playback,
 * profile pages, recording and title bar styling. The static starters put the URL, title, order
 * JSON and newShareType into the intent. initView reads these extras and posts initWebView 300 ms
 * later, and initWebView inflates the ViewStub, attaches the bridge and loads the page. The
 * WebViewClient injects order data once a page finishes, and the WebChromeClient animates the
 * progress bar. Native results go back to the page as javascript: URLs from the pay listener,
 * uploads and activity results. Bridge methods post their UI work to mHandler, and destroy removes
 * the interface, the pending callbacks and the subscriptions.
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
import android.webkit.WebViewClient;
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
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.BaseUrl;
import com.lorlenia.mile.config.Constants;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.ArticleBean;
import com.lorlenia.mile.entity.AuthorApplyInfo;
import com.lorlenia.mile.entity.GiftAccountBean;
import com.lorlenia.mile.entity.GiftInfoBean;
import com.lorlenia.mile.entity.MatchShareInfo;
import com.lorlenia.mile.entity.OpenRapperOrProducer;
import com.lorlenia.mile.entity.OpenSong;
import com.lorlenia.mile.entity.PayInfo;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.entity.RechargeListBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.UploadFileResultBean;
import com.lorlenia.mile.entity.WebShareInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.helper.CustomImageWatcherHelper;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.manage.PayManage;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.observer.OrderFreshObserver;
import com.lorlenia.mile.ui.activity.bind.RealNameAuthenticateActivity;
import com.lorlenia.mile.ui.activity.buybeat.BeatProtocolActivity;
import com.lorlenia.mile.ui.activity.keyboardman.KManApplyFinishActivity;
import com.lorlenia.mile.ui.activity.keyboardman.KeyBoardManRecordActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.dialog.DashangDialog;
import com.lorlenia.mile.ui.dialog.DownloadDialog;
import com.lorlenia.mile.ui.dialog.NewShareDialog;
import com.lorlenia.mile.ui.dialog.PayWayDialog;
import com.lorlenia.mile.ui.dialog.RechargeListDialog;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.dialog.UploadSelectDialog;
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
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * webView
 */
public class NewWebActivity extends BaseAutoAdapterActivity implements PayManage.PayResultListener {

    @BindView(R.id.wa_progress_bar)
    ProgressBar mWaProgressBar;
    @BindView(R.id.wa_title)
    TitleBar mWaTitle;
    @BindView(R.id.wa_view_stub)
    ViewStub mViewStub;
    @BindView(R.id.clayout_article_title)
    ConstraintLayout clayout_article_title;
    @BindView(R.id.img_title_photo)
    CircleImageView img_title_photo;
    @BindView(R.id.tv_title_nickname)
    TextView tv_title_nickname;
    @BindView(R.id.img_title_back)
    ImageView img_title_back;
    @BindView(R.id.img_title_share)
    ImageView img_title_share;

    /**
     * Stays null until the delayed runnable inflates the stub, which is why onResult and back
     * check for null before using it.
     */
    X5WebView mWebView;
    /**
     * Created once in initWebView and handed to bridgeFor both for the first URL and for every
     * later navigation.
     */
    private WebJavascriptObject mJsObj;
    /**
     * Built with the no-argument constructor while the activity is created, so it posts to the
     * main looper; bridge methods use it to reach views from the WebView's calling thread.
     */
    private Handler mHandler = new Handler();
    /**
     * The bar's progress read just before each change; it is the start value of the next progress
     * animation.
     */
    private int mCurrentProgress;
    private String mTitle;
    /**
     * Image viewer used by imgBrowse; back presses go to it first so an open image closes before
     * the page is asked to go back.
     */
    private ImageWatcherHelper mIwHelper;
    /**
     * Read from the intent with default 0, set on mJsObj, and returned to the page by getOrderNo.
     */
    private int backType;
    private File mResultImageFile; //待上传的图片
    /**
     * Target file made when the camera starts; it becomes mResultImageFile when request code 1
     * returns RESULT_OK.
     */
    private File cameraFile;

    /**
     * Set when the fade-out starts at 100% and cleared when it ends, so repeated 100% callbacks do
     * not start a second fade.
     */
    private boolean isAnimStart;
    /**
     * Kept so destroy can unsubscribe a running upload.
     */
    private Subscription mUploadImageSubscribe;
    /**
     * Built on the first successful gift list and reused; later refreshes only pass the new
     * account info to it.
     */
    private DashangDialog dashangDialog;
    /**
     * Order number from the intent, returned to the page by getOrderNo.
     */
    private String orderNum;
    /**
     * Share data sent by the page through shareInfo; while it is non-null the title bar share
     * button uses it instead of mShareType.
     */
    private WebShareInfo mWebShareInfo;
    /**
     * Holds the parsed apptype from the URL, remapped so that 103, 104, 105 and 106 become 1, 2, 3
     * and 4; zero means no apptype share.
     */
    private int mShareType;
    /**
     * Kept so a second share request can cancel the first one and so destroy can cancel it.
     */
    private Subscription mShareSubscribe;
    /**
     * Alpha fade of the progress bar; kept so destroy can cancel it.
     */
    private ObjectAnimator mAnim;
    /**
     * Latest progress animation; only the most recent one is referenced for cancelling in destroy.
     */
    private ObjectAnimator mAnimator;
    /**
     * URL from the intent; when empty, BaseUrl.getWebUrl(type) is loaded instead.
     */
    private String url;
    /**
     * Selects the default page through BaseUrl.getWebUrl when no url extra is given; default 0.
     */
    private int type;
    /**
     * Passed on to mJsObj only when non-empty.
     */
    private String spuId;
    /**
     * Share dialog reused by the article button and by the share and sharePicture bridge calls;
     * each use only updates its info and shows it if hidden.
     */
    private NewShareDialog dpShareDialog;
    /**
     * Set true on the first onPageFinished and never reset; the article share button does nothing
     * before that.
     */
    private boolean loadPageFinish;
    private int newShareType;  //0不显示任何东西  1文章  2商城  ....
    private String ownHost; //the host of the page the app opened this screen with, or for one a page opened, the opener's


    /**
     * Tears down in order: the interface and the web view first, so the page can no longer call
     * in, then pending posts, the pay listener, animations and network subscriptions, and finally
     * the base class.
     */
    @Override
    public void destroy() {
        if (mWebView != null) {
            mWebView.removeJavascriptInterface("androidObj");
            mWebView.destroy();
        }
        // A null token drops every pending runnable and message, including bridge work posted but
        // not yet run.
        mHandler.removeCallbacksAndMessages(null);
        // The delayed init runnable was posted on the decor view, not on mHandler, so it has to be
        // removed there; if the screen closes within 300 ms, initWebView never runs.
        getWindow().getDecorView().removeCallbacks(runnable);
        PayManage.getInstance().remotePayResultListener(this);
        if (mAnim != null) {
            mAnim.cancel();
        }
        if (mAnimator != null){
            mAnimator.cancel();
        }
        if (mUploadImageSubscribe != null) {
            mUploadImageSubscribe.unsubscribe();
        }
        if (mShareSubscribe != null) {
            mShareSubscribe.unsubscribe();
        }

        super.destroy();
    }

    /**
     * PayManage callback shared by all pay flows, which are told apart by tag. "buy_shop" comes
     * from the weChatPay and aliPay bridge calls and always toasts and calls payIsSuccessful,
     * whatever the code. "recharge" calls rechargeCallback only when code is 0, and any other tag
     * is ignored.
     */
    @Override
    public void onResult(int payType, int code, String message, String tag) {

        // The listener is registered in initListener, which can run before the delayed runnable
        // has created the web view.
        if (mWebView == null){
            return;
        }

        LogUtils.i("WebActivity pay >> payType:" + payType + "  code:" + code + "   message:" + message + "   tag:" + tag);

        if ("buy_shop".equals(tag)) {
            //商城支付
            ToastUtil.toastS(message);
            mWebView.loadUrl("javascript:payIsSuccessful()");
        } else if ("recharge".equals(tag)) {
            //充值
            if (code == 0) {
                mWebView.loadUrl("javascript:rechargeCallback()");
            }
        }
    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter; the overrides of initData, restoreInstanceState and onSaveState are empty
        // as well.
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web_new;
    }



    @Override
    protected void init() {
        super.init();
        initStateBar();
    }

    /**
     * Same as the two-argument starter but replaces the intent flags, for example so a caller
     * without an activity can pass FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startToUrl(Context context, String url, String title, int flags) {
        Intent intent = new Intent(context, NewWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    public static void startToUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, NewWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Article mode (newShareType 1): the custom header with avatar and nickname is shown, and
     * shares use the article's URL, cover and title instead of what the page sends.
     */
    public static void startToArticle(Context context, ArticleBean articleBean) {
        Intent intent = new Intent(context, NewWebActivity.class);
        intent.putExtra("url", articleBean.articleUrl);
        intent.putExtra("article", articleBean);
        intent.putExtra("newShareType",1);
        context.startActivity(intent);
    }

    /**
     * The order page URL comes from the app's global config; jsonData is pushed into the page in
     * onPageFinished when the finished URL contains "confirmBeatOrder".
     */
    public static void startToBuyBeats(Context context, String jsonData) {
        Intent intent = new Intent(context, NewWebActivity.class);
        String url = JApplication.getInstance().getGlobalConfig().confirmBeatOrder;
        intent.putExtra("url", url);
        intent.putExtra("jsonData", jsonData);
        intent.putExtra("newShareType",2);
        context.startActivity(intent);
    }

    /**
     * Same as startToBuyBeats, but with the confirmOrder page and the getAppOrderList call.
     */
    public static void startToBuyGoods(Context context, String jsonData) {
        Intent intent = new Intent(context, NewWebActivity.class);
        String url = JApplication.getInstance().getGlobalConfig().confirmOrder;
        intent.putExtra("url", url);
        intent.putExtra("jsonData", jsonData);
        intent.putExtra("newShareType",2);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        dpShareDialog = new NewShareDialog(NewWebActivity.this);
        spuId = getIntent().getStringExtra("spuId");
        type = getIntent().getIntExtra("type",0);
        mTitle = getIntent().getStringExtra("title");
        backType = getIntent().getIntExtra("backType", 0);
        orderNum = getIntent().getStringExtra("orderNum");
        url = getIntent().getStringExtra("url");
        // An explicit ownHost extra, which openWebPage sets, takes priority; otherwise the host is
        // taken from the URL that initWebView will load. For example, an empty url uses the host
        // of BaseUrl.getWebUrl(type), and a url whose host is h gives h.
        ownHost = getIntent().hasExtra("ownHost") ? getIntent().getStringExtra("ownHost") : Uri.parse(StringUtils.isEmpty(url) ? BaseUrl.getWebUrl(type) : url).getHost();


        // The web view is created 300 ms later through runnable rather than here, so every field
        // read above is already set when initWebView runs.
        getWindow().getDecorView().postDelayed(runnable,300);

        mWaTitle.setTitle(mTitle);
        mIwHelper = CustomImageWatcherHelper.getImageWatcher(this);

        // The status bar padding is applied to the title bar even though it is hidden a few lines
        // below.
        paddingStatusBarHeight(mWaTitle);

        newShareType = getIntent().getIntExtra("newShareType",0);
        // Hidden for every newShareType; the later setTitle, icon and colour calls still change
        // its state.
        mWaTitle.setVisibility(View.GONE);

        // 1 shows the article header below the status bar; 2 and every other value push the
        // progress bar and the web view stub down by the status bar height instead.
        switch (newShareType){
            case 1:
                marginStatusBarHeight(clayout_article_title);
                clayout_article_title.setVisibility(View.VISIBLE);
                // With no article extra the header stays visible but without an avatar or
                // nickname.
                final ArticleBean articleBean = getIntent().getParcelableExtra("article");
                if (articleBean != null){
                    LoadImageUtil.loadNetImage(this,articleBean.iconImg,img_title_photo);
                    tv_title_nickname.setText(articleBean.nickname);
                }

                break;
            case 2:
                marginStatusBarHeight(mWaProgressBar);
                marginStatusBarHeight(mViewStub);
                break;
            default:
                marginStatusBarHeight(mWaProgressBar);
                marginStatusBarHeight(mViewStub);
                break;
        }


    }

    private void initWebView() {

        // ViewStub.inflate works only once, so this method must run only once; runnable is posted
        // a single time from initView.
        mWebView = (X5WebView) mViewStub.inflate();

        mJsObj = new WebJavascriptObject();

        if (!StringUtils.isEmpty(spuId)) {
            mJsObj.setSpuId(spuId);
        }
        mJsObj.setBackType(backType);

        // The URL loaded here must match the one given to bridgeFor below, so the same empty-url
        // fallback is repeated.
        if (StringUtils.isEmpty(url)) {
            mWebView.loadUrl(BaseUrl.getWebUrl(type));
        } else {
            mWebView.loadUrl(url);
        }
        // The first load does not pass through shouldOverrideUrlLoading, so the bridge decision
        // for the starting URL is made here with the same host and object as later navigations.
        mWebView.bridgeFor(StringUtils.isEmpty(url) ? BaseUrl.getWebUrl(type) : url, ownHost, mJsObj);
        // Colour 0 is fully transparent, so the activity background shows until the page paints.
        mWebView.setBackgroundColor(0);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);

        // Depends on url, so it runs after the page has started loading but needs nothing from it.
        updateShareIcon();

        AndroidBug5497Workaround.assistActivity(this);

        WebView.setWebContentsDebuggingEnabled(true);
    }

    /**
     * URL中找到apptype参数,显示右上角的分享图标
     */
    private void updateShareIcon() {
        // Example: apptype=105 gives mShareType 3 and shows the share icon. apptype=200 is stored
        // as 200 and returns before the icon is set. A non-numeric value throws
        // NumberFormatException, which is caught, and mShareType keeps its earlier value.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        Map<String, String> params = UrlParse.getUrlParams(url);
        if (params == null) {
            return;
        }

        String type = params.get("apptype");
        if (StringUtils.isEmpty(type)) {
            return;
        }

        try {
            // Set before the range check, so a number outside 103 to 106 stays in mShareType
            // without the icon being shown.
            mShareType = Integer.parseInt(type);
            if (mShareType < 103 || mShareType > 106) {
                return;
            }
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
     * Posted with a delay in initView and removed in destroy.
     */
    Runnable runnable = () -> initWebView();


    WebViewClient webViewClient = new X5WebView.X5WebViewClient() {

        // Runs for link navigations inside the page; the superclass still decides whether the load
        // is overridden.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            //a page a link leads to that is not an own page is shown without the bridge; a link to an own page brings it back
            mWebView.bridgeFor(s, ownHost, mJsObj);
            return super.shouldOverrideUrlLoading(webView, s);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // onPageFinished can fire for each navigation, so the order data below is injected
            // again every time a matching URL finishes.
            loadPageFinish = true;


            // Only the two buy flows carry jsonData to hand to the page.
            if (newShareType == 2){

                if (s.contains("confirmBeatOrder")){
                    final String jsonData = getIntent().getStringExtra("jsonData");
                    // JSONObject.quote turns jsonData into a JS string literal, so the page gets a
                    // string and not an object. For example, {"a":1} is passed as "{\"a\":1}"; a
                    // missing extra is quoted as an empty string.
                    mWebView.loadUrl("javascript:getAppBeatsOrderList(" + JSONObject.quote(jsonData) + ")");
                }else if (s.contains("confirmOrder")){
                    final String jsonData = getIntent().getStringExtra("jsonData");
                    mWebView.loadUrl("javascript:getAppOrderList(" + JSONObject.quote(jsonData) + ")");
                }

            }


        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Read before any change so the next animation starts from where the bar is now.
            mCurrentProgress = mWaProgressBar.getProgress();
            // At 100% with no fade running, the bar jumps to 100 and fades; every other value,
            // including later 100% calls during the fade, animates the progress value.
            if (newProgress >= 100 && !isAnimStart) {
                // 防止调用多次动画
                isAnimStart = true;
                mWaProgressBar.setProgress(newProgress);
                startDismissAnimation(mWaProgressBar.getProgress());
            } else {
                startProgressAnimation(newProgress);
            }
        }

    };


    private void startProgressAnimation(int newProgress) {
        // Animates the bar's progress property from mCurrentProgress to the new value over 300 ms
        // with deceleration.
        mAnimator = ObjectAnimator
                .ofInt(mWaProgressBar, "progress", mCurrentProgress, newProgress);
        mAnimator.setDuration(300);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.start();
    }


    private void startDismissAnimation(final int progress) {
        // Fades the bar out over 1.5 s while filling the rest of its progress, then resets and
        // hides it.
        mAnim = ObjectAnimator.ofFloat(mWaProgressBar, "alpha", 1.0f, 0.0f);
        mAnim.setDuration(1500);  // 动画时长
        mAnim.setInterpolator(new DecelerateInterpolator());     // 减速
        mAnim.addUpdateListener(animation -> {
            // 计算当前进度占整个动画过程的比例，用于位移过程的计算
            float fraction = animation.getAnimatedFraction();
            // Fills the gap to 100 as the fade runs. For example, starting at 80 with fraction 0.5
            // gives 80 + 20 × 0.5 = 90.
            mWaProgressBar.setProgress((int) (progress + (100 - progress) * fraction));
        });
        mAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束后，先显示加载的内容
                mWaProgressBar.setProgress(0);
                // 再隐藏。
                mWaProgressBar.setVisibility(View.GONE);
                // The bar stays GONE after this; later progress callbacks still change its value
                // but do not make it visible again.
                isAnimStart = false;
            }
        });
        mAnim.start();
    }


    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(IPresenter mPresenter) {

    }

    @Override
    protected void initListener() {
        // Paired with remotePayResultListener in destroy.
        PayManage.getInstance().addPayResultListener(this);
        // Page-supplied share info wins; otherwise a non-zero mShareType logs a statistics event
        // for types 1 to 4 and then fetches share data from the server.
        mWaTitle.setOnRightIconButtonClickListener(v -> {
            if (!ClickUtil.hasExecute()) { //处理重复点击事件
                return;
            }

            if (mWebShareInfo != null) {
                showShareDialog();
            } else if (mShareType != 0) {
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
            }
        });

        //自定义TitleBar事件
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Article-mode share button: does nothing until a page has finished loading, and for any
        // newShareType other than 1.
        img_title_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loadPageFinish){
                    return;
                }
                //文章分享
                if (newShareType == 1){
                    // The article is read again from the intent, not from the copy loaded in
                    // initView.
                    final ArticleBean articleBean = getIntent().getParcelableExtra("article");

                    ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                    shareInfo.shareType = 3;
                    shareInfo.linkUrl = articleBean.articleUrl;
                    shareInfo.iconUrl = articleBean.coverUrl;
                    shareInfo.title = articleBean.title;
                    shareInfo.desc = articleBean.nickname;

                    if (dpShareDialog == null){
                        dpShareDialog = new NewShareDialog(NewWebActivity.this);
                    }

                    dpShareDialog.setShareInfo(shareInfo);
                    if (!dpShareDialog.isShowing()){
                        dpShareDialog.show();
                    }

                }
            }
        });

    }

    /**
     * Builds a new ShareDialog each time from the page's share data, with needCreate false and
     * shareType 3.
     */
    private void showShareDialog() {
        if (mWebShareInfo == null) {
            return;
        }

        ShareDialog shareDialog = new ShareDialog(this);
        ShareDialog.ShareInfo info = new ShareDialog.ShareInfo();
        info.shareType = 3;
        info.needCreate = false;
        info.title = mWebShareInfo.title;
        info.desc = mWebShareInfo.content;
        info.iconUrl = mWebShareInfo.shareImg;
        info.linkUrl = mWebShareInfo.shareUrl;

        shareDialog.setShareInfo(info);

        shareDialog.show();
    }

    @Override
    public void onBackPressedSupport() {

        // The image viewer consumes the press first when it is showing an image.
        if (mIwHelper != null && mIwHelper.handleBackPressed()) {
            return;
        }

        back();
    }

    @Override
    protected void back() {
        // Before the delayed init has created the web view there is no page to ask, so the
        // activity goes back directly.
        if (mWebView == null) {
            super.back();
            return;
        }

        // Asks the page's back() function; the callback gets the result as a JSON string. An empty
        // result or "null", which is what a missing function or an undefined return gives, means
        // the page did not handle it, so the activity goes back; any other value leaves navigation
        // to the page.
        mWebView.evaluateJavascript("javascript:back()", s -> {
            if (StringUtils.isEmpty(s) || "null".equals(s)) {
                mHandler.post(() -> NewWebActivity.super.back());
            }
            LogUtils.i(s);
        });
    }

    private void share() {
        // Cancels a request still in flight so only the latest click opens a dialog.
        if (mShareSubscribe != null) {
            mShareSubscribe.unsubscribe();
        }
        showLoadingDialog();
        // The first argument is null and mShareType picks which ranking to share; the response's
        // datas field holds the share fields.
        mShareSubscribe = HttpRequest.getInstance()
                .getMatchShare(null, mShareType)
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
                            MatchShareInfo matchShareInfo =
                                    GsonAdapter.getGson().fromJson(response.datas, MatchShareInfo.class);
                            ShareDialog shareDialog = new ShareDialog(NewWebActivity.this);
                            ShareDialog.ShareInfo info = new ShareDialog.ShareInfo();
                            info.shareType = 3;
                            info.title = matchShareInfo.title;
                            info.needCreate = false;
                            info.desc = matchShareInfo.content;
                            info.linkUrl = matchShareInfo.url;
                            info.iconUrl = matchShareInfo.coverUrl;
                            shareDialog.setShareInfo(info);
                            shareDialog.show();
                        } else {
                            // A reply that is not a success takes the same path as a network
                            // error, so the loading dialog is hidden in both cases.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so its own share callbacks can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request 111 is handled first and only looks at result code 1; RESULT_OK and the video
        // code are not checked for it.
        if (requestCode == 111) {
            if (resultCode == 1) {
                beatSignCallback();
            }
        } else {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 0:
                        //读取相册图片选择返回
                        if (data != null) {
                            // The gallery result's URI is turned into a File for upload; null data
                            // leaves the previous file in place.
                            mResultImageFile = UriUtils.uri2File(data.getData());
                        }
                        break;
                    case 1:
                        mResultImageFile = cameraFile;
                        //相机返回成功
                        break;
                    default:
                        break;
                }

                // Runs after any RESULT_OK result; it returns at once when no file is held.
                uploadFile();

            } else if (resultCode == Constants.RECORD_VIDEO_AND_UPLOAD_SUCCESS) {
                if (data == null) {
                    return;
                }
                String cover_url = data.getStringExtra("cover_url");
                String video_url = data.getStringExtra("video_url");

                mWebView.loadUrl("javascript:uploadVideo(\"" + cover_url + "\",\"" + video_url + "\")");

            }
        }
    }

    private void uploadFile() {
        if (mResultImageFile == null) {
            return;
        }
        // The loading dialog cannot be dismissed by the user while the file uploads.
        showLoadingDialog("上传中...", false);
        mUploadImageSubscribe = HttpRequest
                .getInstance()
                .uploadFileNew(mResultImageFile)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<UploadFileResultBean>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        hideLoadingDialog();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<UploadFileResultBean> response) {
                        if (response.isSuccess()) {
                            hideLoadingDialog();
                            toast("上传成功");
                            LogUtils.i(response.data.sourceUrl);
                            // The uploaded file's server URL goes to the page's uploadPictures
                            // function.
                            mWebView.loadUrl("javascript:uploadPictures(\"" + response.data.sourceUrl + "\")");
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    //注意 这里使用了rxPermission因此必须设置@SuppressLint("CheckResult")
    @SuppressLint("CheckResult")
    private void showOpenImageDialog() {

        // Option 0 opens the gallery after storage permissions are granted; any other option asks
        // for camera and storage permissions and starts the camera. Both outcomes come back in
        // onActivityResult.
        UploadSelectDialog uploadSelectDialog = new UploadSelectDialog(this);
        uploadSelectDialog.setOnSelectListener(type -> {
            if (type == 0) {
                new RxPermissions(this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                PhotoUtils.selectPhoto(this);
                            } else {
                                toast("读取权限被禁止,无法打开相册!");
                            }
                        });


            } else {
                new RxPermissions(this)
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                cameraFile = PhotoUtils.startCamera2File(NewWebActivity.this);
                            } else {
                                toast("权限被禁止,无法拍照!");
                            }
                        });

            }
        });
        uploadSelectDialog.show();

    }

    private void beatSignCallback() {
        // Tells the page that the beat agreement returned result code 1 for request 111.
        mWebView.loadUrl("javascript:signCallback()");
    }

    /**
     * The caller, openRecord, shows the loading dialog; both outcomes here hide it again.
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
                            // Only the first entry of the returned list is used.
                            PlayProductionInfo info = response.data.get(0);
                            DownloadDialog dialog = new DownloadDialog(NewWebActivity.this, false);

                            // When the download finishes, the recording screen opens with the
                            // local file path and the info the dialog passes back.
                            dialog.setOnDownloadCompletedListener((info1, instrumentalsFile) -> //下载完成的回调
                            {
                                //下载结束跳转到录歌
                                NewRecordingActivity.start(NewWebActivity.this, instrumentalsFile.getAbsolutePath(), info1);
                            });


                            // The record starts from the production's own fields; when isBattle()
                            // is false, the author, source, cover, id and name are replaced by the
                            // beats and battle fields before downloading.
                            SongListInfo songInfo = new SongListInfo(info.authorId, info.sourceUrl, info.coverUrl,
                                    info.mins, info.authorName, info.productionId, info.productionName);
                            if (!info.isBattle()) {
                                songInfo.authorId = info.beatsAuthorId;
                                songInfo.authorName = info.beatsAuthorName;
                                songInfo.sourceUrl = info.battleUrl;
                                songInfo.coverUrl = info.beatsCoverUrl;
                                songInfo.productionId = info.battleId;
                                songInfo.productionName = info.battleName;
                            }
                            dialog.showAndDownload(songInfo);


                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    private void callPhone(String phoneNumber) {
        // Hands the number to a dial intent, so a dialler screen opens with the number filled in.
        startActivity(IntentUtils.getDialIntent(phoneNumber));
    }

    /**
     * Loads the gift list and account; the first success builds the reward dialog, and later
     * calls, after a recharge or a reward, only update its account info. The subscription is added
     * to the base class's composite.
     */
    private void getGift(String jsonData) {

        addToCompositeSubscription(HttpRequest.getInstance()
                .getGiftList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<GiftInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<GiftInfoBean>> response) {
                        if (response.isSuccess()) {
                            // The account comes from the response's raw datas, while the gift list
                            // comes from the typed data field.
                            GiftAccountBean giftAccountBean = GsonAdapter.getGson().fromJson(response.datas, GiftAccountBean.class);
                            if (dashangDialog == null) {
                                dashangDialog = new DashangDialog(NewWebActivity.this, giftAccountBean, response.data, new DashangDialog.ClickEventListener() {
                                    @Override
                                    public void recharge() {
                                        //打开充值vc
                                        dashangDialog.dismiss();
                                        // Recharge chain: the reward dialog closes, the recharge
                                        // list opens, and picking an amount opens the pay-way
                                        // dialog; a payment with code 0 reloads the gift data and
                                        // closes the pay dialog.
                                        RechargeListDialog rechargeListDialog = new RechargeListDialog(NewWebActivity.this, new RechargeListDialog.OnGetRechargeDataListener() {
                                            @Override
                                            public void getRechargeData(RechargeListDialog rechargeListDialog, RechargeListBean rechargeListInfo) {
                                                PayWayDialog payWayDialog = new PayWayDialog(NewWebActivity.this, rechargeListInfo, new PayWayDialog.OnPayResultListener() {
                                                    @Override
                                                    public void payResult(PayWayDialog payWayDialog, int payType, int code, String message, String tag) {
                                                        toast(message);
                                                        if (code == 0) {
                                                            getGift(jsonData);
                                                            payWayDialog.dismiss();
                                                        }
                                                    }
                                                });
                                                payWayDialog.show();
                                                rechargeListDialog.dismiss();
                                            }
                                        });
                                        rechargeListDialog.show();

                                    }

                                    @Override
                                    public void reward(GiftInfoBean giftInfo, int sum) {
                                        //调用打赏
                                        showLoadingDialog();
                                        // The loading dialog shown here is not hidden by
                                        // rewardGift.
                                        rewardGift(jsonData, giftInfo);
                                    }
                                });

                            } else {
                                dashangDialog.updateInfo(giftAccountBean);
                            }
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    /**
     * jsonData is the string the page passed to giveReward; its productionId and userId name the
     * target. The sender is the logged-in user, and the last argument is 1.
     */
    private void rewardGift(String jsonData, GiftInfoBean giftInfo) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addToCompositeSubscription(HttpRequest.getInstance()
                .rewardNew(obj.optString("productionId"), giftInfo.giftId, JApplication.getInstance().getUserInfo().userId, obj.optString("userId"), giftInfo.giftType, 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // A successful reward reloads the gifts so the dialog shows the new
                            // balance.
                            getGift(jsonData);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    protected void onSaveState(Bundle bundle) {

    }

    public class WebJavascriptObject extends BaseJavascriptObject {

        @JavascriptInterface
        public void goback() {
            LogUtils.i("goback");
            // finish goes through the main handler because this runs on the bridge thread.
            mHandler.post(NewWebActivity.this::finish);
        }

        /**
         * 获取商城订单支付参数
         *
         * @param payJson 参数的json数据
         */
        @JavascriptInterface
        public void weChatPay(String payJson) {
            LogUtils.i(payJson);
            Type type = new TypeToken<List<PayInfo>>() {
            }.getType();

            // The page sends a JSON array; only its first element is paid, with tag "buy_shop", so
            // onResult later toasts and calls payIsSuccessful.
            List<PayInfo> listInfo = GsonAdapter.getGson().fromJson(payJson, type);

            if (ListUtil.isEmpty(listInfo)) {
                return;
            }
            PayInfo info = listInfo.get(0);
            PayManage.getInstance().wxPay(info, "buy_shop");
        }

        /**
         * 获取商城订单支付参数
         *
         * @param orderInfo 订单信息的字符串
         */
        @JavascriptInterface
        public void aliPay(String orderInfo) {
            LogUtils.i(orderInfo);
            if (StringUtils.isEmpty(orderInfo)) {
                return;
            }
            // The activity is passed because the pay call needs one; an empty order string does
            // nothing.
            PayManage.getInstance().aliPay(orderInfo, NewWebActivity.this, "buy_shop");
        }

        @JavascriptInterface
        public void setTitle(String title) {
            // Updates the title bar, which is hidden in every mode of this screen.
            mHandler.post(() -> mWaTitle.setTitle(title));
        }

        @JavascriptInterface
        public String getOrderNo() {
            // Returns a JSON object with keys orderNo and type, built from orderNum and
            // getBackType on the calling thread, so the page gets it as the call's return value.
            Map<String, Object> map = new ArrayMap<>();
            map.put("orderNo", orderNum);
            LogUtils.i("type >> " + getBackType());
            map.put("type", getBackType());
            return GsonAdapter.getGson().toJson(map);
        }

        /**
         * 商城分享按钮
         *
         * @param title   标题
         * @param desc    描述
         * @param iconUrl 图标地址链接
         * @param linkUrl 网页的链接
         */
        @JavascriptInterface
        public void share(String title, String desc, String iconUrl, String linkUrl) {
            // In article mode the four arguments are ignored and the article from the intent is
            // shared; otherwise the page's fields are used with needCreate false.
            mHandler.post(() -> {
                if (dpShareDialog == null) {
                    dpShareDialog = new NewShareDialog(NewWebActivity.this);
                }

                //这里判断是文章分享还是商城分享
                ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                shareInfo.shareType = 3;
                if (newShareType == 1){
                    final ArticleBean articleBean = getIntent().getParcelableExtra("article");
                    shareInfo.linkUrl = articleBean.articleUrl;
                    shareInfo.iconUrl = articleBean.coverUrl;
                    shareInfo.title = articleBean.title;
                    shareInfo.desc = articleBean.nickname;

                }else {
                    shareInfo.needCreate = false;
                    shareInfo.title = title;
                    shareInfo.desc = desc;
                    shareInfo.iconUrl = iconUrl;
                    shareInfo.linkUrl = linkUrl;
                }
                dpShareDialog.setShareInfo(shareInfo);
                if (!dpShareDialog.isShowing()){
                    dpShareDialog.show();
                }
            });
        }

        /**
         * 显示选择图片弹窗(修改头像调用)
         */
        @JavascriptInterface
        public void openUpload() {
            // The choice dialog leads to a gallery or camera result, which uploadFile sends to the
            // page through uploadPictures.
            mHandler.post(NewWebActivity.this::showOpenImageDialog);
        }

        /**
         * 告知android订单有更新
         */
        @JavascriptInterface
        public void orderRefresh() {
            // Notifies the order observers that the order list has changed.
            mHandler.post(() -> OrderFreshObserver.getInstance().notifyAllSubject());
        }

        /**
         * 点击图片播放大图
         *
         * @param image 图片的地址
         */
        @JavascriptInterface
        public void imgBrowse(String image) {
            if (StringUtils.isEmpty(image)) {
                return;
            }
            // An empty address is ignored before posting; otherwise the single image opens in the
            // image watcher.
            mHandler.post(() -> CustomImageWatcherHelper.showSingleImage(mIwHelper, image));
        }

        /**
         * 商城拨打客服电话
         *
         * @param phoneNumber 电话号码
         */
        @JavascriptInterface
        public void callPhone(String phoneNumber) {
            if (StringUtils.isEmpty(phoneNumber)) {
                return;
            }
            // Calls the activity's callPhone, not this method, so there is no recursion.
            mHandler.post(() -> NewWebActivity.this.callPhone(phoneNumber));
        }


        //打赏的弹窗Vc
        @JavascriptInterface
        public void giveReward(String jsonData) {

            // Opens or refreshes the reward dialog; the same jsonData is kept for the later reward
            // and recharge refreshes.
            mHandler.post(() -> getGift(jsonData));
        }


        @JavascriptInterface
        public void openSong(String openSongJson) {
            // Skips calls that ClickUtil reports as repeated.
            if (!ClickUtil.hasExecute()) { //处理重复点击事件
                return;
            }

            try {
                // The try covers only parsing and posting; the runnable runs later, outside it.
                OpenSong openSong =
                        GsonAdapter.getGson().fromJson(openSongJson, OpenSong.class);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the song is already playing, only the play screen opens; otherwise it
                        // is added to the playlist and started first.
                        if (MusicManager.getInstance().getNowPlayingSongId().equals(openSong.productionId)) {
                            //当前播放的是本条
                        } else {
                            SongInfo songInfo = new SongInfo();
                            songInfo.setSongUrl(openSong.sourceUrl);
                            songInfo.setSongId(openSong.productionId);
                            songInfo.setSongCover(openSong.coverUrl);
                            songInfo.setSongName(openSong.productionName);

                            MusicListManage.getInstance().addSongToPlayList(songInfo);
                            MusicManager.getInstance().playMusicByInfo(songInfo);
                        }
                        YoboPlayActivity.start(NewWebActivity.this, openSong.productionId);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @JavascriptInterface
        public void openRapperOrProducer(String json) {
            if (!ClickUtil.hasExecute()) { //处理重复点击事件
                return;
            }
            try {
                OpenRapperOrProducer openRapperOrProducer =
                        GsonAdapter.getGson().fromJson(json, OpenRapperOrProducer.class);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {


                        // The user's own id opens their own profile; any other id opens that
                        // user's profile.
                        if (JApplication.getInstance().getUserInfo().getUserId().equals(openRapperOrProducer.userId)) {
                            MyProfileActivity.start(NewWebActivity.this);
                        } else {
                            UserProfileActivity.start(NewWebActivity.this, openRapperOrProducer.userId);
                        }


                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @JavascriptInterface
        public void openWebPage(String url) {
            // Opens another instance of this screen with an empty title and no type; the ownHost
            // extra carries the current value forward.
            mHandler.post(() -> NewWebActivity.this.startActivity(new Intent(NewWebActivity.this, NewWebActivity.class).putExtra("url", url).putExtra("title", "").putExtra("ownHost", ownHost)));
        }

        /**
         * 点击图片分享
         *
         * @param image 图片的地址
         */
        @JavascriptInterface
        public void sharePicture(String image) {
            mHandler.post(() -> {
                if (dpShareDialog == null) {
                    dpShareDialog = new NewShareDialog(NewWebActivity.this);
                }

                // Share type 1 with only iconUrl set shares the image itself, without title,
                // description or link.
                ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                shareInfo.shareType = 1;
                shareInfo.needCreate = false;
                shareInfo.iconUrl = image;
                dpShareDialog.setShareInfo(shareInfo);
                if (!dpShareDialog.isShowing()){
                    dpShareDialog.show();
                }
            });
        }


        /**
         * 分享
         *
         * @param shareInfoJson 分享的json数据
         */
        @JavascriptInterface
        public void shareInfo(String shareInfoJson) {
            mHandler.post(() -> {
                // Replaces any earlier share info; the title bar button then uses it instead of
                // mShareType.
                mWebShareInfo = GsonAdapter.getGson().fromJson(shareInfoJson, WebShareInfo.class);
                // Shows the share icon when show is true and passes -1 otherwise.
                mWaTitle.setRightButtonIcon(mWebShareInfo.show ? R.mipmap.icon_share : -1);
            });
        }


        @JavascriptInterface
        public void setKeyboardManData(String data) {
            LogUtils.i("data >>" + data);

            // The page passes a whole response envelope; it is parsed on the bridge thread and its
            // datas field holds the apply info.
            final Response response = GsonAdapter.getGson().fromJson(data, Response.class);
            final AuthorApplyInfo authorApplyInfo = GsonAdapter.getGson().fromJson(response.datas, AuthorApplyInfo.class);
            //可以跳转到键盘侠的详情页 或者键盘侠申请

            mHandler.post(() -> {
                // Nothing happens unless the envelope reports success; isApply 1 opens the
                // finished page and any other value opens the record page.
                if (response.isSuccess()) {
                    if (!ClickUtil.hasExecute()) { //处理重复点击事件
                        return;
                    }

                    if (authorApplyInfo.isApply != 1) {
                        KeyBoardManRecordActivity.start(NewWebActivity.this, authorApplyInfo);
                    } else {
                        KManApplyFinishActivity.start2ApplySuccess(NewWebActivity.this);
                    }
                }
            });
        }

        //设置顶部通栏的背景颜色
        @JavascriptInterface
        public void setTitleColor(String jsonData) {
            // Expects an object with both textColor and bgColor; a missing key makes getString
            // throw, which is caught here before anything is changed.
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                final String textColor = jsonObject.getString("textColor");
                final String bgColor = jsonObject.getString("bgColor");
                LogUtils.i("textColor >> " + textColor + "  bgColor >> " + bgColor);

                mHandler.post(() -> {
                    // Colour parsing errors on the main thread are caught here, so a bad value
                    // stops the rest of the styling but does not crash.
                    try {
                        if (!StringUtils.isEmpty(textColor)) {
                            mWaTitle.setTitleTextColor(textColor);

                            // mutate gives this view its own drawable state, so the tint does not
                            // spread to other users of the same icon resource.
                            final Drawable drawable = mWaTitle.getRightIconButton().getDrawable();
                            if (drawable != null) {
                                drawable.mutate().setColorFilter(Color.parseColor(textColor), PorterDuff.Mode.SRC_ATOP);
                            }

                            // The back icon is tinted the same colour as the title text.
                            mWaTitle.getBack().getDrawable().mutate().setColorFilter(Color.parseColor(textColor), PorterDuff.Mode.SRC_ATOP);


                        }

                        if (!StringUtils.isEmpty(bgColor)) {
                            //支持传入渐变色
                            if (bgColor.contains(",")) {
                                // A comma-separated value becomes a top-to-bottom gradient. For
                                // example, "#FF0000,#0000FF" runs from red at the top to blue at
                                // the bottom; any part that does not parse aborts the background
                                // change.
                                final String[] colors = bgColor.split(",");
                                int[] colorInts = new int[colors.length];
                                for (int i = 0; i < colors.length; i++) {
                                    final String color = colors[i];
                                    colorInts[i] = Color.parseColor(color);
                                }
                                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorInts);
                                mWaTitle.setBackground(drawable);
                            } else {
                                mWaTitle.setBg(Color.parseColor(bgColor));
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        @SuppressLint("CheckResult")
        @JavascriptInterface
        public void savePicture(String imageUrl) {

            // The repeat-click check runs on the bridge thread before anything is posted.
            if (!ClickUtil.hasExecute()) { //处理重复点击事件
                return;
            }

            mHandler.post(() -> {
                //Android 6.0 动态权限
                new RxPermissions(NewWebActivity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {

                                // The saved file's path is shown in the success toast.
                                showLoadingDialog("下载中...");
                                LoadImageUtil.downloadImg2File(NewWebActivity.this, imageUrl, new LoadImageUtil.DownloadImage2FileListener() {
                                    @Override
                                    public void onSuccess(File file) {
                                        hideLoadingDialog();
                                        toast("下载成功,目录" + file.getPath());
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        hideLoadingDialog();
                                        toast(e.getMessage());
                                    }
                                });

                            } else {
                                toast("读写权限被禁止,无法下载!");
                            }
                        });

            });


        }

        @JavascriptInterface
        public void openCertification() {
            // Opens the real-name check screen.
            mHandler.post(() -> NewWebActivity.this.startActivity(new Intent(NewWebActivity.this, RealNameAuthenticateActivity.class)));
        }

        @JavascriptInterface
        public void openBeatMall() {
            mHandler.post(() -> {
                if (!ClickUtil.hasExecute()) { //处理重复点击事件
                    return;
                }
                // The repeat-click check for this call runs inside the posted runnable on the main
                // thread.
                NewWebActivity.this.startActivity(BeatMallActivity.class);
            });
        }

        /**
         * The work is posted twice, so it runs one more main-queue pass later; storage permission
         * is needed before the instrumental is downloaded.
         */
        @JavascriptInterface
        public void openRecord(String productionId) {
            //录歌操作
            mHandler.post(() -> mHandler.post(() -> {
                new RxPermissions(NewWebActivity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                showLoadingDialog();
                                downloadAndRecord(productionId);
                            } else {
                                toast("读写权限被禁止,无法下载!");
                            }
                        });
            }));
        }

        /**
         * Expects pdfUrl, name and isBrowse; isBrowse 1 opens the agreement for reading only. A
         * missing key or a bad value throws, which is caught and its message shown.
         */
        @JavascriptInterface
        public void signAgreement(String param) {
            mHandler.post(() -> {
                try {
                    final JsonObject obj = GsonAdapter.getGson().fromJson(param, JsonObject.class);
                    final String pdfUrl = obj.get("pdfUrl").getAsString();
                    final String name = obj.get("name").getAsString();
                    final int isBrowse = obj.get("isBrowse").getAsInt();

                    BeatProtocolActivity.start(NewWebActivity.this, name, isBrowse == 1, pdfUrl);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    toast(ex.getMessage());
                }
            });
        }

        /**
         * Unlike the "recharge" path in onResult, a successful payment here calls the page's
         * RechargeDone; on failure the pay dialog stays open and the message is shown.
         */
        @JavascriptInterface
        public void goRechargeVC() {
            LogUtils.e("goRechargeVC");

            mHandler.post(() -> {
                if (!ClickUtil.hasExecute()) { //处理重复点击事件
                    return;
                }
                RechargeListDialog rechargeListDialog = new RechargeListDialog(NewWebActivity.this, (rechargeListDialog1, rechargeListInfo) -> {
                    PayWayDialog payWayDialog = new PayWayDialog(NewWebActivity.this, rechargeListInfo, new PayWayDialog.OnPayResultListener() {
                        @Override
                        public void payResult(PayWayDialog payWayDialog, int payType, int code, String message, String tag) {
                            if (code == 0) {
                                mWebView.loadUrl("javascript:RechargeDone()");
                                payWayDialog.dismiss();
                            } else {
                                toast(message);
                            }
                        }
                    });
                    payWayDialog.show();
                    rechargeListDialog1.dismiss();
                });
                rechargeListDialog.show();
            });

        }

        /**
         * 打开录歌页面(视频录歌)
         */
        @JavascriptInterface
        public void openTranscribe() {
            mHandler.post(() -> {
                if (!ClickUtil.hasExecute()) { //处理重复点击事件
                    return;
                }
                // Starts the video recorder with request code 678; onActivityResult looks for its
                // custom success result code to send the video to the page.
                NewWebActivity.this.startActivityForResult(new Intent(NewWebActivity.this, OpenRecordVideoActivity.class), 678);
            });
        }


    }


}
