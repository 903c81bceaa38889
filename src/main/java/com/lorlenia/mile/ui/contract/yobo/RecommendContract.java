/*
 * Defines the contract between a recommendation screen and its presenter. There are four presenter
 * requests: recommendations, the album a production belongs to, refreshing the user's beats, and a
 * profile. Each is answered on the view by a matching success or fail callback.
 */
package com.lorlenia.mile.ui.contract.yobo;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.BelongAlbumBean;
import com.lorlenia.mile.entity.ProfileBean;
import com.lorlenia.mile.entity.RecommendSingerBean;
import com.lorlenia.mile.entity.RecommendSongBean;
import com.lorlenia.mile.entity.UseBeatBean;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.ArrayList;

public interface RecommendContract {

    interface IRecommendView extends IBaseView {
        void queryRecommendSuccess(ArrayList<RecommendSingerBean> singers, ArrayList<RecommendSongBean> songs);
        void queryRecommendFail(ApiHttpException exception);

        /**
         * Only the view supplies a production id, because queryBelongAlbum takes no argument; an
         * implementation that needs the id reads it here.
         */
        String getProductionId();
        void queryBelongAlbumSuccess(ArrayList<UseBeatBean> list, BelongAlbumBean data);
        void queryBelongAlbumFail(ApiHttpException exception);

        void refreshSuccess();
        void refreshFail(ApiHttpException exception);

        void queryProfileFail(ApiHttpException exception);
        void queryProfileSuccess(ProfileBean data);
    }

    interface IRecommendPresenter extends IPresenter{
        void queryRecommend();
        void queryBelongAlbum();
        void refreshUserBeat();
        void queryProfile(String userId);
    }
}
