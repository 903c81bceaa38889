/*
 * Screen for entering a bank card. A tap on the commit view reads the name, card number, mobile
 * and ID card fields and stops with a toast at the first empty one. Otherwise it shows a loading
 * dialog and hands the four trimmed strings to the presenter's commit. The presenter answers
 * through commitError or commitSuccess, and both hide the dialog. Success also notifies
 * AddBankCardObserver subscribers, such as MyBankCardActivity, and then closes this screen.
 */
package com.lorlenia.mile.ui.activity.bank;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.observer.AddBankCardObserver;
import com.lorlenia.mile.ui.contract.AddBankCardContract;
import com.lorlenia.mile.ui.presenter.AddBankCardPresenter;
import com.lorlenia.mile.utils.ClickUtil;

/**
 *  银行卡
 */
public class AddBankCardActivity extends BaseActivity<AddBankCardContract.IAddBankCardPresenter> implements AddBankCardContract.IAddBankCardView {

    /**
     * These view fields are set from the layout ids by AddBankCardActivity_ViewBinding and set
     * back to null by its unbind, so they hold views only between those two calls.
     */
    @BindView(R.id.aabc_et_name)
    EditText mAabcEtName;
    @BindView(R.id.aabc_et_card_number)
    EditText mAabcEtCardNumber;
    @BindView(R.id.aabc_et_mobile)
    EditText mAabcEtMobile;
    @BindView(R.id.aabc_et_id_card)
    EditText mAabcEtIdCard;
    @BindView(R.id.aabc_bt_commit)
    TextView mAabcBtCommit;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected AddBankCardContract.IAddBankCardPresenter setPresenter() {
        return new AddBankCardPresenter(this);
    }


    @Override
    protected void initListener() {
        mAabcBtCommit.setOnClickListener(v -> {

            // When ClickUtil.hasExecute() returns false, the tap is dropped before any validation
            // or request happens.
            if (!ClickUtil.hasExecute()) return;

            if (!check()) return;
            // The loading dialog shown here is hidden only in commitError and commitSuccess, so it
            // stays up until the presenter calls one of them.
            showLoadingDialog();
            getPresenter().commit(getName(), getCardNumber(), getMobile(), getIdCard());
        });
    }

    /**
     * Checks the fields in a fixed order: name, card number, mobile, then ID card. Only the first
     * empty one is reported. For example, with the name filled and the card number blank, it
     * toasts the card-number prompt and returns false without looking at mobile. Only emptiness
     * after trimming is tested, not format, so a field of spaces counts as empty.
     */
    private boolean check() {
        if (StringUtils.isEmpty(getName())) {
            toast("请输入持卡人姓名");
            return false;
        }

        if (StringUtils.isEmpty(getCardNumber())) {
            toast("请输入银行卡号");
            return false;
        }

        if (StringUtils.isEmpty(getMobile())) {
            toast("请输入手机号");
            return false;
        }

        if (StringUtils.isEmpty(getIdCard())) {
            toast("请输入身份证号");
            return false;
        }

        return true;
    }


    @Override
    protected void initData(AddBankCardContract.IAddBankCardPresenter presenter) {

    }


    /**
     * Each getter trims the EditText's current text, so leading and trailing spaces never reach
     * check() or the presenter.
     */
    private String getIdCard() {
        return mAabcEtIdCard.getText().toString().trim();
    }

    private String getMobile() {
        return mAabcEtMobile.getText().toString().trim();
    }

    private String getCardNumber() {
        return mAabcEtCardNumber.getText().toString().trim();
    }

    private String getName() {
        return mAabcEtName.getText().toString().trim();
    }


    @Override
    public void commitError(ApiHttpException e) {
        toast(e.getMessage());
        hideLoadingDialog();
    }

    @Override
    public void commitSuccess(String msg) {
        toast(msg);
        hideLoadingDialog();
        // Subscribers are notified before finish(), so a registered list screen starts reloading
        // as this screen closes.
        AddBankCardObserver.getInstance().notifyAllSubject();
        finish();
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

}
