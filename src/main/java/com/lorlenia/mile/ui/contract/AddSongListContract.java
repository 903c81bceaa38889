/*
 * Links a song-list editor to its presenter for three separate requests, uploadFile, commit and
 * delete, each with its own success and error callback on the view.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.entity.UserSongList;
import com.lorlenia.mile.exception.ApiHttpException;

import java.io.File;

public interface AddSongListContract {
    interface IAddSongListView extends IBaseView {
        /**
         * Returns both the server's UploadFile and the local File that was sent.
         */
        void uploadSuccess(UploadFile uploadFile, File file);

        void uploadError(ApiHttpException e);

        void commitSuccess();

        void commitError(ApiHttpException e);

        void deleteSuccess(String msg);

        void deleteError(ApiHttpException e);
    }

    interface IAddSongListPresenter extends IPresenter {
        void uploadFile(File file);

        /**
         * Takes the cover as an UploadFile, the same type uploadSuccess delivers, and is_show as
         * an int flag.
         */
        void commit(String title, UploadFile coverImg, int is_show, UserSongList songList);

        void delete(UserSongList songList);
    }
}
