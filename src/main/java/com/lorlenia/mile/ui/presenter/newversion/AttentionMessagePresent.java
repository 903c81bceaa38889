/*
 * Loads the attention message list page by page and marks all attention messages read, passing
 * each outcome to the view as a success or fail callback. Both requests go through the shared
 * scheduler transformer and are registered with addSubscribe. No state is kept between calls.
 */
package com.lorlenia.mile.ui.presenter.newversion;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.AttentionMessageListBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.AttentionMessageContract;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;

public class AttentionMessagePresent extends RxPresenter<AttentionMessageContract.IAttentionMessageView> implements AttentionMessageContract.IAttentionMessagePresent {

    public AttentionMessagePresent(AttentionMessageContract.IAttentionMessageView view) {
        super(view);
    }

    /**
     * Empty, so nothing loads until the view calls one of the request methods.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void getAttentionMessageList(int page,int pageSize) {
        // page and pageSize are passed to the request unchanged, and the presenter does not track
        // which page was loaded last.
        addSubscribe(HttpRequest.getInstance().getAttentionMessageList(page,pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<AttentionMessageListBean>>>(){
                    @Override
                    public void onNext(Response<ArrayList<AttentionMessageListBean>> response) {
                        // An empty list passes this check and reaches the view as a success. Only
                        // a failed flag or null data becomes an error built from the response.
                        if (response.isSuccess()&&response.data!=null){
                            view.getAttentionMessageListSuccess(response.data);
                        }else{
                            onError(ApiHttpException.createError(response));
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.getAttentionMessageListFail(e);
                    }
                }));
    }

    @Override
    public void setAllMessageRead() {
        // Uses setAttentionRead, which is separate from the setAllRead request used by
        // NewMessagePresent. Only the success flag is checked, because no data is read.
        addSubscribe(HttpRequest.getInstance().setAttentionRead()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>(){
                    @Override
                    public void onNext(Response response) {
                        if(response.isSuccess()){
                            view.setAllMessageReadSuccess();
                        }else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.setAllMessageReadFail(e);
                    }
                }));
    }
}
