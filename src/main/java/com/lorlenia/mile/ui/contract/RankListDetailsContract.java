package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.RankInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.ArrayList;

/**
 * description:排行榜具体信息页面-契约
 */
public interface RankListDetailsContract {

    /**
     * description:排行榜具体信息页面-显示层
     */
    public interface IRankListDetailsView extends IBaseView {
        /**
         * description:加载数据成功
         */
        void loadSuccess(ArrayList<RankInfo> rankInfoList);

        /**
         * description:加载数据失败
         */
        void loadError(ApiHttpException e);
    }

    /**
     * description:排行榜具体信息页面-逻辑层
     */
    public interface IRankListDetailsPresenter extends IPresenter {

    }


}
