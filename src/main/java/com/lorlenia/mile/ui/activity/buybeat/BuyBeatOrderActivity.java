/*
 * Shows the checkout screen for one beat order passed in through start, loads the user's balance
 * through the presenter, and lets the user buy once the protocol box is ticked and an e-mail is
 * entered. Ticking the box runs a real-name check. A successful check opens BeatProtocolActivity,
 * and its result code sets isSigned and the box. The commit button opens GoldServiceActivity when
 * a payType 2 balance is too low, and otherwise confirms and sends buyBeat. A recharge event from
 * RechargeSuccessObserver, registered in initListener and unregistered in destroy, schedules two
 * delayed balance reloads, which destroy cancels.
 */
package com.lorlenia.mile.ui.activity.buybeat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.BeatOrderInfo;
import com.lorlenia.mile.entity.BeatsOrderInfo;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.entity.UserProperty;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.observer.BuyBeatsSuccessObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.observer.RechargeSuccessObserver;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.activity.coin.GoldServiceActivity;
import com.lorlenia.mile.ui.contract.BuyBeatOrderContract;
import com.lorlenia.mile.ui.dialog.DefHintDialog;
import com.lorlenia.mile.ui.dialog.HintAuthNameDialog;
import com.lorlenia.mile.ui.presenter.BuyBeatOrderPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.NumberUtil;
import com.lorlenia.mile.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;

public class BuyBeatOrderActivity extends BaseActivity<BuyBeatOrderContract.IBuyBeatOrderPresenter> implements BuyBeatOrderContract.IBuyBeatOrderView, ISubject {
    @BindView(R.id.abbo_user_icon)
    CircleImageView mAbboUserIcon;
    @BindView(R.id.abbo_tv_user_name)
    TextView mAbboTvUserName;
    @BindView(R.id.abbo_iv_cover)
    SelectableRoundedImageView mAbboIvCover;
    @BindView(R.id.abbo_tv_weight_type)
    TextView mAbboTvWeightType;
    @BindView(R.id.abbo_tv_format)
    TextView mAbboTvFormat;
    @BindView(R.id.abbo_tv_production_name)
    TextView mAbboTvProductionName;
    @BindView(R.id.abbo_tv_author_name)
    TextView mAbboTvAuthorName;
    @BindView(R.id.abbo_iv_money_type)
    ImageView mAbboIvMoneyType;
    @BindView(R.id.abbo_tv_order_money)
    TextView mAbboTvOrderMoney;
    @BindView(R.id.abbo_et_email_address)
    EditText mAbboEtEmailAddress;
    @BindView(R.id.abbo_cb)
    CheckBox mAbboCb;
    @BindView(R.id.abbo_iv_pay_money_type)
    ImageView mAbboIvPayMoneyType;
    @BindView(R.id.abbo_tv_pay_money_number)
    TextView mAbboTvPayMoneyNumber;
    @BindView(R.id.abbo_bt_commit)
    TextView mAbboBtCommit;
    @BindView(R.id.abbo_line_email)
    View mAbboLineEmail;
    @BindView(R.id.abbo_layout_email)
    ConstraintLayout mAbboLayoutEmail;
    @BindView(R.id.abbo_layout_protocol)
    LinearLayout mAbboLayoutProtocol;
    @BindView(R.id.abbo_tv_eamil_receive_desc)
    TextView mAbboTvEmailReceiveDesc;
    @BindView(R.id.abbo_bt_goto_protocol)
    TextView mAbboBtGotoProtocal;
    /**
     * Order passed in by start under the extra key "info" and read back in init. The view, pay and
     * protocol steps all read it, so the key in start and init must match.
     */
    private BeatOrderInfo mBeatOrderInfo;
    private BeatsOrderInfo beatOrderInfo;
    /**
     * Becomes true only when BeatProtocolActivity returns result code 1, is cleared whenever the
     * box is unticked, and is handed back to the protocol screen on the next check.
     */
    private boolean isSigned;
    /**
     * Null until the first getPropertySuccess. While it is null, processClick and
     * updateCommitButton skip the balance comparison and take the pay path.
     */
    private UserProperty userProperty;

    public static void start(Context context, BeatOrderInfo beatOrderInfo) {
        Intent intent = new Intent(context, BuyBeatOrderActivity.class);
        intent.putExtra("info", beatOrderInfo);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_buy_beat_order;
    }

    @Override
    protected void init() {
        super.init();
        mBeatOrderInfo = (BeatOrderInfo) getIntent().getSerializableExtra("info");
    }

