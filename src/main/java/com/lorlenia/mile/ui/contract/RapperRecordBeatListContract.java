/*
 * Declares a paged beat list with keyword search. The presenter takes a page number or a keyword.
 * The view gets RapperBeatInfo lists with an int count through separate refresh, first-load and
 * load-more callbacks. Refresh and load-more have failure callbacks; first load has none of its
 * own.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.RapperBeatInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface RapperRecordBeatListContract {
    /**
     * Results are split by kind of request, so a caller must choose the callback that matches
     * refresh, first load or load more.
     */
    public interface IRapperRecordBeatListView extends IBaseView {

        /**
         * description 加载刷新成功
         */
        void freshSuccess(List<RapperBeatInfo> rapperBeatInfoList, int count);

        /**
         * description 加载刷新失败
         */
        void freshError(ApiHttpException apiHttpException);

        /**
         * description 加载数据成功
         */
        void loadSuccess(List<RapperBeatInfo> rapperBeatInfoList, int count);

        /**
         * description 加载更多成功
         */
        void loadMoreSuccess(List<RapperBeatInfo> rapperBeatInfoList, int count);

        /**
         * description 加载更多失败
         */
        void loadMoreError(ApiHttpException e);
    }

    /**
     * loadData covers both refresh and load through its page argument alone, while search carries
     * a keyword and no page.
     */
    public interface IRapperRecordBeatListPresenter extends IPresenter {
        /**
         * description 刷新数据,加载数据
         */
        void loadData(int page);

        /**
         * description 搜索
         */
        void search(String keyWord);

    }
}
