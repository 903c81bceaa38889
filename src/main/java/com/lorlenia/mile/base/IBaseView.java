package com.lorlenia.mile.base;

import com.lorlenia.mile.exception.ApiHttpException;

/**
 * Description: 基本视图
 */

public interface IBaseView {

    /**
     * View states: 0 success, 1 error, 2 empty, 3 loading, as BaseFragment handles them.
     */
    void showView(int viewState);

    /**
     * 展现视图
     *
     * @param viewState 展现的状态
     * @param e         异常对象
     */
    void showView(int viewState, ApiHttpException e);
}
