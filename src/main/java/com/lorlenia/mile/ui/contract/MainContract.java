/*
 * Marker contract for the home screen: the view and presenter add nothing beyond IBaseView and
 * IPresenter.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;

/**
 * 主页 MVP 接口
 */
public interface MainContract {
    interface IMainView extends IBaseView {

    }

    interface IMainPresenter extends IPresenter {
    }
}
