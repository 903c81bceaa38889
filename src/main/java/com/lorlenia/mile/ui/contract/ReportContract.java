package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.Report;
import com.lorlenia.mile.entity.ReportImgInfo;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.exception.ApiHttpException;

import java.io.File;
import java.util.List;

/**
 * description 举报页-契约
 */
public interface ReportContract {

    /**
     * description 举报页-显示层
     */
    public interface IReportView extends IBaseView {
        /**
         * description 上传成功
         */
        void uploadSuccess(UploadFile uploadFile, File file);

        /**
         * description 上传失败
         */
        void uploadError(ApiHttpException e);

        /**
         * description 提交成功
         */
        void commitSuccess(String msg);

        /**
         * description 提交失败
         */
        void commitError(ApiHttpException e);
    }

    /**
     * description 举报页-逻辑层
     */
    public interface IReportPresenter extends IPresenter {
        /**
         * description 上传文件
         */
        void uploadFile(File file);

        /**
         * description 提交举报
         */
        void commit(List<ReportImgInfo> reportImgInfoList, String reportId, String reportType, String content, Report report);


    }
}
