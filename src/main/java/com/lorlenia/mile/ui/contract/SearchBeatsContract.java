package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;

/**
 * description:输入页-契约
 */
public interface SearchBeatsContract {
    /**
     * description:输入页-显示层
     */
    public interface ISearchBeatsView extends IBaseView {

    }

    /**
     * description:输入页-逻辑层
     */
    public interface ISearchBeatsPresenter extends IPresenter {

    }
}
