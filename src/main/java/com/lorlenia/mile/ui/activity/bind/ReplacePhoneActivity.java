/*
 * Final step of rebinding a phone. It receives the old and new numbers as intent extras, tells the
 * user the SMS code went to the new number, and submits the entered code together with both
 * numbers. A 60-second CountDownTimer disables the resend control and shows the remaining seconds.
 * Once the timer finishes, tapping resend requests a new code, and the timer restarts only if that
 * request succeeds. A successful verification stores the masked new number in the shared user info
 * and opens UpdateDataSuccessActivity. The timer is cancelled in onDestroy.
 */
package com.lorlenia.mile.ui.activity.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;

public class ReplacePhoneActivity extends BaseAutoAdapterActivity {
  @BindView(R.id.rlayout_title_bar)
  RelativeLayout rlayout_title_bar;
  @BindView(R.id.img_back)
  ImageView img_back;
  @BindView(R.id.tv_tips)
  TextView tv_tips;
  @BindView(R.id.et_captcha)
  EditText et_captcha;
  @BindView(R.id.tv_count_down)
  TextView tv_count_down;
  @BindView(R.id.tv_complete)
  TextView tv_complete;

  /**
   * At most one timer is kept; startCountDown cancels the previous one before replacing it.
   */
  private CountDownTimer countDownTimer;
  /**
   * The empty defaults are overwritten from the intent, and getStringExtra returns null for an
   * absent key, so both fields can end up null.
   */
  private String originalPhone = "";
  private String phone = "";

  /**
   * The extra keys written here must match the ones initView reads, or the numbers arrive as null.
   */
  public static void start(Activity activity, String originalNumber, String phoneNumber) {
    Intent intent = new Intent(activity, ReplacePhoneActivity.class);
    intent.putExtra("originalPhone", originalNumber);
    intent.putExtra("phone", phoneNumber);
    activity.startActivity(intent);
  }


  @Override
  protected IPresenter setPresenter() {
    return null;
  }

  @Override
  protected int setLayoutId() {
    return R.layout.activity_input_captcha;
  }

  @Override
  protected void initView() {
    super.initView();
    initStateBar();

    if (getIntent() != null) {
      phone = getIntent().getStringExtra("phone");
      originalPhone = getIntent().getStringExtra("originalPhone");
    }

    // A missing phone extra is formatted as the text "null" in the tip.
    tv_tips.setText(String.format("验证码已通过短信发送至 +86 %s", phone));
  }

  @Override
  protected ViewGroup getTitleView() {
    return rlayout_title_bar;
  }

  @Override
  protected void initData(IPresenter presenter) {
    // 60 * 1000 ms is 60 seconds, which the timer counts down in one-second ticks.
    startCountDown(60 * 1000);
  }

  @Override
  protected void initListener() {
    img_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    et_captcha.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The complete button is enabled only while some code has been typed; verificationCaptcha
        // still repeats the empty check.
        tv_complete.setEnabled(s.length() > 0);
      }
    });

    tv_count_down.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The code is re-sent to the new number. The control is disabled during the countdown, so
        // it can only be tapped after onFinish.
        sendCaptcha(phone);
      }
    });

    tv_complete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        verificationCaptcha();
      }
    });
  }

  /**
   * 开始倒计时
   *
   * @param millisInFuture 总时间
   */
  private void startCountDown(long millisInFuture) {
    // Cancelling first prevents an old and a new timer from both writing to the same label.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }

    countDownTimer = new CountDownTimer(millisInFuture, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // 倒计时中
        tv_count_down.setEnabled(false);
        // Integer division drops the fraction: with 59,400 ms left, the label shows 已发送(59s).
        tv_count_down.setText(String.format("已发送(%1$ss)", millisUntilFinished / 1000));
      }

      @Override
      public void onFinish() {
        // 倒计时完成
        tv_count_down.setEnabled(true);
        // Re-enabling the control here is the only way the resend click becomes available again.
        tv_count_down.setText("重新发送");
      }
    };
    countDownTimer.start();
  }

  /**
   * 验证验证码
   */
  private void verificationCaptcha() {
    // Unlike sendCaptcha, no loading dialog is shown here, so onError below only needs to toast.
    String code = et_captcha.getText().toString();
    if (StringUtil.isEmpty(code)) {
      toast("请输入验证码");
      return;
    }

    // Sends 2, the original number, the new number and the typed code. InputOriginalPhoneActivity
    // uses the same endpoint with 1 and only the old number.
    addToCompositeSubscription(HttpRequest.getInstance().replacePhone(2, originalPhone, phone, code)
        .compose(RxUtil.<Response>rxSchedulerHelper())
        .subscribe(new HttpSubscriber<Response>() {
          @Override
          protected void onError(ApiHttpException e) {
            toast(e.getMessage());
          }

          @Override
          public void onNext(Response response) {
            if (response.isSuccess()) {
              // Digits at indexes 3 to 6 are masked: "13812345678" has substring(3, 7) "1234",
              // which gives "138****5678". The phone value needs at least seven characters for
              // substring to succeed.
              String showPhone = phone.replace(phone.substring(3, 7), "****");
              JApplication.getInstance().getUserInfo().phone = showPhone;
              // The trailing 1 is passed to UpdateDataSuccessActivity unexplained here. Unlike
              // RealNameAuthenticateActivity, this screen does not call finish after opening it.
              UpdateDataSuccessActivity.start(ReplacePhoneActivity.this,
                  "手机换绑已完成",
                  String.format("新手机号：%s\n请牢记你的新手机号", showPhone),
                  "", 1);

            } else {
              onError(ApiHttpException.createError(response));
            }
          }
        }));
  }

  /**
   * 发送验证码
   *
   * @param phone 手机号
   */
  public void sendCaptcha(String phone) {
    showLoadingDialog();
    addToCompositeSubscription(HttpRequest.getInstance().sendCaptcha(phone, 1)
        .compose(RxUtil.<Response>rxSchedulerHelper())
        .subscribe(new HttpSubscriber<Response>() {
          @Override
          protected void onError(ApiHttpException e) {
            hideLoadingDialog();
            toast(e.getMessage());
          }

          @Override
          public void onNext(Response response) {
            if (response.isSuccess()) {
              hideLoadingDialog();
              // The countdown restarts only when the send succeeds; on failure the label keeps its
              // re-enabled "重新发送" state, so the user can retry.
              startCountDown(60 * 1000);
            } else {
              onError(ApiHttpException.createError(response));
            }
          }
        }));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling stops further onTick and onFinish callbacks, which would otherwise keep updating
    // tv_count_down after the activity is destroyed.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }

  @Override
  protected void restoreInstanceState(Bundle savedInstanceState) {

  }

  @Override
  protected void onSaveState(Bundle outState) {

  }
}
