package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.dao.SearchHistory;
import com.lorlenia.mile.entity.HotTag;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

/**
 * description 商城搜索页-契约
 */
public interface SearchShopContract {
    /**
     * description 商城搜索页-显示层
     */
    public interface ISearchShopView extends IBaseView {
        /**
         * description 加载热词成功
         */
        void loadHotKeySuccess(List<HotTag> hotList);

        /**
         * description 加载热词失败
         */
        void loadHotKeyError(ApiHttpException e);

        /**
         * description 加载刷新成功
         */
        void searchSuccess(List<ShoppingInfo.GoodsSpuListEntity> goodsSpuList);

        /**
         * description 加载更多成功
         */
        void loadMoreSuccess(List<ShoppingInfo.GoodsSpuListEntity> goodsSpuList);

        /**
         * description 加载更多失败
         */
        void loadMoreError(ApiHttpException e);

        /**
         * description 获取历史列表成功
         */
        void loadHistorySuccess(List<SearchHistory> searchHistoryList);

        /**
         * description 删除成功
         */
        void deleteSuccess();
    }

    /**
     * description 商城搜索页-逻辑层
     */
    public interface ISearchShopPresenter extends IPresenter {
        /**
         * description 加载数据
         */
        void search(String keyWord, int page);

        /**
         * description 获取历史数据列表
         */
        void loadHistoryList();

        /**
         * description 插入关键字
         */
        void insertKeyWord(String keyword);

        /**
         * description 删除所有关键字
         */
        void clearAllHistory();

        /**
         * description 删除关键字
         */
        void deleteHistory(SearchHistory searchHistory);

    }

}
