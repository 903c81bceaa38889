/*
 * Loads a marketing page and then the goods list for that page's first tab, reporting both to the
 * view by load mode. loadData keeps only the first ShoppingListInfo returned and filters its
 * content in place. For modes 0 and 1 it then looks up the component built with 2, takes the first
 * tab's classId and chains into loadListData. loadListData requests goods for that class using the
 * inherited page counter and advances page after each success. Only the list request is cancelled
 * when a new one starts; the page request is added to the presenter's subscriptions.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.entity.ShoppingListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.DynamicShoppingContract;
import com.lorlenia.mile.ui.contract.NewMallShoppingContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import rx.Subscription;

public class NewMallShoppingPresenter extends RxPresenter<NewMallShoppingContract.INewMallShoppingView>
        implements DynamicShoppingContract.IDynamicShoppingPresenter {
    /**
     * Only the no-argument loadData reads this field. The subscribers below capture the loadType
     * parameter instead.
     */
    private int loadType;
    /**
     * Kept separately so that a new list request can cancel the previous one before it delivers.
     */
    private Subscription mListSubscribe;

    public NewMallShoppingPresenter(NewMallShoppingContract.INewMallShoppingView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadData(loadType);
    }

    @Override
    public void loadData(int loadType) {
        this.loadType = loadType;
        // showView(3) is sent only for mode 0, before the request starts.
        if (loadType == 0) {
            view.showView(3);
        }
        if (loadType == 0 || loadType == 1) {
            page = 1;
        }
        // This request is never cancelled by later calls, so overlapping loadData calls can each
        // reach the view.
        addSubscribe(HttpRequest.getInstance().getMarketingSpecialNew().compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<ShoppingListInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        if (loadType == 0) {
                            view.showView(1, e);
                        } else if (loadType == 1) {
                            view.freshError(e);
                        } else {
                            view.loadMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<ArrayList<ShoppingListInfo>> response) {
                        // An empty data list is routed to onError in the same way as a failed
                        // response.
                        if (response.isSuccess() && !ListUtil.isEmpty(response.data)) {
                            // For any mode other than 0 or 1, a successful response causes no view
                            // call and no list load.
                            if (loadType == 0 || loadType == 1) {
                                view.showView(0);
                                ShoppingListInfo shoppingListInfo = response.data.get(0);
                                // Filtering runs before loadSuccess, so the view only receives the
                                // kept components.
                                processData(shoppingListInfo);
                                view.loadSuccess(shoppingListInfo);
                                ShoppingListInfo.ContentEntity contentEntity = ListUtil.getObj
                                        (shoppingListInfo.content, new ShoppingListInfo.ContentEntity(2));
                                // With no matching component or no usable first tab, the flow
                                // stops after loadSuccess and no goods list is requested.
                                if (contentEntity == null)
                                    return;
                                List<ShoppingListInfo.ContentEntity.ComponentDataEntity
                                        .TabListEntity> tabListEntities = contentEntity.componentData.getTabList();
                                if (ListUtil.isEmpty(tabListEntities) || ListUtil.isEmpty(tabListEntities.get(0).classId))
                                    return;
                                // Passes the captured mode on, so the list callbacks choose
                                // between the list and list-more variants.
                                loadListData(tabListEntities.get(0).getClassId(), loadType);
                            }
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    /**
     * Removes entries through the iterator, so deleting during the loop does not throw
     * ConcurrentModificationException. For example, componentIds [1, 2, 7, 11] leave [2, 7]. Null
     * or empty content is left as it is.
     */
    private void processData(ShoppingListInfo shoppingListInfo) {
        if (ListUtil.isEmpty(shoppingListInfo.content)) return;
        ListIterator<ShoppingListInfo.ContentEntity> iterator = shoppingListInfo.content.listIterator();
        while (iterator.hasNext()) {
            ShoppingListInfo.ContentEntity contentEntity = iterator.next();
            if (contentEntity.componentId == 2 || (contentEntity.componentId >= 5 && contentEntity.componentId <= 10)) {
                continue;
            }
            iterator.remove();
        }
    }

    @Override
    public void loadListData(Integer classId, int loadType) {
        if (mListSubscribe != null) {
            mListSubscribe.unsubscribe();
        }
        if (loadType == 0 || loadType == 1) {
            // The page is reset here as well, so a direct call in mode 0 or 1 starts at page 1
            // even without loadData.
            page = 1;
        }
        // The classId goes out as text, so 12 is sent as "12"; the values 3, "" and 0 are passed
        // as given.
        mListSubscribe = HttpRequest.getInstance().getShoppingInfoNew(3, "", String.valueOf(classId), page, 0)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<ShoppingInfo.GoodsSpuListEntity>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        if (loadType == 0 || loadType == 1) {
                            view.loadListError(e);
                        } else {
                            view.loadListMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<ArrayList<ShoppingInfo.GoodsSpuListEntity>> arrayListResponse) {
                        if (arrayListResponse.isSuccess()) {
                            // Wraps the goods in a new ShoppingInfo with only goodsSpuList set,
                            // and reports the size of the returned list as the count.
                            ShoppingInfo shoppingInfo = new ShoppingInfo();
                            shoppingInfo.goodsSpuList = arrayListResponse.data;

                            if (loadType == 0 || loadType == 1) {
                                view.loadListSuccess(shoppingInfo, arrayListResponse.data.size());
                            } else {
                                view.loadListMoreSuccess(shoppingInfo, arrayListResponse.data.size());
                            }
                            // Only successes move the page forward, so the next list-more asks for
                            // the following page.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(arrayListResponse));
                        }
                    }
                });
        addSubscribe(mListSubscribe);
    }
}
