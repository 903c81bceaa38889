/*
 * Screen for changing the account password by entering the old password, the new one and a
 * confirmation. Text watchers on all three fields call updateBtnState, so the submit button is
 * enabled only while every field holds non-blank text. On submit, local checks run first and show
 * failures in one reused TipsDialog. When both checks pass, the request is sent through
 * HttpRequest.replacePassword. A successful response shows a toast and closes the screen; any
 * failure is toasted and the screen stays open.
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
import com.lorlenia.mile.ui.dialog.TipsDialog;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;

public class SetNewPasswordActivity extends BaseAutoAdapterActivity {

  @BindView(R.id.rlayout_title_bar)
  RelativeLayout rlayout_title_bar;   //标题栏

  @BindView(R.id.img_back)
  ImageView img_back; //返回按钮

  @BindView(R.id.et_old_password)
  EditText et_old_password;   //旧密码

  @BindView(R.id.et_new_password)
  EditText et_new_password;   //新密码

  @BindView(R.id.et_confirm_password)
  EditText et_confirm_password;   //确认新密码

  @BindView(R.id.tv_submit)
  TextView tv_submit;   //提交

  /**
   * Created on the first failed check and reused afterwards, so at most one tips dialog exists per
   * activity.
   */
  private TipsDialog tipsDialog;

  @Override
  protected int setLayoutId() {
    return R.layout.activity_set_new_password;
  }

  @Override
  protected void initView() {
    super.initView();
    initStateBar();
  }

  @Override
  protected ViewGroup getTitleView() {
    return rlayout_title_bar;
  }

  @Override
  protected IPresenter setPresenter() {
    // No presenter: the network call is made straight from this activity.
    return null;
  }

  @Override
  protected void restoreInstanceState(Bundle savedInstanceState) {

  }

  @Override
  protected void initListener() {
    //返回
    img_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    //控件状态监听
    et_old_password.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Every edit in any of the three fields re-runs the full enable check, so the button
        // always reflects all three fields at once.
        updateBtnState();
      }
    });
    et_new_password.addTextChangedListener(new TextWatcher() {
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
    et_confirm_password.addTextChangedListener(new TextWatcher() {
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

    //提交
    tv_submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        submit();
      }
    });
  }

  //提交
  private void submit() {
    // Values are trimmed, so leading or trailing spaces never count toward matching or toward what
    // is sent.
    String oldPsw = et_old_password.getText().toString().trim();
    String newPsw = et_new_password.getText().toString().trim();
    String confirmPsw = et_confirm_password.getText().toString().trim();

    // The mismatch check comes first. Example: old "a1", new "b2", confirm "b3" stops here. Old
    // "a1", new "a1", confirm "a1" passes this check and is stopped by the next one.
    if (!newPsw.equals(confirmPsw)) {
      showTips("新密码前后不一致，请检查后继续");
      return;
    }
    if (oldPsw.equals(newPsw)) {
      showTips("新密码不能与旧密码相同，请检查后继续");
      return;
    }

    // The loading dialog is hidden on every outcome, in onError or on success, so it cannot stay
    // on screen after a reply.
    showLoadingDialog();
    addToCompositeSubscription(HttpRequest.getInstance()
        .replacePassword(oldPsw, newPsw, confirmPsw)
        .compose(RxUtil.rxSchedulerHelper())
        .subscribe(new HttpSubscriber<Response>() {
          @Override
          protected void onError(ApiHttpException ex) {
            hideLoadingDialog();
            toast(ex.getMessage());
          }

          @Override
          public void onNext(Response response) {
            // A reply that arrives but is not successful is turned into an ApiHttpException and
            // routed through onError. Failed calls and rejected replies therefore share one path:
            // hide the dialog, then toast the message.
            if (response.isSuccess()) {
              hideLoadingDialog();
              toast("新密码设置成功！");
              finish();
            } else {
              onError(ApiHttpException.createError(response));
            }
          }
        }));
  }

  //显示提示
  private void showTips(String tip) {
    if (tipsDialog == null) {
      // The right button only dismisses the dialog, leaving the screen open for correction.
      tipsDialog = new TipsDialog(this).setRightButton("确定", new TipsDialog.OnRightButtonClickListener() {
        @Override
        public void onRightButtonClick(TipsDialog dialog, View view) {
          dialog.dismiss();
        }
      });
    }

    // The content is replaced on each call, so a reused dialog always shows the latest tip under
    // the "提示" heading.
    tipsDialog.setContent(String.format("提示\n%s", tip));
    // A dialog that is already visible is only updated, never shown a second time.
    if (!tipsDialog.isShowing()) {
      tipsDialog.show();
    }
  }

  //更新按钮状态
  private void updateBtnState() {
    // Fields are checked in order and the method returns at the first blank one. Example: old "x",
    // new "" disables the button without reading the confirm field.
    String old_psw = et_old_password.getText().toString().trim();
    if (StringUtil.isEmpty(old_psw)) {
      tv_submit.setEnabled(false);
      return;
    }

    String new_psw = et_new_password.getText().toString().trim();
    if (StringUtil.isEmpty(new_psw)) {
      tv_submit.setEnabled(false);
      return;
    }

    String confirm_psw = et_confirm_password.getText().toString().trim();
    if (StringUtil.isEmpty(confirm_psw)) {
      tv_submit.setEnabled(false);
      return;
    }

    tv_submit.setEnabled(true);
  }

  @Override
  protected void initData(IPresenter iPresenter) {

  }

  @Override
  protected void onSaveState(Bundle outState) {

  }
}
