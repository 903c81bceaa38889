package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.MyInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.exception.ApiHttpException;

import java.io.File;

/**
 * description 个人资料页-契约接口
 */
public interface UserInfoContract {

    /**
     * description 个人资料页-显示层
     */
    public interface IUserInfoView extends IBaseView {
        /**
         * description 更新信息成功
         */
        void updateSuccess(MyInfo info);

        /**
         * description 更新信息失败
         */
        void updateError(ApiHttpException e);

        /**
         * description 上传文件成功
         */
        void uploadSuccess(UploadFile file, File f);

        /**
         * description 上传文件失败
         */
        void uploadError(ApiHttpException e);

        /**
         * description 获取认证信息成功
         */
        void loadAuthInfoSuccess(Response response);

    }

    /**
     * description 个人资料页-逻辑层
     */
    public interface IUserInfoPresenter extends IPresenter {
        /**
         * description 更新信息-年龄
         */
        void updateAge(MyInfo info);

        /**
         * description 更新信息-城市
         */
        void updateCity(MyInfo info);

        /**
         * description 更新信息-性别
         */
        void updateSex(MyInfo info);

        /**
         * description 更新信息-头像
         */
        void updateIcon(MyInfo info);

        /**
         * description 上传文件
         */
        void uploadFile(File f);


    }

}
