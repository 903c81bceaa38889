/*
 * Singleton BaseObserver whose payload is a String. Subjects registered on it receive that string
 * through notifyFromObserver, or null when notifyAllSubject is called with no argument.
 */
package com.lorlenia.mile.observer;

/**
 * 收藏歌单成功接收器
 *
 */

public class CollectSongLIstSuccessObserver extends BaseObserver<String> {

    private static CollectSongLIstSuccessObserver instance;

    private CollectSongLIstSuccessObserver() {
    }

    public static CollectSongLIstSuccessObserver getInstance() {
        if (instance == null) {
            synchronized (CollectSongLIstSuccessObserver.class) {
                if (instance == null) {
                    instance = new CollectSongLIstSuccessObserver();
                }
            }
        }

        return instance;
    }
}
