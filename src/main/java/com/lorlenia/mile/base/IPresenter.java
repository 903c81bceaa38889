/*
 * Presenter contract. The constants tag the kinds of load: initial, refresh and more.
 */
package com.lorlenia.mile.base;

/**
 * Description: 基本 Presenter
 */

public interface IPresenter {

    int LOAD = 0;
    int FRESH = 1;
    int LOAD_MORE = 2;

    void loadData();

    void detachView();
}
