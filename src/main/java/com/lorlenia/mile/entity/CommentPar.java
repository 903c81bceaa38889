/*
 * Parameters for posting a comment on a production. The two-argument constructor sets only
 * productionId and type, and the four-argument one adds toUid and commentId. replyName is set only
 * by direct assignment.
 */
package com.lorlenia.mile.entity;

public class CommentPar {

    public String productionId;
    public int type;
    public String toUid;
    public String commentId;
    public String replyName;

    public CommentPar(String productionId, int type) {
        this.productionId = productionId;
        this.type = type;
    }

    public CommentPar() {
    }

    public CommentPar(String productionId, int type, String toUid, String commentId) {
        this.productionId = productionId;
        this.type = type;
        this.toUid = toUid;
        this.commentId = commentId;
    }
}
