/*
 * Loads the two parts of the gold account screen: the coin detail from get8oney and the recharge
 * list. loadData starts both requests back to back without waiting, so they may complete in any
 * order, and each reports to its own success and error callbacks on the view. Each loader cancels
 * its own earlier request, held in its own field, before starting a new one, so calling loadData
 * again leaves at most one of each in flight.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Money8;
import com.lorlenia.mile.entity.Recharge;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.GoldAccountContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

/**
 * 金币账号
 */
public class GoldAccountPresenter extends RxPresenter<GoldAccountContract.IGoldAccountView>
        implements GoldAccountContract.IGoldAccountPresenter {
    /**
     * Pending detail request, cancelled when loadGoldDetail runs again.
     */
    private Subscription mDetailSubscribe;
    /**
     * Pending recharge list request, cancelled when loadGoldList runs again.
     */
    private Subscription mSubscribe;
    public GoldAccountPresenter(GoldAccountContract.IGoldAccountView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadGoldDetail();
        loadGoldList();
    }

    /**
     * 获取金币明细
     */
    private void loadGoldDetail(){
        if(mDetailSubscribe!=null){
            mDetailSubscribe.unsubscribe();
        }
        mDetailSubscribe = HttpRequest.getInstance().get8oney()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<Money8>>>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        view.loadDetailError(error);
                    }

                    @Override
                    public void onNext(Response<List<Money8>> response) {
                        // Only the first element of the list is used; a successful reply with a
                        // null or empty list is treated as an error, so loadDetailError fires even
                        // though isSuccess was true.
                        if(response.isSuccess() && !ListUtil.isEmpty(response.data)){
                            view.loadDetailSuccess(response.data.get(0));
                        }else{
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mDetailSubscribe);
    }

    /**
     * 获取金币列表
     */
    private void loadGoldList() {
        if(mSubscribe!=null){
            mSubscribe.unsubscribe();
        }
        mSubscribe = HttpRequest.getInstance().getRechargeList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<Recharge>>>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        view.loadGoldListError(error);
                    }

                    @Override
                    public void onNext(Response<List<Recharge>> response) {
                        if(response.isSuccess()){
                            // data is passed on as received, with no empty check, unlike the
                            // detail request.
                            view.loadGoldListSuccess(response.data);
                        }else{
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
