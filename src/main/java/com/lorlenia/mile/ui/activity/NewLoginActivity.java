/*
 * A phone-and-password login screen. The login button is enabled only when both fields hold
 * non-blank trimmed text and the agreement image is selected. This is recomputed after every text
 * change and every toggle. Pressing login checks the phone length and sends the phone, password
 * and chat client id to loginNew. On success it stores the returned user, resets HttpRequest and
 * runs the account login step on a new thread before opening the main screen. The loading dialog
 * shown at the start stays up across both steps and is hidden on either error path or when the
 * second step completes.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.kit.ChatManagerHolder;

import com.blankj.utilcode.util.LogUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.AccountOptionManage;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class NewLoginActivity extends BaseAutoAdapterActivity {
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;

    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;
    @BindView(R.id.img_agree_protocol)
    ImageView img_agree_protocol;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.tv_login)
    TextView tv_login;

    /**
     * Created anew on each imLogin call, replacing the previous one. It is disposed in destroy so its
     * callbacks stop firing once the screen is torn down.
     */
    DisposableObserver<Object> imLoginObserver;

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        // The span offsets depend on this exact text: 2 to 11 covers the first bracketed title
        // including its brackets, index 11 is the joining character, and 12 to the end covers the
        // second title. Editing the text means recomputing these offsets.
        SpannableString spannableString = new SpannableString("同意《泡汁儿用户协议》及《隐私保护指引》");
        ClickableSpan agreeProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NewWebActivity.startToUrl(NewLoginActivity.this, JApplication.getInstance().getGlobalConfig().userAgreementUrl, "用户协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the underline is removed; the link colour comes from the separate
                // ForegroundColorSpan over the same range.
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(agreeProtocolSpan, 2, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A3F310")), 2, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan agreeProtocolSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NewWebActivity.startToUrl(NewLoginActivity.this, JApplication.getInstance().getGlobalConfig().userPrivacyAgreementUrl, "隐私保护指引");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        spannableString.setSpan(agreeProtocolSpan2, 12, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A3F310")), 12, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        tv_protocol.setText(spannableString);

        // Masks the password characters while typing.
        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected void initData(IPresenter presenter) {
    }

    @Override
    protected void initListener() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginBtnState();
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginBtnState();
            }
        });
    }

    private void updateLoginBtnState() {
        // Trimmed, so a field holding only spaces counts as empty and keeps login disabled.
        if (StringUtil.isEmpty(et_phone.getText().toString().trim())) {
            tv_login.setEnabled(false);
            return;
        }
        if (StringUtil.isEmpty(et_password.getText().toString().trim())) {
            tv_login.setEnabled(false);
            return;
        }
        // The agreement checkbox is the image view's selected flag, toggled in click.
        if (!img_agree_protocol.isSelected()) {
            tv_login.setEnabled(false);
            return;
        }
        tv_login.setEnabled(true);
    }

    @OnClick({R.id.img_agree_protocol, R.id.tv_forget_password, R.id.tv_login, R.id.tv_register})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_agree_protocol:
                // Toggling the flag triggers no text watcher, so the button state is recomputed
                // explicitly here.
                img_agree_protocol.setSelected(!img_agree_protocol.isSelected());
                updateLoginBtnState();
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, NewResetPasswordActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, NewRegisterActivity.class));
                break;
            case R.id.tv_login:
                login();
                break;
        }
    }

    private void login() {
        String phone = et_phone.getText().toString().trim();
        // Only a minimum length of 11 is checked here: "1380013" (7 characters) is rejected with a
        // toast, while any 11 or more characters pass.
        if (phone.length() < 11) {
            toast("手机号不合法，请重新输入");
            return;
        }
        String pwd = et_password.getText().toString().trim();
        // The chat client id is read at login time and sent along with the credentials.
        String clientId = ChatManagerHolder.gChatManager.getClientId();
        // The dialog is not hidden on HTTP success; imLogin hides it when the account step
        // completes or fails.
        showLoadingDialog();
        addToCompositeSubscription(HttpRequest.getInstance().loginNew(phone, pwd, clientId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<UserInfo>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        hideLoadingDialog();
                        toast(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response<UserInfo> response) {
                        if (response.isSuccess() && response.data != null) {
                            // On success the user is stored and HttpRequest is reset before the
                            // account step starts; a null data field is treated as a failure like
                            // a non-success response.
                            JApplication.getInstance().setUserInfo(response.data);
                            HttpRequest.reSet();
                            imLogin();

                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    public void imLogin() {
        // Disposing the previous observer keeps an earlier run from still completing and opening
        // the main screen a second time.
        if (imLoginObserver != null) {
            imLoginObserver.dispose();
        }
        imLoginObserver = new DisposableObserver<Object>() {

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(Throwable e) {
                hideLoadingDialog();
                LogUtils.e("IM LOGIN ERROR");
                toast("网络繁忙，请稍后再试!");
            }

            @Override
            public void onComplete() {
                LogUtils.i("IM LOGIN COMPLETE");
                hideLoadingDialog();
                // Reached only after onLogin returned without throwing.
                startActivity(NewMainActivity.class, true);

            }
        };

        // onLogin runs on a fresh thread for each call and completion is delivered on the main
        // thread; if onLogin throws, Observable.create passes the exception to onError instead of
        // onComplete.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            AccountOptionManage.getInstance().onLogin();
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imLoginObserver);
    }

    @Override
    public void destroy() {
        // The base teardown runs first, then the pending account step is cancelled.
        super.destroy();
        if (imLoginObserver != null) {
            imLoginObserver.dispose();
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle state) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter is used; requests are issued directly from this activity.
        return null;
    }
}