    @Override
    protected void initView() {
        super.initView();
        UserInfo userInfo = JApplication.getInstance().getUserInfo();

        LoadImageUtil.loadNetImage(this, StringUtil.processUrlSmallThumb(userInfo.getIconImg()), mAbboUserIcon);

        mAbboTvUserName.setText(userInfo.getAccount());

        LoadImageUtil.loadNetImage(this, StringUtil.processUrlSmallThumb(mBeatOrderInfo.coverUrl), mAbboIvCover);

        mAbboTvWeightType.setText(mBeatOrderInfo.getWeightDesc());

        mAbboTvFormat.setText(String.format("%s %s", mBeatOrderInfo.format, mBeatOrderInfo.size));

        mAbboTvProductionName.setText(mBeatOrderInfo.productionName);

        mAbboTvAuthorName.setText(mBeatOrderInfo.authorName);

        // payType 2 selects the gold_coin icon and any other value falls back to coin_8. The same
        // test picks the currency word in commitPay and the balance shown in getPropertySuccess.
        mAbboIvMoneyType.setImageResource(mBeatOrderInfo.payType == 2 ? R.drawable.gold_coin : R.drawable.coin_8);
        mAbboTvOrderMoney.setText(NumberUtil.getPriceStr(mBeatOrderInfo.moneyNum));

        mAbboIvPayMoneyType.setImageResource(mBeatOrderInfo.payType == 2 ? R.drawable.gold_coin : R.drawable.coin_8);

        // weights 2 and 3 deliver audio files by e-mail, the others only the protocol
        boolean isAudioWeight = mBeatOrderInfo.weight == 2 || mBeatOrderInfo.weight == 3;
        mAbboTvEmailReceiveDesc.setText(isAudioWeight ? "(用于接收音频文件)" : "(用于接收协议文件)");
    }

    @Override
    protected BuyBeatOrderContract.IBuyBeatOrderPresenter setPresenter() {
        return new BuyBeatOrderPresenter(this);
    }

    @Override
    protected void initData(BuyBeatOrderContract.IBuyBeatOrderPresenter presenter) {
        presenter.getProperty();
    }

