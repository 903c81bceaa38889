/*
 * Gold change history is loaded by page. The view exposes an int type that loadData does not take,
 * and declares page-carrying callbacks for first load, refresh and load-more, with errors for the
 * latter two.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.GoldDetail;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface GoldChangeDetailsContract {

    interface IGoldChangeDetailsView extends IBaseView {

        void loadSuccess(List<GoldDetail> list,int page);

        void freshSuccess(List<GoldDetail> list,int page);

        void loadMoreSuccess(List<GoldDetail> list,int page);

        void freshError(ApiHttpException e);

        void loadMoreError(ApiHttpException e);

        int getType();
    }

    interface IGoldChangeDetailsPresenter extends IPresenter {

        void loadData(int page);
    }
}
