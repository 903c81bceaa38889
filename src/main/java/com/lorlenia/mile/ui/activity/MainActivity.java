/*
 * Home screen with five tab fragments switched by a NavigationGroupView. The tab index comes from
 * the "startTab" intent extra, or the nav view's current index if it is absent. On data setup it
 * prepares the play list, builds the tab fragments or reuses existing ones, binds MusicService,
 * and fetches the splash animation, keeping its local path in SPUtils. Unread message counts are
 * fetched on every resume and on FreshMessageDataObserver notices, then broadcast through
 * UpdateMessageObserver. Observers registered in initListener are unregistered, and requests and
 * the service binding released, in destroy.
 */
package com.lorlenia.mile.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonElement;
import com.lzx.starrysky.MusicService;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.MessageCount;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.helper.PickerViewHelper;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.DownloadManage;
import com.lorlenia.mile.manage.LaunchManage;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.observer.Change2MyProductionObserver;
import com.lorlenia.mile.observer.ChangeToDiscoverShoppingObserver;
import com.lorlenia.mile.observer.FreshMessageDataObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.observer.UpdateMessageObserver;
import com.lorlenia.mile.simp.SimpDownloadListener;
import com.lorlenia.mile.ui.fragment.home.DiscoverContainerFragment;
import com.lorlenia.mile.ui.fragment.home.DynamicFragment;
import com.lorlenia.mile.ui.fragment.home.MyFragment;
import com.lorlenia.mile.ui.fragment.newhome.NewMessageFragment;
import com.lorlenia.mile.ui.fragment.home.RecordShackFragment;
import com.lorlenia.mile.ui.wedget.navigation.MyNavigationView;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;
import com.lorlenia.mile.utils.CalendarReminderUtils;
import com.lorlenia.mile.utils.FileUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import rx.Subscription;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements ISubject {


    /**
     * Time of the last back press that did not exit. onBackPressedSupport compares against it for
     * its two-second exit window.
     */
    private long preTime;

    /**
     * The tab constants run 0 to 4: DYNAMIC 0, DISCOVER 1, RECORD_SHACK 2, MESSAGE 3, MY 4. They
     * match both the mFragments slots and the checkChild indices, so they must stay in that order.
     */
    public static final int DYNAMIC = 0;
    public static final int DISCOVER = DYNAMIC + 1;
    public static final int RECORD_SHACK = DISCOVER + 1;
    public static final int MESSAGE = RECORD_SHACK + 1;
    public static final int MY = MESSAGE + 1;

    @BindView(R.id.main_ngv)
    NavigationGroupView mMainNgv;
    @BindView(R.id.am_nv_message)
    MyNavigationView mAmNvMessage;

    private Subscription mSubscribe;
    private Subscription mCheckCardSubscribe;
    private Subscription mDownLoadSplashSubscribe;
    private DownloadManage mDownloadManage;

    /**
     * Five slots, one per tab, indexed by the constants above. The slots are filled inside the
     * posted runnable in initData, so they stay null until it runs.
     */
    private BaseFragment[] mFragments = new BaseFragment[5];
    private Toast mToast;
    private int startTab = 0;

    /**
     * Callers pick the tab to open. If MainActivity is reused, the extra arrives through
     * onNewIntent instead of init.
     */
    public static void start(Context context, int startTab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("startTab", startTab);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle instanceState) {

    }

    @Override
    protected void init() {
        super.init();
        initIntentData(getIntent());
    }

    private void initIntentData(Intent intent) {
        // If the extra is absent, it keeps whatever tab the navigation view already shows.
        startTab = intent.getIntExtra("startTab", mMainNgv.getCurrentIndex());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initIntentData(intent);
        // A reused MainActivity switches both the shown fragment and the nav bar to the requested
        // tab, then runs LaunchManage.
        showHideFragment(mFragments[startTab]);
        mMainNgv.checkChild(startTab);
        LaunchManage.getInstance().launch(this);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData(IPresenter presenter) {
        MusicListManage.getInstance().initPlayList();
        // Fragment setup is posted to the decor view, so it runs on a later pass of the UI thread
        // rather than during initData.
        getWindow().getDecorView().post(() -> {
            // If a DynamicFragment is already in the fragment manager, all five existing instances
            // are looked up and reused. Otherwise five new ones are loaded with startTab shown and
            // the tab bar marked.
            if (findFragment(DynamicFragment.class) == null) {
                mFragments[0] = DynamicFragment.newInstance();
                mFragments[1] = DiscoverContainerFragment.newInstance();
                mFragments[2] = RecordShackFragment.newInstance();
                mFragments[3] = NewMessageFragment.newInstance();
                mFragments[4] = MyFragment.newInstance();
                loadMultipleRootFragment(R.id.main_container, startTab,
                        mFragments[0],
                        mFragments[1],
                        mFragments[2],
                        mFragments[3],
                        mFragments[4]);
                // The tab bar marks that tab too.
                mMainNgv.checkChild(startTab);
            } else {
                // 这里感觉有点像重建了.
                mFragments[0] = findFragment(DynamicFragment.class);
                mFragments[1] = findFragment(DiscoverContainerFragment.class);
                mFragments[2] = findFragment(RecordShackFragment.class);
                mFragments[3] = findFragment(NewMessageFragment.class);
                mFragments[4] = findFragment(MyFragment.class);
            }
        });

        // BIND_AUTO_CREATE creates MusicService if it is not running. The connection callbacks do
        // nothing, and destroy calls unbindService to match.
        bindService(new Intent(this, MusicService.class), conn, Context.BIND_AUTO_CREATE);

        downLoadSplashImage();
    }

    /**
     * Only holds the binding to MusicService; neither connect nor disconnect stores the binder.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Asks for calendar permissions and, if granted, adds a test event one minute ahead: 1000 * 60
     * = 60000 ms after now.
     */
    private void addEvent() {
        new RxPermissions(this).request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            CalendarReminderUtils.addCalendarEvent(MainActivity.this, "测试", "测试描述", System.currentTimeMillis() + 1000 * 60, 1);
                        }
                    }
                });
    }

    /**
     * 下载启动页动画文件
     */
    private void downLoadSplashImage() {
        // Kept so destroy can unsubscribe. Errors are only logged.
        mDownLoadSplashSubscribe = HttpRequest.getInstance().getOpenAnimation()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        LogUtils.e("downLoadSplashImage >>>>>" + error.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            JsonElement opren = response.datas.get("oprenAnimation");
                            JsonElement is_one = response.datas.get("isOneself");

                            // When the response has "isOneself", it is stored as an int under
                            // "splash_is_self".
                            if (is_one != null) {
                                int is_self = is_one.getAsInt();
                                SPUtils.getInstance().put("splash_is_self", is_self);
                            }

                            if (opren != null) {
                                String url = opren.getAsString();
                                // An empty URL returns early, so "splash_file" is left unchanged.
                                if (StringUtils.isEmpty(url)) {
                                    return;
                                }
                                // The file name is the last "/" segment of the URL; for
                                // "a/b/anim.gif" it is "anim.gif". The file is placed in
                                // FileUtil.getTempDir().
                                String[] split = url.split("/");
                                String string = split[split.length - 1];
                                File destFile = new File(FileUtil.getTempDir(), string);
                                // A download starts only when the file is missing or zero bytes
                                // long. An existing non-empty file with the same name is reused.
                                if (!destFile.exists() || destFile.length() <= 0) {
                                    mDownloadManage = new DownloadManage();
                                    mDownloadManage.download(url, destFile);
                                    mDownloadManage.setOnDownloadListener(new SimpDownloadListener() {
                                        @Override
                                        public void onCompleted() {
                                            LogUtils.i("downLoadSplashImage finish >>");
                                        }

                                        @Override
                                        public void onError() {
                                        }

                                        @Override
                                        public void onProgress(int rate, int current) {
                                        }

                                        @Override
                                        public void onPending(int rate, int current) {
                                        }
                                    });
                                }
                                // The path is saved right away, whether the file already existed
                                // or a download has only just started.
                                SPUtils.getInstance().put("splash_file", destFile.getAbsolutePath());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Message counts are reloaded only once the message nav view has been bound.
        if (mAmNvMessage != null) {
            loadMessage();
        }
    }

    @Override
    protected void initListener() {
        // checkedId is used directly as the index into mFragments, so the nav children must follow
        // the DYNAMIC to MY order.
        mMainNgv.setOnCheckedChangeListener(checkedId -> {
            showHideFragment(mFragments[checkedId]);
        });
        FreshMessageDataObserver.getInstance().register(this);
        Change2MyProductionObserver.getInstance().register(baseSubject);//跟多界面的发表跳转我的 跳转
        PickerViewHelper.initData(this);//初始化时预先读取数据源
        ChangeToDiscoverShoppingObserver.getInstance().register(gotoShoppingSubject);
        UpdateMessageObserver.getInstance().register(updateMessageSubject);
    }

    private void loadMessage() {
        // Any earlier message request is cancelled first, so only the latest response broadcasts
        // counts.
        if (mSubscribe != null) mSubscribe.unsubscribe();
        mSubscribe = HttpRequest.getInstance().newMessage()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException error) {

                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The response datas are parsed into a MessageCount and pushed to
                            // every UpdateMessageObserver subscriber.
                            MessageCount messageCount = GsonAdapter.getGson().fromJson(response.datas, MessageCount.class);
                            UpdateMessageObserver.getInstance().notifyAllSubject(messageCount);
                        }
                    }
                });
    }

    @Override
    protected void setOpenAnim() {
        overridePendingTransition(R.anim.home_in, R.anim.home_out);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        if (mCheckCardSubscribe != null) {
            mCheckCardSubscribe.unsubscribe();
        }
        if (mDownLoadSplashSubscribe != null) {
            mDownLoadSplashSubscribe.unsubscribe();
        }
        if (mDownloadManage != null) {
            mDownloadManage.destroy();
        }
        FreshMessageDataObserver.getInstance().unRegister(this);
        Change2MyProductionObserver.getInstance().unRegister(baseSubject);
        ChangeToDiscoverShoppingObserver.getInstance().unRegister(gotoShoppingSubject);
        UpdateMessageObserver.getInstance().unRegister(updateMessageSubject);
        if (mMainNgv != null) {
            // Drops pending posts on the nav view's handler, including the 400 ms delayed tab
            // switch posted by baseSubject.
            mMainNgv.getHandler().removeCallbacksAndMessages(null);
        }
        // Pairs with the bindService call in initData.
        unbindService(conn);
    }

    @Override
    public void onBackPressedSupport() {
        // MyFragment gets the first chance to consume back; if fragmentBack returns true, nothing
        // else happens.
        if (mFragments[4] != null) {
            if (((MyFragment) mFragments[4]).fragmentBack()) return;
        }
        // With exactly one back stack entry, back goes straight to the default handling. Otherwise
        // two presses within 2000 ms are needed: a press at 0 ms shows the toast, a press at 1500
        // ms exits, and a press at 2500 ms shows the toast again.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            super.onBackPressedSupport();
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - preTime < 2000) {
                super.onBackPressedSupport();
            } else {
                if (mToast == null) {
                    // The toast is created once and then re-shown on later presses.
                    mToast = toast(getString(R.string.back_exit_desc));
                } else {
                    mToast.show();
                }
            }
            preTime = currentTime;
        }
    }

    ISubject gotoShoppingSubject = new ISubject() {
        @Override
        public void notifyFromObserver(Object content) {
            if (mMainNgv == null) return;
            // The content must be an Integer: 1 selects DISCOVER, and any other value selects
            // RECORD_SHACK.
            int state = (int) content;
            if (state == 1) {
                mMainNgv.checkChild(DISCOVER);
            } else {
                mMainNgv.checkChild(RECORD_SHACK);
            }
        }
    };

    ISubject baseSubject = new ISubject() {
        @Override
        public void notifyFromObserver(Object content) {
            if (mMainNgv != null) {
                // Switches to the MY tab after a 400 ms delay; destroy removes the pending post.
                mMainNgv.postDelayed(() -> mMainNgv.checkChild(MY), 400);
            }
        }
    };

    ISubject updateMessageSubject = new ISubject<MessageCount>() {
        @Override
        public void notifyFromObserver(MessageCount content) {
        }
    };

    @Override
    public void notifyFromObserver(Object content) {
        // Called by FreshMessageDataObserver, which registered this activity. It reloads message
        // counts the same way onResume does.
        loadMessage();
    }
}
