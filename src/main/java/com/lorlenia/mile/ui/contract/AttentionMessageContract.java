/*
 * Links the follow-message list to its presenter: fetch a page by number and size, or mark all
 * messages read, each with a success and a failure callback.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.AttentionMessageListBean;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.ArrayList;

public interface AttentionMessageContract {

    interface IAttentionMessageView extends IBaseView {

        void getAttentionMessageListSuccess(ArrayList<AttentionMessageListBean> data);
        void getAttentionMessageListFail(ApiHttpException e);
        void setAllMessageReadSuccess();
        void setAllMessageReadFail(ApiHttpException e);
    }

    interface IAttentionMessagePresent extends IPresenter {
        /**
         * The page size is chosen by the caller on each request rather than fixed in the contract.
         */
        void getAttentionMessageList(int page, int pageSize);
        void setAllMessageRead();
    }

}
