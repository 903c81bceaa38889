/*
 * Pairs a presenter that adds no methods to IPresenter with a view that receives category and
 * banner lists, with an error callback only for the banner load.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.OnlineActivityInfo;
import com.lorlenia.mile.entity.VideoCategoryEntity;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface VideoIndexContract {

    interface IVideoIndexPresenter extends IPresenter {

    }

    interface IVideoIndexView extends IBaseView {

        void loadCategorySuccess(List<VideoCategoryEntity> result);

        void loadBannerSuccess(List<OnlineActivityInfo> info);

        void loadBannerError(ApiHttpException error);
    }
}
