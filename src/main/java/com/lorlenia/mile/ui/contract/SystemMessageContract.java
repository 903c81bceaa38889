/*
 * Declares the system message list. The presenter loads by page number. The view receives
 * SystemMessage lists with an int count on first load, refresh or load more, and has failure
 * callbacks for refresh and load more.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.SystemMessage;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface SystemMessageContract {

    public interface ISystemMessageView extends IBaseView{

        void loadSuccess(List<SystemMessage> songListList, int count);

        void freshSuccess(List<SystemMessage> songListList, int count);

        void freshError(ApiHttpException e);

        void loadMoreSuccess(List<SystemMessage> songListList, int count);

        void loadMoreError(ApiHttpException e);
    }

    public interface ISystemMessagePresenter extends IPresenter {
        void loadData(int page);
    }
}
