/*
 * Hosts the home and profile fragments behind a two-tab floating bar, with a right-side drawer
 * menu, one-time guide hints and the avatar/background upload. On start it fetches the profile
 * unread counts and pushes them into the profile fragment. The photo flow runs: choose dialog,
 * permission request, album or camera, crop, then upload. photoType, mCameraUri and mCutFile carry
 * the state across the separate activity results. openRightMenu, the guide methods and the photo
 * dialog are public and are not called from inside this class; startBarAnimation is called here
 * only by selectTab.
 */
package com.lorlenia.mile.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.blankj.utilcode.util.SPUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.ProfileUnreadCountBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UploadFileResultBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.dialog.ChoosePhotoDialog;
import com.lorlenia.mile.ui.fragment.NewProfileFragment;
import com.lorlenia.mile.ui.fragment.newhome.NewHomeFragment;
import com.lorlenia.mile.utils.PhotoUtils;
import com.lorlenia.mile.utils.RxUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

/**
 * 新版主页：首页与我的两个 tab，可随滚动隐藏的悬浮底栏，右侧菜单，首次引导，头像/背景图上传。
 */
public class NewMainActivity extends BaseAutoAdapterActivity {

    /**
     * True from the start of a bar slide until its end callback. selectTab checks it so that a
     * slide already running is not started again.
     */
    public boolean animationRunning;
    /**
     * Becomes true only when a hide slide finishes and false when a show slide finishes, so during
     * a slide it still holds the previous state.
     */
    public boolean floatBarHide;
    /**
     * Latest unread counts from the server. Stays null until loadProfileUnread gets a successful
     * response that carries data.
     */
    public ProfileUnreadCountBean profileUnreadCountBean;

    private NewHomeFragment mHomeFragment;
    private NewProfileFragment mProfileFragment;
    private DrawerLayout mDrawer;
    private View mFloatBar;
    private TextView mTabHome;
    private TextView mTabProfile;
    private TextView mGuide;
    /**
     * 1 for avatar or 2 for background. Set when the dialog opens and handed to the profile
     * fragment after the upload, so it knows which picture changed.
     */
    private int photoType;
    /**
     * Uri returned by PhotoUtils.startCamera. Kept until the REQUEST_CAMERA result arrives,
     * because it is the only reference to the shot.
     */
    private Uri mCameraUri;
    /**
     * Crop output chosen when cropping starts. Uploaded once REQUEST_CROP returns OK.
     */
    private File mCutFile;

    @Override
    protected int setLayoutId() {
        return R.layout.screen_activity_new_main;
    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter, so initData receives null and the requests go through HttpRequest
        // directly.
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        mDrawer = findViewById(R.id.anm_drawer);
        mFloatBar = findViewById(R.id.anm_float_bar);
        mTabHome = findViewById(R.id.anm_tab_home);
        mTabProfile = findViewById(R.id.anm_tab_profile);
        mGuide = findViewById(R.id.anm_guide);
    }

    @Override
    protected void initData(IPresenter presenter) {
        // A non-null result means the fragments came back with a restored activity, so they are
        // looked up rather than created. Only a fresh start builds both and loads them into
        // anm_container with index 0, the home fragment, shown first.
        mHomeFragment = findFragment(NewHomeFragment.class);
        if (mHomeFragment == null) {
            mHomeFragment = NewHomeFragment.newInstance();
            mProfileFragment = NewProfileFragment.newInstance();
            loadMultipleRootFragment(R.id.anm_container, 0, mHomeFragment, mProfileFragment);
        } else {
            mProfileFragment = findFragment(NewProfileFragment.class);
        }
        loadProfileUnread();
    }

    @Override
    protected void initListener() {
        mTabHome.setOnClickListener(v -> selectTab(true));
        mTabProfile.setOnClickListener(v -> selectTab(false));
        // Tapping the guide only hides it; showGuide has already marked it as seen.
        mGuide.setOnClickListener(v -> mGuide.setVisibility(View.GONE));
        findViewById(R.id.anm_menu_account).setOnClickListener(v -> {
            // Each menu item closes the drawer before navigating, so the menu is shut when the
            // user returns.
            mDrawer.closeDrawer(Gravity.END);
            startActivity(AccountActivity.class);
        });
        findViewById(R.id.anm_menu_setting).setOnClickListener(v -> {
            mDrawer.closeDrawer(Gravity.END);
            startActivity(NewSettingActivity.class);
        });
    }

    private void selectTab(boolean home) {
        // The boolean picks which root fragment is shown and the other is hidden. The selected
        // tab's text turns opaque white and the other's opaque grey.
        showHideFragment(home ? mHomeFragment : mProfileFragment);
        mTabHome.setTextColor(home ? 0xFFFFFFFF : 0xFF888888);
        mTabProfile.setTextColor(home ? 0xFF888888 : 0xFFFFFFFF);
        // Switching tabs brings a hidden bar back, unless a slide is still running; in that case
        // nothing is queued.
        if (floatBarHide && !animationRunning) {
            startBarAnimation(true);
        }
    }

