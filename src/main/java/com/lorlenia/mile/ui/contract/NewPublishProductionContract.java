/*
 * Contract for publishing a work, split into stages: loading style classes, mixing CompoundInfo
 * tracks into an MP3, saving a draft, uploading a cover image and the MP3, publishing, and
 * deleting. Mixing and draft saving report progress as an int and fail with a plain Throwable,
 * while the server stages fail with ApiHttpException. It matches PublishProductionContract except
 * that the MP3 upload here reports an UploadFileResultBean instead of an UploadFile.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.CompoundInfo;
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.entity.UploadFileResultBean;
import com.lorlenia.mile.exception.ApiHttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布作品 MVP 接口
 */
public interface NewPublishProductionContract {
    interface IPublishProductionView extends IBaseView {
        /**
         * load style list start
         */
        void loadStyleListSuccess(List<StyleClass> list);

        void loadStyleListError(ApiHttpException e);
        // end

        /**
         * mix start
         */
        void mixProgress(int progress);

        void mixAndEncoderFinish(File file);

        void mixAndEncoderError(Throwable t);
        // end

        /**
         * save 2 draft start
         */
        void save2DraftSuccess(String url);

        /**
         * save2DraftUpload and save2DraftProcess carry no result; the draft url arrives only
         * through save2DraftSuccess.
         */
        void save2DraftUpload();

        void save2DraftProcess(int progress);

        void save2DraftError(Throwable t);

        // end

        void uploadImageSuccess(UploadFile uploadFile);

        void uploadImageError(ApiHttpException e);
        // upload end

        /**
         * mix and encoder start
         */
        void uploadMp3FileSuccess(UploadFileResultBean uploadFileResultBean);

        void uploadMp3FileError(ApiHttpException e);

        /**
         * mixAndEncoderPublish receives a url string, separate from the bean passed to
         * uploadMp3FileSuccess.
         */
        void mixAndEncoderPublish(String url);
        // end

        /**
         * publish start
         */
        void publishSuccess(String url, String msg);

        void publishError(ApiHttpException e);
        // end

        /**
         * delete start
         */
        void deleteSuccess(String msg);

        void deleteError(ApiHttpException e);
        // end
    }

    interface IPublishProductionPresenter extends IPresenter {
        void loadStyleList();

        /**
         * The tracks go in as an ArrayList, and the outcome comes back through mixProgress,
         * mixAndEncoderFinish or mixAndEncoderError.
         */
        void mix2Mp3(ArrayList<CompoundInfo> list);

        /**
         * A draft needs the raw track list, the production and its SongListInfo in one call,
         * whereas mix2Mp3 takes only the tracks.
         */
        void save2Draft(ArrayList<CompoundInfo> list, PublishProduction production, SongListInfo songListInfo);

        void uploadImage(File image);

        void uploadMp3File(File mp3);

        void publishProduction(PublishProduction production);

        /**
         * Publishing and deleting both take the whole PublishProduction, but publishSuccess
         * returns a url with the message while deleteSuccess returns only a message.
         */
        void deleteProduction(PublishProduction production);
    }
}
