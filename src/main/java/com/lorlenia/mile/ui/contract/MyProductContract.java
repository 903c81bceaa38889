/*
 * Contract for a user's works list: paging by prePage for the user id the view supplies, deleting
 * a work, and downloading a work's file. Loads report lists with a total. A finished download
 * hands back the file together with the MyProduction and a SongListInfo, while a failed download
 * carries no exception.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.io.File;
import java.util.List;

/**
 * 我的作品 MVP 接口
 */
public interface MyProductContract {
    interface IMyProductView extends IBaseView{
        String getUserId();

        void freshError(ApiHttpException e);

        void loadMoreError(ApiHttpException e);

        void loadSuccess(List<MyProduction> list, int total);

        void loadMoreSuccess(List<MyProduction> list, int total);

        void deleteError(ApiHttpException e);

        void deleteSuccess(String s);

        void freshSuccess(List<MyProduction> list, int total);

        void downloadCompleted(File file, MyProduction myProduction, SongListInfo songListInfo);

        void downloadFileError();

    }

    interface IMyProductPresenter extends IPresenter{
        void loadData(int prePage);

        void deleteProduction(MyProduction myProduction);

        void downloadFile(MyProduction myProduction);

    }
}
