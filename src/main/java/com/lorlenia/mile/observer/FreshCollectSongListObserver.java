/*
 * Lazily created shared BaseObserver with untyped payloads. Subjects that register here stay in
 * its list until unRegister or clearSubject removes them, so each one is notified again on every
 * broadcast.
 */
package com.lorlenia.mile.observer;

/**
 * 刷新我的收藏页面的歌单、专辑Observer
 *
 */

public class FreshCollectSongListObserver extends BaseObserver {

    private static FreshCollectSongListObserver instance;

    private FreshCollectSongListObserver() {
    }

    public static FreshCollectSongListObserver getInstance() {
        if (instance == null) {
            synchronized (FreshCollectSongListObserver.class) {
                if (instance == null) {
                    instance = new FreshCollectSongListObserver();
                }
            }
        }

        return instance;
    }
}
