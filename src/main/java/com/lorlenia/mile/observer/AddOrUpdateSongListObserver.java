/*
 * Untyped singleton BaseObserver. getInstance creates it lazily, and the second null check inside
 * the class lock keeps two overlapping first callers from each building their own instance and
 * subject list.
 */
package com.lorlenia.mile.observer;

/**
 * 添加，修改，删除歌单列表
 */
public class AddOrUpdateSongListObserver extends BaseObserver {

    private static AddOrUpdateSongListObserver instance;

    private AddOrUpdateSongListObserver() {
    }

    public static AddOrUpdateSongListObserver getInstance() {
        if (instance == null) {
            synchronized (AddOrUpdateSongListObserver.class) {
                if (instance == null) {
                    instance = new AddOrUpdateSongListObserver();
                }
            }
        }

        return instance;
    }
}
