/*
 * Shows the splash layout for 1.5 seconds, then picks the next screen from a stored guide flag and
 * the login state, and closes itself. While the guide flag is true, any logged-in account is
 * logged out and the guide opens. Otherwise a logged-in user goes to the main screen after the
 * launch intent's URI query is copied into LaunchManage, and anyone else goes to login.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.manage.AccountOptionManage;
import com.lorlenia.mile.manage.LaunchManage;

import java.util.Timer;
import java.util.TimerTask;

public class NewSplashActivity extends BaseAutoAdapterActivity {
    @Override
    protected void initView() {
        super.initView();
        initStateBar();
    }

    @Override
    protected void initData(IPresenter presenter) {
        // The TimerTask runs on the Timer's own thread after 1500 ms. The finish() at the end
        // removes the splash, so pressing back never returns to it.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // A missing key reads as true, so a fresh install always takes the guide branch.
                if (SPUtils.getInstance().getBoolean("show_splash_guide", true)) {
                    if (JApplication.getInstance().isLogined()) {
                        AccountOptionManage.getInstance().logout();
                    }
                    startActivity(new Intent(NewSplashActivity.this, GuideActivity.class));
                } else {
                    if (JApplication.getInstance().isLogined()) {
                        initLaunchData();
                        startActivity(new Intent(NewSplashActivity.this, NewMainActivity.class));
                    } else {
                        startActivity(new Intent(NewSplashActivity.this, NewLoginActivity.class));
                    }
                }
                finish();
            }
        }, 1500);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_splash_new;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void setOpenAnim() {
        //导航不使用动画
        overridePendingTransition(0,0);
    }

    @Override
    protected void setExitAnim() {
        //导航不使用动画
        overridePendingTransition(0,0);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onSaveState(Bundle info) {

    }

    @Override
    protected void restoreInstanceState(Bundle info) {

    }

    /**
     * Copies the launch URI's query into LaunchManage and returns whether the type parsed. Without
     * a URI, nothing is stored and it returns false.
     */
    private boolean initLaunchData() {
        Uri uri = getIntent().getData();
        String type;
        String url;
        String showreelType;
        if (uri == null) {
            return false;
        }
        LaunchManage.getInstance().setUri(uri);
        LogUtils.i("Browser Uri >> " + uri.toString());
        type = uri.getQueryParameter("type");
        // Type "8" takes its value from the id parameter, and every other type (including a
        // missing one) takes it from data.
        url = uri.getQueryParameter("8".equals(type) ? "id" : "data");
        showreelType = uri.getQueryParameter("showreelType");
        try {
            LogUtils.i("web url open >> type :" + type + "  url:" + url);
            // A missing or non-numeric type makes parseInt throw and lands in the catch. By then
            // the URI is already stored, but type, data and showreelType are not updated.
            LaunchManage.getInstance().setType(Integer.parseInt(type));
            if (LaunchManage.getInstance().getType() == 5) {
                // Splits the whole raw URI text rather than a decoded parameter. For
                // "type=5&h5Url=page?x=2" the stored h5 URL is "page?x=2", including any
                // parameters that follow it.
                String[] urlSplitArray = uri.toString().split("h5Url=");
                if (urlSplitArray.length > 1) {
                    LaunchManage.getInstance().setH5Url(urlSplitArray[1]);
                }
            }
            LaunchManage.getInstance().setData(url);
            LaunchManage.getInstance().setShowreelType(showreelType);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
