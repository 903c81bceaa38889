/*
 * Declares a beat mall contract. The presenter pages beats by page, pageSize and type and loads
 * recommended authors, and the view receives each result as an ArrayList or an ApiHttpException.
 */
package com.lorlenia.mile.ui.contract.newversion;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.RecommendBeatBean;
import com.lorlenia.mile.entity.RecommendSingerBean;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.ArrayList;

public interface NewBeatMallContract {
    interface INewBeatMallView extends IBaseView {
        void getBeatListFail(ApiHttpException error);

        void getRecommendAuthorListFail(ApiHttpException error);

        /**
         * Results are typed as ArrayList rather than List, so implementers must supply that
         * concrete class.
         */
        void getBeatListSuccess(ArrayList<RecommendBeatBean> beatList);

        void getRecommendAuthorListSuccess(ArrayList<RecommendSingerBean> singerList);
    }

    interface INewBeatMallPresenter extends IPresenter {
        void getBeatList(int page, int pageSize, int type);

        void getRecommendAuthorList();
    }
}
