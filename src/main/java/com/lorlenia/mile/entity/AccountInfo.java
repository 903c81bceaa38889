/*
 * Holds one account's profile and follow state, where the int flags count as true only when they
 * equal 1.
 */
package com.lorlenia.mile.entity;

public class AccountInfo {
    public String userId;
    public String account;
    public String iconImg;
    public int isAttention;
    public String sign;
    public String time;
    public String cornerMarkImg;
    public int isNewAttention;
    public int userRole;

    public boolean isNewAttention() {
        return isNewAttention == 1;
    }

    public boolean isFocus() {
        return isAttention == 1;
    }

    /**
     * Equality and hashCode depend only on userId, so two instances with the same id match in sets
     * and maps. userId must be non-null on the instance being called.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AccountInfo obj = (AccountInfo) o;
        return this.userId.equals(obj.userId);
    }

    @Override
    public int hashCode() {
        return userId.hashCode();
    }
}
