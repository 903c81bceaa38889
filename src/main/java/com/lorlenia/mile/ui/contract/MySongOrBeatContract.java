/*
 * Contract for a user's song lists or beats. The view reports a user id and a type, and results
 * come either as UserSongList pages or as MyProduction beat pages. A single loadData call serves
 * both kinds. Refresh, first-load and load-more each have a song callback and a beat callback,
 * while the two error callbacks are shared.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.UserSongList;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

/**
 * 我的歌单或节拍 MVP 接口
 */
public interface MySongOrBeatContract {
    interface IMySongOrBeatView extends IBaseView {
        String getUserId();

        int getType();

        void freshError(ApiHttpException e);

        void freshSuccess(List<UserSongList> list, int total);

        void freshBeatListSuccess(List<MyProduction> list, int total);

        void loadMoreError(ApiHttpException e);

        void loadSuccess(List<UserSongList> list, int total);

        void loadMoreSuccess(List<UserSongList> list, int total);

        void loadBeatListSuccess(List<MyProduction> list, int total);

        void loadMoreBeatListSuccess(List<MyProduction> list, int total);
    }

    interface IMySongOrBeatPresenter extends IPresenter {

        void loadData(int prePage);

    }
}
