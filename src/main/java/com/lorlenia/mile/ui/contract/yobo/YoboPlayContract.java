/*
 * Defines the contract for the playback screen. The view gets results for production details,
 * gifts, the song list, comments, favour, collect, delete and reward actions, and it supplies the
 * current production id. Presenter calls take their ids and paging values as arguments. Results
 * come back on paired Success and Fail view methods, and each failure carries an ApiHttpException.
 */
package com.lorlenia.mile.ui.contract.yobo;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.CommentInfoBean;
import com.lorlenia.mile.entity.GiftAccountBean;
import com.lorlenia.mile.entity.GiftInfoBean;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.ArrayList;

/**
 * 请求接口
 */
public interface YoboPlayContract {
    interface IPlayView extends IBaseView {
        void loadDataSuccess(ProductionInfoBean data);

        void loadDataFail(ApiHttpException exception);

        String getProductionId();

        /**
         * Gift results arrive together: the gift account and the list of gifts come in a single
         * callback.
         */
        void getGiftListSuccess(GiftAccountBean account, ArrayList<GiftInfoBean> gifts);

        void getGiftListFail(ApiHttpException exception);

        void changeFavourStatusSuccess();

        void changeFavourStatusFail(ApiHttpException exception);

        void getSongListSuccess(ArrayList<SongListInfoBean> data);

        void getSongListFail(ApiHttpException exception);

        void deleteCollectSuccess();

        void deleteCollectFail(ApiHttpException exception);

        void getCommentListSuccess(ArrayList<CommentInfoBean> data);

        void getCommentListFail(ApiHttpException exception);

        void changeCollectStatusSuccess();
        void changeCollectStatusFail(ApiHttpException exception);

        void rewardSuccess();
        void rewardFail(ApiHttpException exception);
    }

    interface IPlayPresenter extends IPresenter {
        void submitDownSingleSong(String productionId);

        void getGiftList();

        void favour(String productionId, int type);

        /**
         * page and size are the paging values for the song list; getCommentList takes its page as
         * pageNum instead.
         */
        void getSongList(int page, int size);

        void deleteSongFromList(String productionId);

        void getCommentList(String userId, String sourceId, int commentType, int pageNum);

        void collect(int userId);

        void reward(String toUserId, String productionId, String giftId, String giftValue, int num, int type);
    }
}
