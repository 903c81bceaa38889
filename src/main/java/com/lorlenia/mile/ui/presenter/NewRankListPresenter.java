/*
 * Fills the ranking screen from three requests that run one after another: the city list, then the
 * person ranking, then the production ranking. Each request starts the next one from both its
 * success and its error callback, so one failure does not stop the later sections from loading.
 * Every finished request, whether it succeeded or failed, calls processResult, which counts the
 * results in the shared result field. When the third result arrives, the view's refresh indicator
 * is hidden and the count starts again from zero. Each subscription is registered through
 * addSubscribe from the RxPresenter base.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.CitySongListInfo;
import com.lorlenia.mile.entity.RankInfo;
import com.lorlenia.mile.entity.RankProductionInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.NewRankListContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewRankListPresenter extends RxPresenter<NewRankListContract.INewRankListView> implements NewRankListContract.INewRankListPresenter {
    /**
     * Number of requests finished in the current chain. It goes from 0 to 3 and is reset to 0 by
     * processResult.
     */
    private int result;

    public NewRankListPresenter(NewRankListContract.INewRankListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Only the city request starts here. The person and production requests are started from
        // the callbacks of the request before them.
        loadCityList();
    }

    private void loadRankProduction() {
        addSubscribe(HttpRequest.getInstance().getRankingProduction()
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadRankProductionError(e);
                        processResult();
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // This response is read from the raw datas JSON and parsed with Gson,
                            // rather than from a typed data field.
                            RankProductionInfo rankProductionInfo = GsonAdapter.getGson().fromJson(response.datas, RankProductionInfo.class);
                            view.loadRankProductionSuccess(rankProductionInfo);
                            processResult();
                        } else {
                            // A response that is not a success becomes an ApiHttpException and
                            // goes through onError. The view then gets the error callback, and the
                            // counter still moves forward exactly once.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    private void loadRankData() {
        addSubscribe(HttpRequest.getInstance().getRankingPerson()
                .compose(RxUtil.<Response<ArrayList<RankInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<RankInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadRankDataError(e);
                        // The production ranking still loads when the person ranking has failed.
                        loadRankProduction();
                        processResult();
                    }

                    @Override
                    public void onNext(Response<ArrayList<RankInfo>> response) {
                        if (response.isSuccess()) {
                            view.loadRankDataSuccess(response.data);
                            loadRankProduction();
                            processResult();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    /**
     * Example: city finishes (count 1), person finishes (count 2), production finishes (count 3).
     * At 3 the refresh indicator is hidden and the count goes back to 0, ready for the next
     * loadData.
     */
    private void processResult() {
        result++;
        if (result >= 3) {
            view.hideFreshLayout();
            result = 0;
        }
    }

    private void loadCityList() {
        addSubscribe(HttpRequest.getInstance().getMatchCityList(0)
                .compose(RxUtil.<Response<List<CitySongListInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<CitySongListInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadCityError(e);
                        // The chain goes on to the person ranking even after the city list has
                        // failed.
                        loadRankData();
                        processResult();
                    }

                    @Override
                    public void onNext(Response<List<CitySongListInfo>> response) {
                        if (response.isSuccess()) {
                            // The title and the isShow flag come from the datas object, while the
                            // city list itself comes from data.
                            String title = response.datas.get("title").getAsString();
                            int isShow = response.datas.get("isShow").getAsInt();
                            view.loadCitySuccess(title, response.data, isShow);
                            loadRankData();
                            processResult();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
