/*
 * Sends a report in two kinds of request: uploadFile posts one image file, and commit posts the
 * report text with the image URLs the view already holds. uploadFile parses the reply into an
 * UploadFile and hands it to the view together with the file that was sent. commit joins the URLs
 * of a list of ReportImgInfo into one string and sends it with the description, reported id,
 * contact and mReport.type. Each request goes through RxUtil.rxSchedulerHelper and is registered
 * with addSubscribe from RxPresenter. In both callbacks, a response whose isSuccess is false is
 * turned into an ApiHttpException and routed through the same onError that handles request
 * failures.
 */
package com.lorlenia.mile.ui.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Report;
import com.lorlenia.mile.entity.ReportImgInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.ReportContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.io.File;
import java.util.List;

/**
 * 举报相关
 */

public class ReportPresenter extends RxPresenter<ReportContract.IReportView> implements ReportContract.IReportPresenter {

    public ReportPresenter(ReportContract.IReportView view) {
        super(view);
    }

    @Override
    public void loadData() {}

    /**
     * 上传图片
     */
    @Override
    public void uploadFile(File file) {
        // The 1 is passed to uploadFile unchanged.
        addSubscribe(HttpRequest.getInstance().uploadFile(file,1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<String>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.uploadError(e);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        if (response.isSuccess()) {
                            // datas, not data, is parsed with the shared Gson instance into an
                            // UploadFile.
                            UploadFile mUploadFile = GsonAdapter.getGson().fromJson(response.datas,UploadFile.class);
                            view.uploadSuccess(mUploadFile,file);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void commit(List<ReportImgInfo> mInfoList, String desc , String beReportId ,String contact , Report mReport) {
        String imgUrls = getImgUrls(mInfoList);
        // mReport.type is read without a null check, so commit needs a non-null Report; imgUrls is
        // an empty string when no usable image URL was given.
        addSubscribe(HttpRequest.getInstance().newComplaint(beReportId, desc, imgUrls,mReport.type,contact)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.commitError(e);
                    }
                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // On success the view gets only the server's message text.
                            view.commitSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    /**
     * Builds the comma-separated URL string that commit sends; items whose imgUrl is empty are
     * skipped and add nothing to the string.
     */
    private String getImgUrls(List<ReportImgInfo>mInfoList){
        String imgUrls = "";
        // Whatever ListUtil.isEmpty treats as empty yields an empty string, so commit still sends
        // a request, just without images.
        if (ListUtil.isEmpty(mInfoList)){
            return imgUrls;
        }
        // A list holding a single ReportImgInfo whose imgUrl is empty returns an empty string at
        // once, without building anything.
        if (mInfoList.size() == 1&&StringUtils.isEmpty(mInfoList.get(0).imgUrl)){
            return imgUrls;
        }
        StringBuilder imgUrlsSb = new StringBuilder();
        for (int i = 0; i < mInfoList.size(); i++) {
            ReportImgInfo imgInfo = mInfoList.get(i);
            if (StringUtils.isEmpty(imgInfo.imgUrl)){
                continue;
            }
            imgUrlsSb.append(imgInfo.imgUrl);
            if (i != mInfoList.size()-2) {
                imgUrlsSb.append(",");
            }
        }
        return imgUrlsSb.toString();
    }
}
