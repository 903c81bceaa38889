/*
 * Links the first author-application step to its presenter: upload a work file and a cover image,
 * each carried in AuthorApplyStep1Info, then commit an ApplyInfo.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.ApplyInfo;
import com.lorlenia.mile.entity.AuthorApplyStep1Info;
import com.lorlenia.mile.exception.ApiHttpException;

public interface AuthorApplyStep1Contract {
    interface IAuthorApplyStep1View extends IBaseView {
        /**
         * Both upload callbacks return the step info together with an originalFile string, so the
         * view gets back the object it passed in.
         */
        void uploadFileSuccess(AuthorApplyStep1Info step1Info, String originalFile);

        void uploadFileError(ApiHttpException e);

        void uploadCoverImgSuccess(AuthorApplyStep1Info step1Info, String originalFile);

        void uploadCoverImgError(ApiHttpException e);

        void commitSuccess(String msg);

        void commitError(ApiHttpException e);
    }

    interface IAuthorApplyStep1Presenter extends IPresenter {
        void uploadFile(AuthorApplyStep1Info step1Info);

        void uploadCoverImg(AuthorApplyStep1Info step1Info);

        void commit(ApplyInfo applyInfo);
    }
}
