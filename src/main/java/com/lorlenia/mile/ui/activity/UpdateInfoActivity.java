/*
 * Lets the user edit one profile field, picked by the "key" extra, or change the password by
 * entering the old one and a new one. start() packs the current value and the key into the Intent.
 * initData reads them back, fills the first input, and updateTitle sets the hint and title and,
 * for the password key, shows the second input. Tapping the title bar's right button runs
 * updateInfo. It builds a map, validates it with check, and posts it as JSON. On success the
 * returned user info goes onto the application-wide UserInfo, observers are notified and the
 * screen closes; the held subscription lets destroy cancel a pending request.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.MyInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.observer.UpdateUserInfoObserver;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 修改个人信息
 */
public class UpdateInfoActivity extends BaseActivity {

    @BindView(R.id.aui_title)
    TitleBar mAuiTitle;
    @BindView(R.id.aui_et)
    EditText mAuiEt;
    @BindView(R.id.aui_et_2)
    EditText mAuiEt2;
    /**
     * Field key from the Intent. It chooses the UI in updateTitle, becomes the map key sent to the
     * server, and enables the second, password-only input. A key other than the five handled keeps
     * the layout's default title and hint.
     */
    private String mKey;
    /**
     * Pending update request, kept so destroy() can unsubscribe if the screen closes before the
     * response arrives.
     */
    private Subscription mSubscribe;


    /**
     * initData reads both extras back under the same names, "content" and "key". For the password
     * key, content prefills the old-password input.
     */
    public static void start(Context context, String content, String key) {
        Intent starter = new Intent(context, UpdateInfoActivity.class);
        starter.putExtra("content", content);
        starter.putExtra("key", key);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_update_info;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void initData(IPresenter p) {
        String content = getIntent().getStringExtra("content");
        mKey = getIntent().getStringExtra("key");
        mAuiEt.setText(content);
        updateTitle();
    }

    private void updateTitle() {
        // Requires the "key" extra to be present. Only the password branch touches the second
        // input; the other branches change just the title and hint.
        if (mKey.equals("password")) {
            mAuiEt.setHint("请输入旧密码");
            // The web-password variation masks the old password; the new-password input keeps
            // whatever input type the layout gives it.
            mAuiEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
            mAuiEt2.setVisibility(View.VISIBLE);
            mAuiEt2.setHint("请输入新密码");
            mAuiTitle.setTitle("修改密码");
        } else if (mKey.equals("realName")) {
            mAuiTitle.setTitle("修改姓名");
            mAuiEt.setHint("请输入姓名");
        } else if (mKey.equals("account")) {
            mAuiTitle.setTitle("修改昵称");
            mAuiEt.setHint("请输入昵称");
        } else if (mKey.equals("mail")) {
            mAuiTitle.setTitle("修改邮箱");
            mAuiEt.setHint("请输入邮箱");
        } else if (mKey.equals("sign")) {
            mAuiTitle.setTitle("修改签名");
            mAuiEt.setHint("请输入签名");
        }
    }

    @Override
    protected void initListener() {
        // The title bar's right button serves as the submit action.
        mAuiTitle.setOnRightButtonClickListener(view -> updateInfo());
    }

    private void updateInfo() {
        UserInfo userInfo = JApplication.getInstance().getUserInfo();
        String userId = userInfo.getUserId();
        // For key "password" the map becomes {userId, password: old, newPassword: new}; for key
        // "mail" it is {userId, mail: text}. Both texts are trimmed by their getters.
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", userId);
        maps.put(mKey, getContent());
        if (mKey.equals("password")) {
            maps.put("newPassword", getContent2());
        }
        // Validation runs before the loading dialog and the request, so failed input produces only
        // a toast.
        if (!check()) return;
        showLoadingDialog();
        // The whole map is serialized into one JSON string and passed to updateUserInfo; compose
        // applies the project's shared RxUtil scheduler transformer.
        mSubscribe = HttpRequest.getInstance().updateUserInfo(GsonAdapter.getGson().toJson(maps))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        hideLoadingDialog();
                        toast(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response resp) {
                        // A non-success response is converted into an ApiHttpException and sent
                        // through the same onError, which hides the dialog and toasts the message.
                        if (resp.isSuccess()) {
                            // The response's datas must contain a "userInfo" object, which is
                            // parsed as MyInfo.
                            MyInfo myInfo = GsonAdapter.getGson().fromJson(resp.datas.getAsJsonObject("userInfo"), MyInfo.class);
                            save(myInfo);
                            // Lets other screens registered with this observer refresh after the
                            // cached user info changes.
                            UpdateUserInfoObserver.getInstance().notifyAllSubject();
                            toast("修改成功");
                            finish();
                        } else {
                            onError(ApiHttpException.createError(resp));
                        }
                    }
                });
    }

    /**
     * Emptiness is tested on trimmed text, so input of only spaces counts as empty.
     */
    private boolean check() {
        if (StringUtils.isEmpty(getContent())) {
            toast("信息不能为空");
            return false;
        }
        if ("password".equals(mKey) && StringUtils.isEmpty(getContent2())) {
            toast("请再次输入密码");
            return false;
        }
        return true;
    }

    private String getContent2() {
        return mAuiEt2.getText().toString().trim();
    }

    /**
     * Replaces only newInfo on the cached UserInfo and writes the same object back through
     * setUserInfo, so the user id and other fields stay as they were.
     */
    private void save(MyInfo myInfo) {
        UserInfo userInfo = JApplication.getInstance().getUserInfo();

        userInfo.newInfo = myInfo;

        JApplication.getInstance().setUserInfo(userInfo);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Unsubscribing keeps request callbacks from reaching a destroyed activity.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }

    private String getContent() {
        return mAuiEt.getText().toString().trim();
    }

}