    @Override
    protected void initListener() {
        // processClick handles the commit button through this listener. The matching unRegister
        // call for the observer is in destroy.
        mAbboBtCommit.setOnClickListener(this);
        RechargeSuccessObserver.getInstance().register(this);

        // CompoundButton calls this only when the checked state actually changes, so
        // onActivityResult setting the same value does not reopen the protocol.
        mAbboCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                gotoProtocol();
            } else {
                isSigned = false;
            }
        });

        mAbboBtGotoProtocal.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            // Both branches lead to a single gotoProtocol call: when the box is unchecked,
            // setChecked(true) fires the listener above, which makes the call.
            if (mAbboCb.isChecked()) {
                gotoProtocol();
            } else {
                mAbboCb.setChecked(true);
            }
        });
    }

    @Override
    protected void processClick(View v) {
        // When ClickUtil.hasExecute returns false, the click is dropped before the base handler
        // runs.
        if (!ClickUtil.hasExecute()) {
            return;
        }
        super.processClick(v);
        if (v.getId() == R.id.abbo_bt_commit) {
            // Uses the same test as updateCommitButton. With payType 2 and a loaded balance below
            // moneyNum (for example now8oney 9.99 against moneyNum 10), the button opens
            // GoldServiceActivity instead of paying.
            if (mBeatOrderInfo.payType == 2 && userProperty != null && userProperty.now8oney < mBeatOrderInfo.moneyNum) {
                startActivity(GoldServiceActivity.class);

            } else {
                commitPay();
            }

        }
    }

    /**
     * 签署协议
     */
    private void gotoProtocol() {
        showLoadingDialog();
        // The loading dialog stays up until checkSuccess or checkError hides it.
        getPresenter().checkRealName(mBeatOrderInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code other than 1, including RESULT_CANCELED (0) from a back press, counts
        // as unsigned. Unticking the box also runs the checkbox listener.
        isSigned = resultCode == 1;
        mAbboCb.setChecked(isSigned);
    }

    /**
     * 发送购买请求
     */
    private void commitPay() {
        // The checks run in order: protocol box ticked, then a non-blank trimmed e-mail. buyBeat
        // is sent only from the confirm button of the dialog that follows.
        if (!mAbboCb.isChecked()) {
            toast("请阅读协议内容并同意!");
            return;
        }

        if (StringUtils.isEmpty(getEmailAddress())) {
            toast("请输入邮箱地址!");
            return;
        }
        DefHintDialog.Builder(this)
                .setTitle("提示")
                .setViceTitle(String.format("确定支付%s%s,购买%s吗?", NumberUtil.getPriceStr(mBeatOrderInfo.moneyNum), mBeatOrderInfo.payType == 2 ? "金币" : "个8币", mBeatOrderInfo.productionName))
                .setConfirmClickListener(() -> {
                    showLoadingDialog("支付中");
                    // The e-mail is read again at confirm time, so the current field text is what
                    // gets sent. The result arrives in buyBeatSuccess or buyBeatError.
                    getPresenter().buyBeat(mBeatOrderInfo.productionId, getEmailAddress(), mBeatOrderInfo.weight);
                })
                .show();
    }

    private String getEmailAddress() {
        return mAbboEtEmailAddress.getText().toString().trim();
    }

    @Override
    public void getPropertySuccess(UserProperty userProperty) {
        hideLoadingDialog();
        BigDecimal a = BigDecimal.valueOf(100);
        BigDecimal b = new BigDecimal(userProperty.now8oney);
        // Divides now8oney by 100 and truncates to two decimals, so 12345 becomes 123.45 and 5
        // becomes 0.05. This overwrites the field on the passed object. nowLabourMoney is shown
        // without scaling.
        userProperty.now8oney = b.divide(a, 2, BigDecimal.ROUND_DOWN).doubleValue();
        this.userProperty = userProperty;
        mAbboTvPayMoneyNumber.setText(NumberUtil.getPriceStr(mBeatOrderInfo.payType == 2 ? userProperty.now8oney : userProperty.nowLabourMoney));
        updateCommitButton();

    }

    private void updateCommitButton() {
        // Shows the gray recharge label when a payType 2 balance is short and the yellow pay label
        // otherwise. It runs again after each balance load.
        if (mBeatOrderInfo.payType == 2 && userProperty != null && userProperty.now8oney < mBeatOrderInfo.moneyNum) {
            mAbboBtCommit.setText("立即充值");
            mAbboBtCommit.setBackgroundResource(R.drawable.shape_gradient_gray_r25);
        } else {
            mAbboBtCommit.setText("确认支付");
            mAbboBtCommit.setBackgroundResource(R.drawable.selector_button_yellow_r25);
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void buyBeatError(ApiHttpException ex) {
        hideLoadingDialog();
        toast(ex.getMessage());
        // Error code 99 also shows HintAuthNameDialog, whose button opens RealNameAuthActivity.
        // Any other code only shows the toast.
        if (ex.getErrorCode() == 99) {
            showHintAuthNameDialog();
        }

    }

    private void showHintAuthNameDialog() {
        HintAuthNameDialog hintAuthNameDialog = new HintAuthNameDialog(this);
        hintAuthNameDialog.setOnButtonClickListener(v -> startActivity(RealNameAuthActivity.class));
        hintAuthNameDialog.show();
    }

    @Override
    public void buyBeatSuccess(String msg, int code, String url) {
        hideLoadingDialog();
        toast(msg);
        // Observers receive the order info that came in through start. The activity then finishes
        // and opens WebActivity with the returned url, using itself as the context.
        BuyBeatsSuccessObserver.getInstance().notifyAllSubject(mBeatOrderInfo);
        finish();
        WebActivity.startBeatOrder(this, url);
    }

    @Override
    public void checkError(ApiHttpException ex) {
        hideLoadingDialog();
        toast(ex.getMessage());
        if (ex.getErrorCode() == 99) {
            showHintAuthNameDialog();
        }
        // Unticking fires the checkbox listener, which clears isSigned, so a failed check leaves
        // the order unsigned.
        mAbboCb.setChecked(false);
    }

    @Override
    public void checkSuccess(BeatsOrderInfo beatOrderInfo) {
        hideLoadingDialog();
        this.beatOrderInfo = beatOrderInfo;
        // Sends the current isSigned, the real name and the protocolUrl. The screen's result comes
        // back through onActivityResult.
        BeatProtocolActivity.start(this, beatOrderInfo.userRealName, isSigned, mBeatOrderInfo.protocolUrl);
    }

    @Override
    public void notifyFromObserver(Object event) {
        // getPropertySuccess hides this dialog after each reload.
        showLoadingDialog("请稍后");
        mAbboBtCommit.postDelayed(runnable500, 500);
        mAbboBtCommit.postDelayed(runnable1000, 1000);
    }

    /**
     * The two reloads are kept as fields so that destroy can remove exactly these instances from
     * the button's queue.
     */
    Runnable runnable500 = () -> {
        getPresenter().getProperty();
    };

    Runnable runnable1000 = () -> {
        getPresenter().getProperty();
    };

    @Override
    public void destroy() {
        // Removing the pending reloads first keeps them from calling the presenter after teardown.
        // Unregistering then stops further recharge events.
        mAbboBtCommit.removeCallbacks(runnable500);
        mAbboBtCommit.removeCallbacks(runnable1000);
        super.destroy();
        RechargeSuccessObserver.getInstance().unRegister(this);
    }
}
