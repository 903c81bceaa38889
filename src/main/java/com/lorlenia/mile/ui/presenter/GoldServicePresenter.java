/*
 * Loads the recharge options together with the user's property info for the gold service screen.
 * loadData drives the full-screen states, 3 while loading, then 0 or 1, while fresh reports
 * through freshSuccess and freshError and leaves the state alone. Both parse the datas JSON of the
 * same reply into UserProperty and pass it with the recharge list. Only fresh stores its request
 * in mSubscribe, so a new fresh cancels an older fresh, but neither method cancels a loadData
 * request.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Recharge;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserProperty;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.GoldServiceContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

/**
 * 金币服务
 */
public class GoldServicePresenter extends RxPresenter<GoldServiceContract.IGoldServiceView>
        implements GoldServiceContract.IGoldServicePresenter {
    /**
     * Holds the latest fresh request only; loadData registers its request directly with
     * addSubscribe.
     */
    private Subscription mSubscribe;

    public GoldServicePresenter(GoldServiceContract.IGoldServiceView view) {
        super(view);
    }

    @Override
    public void loadData() {
        view.showView(3);
        addSubscribe(HttpRequest.getInstance().getRechargeList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<Recharge>>>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        view.showView(1,error);
                    }

                    @Override
                    public void onNext(Response<List<Recharge>> response) {
                        if(response.isSuccess()){
                            // The recharge list comes from data and the user property from the
                            // datas JSON of the same reply.
                            UserProperty userProperty = GsonAdapter.getGson().fromJson(response.datas,UserProperty.class);
                            view.showView(0);
                            view.loadSuccess(response.data,userProperty);
                        }else{
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void fresh() {
        // Cancelling first means only the latest refresh delivers freshSuccess or freshError.
        if(mSubscribe!=null){
            mSubscribe.unsubscribe();
        }
        mSubscribe = HttpRequest.getInstance().getRechargeList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<Recharge>>>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        view.freshError(error);
                    }

                    @Override
                    public void onNext(Response<List<Recharge>> response) {
                        if(response.isSuccess()){
                            UserProperty userProperty = GsonAdapter.getGson().fromJson(response.datas,UserProperty.class);
                            view.freshSuccess(response.data,userProperty);
                        }else{
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
