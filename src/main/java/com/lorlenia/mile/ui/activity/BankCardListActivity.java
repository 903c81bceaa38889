/*
 * Shows the user's saved bank cards, lets them pick one to hand back to the caller, and lets them
 * unbind cards in an edit mode. The caller passes in the current card, whose id marks that row as
 * selected. The list reloads from the server on every onResume, with a footer entry appended last.
 * A card tap, the back arrow and system back all go through goBack, which returns the current
 * selection. In edit mode the footer is taken out of dataList and row taps are ignored; the
 * right-hand icon opens a confirm dialog that deletes the card on the server and then removes it
 * locally.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.CustomBaseMuAdapter;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.BankCardInfoBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.dialog.TipsDialog;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BankCardListActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.img_back) ImageView img_back;
    @BindView(R.id.rlayout_title_bar) RelativeLayout rlayout_title_bar;
    @BindView(R.id.tv_edit) TextView tv_edit;
    @BindView(R.id.rv_bank_card) RecyclerView rv_bank_card;
    @BindView(R.id.srl_refresh) SwipeRefreshLayout srl_refresh;

    /**
     * Starts for a result with request code 99; the card passed in (may be null) travels under the
     * "data" extra, and the chosen card comes back in onActivityResult under "select".
     */
    public static void start(Activity context, BankCardInfoBean select) {
        Intent intent = new Intent(context, BankCardListActivity.class);
        intent.putExtra("data",select);
        context.startActivityForResult(intent,99);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bank_card_list;
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    private BankListAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; each change to it is followed by notifyDataSetChanged,
     * either directly or through changeEditStatus.
     */
    private ArrayList<BankCardInfoBean> dataList = new ArrayList<>();
    // footer entry (item type 1) that opens the "add bank card" screen
    private BankCardInfoBean footBean;
    /**
     * Card to report back: it starts as the one passed in, is replaced when a row is tapped, and
     * is cleared if that card is deleted.
     */
    private BankCardInfoBean select;
    @Override
    protected void initView() {
        super.initView();
        initStateBar();
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initData(IPresenter presenter) {
        // The footer is seeded first so the add-card entry shows before the network list arrives;
        // getBankList re-appends this same instance after each reload.
        footBean = new BankCardInfoBean();
        footBean.type = 1;
        dataList.add(footBean);
        // With no intent or no card passed, id stays null and setSelectId turns it into an empty
        // string, so no row starts selected.
        String id = null;
        if (getIntent() != null) {
            select = getIntent().getParcelableExtra("data");
            if (select != null){
                id = select.id;
            }
        }
        mAdapter = new BankListAdapter(dataList);
        mAdapter.setSelectId(id);
        rv_bank_card.setAdapter(mAdapter);
        rv_bank_card.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Both spacings are 32pt, converted to pixels with pt2Px.
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration()
                .setFirstOneTopSpaces((int)DensityUtils.pt2Px(null,32.0F))
                .setBottomSpaces((int) DensityUtils.pt2Px(null,32.0F));
        rv_bank_card.addItemDecoration(decoration);

    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // The list is changed before the mode flips: leaving edit mode puts the footer back at the
        // end, and entering it removes the footer so it can't be tapped. changeEditStatus then
        // refreshes the rows and returns the new mode, which picks the label: "完成" while editing,
        // "编辑" otherwise.
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter.isEditMode()){
                    dataList.add(footBean);
                }else {
                    dataList.remove(footBean);
                }
                tv_edit.setText(mAdapter.changeEditStatus() ? "完成" : "编辑");
            }
        });
        // Fires for the right-hand icon registered in convertItem. It acts only in edit mode,
        // where the footer has been removed, so position refers to a card row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (mAdapter.isEditMode()){
                    final BankCardInfoBean bean = dataList.get(position);
                    // Shows the last four characters: bankId "6222021234" (length 10) gives
                    // substring(6), "1234", so the text is "尾号1234". Ids of four characters or
                    // fewer are shown whole.
                    String cardNum = bean.bankId.length() > 4 ?
                            "尾号" + bean.bankId.substring(bean.bankId.length() - 4) :
                            "尾号" + bean.bankId;
                    new TipsDialog(BankCardListActivity.this, String.format("确定要解绑\n%1$s(%2$s)?",
                            bean.bankName, cardNum),
                            new TipsDialog.OnButtonClickListener() {
                                @Override
                                public void onLeftButtonClick(TipsDialog dialog, View view) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onRightButtonClick(TipsDialog dialog, View view) {
                                    // The dialog stays open until the delete succeeds;
                                    // deleteBankCard dismisses it then.
                                    deleteBankCard(dialog,dataList.get(position));
                                }
                            }).show();
                }
            }
        });
        // In normal mode, a tap on the footer (type 1) opens the add-card screen; coming back from
        // it triggers onResume, which reloads the list. A tap on a card makes it the selection and
        // returns at once.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (mAdapter.isEditMode()){
                    return;
                }
                if (dataList.get(i).getItemType() == 1){
                    startActivity(new Intent(BankCardListActivity.this, NewAddBankCardActivity.class));
                }else{
                    select = dataList.get(i);
                    goBack();
                }
            }
        });
    }

    /**
     * Replaces the whole list with the server's cards and re-appends the footer. A failed response
     * or null data is routed into onError, which only shows a toast and leaves the current list
     * unchanged.
     */
    private void getBankList() {
        addToCompositeSubscription(HttpRequest.getInstance().getUserBankList().compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<BankCardInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException exception) {
                        toast(exception.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<BankCardInfoBean>> arrayListResponse) {
                        if (arrayListResponse.isSuccess() && arrayListResponse.data != null){
                            dataList.clear();
                            dataList.addAll(arrayListResponse.data);
                            dataList.add(footBean);
                            mAdapter.notifyDataSetChanged();
                        }else{
                            this.onError(ApiHttpException.createError(arrayListResponse));
                        }
                    }
                }));
    }

    /**
     * Deletes the card by id on the server and, on success, removes it from dataList. The loading
     * dialog is hidden on both success and error, but the confirm dialog is dismissed only on
     * success.
     */
    private void deleteBankCard(final TipsDialog dialog, final BankCardInfoBean beat) {
        showLoadingDialog();
        addToCompositeSubscription(HttpRequest.getInstance().deleteUserBankNew(beat.id)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {

                    @Override
                    protected void onError(ApiHttpException exception) {
                        hideLoadingDialog();
                        toast(exception.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            hideLoadingDialog();
                            toast("银行卡删除成功");
                            // Clears the selection if the deleted card was the chosen one, so
                            // goBack won't hand back a card that no longer exists.
                            if (select != null && beat.id.equals(select.id)){
                                select = null;
                            }
                            dataList.remove(beat);
                            mAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        } else {
                            this.onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBankList();
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Two view types: 0 is a card row and 1 is the add-card footer, matching footBean.type = 1 and
     * the getItemType() checks in the activity.
     */
    private static class BankListAdapter extends CustomBaseMuAdapter<BankCardInfoBean,BaseViewHolder> {

        /**
         * Edit mode and the preselected id together decide how each card's right-hand icon is
         * drawn.
         */
        private boolean isEdit = false;
        private String selectId = "";

        public BankListAdapter(@Nullable List<BankCardInfoBean> data) {
            super(data);
            addItemType(0, R.layout.item_bank_card_list);
            addItemType(1, R.layout.view_add_bank_card);
        }

        /**
         * @return true 编辑模式
         */
        public boolean changeEditStatus() {
            // Flips the mode and rebinds every row, so all icons switch state together.
            isEdit = !isEdit;
            notifyDataSetChanged();
            return isEdit;
        }

        public boolean isEditMode() {
            return isEdit;
        }

        public void setSelectId(String selectId) {
            // Null or empty becomes "", so convertItem can call selectId.equals without a null
            // check; a card with a null id is then simply not selected.
            if (StringUtil.isEmpty(selectId)) {
                this.selectId = "";
            } else {
                this.selectId = selectId;
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, BankCardInfoBean item) {
            // Only card rows need data; the footer layout is shown as inflated.
            if (item.getItemType() != 1){
                convertItem(helper,item);
            }

        }

        private void convertItem(BaseViewHolder helper, BankCardInfoBean item) {
            helper.setText(R.id.tv_bank_name, item.bankName);
            helper.setText(R.id.tv_bank_number, item.bankId.length() > 4 ?
                    "尾号" + item.bankId.substring(item.bankId.length() - 4) :
                    "尾号" + item.bankId);
            ImageView img = (ImageView) helper.getView(R.id.img_right);
            // In edit mode the icon is enabled and acts as the unbind button; otherwise it is
            // disabled and only marks the card whose id matches selectId.
            if (isEdit) {
                img.setEnabled(true);
            } else {
                img.setEnabled(false);
                img.setSelected(selectId.equals(item.id));
            }
            // Sends taps on the icon to the activity's OnItemChildClickListener.
            helper.addOnClickListener(R.id.img_right);
        }

        private void convertFoot(BaseViewHolder helper) {

        }
    }

    /**
     * Always reports RESULT_OK; select may be null when nothing was chosen or the chosen card was
     * deleted.
     */
    private void goBack() {
        Intent intent = new Intent();
        intent.putExtra("select",select);
        setResult(RESULT_OK,intent);
        finish();
    }


    @Override
    public void onBackPressedSupport() {
        goBack();
    }
}
