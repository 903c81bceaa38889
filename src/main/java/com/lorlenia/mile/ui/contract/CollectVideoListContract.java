/*
 * The collected-video list view declares loadSuccess and loadMoreSuccess but no freshSuccess,
 * while still declaring freshError. It also exposes getUserId and getType, values that the
 * presenter's loadData does not take as parameters.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface CollectVideoListContract {

    interface ICollectVideoListView extends IBaseView {

        void loadSuccess(List<VideoListEntity> list, int page);

        void freshError(ApiHttpException e);

        void loadMoreSuccess(List<VideoListEntity> list, int page);

        void loadMoreError(ApiHttpException e);

        String getUserId();

        int getType();
    }

    interface ICollectVideoListPresenter extends IPresenter {

        void loadData(int page);
    }

}
