/*
 * Beats lists are loaded by page or searched by keyword. The view declares RapperBeatInfo
 * callbacks with the page for first load, refresh and load-more, and errors for refresh and
 * load-more.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.RapperBeatInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface KManBeatsListContract {

    interface IKManBeatsListView extends IBaseView {

        void loadSuccess(List<RapperBeatInfo> infos, int page);

        void freshSuccess(List<RapperBeatInfo> infos, int page);

        void loadMoreSuccess(List<RapperBeatInfo> infos, int page);

        void freshError(ApiHttpException e);

        void loadMoreError(ApiHttpException e);
    }

    interface IKManBeatsListPresenter extends IPresenter {

        void loadData(int page);

        void search(String keyWord);
    }
}
