/*
 * Checks the user's current email address with the server as the first step of changing it.
 * initView sets fixed title, tip and button texts; no intent extras are read. Typing enables the
 * button, and a click sends replaceMail with 1, the typed address and an empty new address. On
 * success InputNewEmailActivity opens with type 1 and that address; on failure the message is
 * toasted.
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

public class InputOriginalEmailActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.tv_next)
    TextView tv_next;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_input_email;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        tv_title.setText("请输入原邮箱");
        tv_tips.setText("通过安全环境监测可以换绑");
        tv_next.setText("下一步");
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button; no format check is made before sending.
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
     * 验证原邮箱
     */
    private void verificationPhone() {
        // The typed address becomes the oldEmail that InputNewEmailActivity later sends again with
        // the new one.
        String oldEmail = et_email.getText().toString();
        showLoadingDialog();
        // The first argument is 1 and the new-address argument is empty, unlike the 2 and the
        // filled address used by the new-email screen.
        addToCompositeSubscription(
                HttpRequest.getInstance()
                        .replaceMail(1, oldEmail, "")
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new HttpSubscriber<Response>() {
                            @Override
                            protected void onError(ApiHttpException e) {
                                hideLoadingDialog();
                                toast(e.getMessage());
                            }

                            @Override
                            public void onNext(Response response) {
                                // A failed reply goes through onError, which hides the dialog and
                                // toasts the message.
                                if (response.isSuccess()) {
                                    hideLoadingDialog();
                                    // Type 1 makes the next screen finish itself after its own
                                    // success; this screen is not finished and stays on the back
                                    // stack.
                                    InputNewEmailActivity.start(InputOriginalEmailActivity.this, 1, oldEmail
                                    );
                                } else {
                                    onError(ApiHttpException.createError(response));
                                }
                            }
                        }));
    }

    @Override
    protected void initData(IPresenter presenter) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }
}
