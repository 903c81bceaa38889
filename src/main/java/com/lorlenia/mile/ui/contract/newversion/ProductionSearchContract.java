/*
 * Declares a production search contract with one presenter query taking content, search type,
 * page, sort type, status and page size. The view's success callback takes the content string
 * alongside the results.
 */
package com.lorlenia.mile.ui.contract.newversion;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.ProductionSearchResultBean;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.ArrayList;

public interface ProductionSearchContract {
    interface IProductionSearchPresenter extends IPresenter {
        void getProductionList(String content, int searchType, int page, String sortType, int status, int pageSize);
    }

    interface IProductionSearchView extends IBaseView {
        void getProductionListFail(ApiHttpException error);

        void getProductionListSuccess(String content, ArrayList<ProductionSearchResultBean> productionList);
    }
}
