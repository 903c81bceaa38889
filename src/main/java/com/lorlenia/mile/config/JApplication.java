/*
 * Holds process-wide state: the logged-in user, the server configuration, the database session and
 * SDK handles, all reached through getInstance. onCreate sets the static instance first. It then
 * restores the user from preferences, starts an asynchronous config request and reconnects chat
 * when a saved token exists. The database opens only on the first getDaoSession call. setUserInfo
 * writes the user back as JSON, so the login survives a restart.
 */
package com.lorlenia.mile.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorlenia.mile.dao.DaoMaster;
import com.lorlenia.mile.dao.DaoSession;
import com.lorlenia.mile.entity.GlobalConfigBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.jpush.android.api.JPushInterface;
import rx.Subscriber;

import cn.ixdania.admobgensdk.ad.constant.ADMobGenAdType;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.ADMobGenConfiguration;

/**
 * 应用入口：保存登录用户、全局配置，启动时初始化数据库和各SDK
 */
public class JApplication extends Application {

    public static final String ACTION_PLAY_OR_PAUSE = "com.lorlenia.mile.ACTION_PLAY_OR_PAUSE";
    public static final String ACTION_NEXT = "com.lorlenia.mile.ACTION_NEXT";
    public static final String ACTION_PRE = "com.lorlenia.mile.ACTION_PRE";
    public static final String ACTION_CLOSE = "com.lorlenia.mile.ACTION_CLOSE";

    public static final String DB_NAME = "mile.db";
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Set in onCreate; null before the application object is created.
     */
    private static JApplication instance;

    private Handler mHandler;
    private DaoMaster.DevOpenHelper mDbHelper;
    private DaoSession mDaoSession;
    private IWXAPI mWxApi;
    private UserInfo mUserInfo;
    /**
     * Starts as an empty bean and is replaced only by a successful response with non-null data, so
     * getGlobalConfig never returns null.
     */
    private GlobalConfigBean mGlobalConfig = new GlobalConfigBean();

    public static JApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mHandler = new Handler(Looper.getMainLooper());
        // Must run before getSpInstance is first used, because SPUtils needs this initialisation.
        Utils.init(this);
        FileDownloader.setup(this);
        // Only builds the helper; no database file is opened or migrated here.
        mDbHelper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mWxApi.registerApp(WX_APP_ID);
        // Restored before the chat reconnect below, because isLogined depends on mUserInfo.
        String json = getSpInstance().getString(Constants.USER_INFO);
        if (!StringUtils.isEmpty(json)) {
            mUserInfo = GsonAdapter.getGson().fromJson(json, UserInfo.class);
        }
        loadGlobalConfig();
        JPushInterface.init(this);
        // 已登录时用登录时保存的IM账号重连（见 AccountOptionManage.onLogin）
        SharedPreferences config = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Needs both a restored user and a non-empty saved token. The id read alongside it may
        // still be null.
        if (isLogined() && !StringUtils.isEmpty(config.getString("token", null))) {
            ChatManagerHolder.gChatManager.connect(config.getString("id", null), config.getString("token", null));
        }
        ADMobGenSDK.instance().initSdkContext(this).initWithConfigurations(new ADMobGenConfiguration("mobvsita", "YOUR_MOBVSITA_APP_ID").setAdId(ADMobGenAdType.STR_TYPE_SPLASH, 0, "YOUR_SPLASH_UNIT_ID"));
    }

    private void loadGlobalConfig() {
        // Runs asynchronously, so callers see the default bean until onNext arrives.
        HttpRequest.getInstance().getSystemConfig()
                .compose(RxUtil.<Response<GlobalConfigBean>>rxSchedulerHelper())
                .subscribe(new Subscriber<Response<GlobalConfigBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the default or previously loaded config is kept.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Response<GlobalConfigBean> response) {
                        if (response.isSuccess() && response.data != null) {
                            mGlobalConfig = response.data;
                        }
                    }
                });
    }

    public SPUtils getSpInstance() {
        return SPUtils.getInstance(Constants.SP_NAME);
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 数据库在第一次使用时打开（升级时按 V*Migration 迁移）
     */
    public synchronized DaoSession getDaoSession() {
        // Synchronized so that concurrent first callers share one session. The first call may run
        // table creation or migrations on the calling thread, because getWritableDb triggers them.
        if (mDaoSession == null) {
            mDaoSession = new DaoMaster(mDbHelper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }

    public IWXAPI getWxApi() {
        return mWxApi;
    }

    public GlobalConfigBean getGlobalConfig() {
        return mGlobalConfig;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * 保存登录用户，重启后仍保持登录
     */
    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        // Null removes the saved key, so the next launch starts logged out. Otherwise the JSON
        // written here is what onCreate parses back.
        if (userInfo == null) {
            getSpInstance().remove(Constants.USER_INFO);
        } else {
            getSpInstance().put(Constants.USER_INFO, GsonAdapter.getGson().toJson(userInfo));
        }
    }

    public boolean isLogined() {
        return mUserInfo != null;
    }

    public void logout() {
        // Leaves isLogined false now and after a restart.
        setUserInfo(null);
    }

    public String getVIcon() {
        // Delegates to Config; nothing is cached here.
        return Config.getInstance().getVIcon();
    }

    public void putVIcon(String vIcon) {
        Config.getInstance().setVIcon(vIcon);
    }
}
