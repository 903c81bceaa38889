/*
 * Settings screen: when the view is built it shows the current cache size, and a single click
 * method switches on the tapped view's id to close the screen, open the account, feedback or web
 * pages, clear the cache, or confirm logout. Logout goes through a reusable confirmation dialog
 * whose confirm button sends a logout request. Only a successful response dismisses the dialog and
 * clears the local account; any failure is shown as a toast. The base activity's state, presenter
 * and listener hooks are left empty.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.AccountOptionManage;
import com.lorlenia.mile.ui.dialog.TipsDialog;
import com.lorlenia.mile.ui.wedget.SettingItemView;
import com.lorlenia.mile.utils.CacheUtils;
import com.lorlenia.mile.utils.RxUtil;

public class NewSettingActivity extends BaseAutoAdapterActivity {
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout  rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView       img_back;
    @BindView(R.id.item_account_security)
    SettingItemView item_account_security;
    @BindView(R.id.item_protocol)
    SettingItemView item_protocol;
    @BindView(R.id.item_about)
    SettingItemView item_about;
    @BindView(R.id.item_feedback)
    SettingItemView item_feedback;
    @BindView(R.id.item_clear_cache)
    SettingItemView item_clear_cache;
    @BindView(R.id.item_logout)
    SettingItemView item_logout;

    /**
     * Created on the first logout tap and reused afterwards; logout() dismisses it on success.
     */
    private TipsDialog logoutDialog;

    @Override
    protected ViewGroup getTitleView() {
        // Hands the title bar to the base activity through this override.
        return rlayout_title_bar;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting_new;
    }


    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        // Cache size is read only once here; while the screen stays open, only the clear action
        // below changes the shown value.
        item_clear_cache.setTips(CacheUtils.getCacheSize());
    }

    /**
     * Taps on these ids arrive here through the binding class; each case is picked by the tapped
     * view's id.
     */
    @OnClick({R.id.img_back,
            R.id.item_account_security,
            R.id.item_about,
            R.id.item_feedback,
            R.id.item_clear_cache,
            R.id.item_logout,
            R.id.item_protocol})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.item_account_security:
                startActivity(new Intent(this, AccountAndSecurityActivity.class));
                break;
            case R.id.item_about:
                // The page address comes from the global config held by the application instance;
                // the last argument is the page title.
                NewWebActivity.startToUrl(this, JApplication.getInstance().getGlobalConfig().aboutPopJuice, "关于泡汁儿");
                break;
            case R.id.item_feedback:
                startActivity(new Intent(this, NewFeedbackActivity.class));
                break;
            case R.id.item_clear_cache:
                CacheUtils.clearAllCache();
                toast("已清除缓存");
                // Shows a fixed zero size instead of measuring again after the clear.
                item_clear_cache.setTips("0.0M");
                break;
            case R.id.item_protocol:
                NewWebActivity.startToUrl(this, JApplication.getInstance().getGlobalConfig().userAgreementUrl, "用户协议");
                break;
            case R.id.item_logout:
                // The dialog is built only once: the left button confirms logout, and the right
                // one just closes the dialog.
                if (logoutDialog == null) {
                    logoutDialog = new TipsDialog(this, "是否退出").setLeftButton("退出", new TipsDialog.OnLeftButtonClickListener() {
                        @Override
                        public void onLeftButtonClick(TipsDialog dialog, View view) {
                            logout();
                        }
                    }).setRightButton("放弃", new TipsDialog.OnRightButtonClickListener() {
                        @Override
                        public void onRightButtonClick(TipsDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
                }
                // Keeps the same dialog from being shown twice if the item is tapped again while
                // it is open.
                if (!logoutDialog.isShowing()) {
                    logoutDialog.show();
                }
                break;
        }
    }

    /**
     * 退出
     */
    private void logout() {
        // The request is registered with the activity's composite subscription; errors arrive as
        // ApiHttpException and are toasted.
        addToCompositeSubscription(HttpRequest.getInstance().logout().compose(RxUtil.<Response> rxSchedulerHelper()).subscribe(new HttpSubscriber<Response>() {
            @Override
            protected void onError(ApiHttpException e) {
                toast(e.getMessage());
            }

            @Override
            public void onNext(Response response) {
                // A response can arrive but still report failure; that case becomes an
                // ApiHttpException and goes through the same onError path, leaving the dialog
                // open.
                if (response.isSuccess()) {
                    logoutDialog.dismiss();
                    AccountOptionManage.getInstance().logout();
                } else {
                    onError(ApiHttpException.createError(response));
                }
            }
        }));
    }

    @Override
    protected void restoreInstanceState(Bundle inState) {

    }


    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter: all work on this screen happens in click and logout.
        return null;
    }

    @Override
    protected void initData(IPresenter presenter) {
    }

    @Override
    protected void initListener() {

    }

}
