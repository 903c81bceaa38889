/*
 * Loads a shopping page in two stages. getMarketingSpecial returns the page layout, whose
 * components are filtered and handed to the view. Then the first tab of the matching list
 * component supplies a class id for a paged product-list request through loadListData. First loads
 * and refreshes (types 0 and 1) reset the inherited page counter and also fetch activity badge
 * icons. loadListData keeps one list request in flight and advances page only after a successful
 * response.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.ActivityIcon;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.entity.ShoppingListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.DynamicShoppingContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;
import java.util.ListIterator;

import rx.Subscription;

public class DynamicShoppingPresenter extends RxPresenter<DynamicShoppingContract.IDynamicShoppingView>
        implements DynamicShoppingContract.IDynamicShoppingPresenter {
    /**
     * Handle of the current product-list request, cancelled and replaced on each loadListData
     * call.
     */
    private Subscription mListSubscribe;
    /**
     * Type of the latest loadData call, reused by the no-argument loadData; the callbacks use the
     * captured parameter instead.
     */
    private int loadType = 0;

    public DynamicShoppingPresenter(DynamicShoppingContract.IDynamicShoppingView view) {
        super(view);
    }

    @Override
    public void loadData() {

        loadData(loadType);
    }

    @Override
    public void loadData(final int loadType) {
        this.loadType = loadType;
        // 0: first load, 1: refresh, otherwise: load more
        if (loadType == 0) {
            view.showView(3);
        }
        if(loadType == 0||loadType==1){
            page = 1;
            loadActivityIcon();
        }
        addSubscribe(HttpRequest.getInstance()
                .getMarketingSpecial().compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<ShoppingListInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        if(loadType==0){
                            view.showView(1,e);
                        }else if(loadType==1){
                            view.freshError(e);
                        }else {
                            view.loadMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<List<ShoppingListInfo>> response) {
                        // A success with an empty layout list is sent to onError like a failed
                        // request.
                        if(response.isSuccess()&&!ListUtil.isEmpty(response.data)){
                            if(loadType==0||loadType==1){
                                view.showView(0);
                                // Only the first layout record is used; processData trims its
                                // components in place before the view receives it.
                                ShoppingListInfo info = response.data.get(0);
                                processData(info);
                                view.loadSuccess(info);
                                //加载列表数据
                                ShoppingListInfo.ContentEntity obj = ListUtil.getObj(info.content, new ShoppingListInfo.ContentEntity(2));
                                if(obj==null){
                                    return;
                                }
                                List<ShoppingListInfo.ContentEntity.ComponentDataEntity.TabListEntity> tabList = obj.componentData.getTabList();
                                // The list request needs a class id from the first tab; with no
                                // tabs or an empty classId, no product list is loaded.
                                if(!ListUtil.isEmpty(tabList)&&!ListUtil.isEmpty(tabList.get(0).classId)){
                                    loadListData(tabList.get(0).getClassId(),loadType);
                                }
                            }
                        }else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    /**
     * 只显示5-10,和2的组件，去除其他的组件
     * @param info
     */
    private void processData(ShoppingListInfo info) {
        // Removal goes through the ListIterator, so the list can shrink during iteration without a
        // ConcurrentModificationException.
        if(!ListUtil.isEmpty(info.content))
        for (ListIterator<ShoppingListInfo.ContentEntity> iterator = info.content.listIterator(); iterator.hasNext(); ) {
            ShoppingListInfo.ContentEntity next = iterator.next();
            // Example: component ids [1, 2, 5, 11] become [2, 5], because only 2 and the range 5
            // to 10 inclusive are kept.
            if(next.componentId!=2&&!(next.componentId>=5&&next.componentId<=10)){
                iterator.remove();
            }
        }
    }

    @Override
    public void loadListData(final Integer classId, final int loadType) {

        if (mListSubscribe != null) {
            mListSubscribe.unsubscribe();
        }
        if (loadType == 0 || loadType == 1) {
            page = 1;
        }
        // The product list shares the inherited page counter, which this method resets to 1 for
        // types 0 and 1 before the request.
        mListSubscribe = HttpRequest.getInstance().getShoppingInfo(3, "", String.valueOf(classId), page)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        if (loadType == 0 || loadType == 1) {
                            view.loadListError(e);
                        } else {
                            view.loadListMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            ShoppingInfo shoppingInfo = GsonAdapter.getGson().fromJson(response.datas, ShoppingInfo.class);
                            if (loadType == 0 || loadType == 1) {
                                view.loadListSuccess(shoppingInfo, response.dataCount);
                            } else {
                                view.loadListMoreSuccess(shoppingInfo, response.dataCount);
                            }
                            // Example: a refresh loads page 1 and sets page to 2, so the next
                            // load-more for the same classId asks for page 2.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mListSubscribe);
    }

    /**
     * 活动角标
     */
    private void loadActivityIcon() {
        addSubscribe(HttpRequest.getInstance().getActivityicon()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<ActivityIcon>>>() {
                    // Badge failures and non-success responses are dropped, so the page still
                    // renders without icons.
                    @Override
                    protected void onError(ApiHttpException e) {

                    }

                    @Override
                    public void onNext(Response<List<ActivityIcon>> response) {
                        if (response.isSuccess()) {
                            view.loadActivityIconSuccess(response.data);
                        }
                    }
                }));
    }
}
