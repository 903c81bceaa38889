/*
 * Splash screen that leads to MainActivity or InitActivity, after either its own timed image or a
 * splash ad, chosen by the stored "splash_is_self" flag (1, the default, selects the own image).
 * init first parses any launch URI into LaunchManage and, when that yields a type, jumps at once.
 * Otherwise own-image mode shows a GIF or Glide-loaded picture with a countdown ring whose end or
 * tap calls processSwitch. Ad mode collects missing permissions and loads the ad, and the ad
 * callbacks plus onResume/onPause set two flags that checkJump requires together. destroy cancels
 * the pending runnable, countdown, GIF and ad view.
 */
package com.lorlenia.mile.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.manage.LaunchManage;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.FileUtil;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class SplashActivity extends BaseActivity implements ADMobGenSplashAdListener {
    /**
     * Fallback countdown in milliseconds, used when no GIF is showing or the GIF reports a
     * duration of zero or less.
     */
    public static final int DELAY_TIME = 4000; // 停留的时间
    /**
     * Each entry is checked against current grants, and only the missing ones reach the runtime
     * request.
     */
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest
            .permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission
            .ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};

    @BindView(R.id.as_iv)
    ImageView mAsIv;
    @BindView(R.id.line_progress)
    CircleProgressBar mLineProgress;
    @BindView(R.id.as_ad_container)
    FrameLayout mAsAdContainer;
    /**
     * Filled by initPermission with the not-yet-granted permissions; an empty list lets initAd
     * load the ad without a prompt.
     */
    private List<String> permissionList = new ArrayList<>();

    /**
     * Set true in ad mode while the screen is resumed and by onADFailed, cleared in onPause and by
     * each passing processSwitch; checkJump needs it together with readyJump.
     */
    private boolean needJumpMain = false;

    /**
     * Set by ad failure, click or close, and never cleared here once true.
     */
    private boolean readyJump = false;

    /**
     * Null in own-image mode and after stopAd, which makes checkJump let every processSwitch call
     * through.
     */
    private ADMobGenSplashView mAdMobGenSplashView;
    @BindView(R.id.as_layout_self)
    RelativeLayout mAsLayoutSelf;
    @BindView(R.id.as_layout_other)
    RelativeLayout mAsLayoutOther;

    /**
     * 1 selects the own-image splash; any other value selects the ad splash.
     */
    private int mIsSelf;

    private GifDrawable mGifDrawable;
    private CountDownTimer mCountDownTimer;
    /**
     * Posted by startTimer, this sizes the ring to one GIF loop or DELAY_TIME and counts down to
     * processSwitch. Example: a 2500 ms GIF sets max and progress to 2500, then each tick about
     * every 30 ms lowers progress to the remaining time until onFinish.
     */
    Runnable runnable = () -> {
        int duration;
        if (mGifDrawable == null) {
            duration = DELAY_TIME;
        } else {
            duration = mGifDrawable.getDuration();
        }
        if (duration <= 0) {
            duration = DELAY_TIME;
        }

        mLineProgress.setMax(duration);
        mLineProgress.setProgress(duration);
        mLineProgress.setVisibility(View.VISIBLE);

        mCountDownTimer = new CountDownTimer(duration, 30) {

            @Override
            public void onTick(long millisUntilFinished) {
                mLineProgress.setProgress((int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                processSwitch();
            }
        };
        mCountDownTimer.start();
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }


    @Override
    protected void init() {
        // Read before initLaunchData and the early returns so initView and the lifecycle callbacks
        // always see the mode.
        mIsSelf = SPUtils.getInstance().getInt("splash_is_self", 1);
        initLaunchData();
        // A relaunch that only brings an existing task forward closes this extra splash, although
        // the launch data read just above has already been stored in LaunchManage.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        super.init();
        initStateBar();
        // A non-zero type means initLaunchData recognised a file or link, so the splash is
        // skipped; no ad view exists yet, so checkJump passes immediately.
        if (LaunchManage.getInstance().getType() != 0) {
            processSwitch();
            return;
        }
        // initPermission has to run before initAd, because initAd reads permissionList to choose
        // between a prompt and loading the ad.
        if (mIsSelf != 1) {
            initPermission(); // 动态申请权限
            initAd();
        }

    }

    private void initAd() {
        mAdMobGenSplashView = new ADMobGenSplashView(this, (float) 0.82);
        mAdMobGenSplashView.setImmersive(true);
        mAdMobGenSplashView.setListener(this);
        mAsAdContainer.addView(mAdMobGenSplashView);
        // With permissions missing, the ad load waits for onRequestPermissionsResult under request
        // code 1; otherwise it starts now.
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            mAdMobGenSplashView.loadAd();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The ad loads after the prompt whatever the user chose, since grantResults is not
        // checked.
        if (requestCode == 1) {
            mAdMobGenSplashView.loadAd();
        }
    }

    /**
     * Appends each entry of PERMISSIONS that is not granted; the list is never cleared, so a
     * second call would append the same entries again.
     */
    private void initPermission() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }

    }


    @Override
    protected void initView() {
        super.initView();
        // init() has already routed (launch data) or closed this splash: no image, no timer.
        if (isFinishing()) return;
        // Own-image mode shows the image layout and a ring whose formatter ignores progress and
        // always returns the same label; ad mode shows the other layout and starts no timer here.
        if (mIsSelf == 1) {
            mAsLayoutSelf.setVisibility(View.VISIBLE);
            mAsLayoutOther.setVisibility(View.GONE);
            initImage();
            mLineProgress.setProgressFormatter((progress, max) -> "跳过");
        } else {
            mAsLayoutSelf.setVisibility(View.GONE);
            mAsLayoutOther.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 渲染图片
     */
    private void initImage() {
        // Any exception while reading the stored file, including from GifDrawable, falls back to
        // the bundled asset GIF in the catch block.
        try {
            String filePath = SPUtils.getInstance().getString("splash_file");
            File file = new File(filePath);
            // A stored file is used only if its path is non-empty, it exists and it has at least
            // one byte; otherwise the asset GIF is shown.
            if (!StringUtils.isEmpty(filePath) && file.exists() && file.length() > 0) {
                String ext = FileUtil.getExtention(file);
                // The extension is compared in lower case, so ".GIF" also plays as an animated
                // GifDrawable.
                if (".gif".equals(ext.toLowerCase())) {
                    mGifDrawable = new GifDrawable(file);
                    mGifDrawable.start();
                    mAsIv.setImageDrawable(mGifDrawable);
                    startTimer();
                    LogUtils.i("load new gif...");
                } else {
                    // Non-GIF files go through Glide, and the countdown starts only once the image
                    // is ready; with mGifDrawable null it then runs for DELAY_TIME.
                    LoadImageUtil.loadFileImage(this, file, mAsIv, new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable>
                                target, boolean isFirstResource) {
                            // Returning false leaves the failure to Glide; no timer is started on
                            // this path.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            startTimer();
                            return false;
                        }
                    });
                    LogUtils.i("load other image...");
                }

            } else {
                mGifDrawable = new GifDrawable(getAssets(), "splash_gif.gif");
                mGifDrawable.start();
                mAsIv.setImageDrawable(mGifDrawable);
                startTimer();
                LogUtils.i("load def gif...");
            }

        } catch (Exception e) {
            e.printStackTrace();
            try {
                mGifDrawable = new GifDrawable(getAssets(), "splash_gif.gif");
                mGifDrawable.start();
                mAsIv.setImageDrawable(mGifDrawable);
                startTimer();
                LogUtils.i("load def gif...");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Turns the launching intent's URI into LaunchManage state: a URI with a path becomes a file
     * to open under type 9999, and a path-less URI supplies type, data and extra fields from its
     * query.
     */
    private void initLaunchData() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }
        LaunchManage.getInstance().setUri(uri);
        String path = uri.getEncodedPath();
        LogUtils.i("path >> " + uri.toString());
        // If decoding throws, the still-encoded path is kept.
        try {
            path = URLDecoder.decode(path, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtils.isEmpty(path)) {
            File file;
            String authority = uri.getAuthority();
            // For an authority containing the fixed marker, the path is taken as relative to
            // external storage with every "external/" removed, e.g. "/external/Download/a.mp3"
            // becomes "<external dir>//Download/a.mp3"; the result must stay inside that directory
            // or nothing more is recorded.
            if (!StringUtils.isEmpty(authority) && authority.contains("tencent")) {
                File externalDir = Environment.getExternalStorageDirectory();
                file = new File(externalDir + "/" + path.replaceAll
                        ("external/", ""));
                if (!isInsideDir(externalDir, file)) {
                    LogUtils.e("file open :: path outside external storage >> " + file.getAbsolutePath());
                    return;
                }
            } else {
                // Other authorities are resolved by UriUtils; a null result records nothing beyond
                // the URI, and the splash runs normally.
                file = UriUtils.uri2File(uri);
                if (file == null) {
                    LogUtils.e("file open :: cannot resolve uri >> " + uri);
                    return;
                }
            }
            LogUtils.i("file open :: filePath >> " + file.getAbsolutePath());
            LaunchManage.getInstance().setType(9999);
            LaunchManage.getInstance().setData(file.getAbsolutePath());

        } else {
            String type = uri.getQueryParameter("type");
            // Type "8" reads its value from the id parameter and every other type from data, e.g.
            // "?type=8&id=42" gives data "42".
            String data = uri.getQueryParameter("8".equals(type) ? "id" : "data");
            String showreelType = uri.getQueryParameter("showreelType");
            try {
                LogUtils.i("web url open >> type :" + type + "  url:" + data);
                // Integer.parseInt throws for a missing or non-numeric type, and the catch then
                // leaves type, data and the rest unset.
                LaunchManage.getInstance().setType(Integer.parseInt(type));
                if (LaunchManage.getInstance().getType() == 5) {
                    String temp = uri.toString();
                    String[] split = temp.split("h5Url=");
                    if (split.length > 1) {
                        LaunchManage.getInstance().setH5Url(split[1]);
                    }
                }
                LaunchManage.getInstance().setData(data);
                LaunchManage.getInstance().setShowreelType(showreelType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Compares canonical paths, which resolve ".." and symlinks, and requires the target to start
     * with the directory plus a separator. Example: dir "/storage/ext" gives prefix
     * "/storage/ext/", so "/storage/ext/a.txt" passes, "/storage/ext/../x" resolves to
     * "/storage/x" and fails, and "/storage/extra/y" fails too. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void initData(IPresenter presenter) {

    }

    @Override
    protected void initListener() {
        // Tapping the ring skips the rest of the countdown; taps for which ClickUtil.hasExecute
        // returns false are ignored.
        mLineProgress.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            processSwitch();
        });
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        // Cancels any running countdown before posting, and the runnable then runs on the UI
        // thread 300 ms later.
        stopTimer();
        mLineProgress.postDelayed(runnable, 300);
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * 开启跳转
     */
    final void processSwitch() {
        // In ad mode the jump waits for both flags, and clearing needJumpMain makes a repeat call
        // fail checkJump while an ad view exists; without an ad view every call proceeds.
        if (!checkJump()) {
            return;
        }
        needJumpMain = false;
        if (JApplication.getInstance().isLogined()) {
            startActivity(MainActivity.class, true);
        } else {
            startActivity(InitActivity.class, true);
        }
    }


    @Override
    protected void setOpenAnim() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void setExitAnim() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }


    @Override
    public void destroy() {
        super.destroy();
        // The pending runnable is removed before stopTimer so it cannot create a fresh countdown
        // after cancellation.
        if (mLineProgress != null && runnable != null) {
            mLineProgress.removeCallbacks(runnable);
        }
        stopTimer();
        stopGif();
        stopAd();
    }

    private void stopAd() {
        if (mAdMobGenSplashView != null) {
            mAdMobGenSplashView.destroy();
            mAdMobGenSplashView = null;
        }
    }

    private void stopGif() {
        if (mGifDrawable != null) {
            mGifDrawable.stop();
            // Recycling is skipped when the drawable was already recycled.
            if (!mGifDrawable.isRecycled()) {
                mGifDrawable.recycle();
            }
        }
    }

    @Override
    public void onADExposure() {
        LogUtils.i("广告已曝光!");
    }

    @Override
    public void onADFailed(String s) {
        LogUtils.e("广告获取失败!1");
        // A failed ad sets both flags, so the screen leaves straight away.
        needJumpMain = true;
        readyJump = true;
        processSwitch();
    }

    @Override
    public void onADReceiv() {
        LogUtils.i("广告获取失败!2");
    }

    @Override
    public void onADClick() {
        LogUtils.i("广告被点击!");
        // Only readyJump is set; if the click pauses this screen, onPause clears needJumpMain and
        // the jump waits for onResume on return.
        readyJump = true;
    }

    @Override
    public void onAdClose() {
        // Closing jumps only when needJumpMain is also true, that is, while the screen is resumed.
        readyJump = true;
        processSwitch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume in ad mode re-arms needJumpMain and jumps if an ad event already set
        // readyJump; e.g. click, pause, resume leaves both true, so processSwitch proceeds.
        if (mIsSelf != 1) {
            needJumpMain = true;
            processSwitch();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mIsSelf != 1) {
            needJumpMain = false;
        }

    }

    /**
     * Without an ad view there is nothing to wait for; with one, both readyJump and needJumpMain
     * must be true.
     */
    private boolean checkJump() {
        if (mAdMobGenSplashView == null) {
            // 广告未开启
            return true;
        }
        return readyJump && needJumpMain;
    }


}
