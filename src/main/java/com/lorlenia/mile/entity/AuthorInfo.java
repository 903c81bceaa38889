/*
 * Describes an author with follow state and counts, plus createDate and time fields marked as SQL
 * data. Equality and hashing use only userId through Objects, so two null ids compare equal, and
 * instances work as keys in hash collections.
 */
package com.lorlenia.mile.entity;

import java.io.Serializable;
import java.util.Objects;

public class AuthorInfo implements Serializable {
    public String iconImg;
    public String userId;
    public int productionNum;
    // 1 已关注，  0 未关注
    public int isAttention;
    public String account;
    public int callNum;

    // ---------------sql 数据 start---------

    public String createDate;
    public String time;

    // ---------------sql 数据 end---------

    public AuthorInfo() {
    }

    /**
     * The name argument is stored in account.
     */
    public AuthorInfo(int isAttention, String iconImg, String userId, String name) {
        this.isAttention = isAttention;
        this.iconImg = iconImg;
        this.userId = userId;
        this.account = name;
    }

    public boolean isFocus() {
        return isAttention == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AuthorInfo that = (AuthorInfo) o;
        return Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId);
    }
}
