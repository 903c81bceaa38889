/*
 * Owned beats are loaded by page for a view that exposes an int type. UserBeats lists have
 * first-load, refresh and load-more callbacks carrying the page, with errors for refresh and
 * load-more.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.UserBeats;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface HaveBeatsContract {

    interface IHaveBeatsView extends IBaseView{

        int getType();

        void loadSuccess(List<UserBeats> beats,int page);

        void freshSuccess(List<UserBeats> beats,int page);

        void loadMoreSuccess(List<UserBeats> beats,int page);

        void freshError(ApiHttpException e);

        void loadMoreError(ApiHttpException e);
    }

    interface IHaveBeatsPresenter extends IPresenter{

        void loadData(int page);
    }
}
