/*
 * Links the second application step to its presenter: load the zone choices, upload proof images
 * one at a time, then commit the filled ApplyStep2Info.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.ApplyAuthImgInfo;
import com.lorlenia.mile.entity.ApplyStep2Info;
import com.lorlenia.mile.entity.MatchZone;
import com.lorlenia.mile.exception.ApiHttpException;

import java.io.File;
import java.util.List;

public interface ApplyStep2Contract {
    interface IApplyStep2View extends IBaseView {
        void loadZoneSuccess(List<MatchZone> data);

        void loadZoneError(ApiHttpException e);

        void uploadSuccess(String url);

        void uploadError(ApiHttpException e);

        void commitSuccess(String msg);

        void commitError(ApiHttpException e);
    }

    interface IApplyStep2Presenter extends IPresenter {
        void loadZone();

        /**
         * Takes the ApplyAuthImgInfo together with the file; success returns only the resulting
         * URL string.
         */
        void uploadImg(ApplyAuthImgInfo applyAuthImgInfo, File file);

        void commit(ApplyStep2Info applyStep2Info);
    }
}