    private void loadProfileUnread() {
        // A failed request is ignored, leaving profileUnreadCountBean null and the fragment's
        // counts unchanged.
        addToCompositeSubscription(HttpRequest.getInstance().getProfileUnread()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ProfileUnreadCountBean>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                    }

                    @Override
                    public void onNext(Response<ProfileUnreadCountBean> response) {
                        if (response.isSuccess() && response.data != null) {
                            profileUnreadCountBean = response.data;
                            mProfileFragment.updateMenuUnread(response.data.totalUnread);
                            mProfileFragment.updateFansUnread(response.data.fansUnread);
                        }
                    }
                }));
    }

    /**
     * 悬浮底栏动画
     *
     * @param show true 滑入显示，false 滑出隐藏
     */
    public void startBarAnimation(boolean show) {
        // Set before the animator starts, so a tab tap during the 200 ms slide sees it.
        animationRunning = true;
        // Translating by the bar's own height moves it just below its resting place. For a bar 120
        // px tall, hiding animates translationY from 0 to 120 and showing from 120 to 0. The
        // height is read when the method is called, so a bar that is not yet laid out has height 0
        // and does not move.
        mFloatBar.animate().translationY(show ? 0 : mFloatBar.getHeight()).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animationRunning = false;
                        // The hidden flag is derived from the show argument and is written only
                        // when the slide ends.
                        floatBarHide = !show;
                    }
                }).start();
    }

    public void openRightMenu() {
        mDrawer.openDrawer(Gravity.END);
    }

    public void initHomeGuide() {
        showGuide("guide_new_home", "下拉刷新首页，上滑可隐藏底栏");
    }

    public void initProfileGuide() {
        showGuide("guide_new_profile", "点击头像或背景可上传图片");
    }

    private void showGuide(String key, String text) {
        // Each key is a persisted flag, so once it is set the hint for that screen is never shown
        // again.
        if (SPUtils.getInstance().getBoolean(key, false)) {
            return;
        }
        // Marked before the hint is shown, so it counts as seen even if the user never taps it
        // away.
        SPUtils.getInstance().put(key, true);
        mGuide.setText(text);
        mGuide.setVisibility(View.VISIBLE);
    }

    /**
     * @param type 1 头像，2 背景图
     */
    public void showChooseProfilePhotoDialog(int type) {
        // Stored now because the upload finishes much later, after onActivityResult and
        // uploadPhoto.
        photoType = type;
        ChoosePhotoDialog dialog = new ChoosePhotoDialog(this);
        dialog.setItemClickCallBack(new ChoosePhotoDialog.ClickItemCallBack() {
            @Override
            public void choose() {
                // Album access needs storage read and write permission. A denial only shows a
                // toast and ends the flow.
                new RxPermissions(NewMainActivity.this).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        PhotoUtils.selectPhoto(NewMainActivity.this);
                    } else {
                        toast("读取权限被禁止,无法打开相册!");
                    }
                });
            }

            @Override
            public void shoot() {
                new RxPermissions(NewMainActivity.this).request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // Camera access needs camera plus storage permission. The returned
                                // Uri is saved for the REQUEST_CAMERA result.
                                mCameraUri = PhotoUtils.startCamera(NewMainActivity.this);
                            } else {
                                toast("权限被禁止,无法拍照!");
                            }
                        });
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled step at any stage stops the chain, so no crop or upload happens.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PhotoUtils.REQUEST_ALBUM && data != null) {
            // The crop target is remembered for the later REQUEST_CROP result. An album result
            // without an intent is skipped.
            mCutFile = PhotoUtils.startPhotoZoom(this, data.getData());
        } else if (requestCode == PhotoUtils.REQUEST_CAMERA) {
            mCutFile = PhotoUtils.startPhotoZoom(this, mCameraUri);
        } else if (requestCode == PhotoUtils.REQUEST_CROP && mCutFile != null) {
            // A crop result is acted on only if a crop file was recorded when cropping started.
            uploadPhoto(mCutFile);
        }
    }

    private void uploadPhoto(File file) {
        showLoadingDialog();
        addToCompositeSubscription(HttpRequest.getInstance().uploadFileNew(file)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<UploadFileResultBean>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        hideLoadingDialog();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<UploadFileResultBean> response) {
                        hideLoadingDialog();
                        // A response that is not a success, or has no data, becomes an
                        // ApiHttpException and takes the same path as a network error, so its
                        // message is shown as a toast.
                        if (response.isSuccess() && response.data != null) {
                            mProfileFragment.uploadProfilePhotoComplete(response.data.sourceUrl, photoType);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void onBackPressedSupport() {
        // Back closes an open drawer first; only a press with the drawer shut reaches the normal
        // back handling.
        if (mDrawer.isDrawerOpen(Gravity.END)) {
            mDrawer.closeDrawer(Gravity.END);
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
