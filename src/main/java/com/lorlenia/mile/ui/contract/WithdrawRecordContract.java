/*
 * Declares a paged withdrawal record contract whose view supplies a type and receives first-page
 * and later-page lists, with an error callback only for later pages.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.WithdrawRecordInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface WithdrawRecordContract {
    interface IWithdrawRecordPresenter extends IPresenter {

        void loadMore();
    }

    interface IWithdrawRecordView extends IBaseView {

        void loadSuccess(List<WithdrawRecordInfo> result);

        void loadMoreSuccess(List<WithdrawRecordInfo> result);

        void loadMoreError(ApiHttpException error);

        int getType();
    }
}
