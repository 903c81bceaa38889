/*
 * Shows the 8Money account totals from the server, with a rules web page under them and three
 * action buttons that do not act yet. initView schedules the web view inflation 300 ms later on
 * the window's decor view. initData starts one HTTP request, and the first record of its result
 * fills the two total fields. Each button click only shows the same toast. destroy unsubscribes
 * the request and destroys the web view if it was created.
 */
package com.lorlenia.mile.ui.fragment.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.Money8;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.lorlenia.mile.x5web.X5WebView;

import java.util.List;

import rx.Subscription;

/**
 * 描述：8Money账户页面
 */
public class Coin8AccountFragment extends BaseFragment {
    @BindView(R.id.fga_tv_total)
    TextView mFgaTvTotal;
    @BindView(R.id.fga_week_total)
    TextView mFgaWeekTotal;
    @BindView(R.id.fc8a_view_stub)
    ViewStub mFc8aViewStub;
    @BindView(R.id.fc8a_bt_transfer)
    TextView mFc8aBtTransfer;
    @BindView(R.id.fc8a_bt_shop_deduction)
    TextView mFc8aBtShopDeduction;
    @BindView(R.id.fc8a_bt_withdraw)
    TextView mFc8aBtWithdraw;
    private X5WebView mWebView;
    Runnable runnable = this::initWebView;
    /**
     * Held so that destroy can unsubscribe and drop a response that arrives after the fragment is
     * gone.
     */
    private Subscription mSubscribe;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_coin_8_account;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The 300 ms delay puts off inflating and loading the web view until after the fragment's
        // views are set up.
        mActivity.getWindow().getDecorView().postDelayed(runnable, 300);
    }

    @Override
    protected void initListener() {
        // The fragment itself is the listener; processClick below handles the three ids.
        mFc8aBtTransfer.setOnClickListener(this);
        mFc8aBtShopDeduction.setOnClickListener(this);
        mFc8aBtWithdraw.setOnClickListener(this);
    }

    private void initWebView() {
        mWebView = (X5WebView) mFc8aViewStub.inflate();
        mWebView.loadUrl("https://web.example/getRule.html");
        mWebView.setBackgroundColor(0);
    }

    @Override
    public void initData(IPresenter presenter) {
        loadData();
    }

    private void loadData() {
        mSubscribe = HttpRequest.getInstance()
                .get8oney()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<Money8>>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        toast(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response<List<Money8>> listResponse) {
                        // Only the first element of data is used. A failed response or an empty
                        // list is turned into an ApiHttpException and sent through onError, so
                        // both paths end in a toast.
                        if (listResponse.isSuccess() && !ListUtil.isEmpty(listResponse.data)) {
                            loadSuccess(listResponse.data.get(0));
                        } else {
                            onError(ApiHttpException.createError(listResponse));
                        }
                    }
                });
    }

    private void loadSuccess(Money8 money8) {
        mFgaTvTotal.setText(String.valueOf(money8.totalLabourMoney));
        mFgaWeekTotal.setText(String.valueOf(money8.weekLabourMoney));
    }

    @Override
    protected void processClick(View v) {
        // The ClickUtil gate runs before super.processClick, so a rejected click reaches neither
        // the base handling nor the switch.
        if (!ClickUtil.hasExecute()) return;
        super.processClick(v);
        switch (v.getId()) {
            case R.id.fc8a_bt_transfer:
            case R.id.fc8a_bt_shop_deduction:
            case R.id.fc8a_bt_withdraw:
                ToastUtil.toastS("敬请期待!");
                break;
            default:
                break;
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
        // mSubscribe is null if destroy runs before initData, and mWebView is null if destroy runs
        // before the delayed runnable.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        if (mWebView != null) mWebView.destroy();
    }

}
