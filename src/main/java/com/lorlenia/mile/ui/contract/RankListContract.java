package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.ForbesInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

/**
 * description: 排行榜页-契约接口
 */
public interface RankListContract {

    /**
     * description: 排行榜页-显示层
     */
    public interface IRankListView extends IBaseView {
        /**
         * description: 加载数据成功
         */
        void loadSuccess(List<ForbesInfo> forbesInfoList);

        /**
         * description: 加载数据失败
         */
        void loadError(ApiHttpException e);
    }

    /**
     * description: 排行榜页-逻辑层
     */
    public interface IRankListPresenter extends IPresenter {

    }

}
