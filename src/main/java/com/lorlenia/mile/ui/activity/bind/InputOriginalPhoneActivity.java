/*
 * Collects the user's current phone number and asks the server to verify it as the first step of
 * rebinding a phone. On success it opens InputNewPhoneActivity with that number. The next button
 * is enabled only while the field holds text, and tapping it runs a length check before the
 * request is sent. The loading dialog shown before the request is hidden on both the success path
 * and the error path, and server-side failures also reach the error path.
 */
package com.lorlenia.mile.ui.activity.bind;

import android.os.Bundle;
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
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;

public class InputOriginalPhoneActivity extends BaseAutoAdapterActivity {
  @BindView(R.id.rlayout_title_bar)
  RelativeLayout rlayout_title_bar;
  @BindView(R.id.img_back)
  ImageView img_back;
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.tv_tips)
  TextView tv_tips;
  @BindView(R.id.et_phone)
  EditText et_phone;
  @BindView(R.id.tv_next)
  TextView tv_next;

  @Override
  protected IPresenter setPresenter() {
    return null;
  }

  @Override
  protected int setLayoutId() {
    return R.layout.activity_input_phone;
  }

  @Override
  protected void initView() {
    super.initView();
    initStateBar();

    tv_title.setText("请输入原手机号");
    tv_tips.setText("通过安全环境监测可以解绑");
    tv_next.setText("下一步");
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
    img_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    et_phone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // An empty field can never trigger verificationPhone; the length rule is still enforced
        // there, because any non-empty text enables the button.
        tv_next.setEnabled(s.length() > 0);
      }
    });

    tv_next.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        verificationPhone();
      }
    });
  }

  /**
   * 验证手机号
   */
  private void verificationPhone() {
    final String oldPhone = et_phone.getText().toString();

    // Only a lower bound is checked: "1381234567" (10 characters) is rejected, while 11 or more
    // characters of any kind go to the server unchanged.
    if (StringUtil.isEmpty(oldPhone) || oldPhone.length() < 11) {
      toast("手机号码格式错误，请重新输入");
      return;
    }

    showLoadingDialog();
    // ReplacePhoneActivity later calls the same replacePhone endpoint with 2, both numbers and the
    // SMS code; here only the old number is filled in, and the other two arguments are empty.
    addToCompositeSubscription(HttpRequest.getInstance().replacePhone(1, oldPhone, "", "")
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
              // oldPhone is a final local captured before the request, so the next screen receives
              // exactly the text that passed validation, even if the field is edited while the
              // request is pending.
              InputNewPhoneActivity.start(InputOriginalPhoneActivity.this, oldPhone);
            } else {
              // A response that is not a success is turned into an exception and passed to
              // onError, so hiding the dialog and showing the toast happen in one place.
              onError(ApiHttpException.createError(response));
            }
          }
        }));
  }

  @Override
  protected void restoreInstanceState(Bundle savedInstanceState) {

  }

  @Override
  protected void onSaveState(Bundle outState) {

  }
}
