package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.ApplyAuthImgInfo;
import com.lorlenia.mile.entity.RealNameAuthInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.io.File;

/**
 * description:  实名认证-契约接口类
 */
public interface RealNameAuthContract {

    /**
     * description:  实名认证-逻辑层
     */
    public interface IRealNameAuthPresenter extends IPresenter {
        /**
         * description:提交图片
         */
        void uploadImg(ApplyAuthImgInfo applyAuthImgInfo, File file);

        /**
         * description:提交实名认证信息
         */
        void commit(RealNameAuthInfo info);


    }

    /**
     * description:  实名认证-显示层
     */
    public interface IRealNameAuthView extends IBaseView {
        /**
         * description:提交图片成功
         */
        void uploadSuccess(String userId, String realName);

        /**
         * description:提交图片失败
         */
        void uploadError(ApiHttpException e);

        /**
         * description:提交成功
         */
        void commitSuccess(String msg);

        /**
         * description:提交失败
         */
        void commitError(ApiHttpException e);
    }

}
