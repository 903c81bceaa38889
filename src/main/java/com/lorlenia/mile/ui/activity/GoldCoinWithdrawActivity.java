/*
 * Lets the user withdraw gold coins to a bank card. initData asks the presenter for the card list,
 * and getBankListSuccess stores the cards, picks the first one as selectBankCard and records the
 * available quota, switching between the add-card view and the card view. Screens started from
 * here report back through onActivityResult: request 100 reloads the list, and request 99 replaces
 * or clears the selected card. The confirm button checks the card, the amount format and the quota
 * before calling submitWithdraw, and withdrawSuccess or withdrawFail then close the loading dialog
 * that the click opened.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.BankCardInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.contract.GoldCoinWithdrawContract;
import com.lorlenia.mile.ui.presenter.GoldCoinWithdrawPresenter;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class GoldCoinWithdrawActivity extends BaseAutoAdapterActivity<GoldCoinWithdrawPresenter> implements GoldCoinWithdrawContract.IGoldCoinWithdrawView {

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_help)
    ImageView img_help;

    /**
     * These three views carry no binding annotation; initView looks them up inside view_bank_card,
     * so they are null until initView has run.
     */
    ImageView img_right;
    TextView tv_bank_name;
    TextView tv_bank_number;
    @BindView(R.id.tv_available)
    TextView tv_available;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.view_add_card)
    LinearLayout view_add_card;
    @BindView(R.id.view_bank_card)
    ConstraintLayout view_bank_card;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;

    /**
     * Coins the user may withdraw, set by each getBankListSuccess call; it stays 0 until that call
     * arrives, so every amount is rejected as over quota before the list loads.
     */
    private int availableQuota;
    private ArrayList<BankCardInfoBean> dataList = new ArrayList<>();
    /**
     * Card the withdrawal goes to; null until a list with at least one card arrives, or after a
     * request-99 result with no card. Both the confirm button and the text watcher check it.
     */
    private BankCardInfoBean selectBankCard;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_gold_coin_withdraw;
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();

        // The name, number and arrow views sit inside the card layout, so they are found from
        // view_bank_card rather than from the whole window.
        tv_bank_name = view_bank_card.findViewById(R.id.tv_bank_name);
        tv_bank_number = view_bank_card.findViewById(R.id.tv_bank_number);
        img_right = view_bank_card.findViewById(R.id.img_right);
        img_right.setBackgroundResource(R.mipmap.icon_arrow_right);
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected GoldCoinWithdrawPresenter setPresenter() {
        return new GoldCoinWithdrawPresenter(this);
    }

    @Override
    protected void initData(GoldCoinWithdrawPresenter presenter) {
        getPresenter().getBankList();
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewWebActivity.startToUrl(GoldCoinWithdrawActivity.this, JApplication.getInstance().getGlobalConfig().withdrawalDoubtUrl, "金币提现");
            }
        });

        view_add_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 makes onActivityResult reload the card list when this screen
                // finishes with RESULT_OK.
                startActivityForResult(new Intent(GoldCoinWithdrawActivity.this, NewAddBankCardActivity.class), 100);
            }
        });

        view_bank_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankCardListActivity.start(GoldCoinWithdrawActivity.this, selectBankCard);
            }
        });

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only while some text is typed and a card is selected;
                // selecting a card later does not re-run this check, so the button state only
                // updates on the next edit.
                tv_confirm.setEnabled(s.length() > 0 && selectBankCard != null);
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectBankCard == null) {
                    toast("请选择提现的银行卡");
                    return;
                }

                String string = et_money.getText().toString();
                // Accepts only whole numbers with no sign and no leading zero: "100" passes, while
                // "0", "012", "1.5" and "-3" fail, so any amount that gets through is at least 1.
                boolean matches = Pattern.matches("^[1-9]\\d*$", string);
                if (!matches) {
                    toast("请输入正确的提现金额");
                    return;
                }

                int money;
                try {
                    // Integer.valueOf can still fail for digit strings above Integer.MAX_VALUE,
                    // e.g. "3000000000", and the catch treats that as over quota.
                    money = Integer.valueOf(string);
                } catch (NumberFormatException e) {
                    // too large for an int, so certainly above the available quota
                    toast("提现金额超过金币数量");
                    return;
                }
                if (money > availableQuota) {
                    toast("提现金额超过金币数量");
                    return;
                }
                // The loading dialog stays up until withdrawSuccess or withdrawFail hides it.
                showLoadingDialog();
                getPresenter().submitWithdraw(selectBankCard.id, money);
            }
        });
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getBankListSuccess(ArrayList<BankCardInfoBean> result, int quota) {
        // An empty list keeps the previous dataList and selectBankCard and shows the add-card view
        // instead of the card view.
        if (result.size() > 0) {
            dataList.clear();
            dataList.addAll(result);
            selectBankCard = result.get(0);
            updateUI();
        } else {
            view_add_card.setVisibility(View.VISIBLE);
            view_bank_card.setVisibility(View.GONE);
        }

        // The quota is stored and shown whether or not any cards came back.
        this.availableQuota = quota;
        tv_available.setText("可用金币：" + this.availableQuota);
    }

    private void updateUI() {
        tv_bank_name.setText(selectBankCard.bankName);
        String bankNumber;
        // Keeps only the last four characters of bankId after the prefix, e.g. "6222001234" shows
        // as the prefix plus "1234"; an id of four characters or fewer is shown whole. bankId must
        // not be null.
        if (selectBankCard.bankId.length() > 4) {
            bankNumber = "尾号" + selectBankCard.bankId.substring(selectBankCard.bankId.length() - 4);
        } else {
            bankNumber = "尾号" + selectBankCard.bankId;
        }
        tv_bank_number.setText(bankNumber);

        view_add_card.setVisibility(View.GONE);
        view_bank_card.setVisibility(View.VISIBLE);
    }

    @Override
    public void getBankListFail(ApiHttpException error) {
        // A failed list load only shows the message; availableQuota and the selected card keep
        // their previous values.
        toast(error.getMessage());
    }

    @Override
    public void withdrawSuccess() {
        hideLoadingDialog();
        toast("提现成功");
        finish();
    }

    @Override
    public void withdrawFail(ApiHttpException error) {
        hideLoadingDialog();
        toast(error.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A request-99 result carries the chosen card under "select"; a RESULT_OK without a
            // card clears the selection and brings back the add-card view.
            if (requestCode == 99 && data != null) {
                BankCardInfoBean bankCardInfoBean = data.getParcelableExtra("select");
                if (bankCardInfoBean != null) {
                    selectBankCard = bankCardInfoBean;
                    updateUI();
                } else {
                    selectBankCard = null;
                    view_add_card.setVisibility(View.VISIBLE);
                    view_bank_card.setVisibility(View.GONE);
                }
            }

            // Refetching shows the current cards and quota, and the first card in the new list
            // becomes the selection again.
            if (requestCode == 100) {
                getPresenter().getBankList();
            }
        }
    }
}
