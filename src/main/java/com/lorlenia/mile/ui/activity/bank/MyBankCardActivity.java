/*
 * Lists the user's bank cards in a pull-to-refresh RecyclerView, loaded through the presenter when
 * data initialisation runs. The title bar's right button opens AddBankCardActivity. This screen
 * registers with AddBankCardObserver in initListener and unregisters in destroy, so a successful
 * add calls notifyFromObserver and reloads the list. Tapping a row's menu_right child asks for
 * confirmation in a DefHintDialog, then shows a loading dialog and asks the presenter to delete
 * that card, and success reloads the list. Both load success and load failure stop the refresh
 * spinner.
 */
package com.lorlenia.mile.ui.activity.bank;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.MyBankInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.observer.AddBankCardObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.adapter.MyBankCardAdapter;
import com.lorlenia.mile.ui.contract.MybankCardContract;
import com.lorlenia.mile.ui.dialog.DefHintDialog;
import com.lorlenia.mile.ui.presenter.MyBankCardPresenter;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;

import java.util.List;

public class MyBankCardActivity extends BaseActivity<MybankCardContract.IMybankCardPresenter>
        implements MybankCardContract.IMybankCardView, ISubject {

    @BindView(R.id.amb_rlv)
    RecyclerView mAmbRlv;
    @BindView(R.id.amb_fresh_layout)
    SwipeRefreshLayout mAmbFreshLayout;
    @BindView(R.id.ambc_title)
    TitleBar mAmbcTitle;

    private MyBankCardAdapter mAdapter;
    private DefHintDialog mDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    protected View setSuccessView() {
        return mAmbFreshLayout;
    }

    @Override
    protected MybankCardContract.IMybankCardPresenter setPresenter() {
        return new MyBankCardPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();

        // Spacing is given in dp and converted to pixels with SizeUtils before it reaches the
        // decoration. The column count of 1 matches the single-column LinearLayoutManager.
        mAmbRlv.setLayoutManager(new LinearLayoutManager(this));
        GridSpacingItemDecoration gridSpace2;
        gridSpace2 = new GridSpacingItemDecoration(1, SizeUtils.dp2px(15f), SizeUtils.dp2px(10f), true);
        mAmbRlv.addItemDecoration(gridSpace2);

        // The adapter starts with null data and is filled by loadSuccess. initListener
        // dereferences mAdapter, so it depends on initView having run first.
        mAdapter = new MyBankCardAdapter(R.layout.item_my_bank_card, null);
        mAdapter.bindToRecyclerView(mAmbRlv);
        mAmbRlv.setAdapter(mAdapter);
    }

    @Override
    protected void initData(MybankCardContract.IMybankCardPresenter presenter) {
        // The first load passes 0, as does notifyFromObserver. Pull-to-refresh and the reload
        // after a delete pass 1.
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        mAmbcTitle.setOnRightButtonClickListener(v -> {

            if (!ClickUtil.hasExecute()) return;

            startActivity(AddBankCardActivity.class);
        });

        mAmbFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));

        // This registration pairs with unRegister in destroy. Without it, a card added in
        // AddBankCardActivity would not appear here until a manual refresh.
        AddBankCardObserver.getInstance().register(this);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            // The row item is fetched before the id check, so clicks on other child views read it
            // but do nothing.
            MyBankInfo item = mAdapter.getItem(position);
            if (view.getId() == R.id.menu_right) {
                deleteBankCard(item);
            }

        });


    }

    /**
     * The dialog is kept in mDialog so the confirm lambda can dismiss it, and each delete tap
     * builds a new one that replaces the old reference. Confirming shows the loading dialog, which
     * deleteBankError or deleteBankSuccess later hides.
     */
    private void deleteBankCard(MyBankInfo item) {
        mDialog = new DefHintDialog(this)
                .setTitle("删除银行卡")
                .setViceTitle("你确定删除此银行卡?")
                .setConfirmClickListener(() -> {
                    mDialog.dismiss();
                    showLoadingDialog();
                    getPresenter().deleteBankCard(item);
                });

        mDialog.show();
    }


    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void freshError(ApiHttpException e) {
        toast(e.getMessage());
        // Stopping the spinner here and in loadSuccess ends a pull-to-refresh whichever way the
        // load turns out.
        mAmbFreshLayout.setRefreshing(false);
    }

    @Override
    public void loadSuccess(List<MyBankInfo> list) {
        mAmbFreshLayout.setRefreshing(false);
        mAdapter.setNewData(list);
    }

    @Override
    public void deleteBankError(ApiHttpException e) {
        toast(e.getMessage());
        hideLoadingDialog();
    }

    @Override
    public void deleteBankSuccess(String msg) {
        toast(msg);
        hideLoadingDialog();
        // After a successful delete the whole list is reloaded with 1 rather than the row being
        // removed locally.
        getPresenter().loadData(1);
    }

    @Override
    public void notifyFromObserver(Object object) {
        getPresenter().loadData(0);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering stops the observer from calling notifyFromObserver on this activity after
        // it is destroyed.
        AddBankCardObserver.getInstance().unRegister(this);
    }

}
