/*
 * The import presenter takes a production id. The view's completion callback delivers a File
 * together with three entities, and a single error callback covers both getting info and
 * downloading.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.io.File;

public interface ImportBeatContract {

    interface IImportBeatView extends IBaseView{

        void downloadCompleted(File file, MyProduction myProduction, SongListInfo songListInfo, PublishProduction.ProductionSplitEntity splitEntity);

        void getInfoOrDownloadError(ApiHttpException e);
    }

    interface IImportBeatPresenter extends IPresenter{

        void getProductionInfoAndDownload(String productionId);
    }
}
