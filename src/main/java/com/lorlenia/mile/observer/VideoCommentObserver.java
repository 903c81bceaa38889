/*
 * Shared BaseObserver for VideoCommentEntity values, separate from the other VideoCommentEntity
 * observer, so a broadcast here reaches only the subjects registered on this instance.
 */
package com.lorlenia.mile.observer;

import com.lorlenia.mile.entity.VideoCommentEntity;

public class VideoCommentObserver extends BaseObserver<VideoCommentEntity> {

    private static VideoCommentObserver instance;

    private VideoCommentObserver() {
    }

    public static VideoCommentObserver getInstance() {
        if (instance == null) {
            synchronized (VideoCommentObserver.class) {
                if (instance == null) {
                    instance = new VideoCommentObserver();
                }
            }
        }

        return instance;
    }
}
