/*
 * Describes a selectable option by a numeric type and a text, with a selection flag.
 */
package com.lorlenia.mile.entity;

import java.util.Objects;

public class SelectRecord {
    public int type;
    public String desc;
    public boolean isSelect;

    public SelectRecord(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * Equality and hash use type only, so desc and isSelect are ignored. Two options with the same
     * type count as one in a set or in indexOf.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SelectRecord that = (SelectRecord) o;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }
}
