/*
 * Bottom dialog that lists the user's bank cards from HttpRequest.getUserBank, marks the current
 * card, and lets the user pick one or go add a new one. initView builds the RecyclerView with a
 * footer row, and initData triggers the first load. showData registers the dialog with
 * AddBankCardObserver; its notifications call notifyFromObserver, which reloads the list, and
 * dismiss unregisters the dialog. A tapped card goes to OnSelectBankCardListener before the dialog
 * closes. currentBankInfo is shared between the setter and each load, so the marked card survives
 * reloads.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.entity.MyBankInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.observer.AddBankCardObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.activity.bank.AddBankCardActivity;
import com.lorlenia.mile.ui.adapter.SelectBankListAdapter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.List;

import rx.Subscription;

public class SelectBankCardDialog extends BaseBottomDialog implements ISubject {

    private View mFooterView;
    private RecyclerView mDsbcRlv;
    private View mBtClose;
    private SelectBankListAdapter mSelectBankListAdapter;
    /**
     * Kept apart from the adapter because setCurrentBankInfo may run before initView creates the
     * adapter; each successful load applies it again.
     */
    private MyBankInfo currentBankInfo;

    public SelectBankCardDialog(Context context) {
        super(context, R.style.pop_dialog);
    }

    @Override
    protected void initView() {

        mDsbcRlv = findViewById(R.id.dsbc_rlv);
        mBtClose = findViewById(R.id.dsbc_bt_close);
        mDsbcRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created with null data; rows arrive only through setNewData in loadData.
        mSelectBankListAdapter = new SelectBankListAdapter(R.layout.item_select_bank_card, null);
        mFooterView = View.inflate(getContext(), R.layout.footer_select_bank, null);
        // The footer row opens the add-card screen and stays below the cards when the data is
        // replaced.
        mSelectBankListAdapter.addFooterView(mFooterView);
        mDsbcRlv.setAdapter(mSelectBankListAdapter);
    }

    public void setCurrentBankInfo(MyBankInfo bankInfo) {
        this.currentBankInfo = bankInfo;
        // Before initView the adapter is still null, so only the field is set here and loadData
        // passes it on later.
        if (mSelectBankListAdapter != null) {
            mSelectBankListAdapter.setCurrentBankInfo(bankInfo);
        }
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        // Cancels any request still running, so an earlier, slower response cannot overwrite the
        // list from a newer one, for example when an observer notification arrives during the
        // first load.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = HttpRequest.getInstance().getUserBank()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<MyBankInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<List<MyBankInfo>> response) {
                        if (response.isSuccess()) {
                            // Set before setNewData so the rows bound from the new data already
                            // know which card to mark.
                            mSelectBankListAdapter.setCurrentBankInfo(currentBankInfo);
                            mSelectBankListAdapter.setNewData(response.data);
                        } else {
                            // A response that arrived but reports failure becomes an
                            // ApiHttpException and is shown through the same toast path as
                            // transport errors.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    private Subscription mSubscribe;

    @Override
    protected void initListener() {
        mFooterView.setOnClickListener(view -> {
            // When ClickUtil.hasExecute() returns false the tap is dropped and no activity is
            // started.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            getContext().startActivity(new Intent(getContext(), AddBankCardActivity.class));
        });
        mSelectBankListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The listener gets the card at the tapped position; the dialog closes whether or not
            // a listener is set.
            MyBankInfo bankInfo = mSelectBankListAdapter.getItem(position);
            if (mOnSelectBankCardListener != null) {
                mOnSelectBankCardListener.onSelectBank(bankInfo);
            }
            dismiss();
        });

        mBtClose.setOnClickListener(view -> dismiss());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_select_bank_card;
    }

    @Override
    protected void showData() {
        // Registration happens each time data is shown; from then on, notifications reload the
        // list through notifyFromObserver.
        AddBankCardObserver.getInstance().register(this);
    }

    @Override
    public void notifyFromObserver(Object obj) {
        loadData();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistered after closing, so a closed dialog no longer reloads when the observer
        // notifies.
        AddBankCardObserver.getInstance().unRegister(this);
    }

    public interface OnSelectBankCardListener {
        void onSelectBank(MyBankInfo bankInfo);
    }

    private OnSelectBankCardListener mOnSelectBankCardListener;

    public void setOnSelectBankCardListener(OnSelectBankCardListener onSelectBankCardListener) {
        this.mOnSelectBankCardListener = onSelectBankCardListener;
    }
}
