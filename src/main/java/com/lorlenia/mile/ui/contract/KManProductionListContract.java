/*
 * The production list view exposes search keywords, and its presenter loads by page and requests
 * share info for a production. List callbacks carry the page, and share results come back as a
 * ShareDialog.ShareInfo or an error.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.AuthorMatchProduction;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.dialog.ShareDialog;

import java.util.List;

public interface KManProductionListContract {

    interface IKManProductionListView extends IBaseView {

        /**
         * The keywords come from the view rather than from a parameter of loadData.
         */
        String getKeyWords();

        void loadSuccess(List<AuthorMatchProduction> infos, int page);

        void freshSuccess(List<AuthorMatchProduction> infos, int page);

        void loadMoreSuccess(List<AuthorMatchProduction> infos, int page);

        void freshError(ApiHttpException e);

        void loadMoreError(ApiHttpException e);

        void getShareInfoSuccess(ShareDialog.ShareInfo shareInfo);

        void getShareInfoError(ApiHttpException e);
    }

    interface IKManProductionListPresenter extends IPresenter {

        void loadData(int page);

        void getShareInfo(AuthorMatchProduction production);
    }
}
