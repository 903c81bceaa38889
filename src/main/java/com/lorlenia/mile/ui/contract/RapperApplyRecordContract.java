/*
 * Declares the view and presenter pair for submitting an ApplyInfo. The presenter's commit takes
 * the record. The view has one success callback, carrying a production id and production entries,
 * and one failure callback, carrying an ApiHttpException.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.ApplyInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

/**
 * description 入驻申请记录-契约
 */
public interface RapperApplyRecordContract {
    /**
     * description 入驻申请记录-显示层
     */
    public interface IRapperApplyRecordView extends IBaseView {
        /**
         * description 提交成功
         */
        void commitSuccess(String productionId,List<ApplyInfo.ProductionEntity> production);
        /**
         * description 提交失败
         */
        void commitError(ApiHttpException e);
    }

    /**
     * description 入驻申请记录-逻辑层
     */
    public interface IRapperApplyRecordPresenter extends IPresenter {
        /**
         * Takes the whole ApplyInfo, but commitSuccess gets back only a String id and a list of
         * ApplyInfo.ProductionEntity.
         */
        void commit(ApplyInfo apply);
    }
}
