/*
 * Shared BaseObserver carrying VideoCommentEntity values. getInstance creates the instance on the
 * first call, and the recheck under the class lock stops a second instance when two first calls
 * overlap.
 */
package com.lorlenia.mile.observer;

import com.lorlenia.mile.entity.VideoCommentEntity;

public class DeleteVideoCommentObserver extends BaseObserver<VideoCommentEntity> {

    private static DeleteVideoCommentObserver instance;

    private DeleteVideoCommentObserver() {
    }

    public static DeleteVideoCommentObserver getInstance() {
        if (instance == null) {
            synchronized (DeleteVideoCommentObserver.class) {
                if (instance == null) {
                    instance = new DeleteVideoCommentObserver();
                }
            }
        }

        return instance;
    }
}
