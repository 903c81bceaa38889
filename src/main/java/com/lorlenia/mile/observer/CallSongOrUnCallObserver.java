/*
 * Lazily created single BaseObserver carrying SongListInfo values. Each registered subject
 * receives the value from notifyAllSubject in the order the subjects were registered, or null from
 * the no-argument form.
 */
package com.lorlenia.mile.observer;

import com.lorlenia.mile.entity.SongListInfo;

public class CallSongOrUnCallObserver extends BaseObserver<SongListInfo> {

    private static CallSongOrUnCallObserver instance;

    private CallSongOrUnCallObserver() {
    }

    public static CallSongOrUnCallObserver getInstance() {
        if (instance == null) {
            synchronized (CallSongOrUnCallObserver.class) {
                if (instance == null) {
                    instance = new CallSongOrUnCallObserver();
                }
            }
        }

        return instance;
    }
}
