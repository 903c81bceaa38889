/*
 * Declares the song list editing contract. The presenter loads a list's detail and comments,
 * uploads a file, updates the cover and name, removes a song, changes collect status, and submits
 * a download. The view gets a success and a failure callback for each request except the download
 * submission. uploadFileSuccess hands back a url string and updateSongListCover takes a cover
 * string, but the interface does not link the two.
 */
package com.lorlenia.mile.ui.contract.newversion;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.CommentInfoBean;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.entity.SongListDetailBean;
import com.lorlenia.mile.exception.ApiHttpException;

import java.io.File;
import java.util.ArrayList;

public interface NewSongListContract {
    interface INewSongListView extends IBaseView {
        void getCommentListFail(ApiHttpException error);

        void uploadFileFail(ApiHttpException error);

        void getSongListDetailFail(ApiHttpException error);

        void updateSongListCoverFail(ApiHttpException error);

        void deleteSongFromListFail(ApiHttpException error);

        void updateSongListNameFail(ApiHttpException error);

        void changeCollectStatusFail(ApiHttpException error);

        void getCommentListSuccess(ArrayList<CommentInfoBean> commentList);

        void uploadFileSuccess(String url);

        void getSongListDetailSuccess(SongListDetailBean result, ArrayList<SongInfoBean> songList);

        void updateSongListCoverSuccess(String url);

        void deleteSongFromListSuccess(SongInfoBean songId);

        void updateSongListNameSuccess(String songListName);

        void changeCollectStatusSuccess();
    }

    interface INewSongListPresent extends IPresenter {
        /**
         * submitDownloadSongList is the one presenter method here with no view callback of either
         * kind.
         */
        void submitDownloadSongList(String songListId);

        void getCommentList(String handleId, String type, String songId, int page, int pageSize);

        void uploadFile(File file);

        void getSongListDetail(String songListId);

        void updateSongListCover(String songListId, String songListCover);

        void deleteSongFromList(String songListId, SongInfoBean songId);

        void updateSongListName(String songListId, String songListName);

        /**
         * status is a plain int, and changeCollectStatusSuccess carries no value back to the view.
         */
        void collect(String songListId, int status);
    }
}
