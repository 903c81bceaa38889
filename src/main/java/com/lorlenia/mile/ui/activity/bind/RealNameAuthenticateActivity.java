/*
 * Takes a real name and an ID card number, submits them for real-name verification, and on success
 * stores a masked ID number in the shared user info. It then opens UpdateDataSuccessActivity with
 * the masked name and number and closes itself. Both text watchers call updateBtnState, which
 * enables the submit button only when both trimmed fields are non-empty. authenticate then applies
 * minimum lengths before sending the request. The agreement line carries a clickable, colored span
 * that opens the user agreement URL from the global config.
 */
package com.lorlenia.mile.ui.activity.bind;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.lorlenia.mile.ui.activity.NewWebActivity;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;

public class RealNameAuthenticateActivity extends BaseAutoAdapterActivity {
  @BindView(R.id.rlayout_title_bar)
  RelativeLayout rlayout_title_bar;
  @BindView(R.id.img_back)
  ImageView img_back;
  @BindView(R.id.et_real_name)
  EditText et_real_name;
  @BindView(R.id.et_id_card_number)
  EditText et_id_card_number;
  @BindView(R.id.tv_protocol)
  TextView tv_protocol;
  @BindView(R.id.tv_authenticate)
  TextView tv_authenticate;

  @Override
  protected IPresenter setPresenter() {
    return null;
  }

  @Override
  protected int setLayoutId() {
    return R.layout.activity_real_name_authenticate;
  }

  @Override
  protected void initView() {
    super.initView();
    initStateBar();

    SpannableString sp = new SpannableString("已阅读并意同《用户协议及隐私条款》");
    // Both spans start at index 6, where the bracketed title begins: the six characters before it
    // stay plain text, and everything from the bracket to the end becomes the link.
    sp.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        NewWebActivity.startToUrl(RealNameAuthenticateActivity.this, JApplication.getInstance().getGlobalConfig().userAgreementUrl, "用户协议");
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        // ClickableSpan underlines its text by default; switching that off leaves only the
        // foreground color to mark the link.
        ds.setUnderlineText(false);
      }
    }, 6, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // 设置文字颜色
    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#A3F310")), 6, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Without LinkMovementMethod, taps on the TextView are not delivered to the ClickableSpan, so
    // the agreement page would never open.
    tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
    tv_protocol.setText(sp);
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

    et_real_name.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Changing either field re-checks both fields, so the button state is always derived from
        // the current content of the two fields together.
        updateBtnState();
      }
    });

    et_id_card_number.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        updateBtnState();
      }
    });

    tv_authenticate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        authenticate();
      }
    });
  }

  /**
   * 更新按钮状态
   */
  private void updateBtnState() {
    // Trimming means a name made only of spaces counts as empty and keeps the button disabled.
    String realName = et_real_name.getText().toString().trim();
    if (StringUtil.isEmpty(realName)) {
      tv_authenticate.setEnabled(false);
      return;
    }

    String idCardNumber = et_id_card_number.getText().toString().trim();
    if (StringUtil.isEmpty(idCardNumber)) {
      tv_authenticate.setEnabled(false);
      return;
    }

    tv_authenticate.setEnabled(true);
  }

  /**
   * 实名认证
   */
  private void authenticate() {
    // The dialog is shown before validation, so each early return below has to hide it again, or
    // it would stay on screen.
    showLoadingDialog();
    final String realName = et_real_name.getText().toString().trim();
    // A trimmed name must have at least two characters; "张" is rejected locally and never sent.
    if (realName.length() < 2) {
      hideLoadingDialog();
      toast("姓名不合法，请重新输入");
      return;
    }

    final String idCardNumber = et_id_card_number.getText().toString().trim();
    // Only a minimum length of 16 is checked; the characters themselves are not validated here, so
    // longer values go to the server as typed.
    if (idCardNumber.length() < 16) {
      hideLoadingDialog();
      toast("身份证不合法，请重新输入");
      return;
    }

    addToCompositeSubscription(HttpRequest.getInstance().auditRealName(realName, idCardNumber)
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
              // The mask is length-1 asterisks replacing everything after the first character. For
              // "张三丰", substring(1, 3) is "三丰", which becomes "**", giving "张**".
              int length = realName.length();
              StringBuffer asterisk = new StringBuffer();
              for (int i = 0; i < length - 1; i++) {
                asterisk.append("*");
              }

              String showName = realName.replace(realName.substring(1, length), asterisk.toString());

              length = idCardNumber.length();
              asterisk = new StringBuffer();
              for (int i = 0; i < length - 1; i++) {
                asterisk.append("*");
              }

              // The same masking applies to the ID number: an 18-character number becomes its
              // first character followed by 17 asterisks.
              String showNumber = idCardNumber.replace(idCardNumber.substring(1, length), asterisk.toString());

              // Only the masked number is written to the shared user info, so screens that read
              // idCard there see the masked form rather than the typed value.
              JApplication.getInstance().getUserInfo().idCard = showNumber;
              UpdateDataSuccessActivity.start(RealNameAuthenticateActivity.this,
                  "实名认证已完成",
                  String.format("真实姓名：%1$s\n身份证号：%2$s", showName, showNumber),
                  "实名信息认证后不可修改");

              finish();
            } else {
              // A response that is not a success goes through onError, which hides the dialog that
              // authenticate showed and toasts the server message.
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
