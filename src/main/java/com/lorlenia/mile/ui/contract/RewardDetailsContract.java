package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.RewardList;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

/**
 * description 打赏信息页-契约
 */
public interface RewardDetailsContract {

    /**
     * description 打赏信息页-显示层
     */
    public interface IRewardDetailsView extends IBaseView {

        /**
         * description 加载刷新成功
         */
        void freshSuccess(List<RewardList> rewardList, int count);

        /**
         * description 加载刷新失败
         */
        void freshError(ApiHttpException apiHttpException);

        /**
         * description 加载数据成功
         */
        void loadSuccess(List<RewardList> rewardList, int count);

        /**
         * description 加载更多成功
         */
        void loadMoreSuccess(List<RewardList> rewardList, int count);

        /**
         * description 加载更多失败
         */
        void loadMoreError(ApiHttpException e);


        /**
         * description 获取作品id
         */
        String getProductionId();
    }

    /**
     * description 打赏信息页-逻辑层
     */
    public interface IRewardDetailsPresenter extends IPresenter {

        /**
         * description 加载数据
         */
        void loadData(int page);
    }

}
