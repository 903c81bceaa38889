/*
 * Holds a user's bank card record, compared by id alone.
 */
package com.lorlenia.mile.entity;

import java.util.Objects;

/**
 * A bank card bound by the user; cards are the same card when their ids match.
 */
public class MyBankInfo {
    public String id;
    public String bankId;
    public String bankName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a MyBankInfo.
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(id, ((MyBankInfo) o).id);
    }

    @Override
    public int hashCode() {
        // Two null ids compare equal and hash alike.
        return Objects.hash(id);
    }
}
