/*
 * Collected singles are loaded by page through the presenter. The view has separate success
 * callbacks for first load, refresh and load-more, each echoing the page, and error callbacks only
 * for refresh and load-more.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface CollectSingleContract {

    interface ICollectSingleView extends IBaseView {

        void loadSuccess(List<PlayProductionInfo> beats,int page);

        void freshSuccess(List<PlayProductionInfo> beats, int page);

        void loadMoreSuccess(List<PlayProductionInfo> beats, int page);

        void freshError(ApiHttpException e);

        void loadMoreError(ApiHttpException e);
    }

    interface ICollectSinglePresenter extends IPresenter {

        void loadData(int page);
    }

}
