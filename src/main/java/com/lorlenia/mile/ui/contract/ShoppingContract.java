package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.ActivityIcon;
import com.lorlenia.mile.entity.Brand;
import com.lorlenia.mile.entity.GoodsHotInfo;
import com.lorlenia.mile.entity.ShopActivity;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

/**
 * description 商城页-契约
 */
public interface ShoppingContract {

    /**
     * description 商城页-显示层
     */
    public interface IShoppingView extends IBaseView {
        /**
         * description 加载顶部数据成功
         */
        void loadTopSuccess(ShoppingInfo shoppingInfo);

        /**
         * description 加载顶部数据失败
         */
        void loadTopError(ApiHttpException e);

        /**
         * description 加载品牌数据成功
         */
        void loadBrandSuccess(List<Brand> brandList);

        /**
         * description 加载品牌数据失败
         */
        void loadBrandError(ApiHttpException e);

        /**
         * description 加载商品数据成功
         */
        void loadGoodsHotSuccess(GoodsHotInfo goodsHotInfo);

        /**
         * description 加载商品数据失败
         */
        void loadGoodsHotError(ApiHttpException e);

        /**
         * description 加载数据成功
         */
        void loadActivitySuccess(ShopActivity shopActivity);

        /**
         * description 加载数据失败
         */
        void loadActivityError(ApiHttpException e);

        /**
         * description 加载刷新成功
         */
        void loadListSuccess(ShoppingInfo shoppingInfo, int page);

        /**
         * description 加载数据成功
         */
        void loadMoreSuccess(ShoppingInfo shoppingInfo, int page);

        /**
         * description 加载列表失败
         */
        void loadListError(ApiHttpException e);

        /**
         * description 加载分类图标数据成功
         */
        void loadActivityIconSuccess(List<ActivityIcon> activityIconList);

    }

    /**
     * description 商城页-逻辑层
     */
    public interface IShoppingPresenter extends IPresenter {
        /**
         * description 刷新数据
         */
        void loadData(int page);
    }

}
