/*
 * Collects a bank card owner, card number, ID card number and phone number, then submits them to
 * the server through HttpRequest.addUserBankNew. Four text watchers call updateBtnStatus after
 * every edit, so the confirm button is enabled only while all four fields hold non-blank text.
 * Pressing confirm runs add, which shows a loading dialog and subscribes to the request. A success
 * response sets RESULT_OK and closes the screen. A failure response is routed into the same
 * onError path as a transport error.
 */
package com.lorlenia.mile.ui.activity;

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

public class NewAddBankCardActivity extends BaseAutoAdapterActivity {
    /**
     * View fields are filled by the generated NewAddBankCardActivity_ViewBinding, so they are null
     * until binding has run and again after unbind.
     */
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.et_card_own)
    EditText et_card_own;
    @BindView(R.id.et_card_number)
    EditText et_card_number;
    @BindView(R.id.et_id_card_number)
    EditText et_id_card_number;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_bank_card_new;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initData(IPresenter presenter) {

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
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        // Back finishes without calling setResult, so the caller receives the default
        // RESULT_CANCELED.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });

        // All four watchers only use afterTextChanged, which sees the final text of each edit.
        // Before the first edit, the button keeps whatever enabled state the layout gives it.
        et_card_own.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBtnStatus();
            }
        });

        et_card_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBtnStatus();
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
                updateBtnStatus();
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
                updateBtnStatus();
            }
        });
    }

    /**
     * Checks the fields in a fixed order and disables the button at the first blank one. Example:
     * owner "Li" and card number "   " trims to "", so the button is disabled at the second check
     * and the later fields are never read.
     */
    private void updateBtnStatus() {
        if (StringUtil.isEmpty(et_card_own.getText().toString().trim())) {
            tv_confirm.setEnabled(false);
            return;
        }

        if (StringUtil.isEmpty(et_card_number.getText().toString().trim())) {
            tv_confirm.setEnabled(false);
            return;
        }

        if (StringUtil.isEmpty(et_id_card_number.getText().toString().trim())) {
            tv_confirm.setEnabled(false);
            return;
        }

        if (StringUtil.isEmpty(et_phone.getText().toString().trim())) {
            tv_confirm.setEnabled(false);
            return;
        }

        tv_confirm.setEnabled(true);
    }

    private void add() {
        // Values are sent as trimmed text; the only precondition enforced here is the non-empty
        // gate in updateBtnStatus.
        String cardOwner = et_card_own.getText().toString().trim();
        String cardNumber = et_card_number.getText().toString().trim();
        String idCardNumber = et_id_card_number.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        // The dialog is shown before subscribing, and both the error path and the success path
        // hide it again.
        showLoadingDialog();
        // RxUtil.rxSchedulerHelper is composed in before subscribing, and the resulting
        // subscription is handed to addToCompositeSubscription.
        addToCompositeSubscription(HttpRequest.getInstance().addUserBankNew(cardOwner, cardNumber, idCardNumber, phone)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        hideLoadingDialog();
                        // Shows the exception's message, which for server-side failures comes from
                        // the response via ApiHttpException.createError.
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response rep) {
                        if (rep.isSuccess()) {
                            // setResult is called before finish so the caller receives RESULT_OK
                            // along with the closing of this screen.
                            hideLoadingDialog();
                            setResult(RESULT_OK);
                            toast("银行卡添加成功");
                            finish();
                        } else {
                            // Converts the failed response into an exception and reuses onError,
                            // so the dialog is hidden and the message shown in one place.
                            onError(ApiHttpException.createError(rep));
                        }
                    }
                }));
    }
}
