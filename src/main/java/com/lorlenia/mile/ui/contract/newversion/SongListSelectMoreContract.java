/*
 * Declares a contract in which the presenter fetches song lists with no arguments and the view
 * receives them as an ArrayList of SongListInfoBean or an ApiHttpException.
 */
package com.lorlenia.mile.ui.contract.newversion;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.ArrayList;

public interface SongListSelectMoreContract {
    interface ISongListSelectMoreView extends IBaseView {
        void getSongListFail(ApiHttpException error);

        void getSongListSuccess(ArrayList<SongListInfoBean> songList);
    }

    interface ISongListSelectMorePresent extends IPresenter {
        void getSongList();
    }
}
