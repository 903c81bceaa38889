/*
 * Shows the user's coupons as a pull-to-refresh, paged list and lets each one be received, deleted
 * or followed to its owner's profile or shop page. Loading is delegated to AllGiftPresenter with a
 * mode argument: this class passes 0 for the first load, 1 for a pull-to-refresh and 2 for loading
 * more. The presenter answers through the view callbacks at the bottom, which update the adapter.
 * Receive and delete show a blocking loading dialog first, and their success and error callbacks
 * hide it.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.CouponInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.adapter.MessageGiftAdapter;
import com.lorlenia.mile.ui.contract.AllGiftContract;
import com.lorlenia.mile.ui.dialog.DefHintDialog;
import com.lorlenia.mile.ui.presenter.AllGiftPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

/**
 *
 *说明:全部礼券
 *
 */

public class AllGiftActivity extends BaseActivity<AllGiftContract.IAllGiftPresenter> implements AllGiftContract.IAllGiftView {

    @BindView(R.id.aag_rlv)
    RecyclerView mAagRlv;
    @BindView(R.id.aag_fresh_layout)
    SwipeRefreshLayout mAagFreshLayout;
    @BindView(R.id.aag_title)
    TitleBar mAagTitle;

    /**
     * Created in initView with no rows; the listeners set up in initListener dereference it.
     */
    private MessageGiftAdapter mAdapter;

    @Override
    protected View setSuccessView() {
        return mAagFreshLayout;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_all_gift;
    }

    @Override
    protected AllGiftContract.IAllGiftPresenter setPresenter() {
        return new AllGiftPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mAagRlv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data, so the list stays empty until loadSuccess hands rows in through
        // setNewData.
        mAdapter = new MessageGiftAdapter(R.layout.item_message_gift_layout, null);
        mAagRlv.setAdapter(mAdapter);
        // Binds the adapter to this RecyclerView, the same view that is passed again when the
        // load-more listener is registered.
        mAdapter.bindToRecyclerView(mAagRlv);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(AllGiftContract.IAllGiftPresenter presenter) {

        // Mode 0 is the first load; the refresh listener sends 1 and the load-more listener sends
        // 2 for the same call.
        presenter.loadData(0);

    }

    @Override
    protected void initListener() {

        mAagFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mAagRlv);

        mAdapter.setOnItemChildClickListener(((adapter, view, position) -> {

            // Clicks are dropped whenever ClickUtil.hasExecute() returns false, the same guard the
            // title's help button uses.
            if (!ClickUtil.hasExecute()) return;

            CouponInfo couponInfo = mAdapter.getItem(position);

            // Picks the action by which child view inside the row was tapped; any other id does
            // nothing.
            switch (view.getId()) {
                case R.id.img_iv_img:
                    gotoUserDetails(couponInfo);
                    break;
                case R.id.img_bt_receive:
                    //立即领取
                    showLoadingDialog();
                    // The loading dialog shown above stays up until receiveCouponSuccess or
                    // receiveCouponError hides it.
                    getPresenter().receiveCoupon(couponInfo);
                    break;
                case R.id.menu_content:
                    //跳转到商家
                    gotoShopDetail(couponInfo);
                    break;
                case R.id.menu_right:
                    deleteCoupon(couponInfo);
                    break;
            }
        }));

        mAagTitle.setOnRightButtonClickListener(v -> gotoInstructionsWebPage());
    }

    /**
     * 跳转至礼券使用说明网页
     */
    private void gotoInstructionsWebPage(){
        if (!ClickUtil.hasExecute()) return;

        WebActivity.startToUrl(this, "https://app.example/giftCertificate.html", "礼券使用说明");
    }

    /**
     * 跳转至用户详情
     */
    private void gotoUserDetails(CouponInfo couponInfo){

        // Builds a minimal author from the coupon, with its icon image and reward person id; the
        // other two fields get 0 and an empty string.
        UserDetailsActivity.start(this, new AuthorInfo(0, couponInfo.iconImg, couponInfo.rewardPersonId, ""));
    }

    /**
     * 跳转至商家
     */
    private void gotoShopDetail(CouponInfo couponInfo){

        WebActivity.startShopDetails(this, couponInfo.goodsId, couponInfo.couponName);
    }

    /**
     * 删除礼券
     *
     * @param model 礼券
     */
    private void deleteCoupon(final CouponInfo model) {
        // Nothing is deleted until the user confirms; the dialog is dismissed before the loading
        // dialog and the presenter request start.
        DefHintDialog dialog = new DefHintDialog(this);
        dialog.setTitle("删除礼券")
                .setViceTitle("是否删除该礼券,删除后将该券等价值金币存入账户");
        dialog.setConfirmClickListener(() -> {
            dialog.dismiss();
            showLoadingDialog();
            getPresenter().deleteCoupon(model);   //删除该优惠券
        });
        dialog.show();
    }

    @Override
    public void loadSuccess(List<CouponInfo> data, int mode) {
        mAdapter.setNewData(data);
        // Runs after the rows are replaced so the adapter can turn load-more off when the new data
        // does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUI(mode);
    }

    @Override
    public void freshError(ApiHttpException e) {
        mAagFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void freshSuccess(List<CouponInfo> data, int mode) {
        mAagFreshLayout.setRefreshing(false);
        // Stops the refresh spinner and then reuses loadSuccess, so a refresh replaces the whole
        // list rather than appending to it.
        loadSuccess(data, mode);
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    public void loadMoreSuccess(List<CouponInfo> data, int mode) {
        // An empty or null page appends nothing, but loadMoreChangeUI still runs so the load-more
        // footer leaves its loading state.
        if (!ListUtil.isEmpty(data)) {
            mAdapter.getData().addAll(data);
            mAdapter.notifyDataSetChanged();
        }

        mAdapter.loadMoreChangeUI(mode);
    }

    @Override
    public void receiveCouponError(ApiHttpException e) {
        toast(e.getMessage());
        hideLoadingDialog();
    }

    @Override
    public void receiveCouponSuccess(String message, CouponInfo model) {
        hideLoadingDialog();
        toast(message);
        // Marks the coupon that was tapped as status 1 in place and redraws, without asking the
        // server for the list again.
        model.status = 1;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void delError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void delSuccess(String message, CouponInfo model) {
        hideLoadingDialog();
        toast(message);
        // The coupon is looked up again because rows may have moved since the tap; a negative
        // position means it is no longer in the adapter's data, and nothing is removed.
        int position = ListUtil.getPosition(mAdapter.getData(), model);
        if (position < 0) return;
        mAdapter.remove(position);
    }
}
