/*
 * Gold details are loaded by page. Success callbacks for first load, refresh and load-more echo
 * the page, and error callbacks exist for refresh and load-more.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.GoldDetail;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface GoldDetailsContract {

    interface IGoldDetailsView extends IBaseView {

        void loadSuccess(List<GoldDetail> list,int page);

        void freshSuccess(List<GoldDetail> list,int page);

        void loadMoreSuccess(List<GoldDetail> list,int page);

        void freshError(ApiHttpException e);

        void loadMoreError(ApiHttpException e);
    }

    interface IGoldDetailsPresenter extends IPresenter {

        void loadData(int page);
    }
}
