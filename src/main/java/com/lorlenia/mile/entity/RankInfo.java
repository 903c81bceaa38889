/*
 * Describes one ranking with its person list; name defaults to "~".
 */
package com.lorlenia.mile.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class RankInfo implements Serializable {
    public String name = "~";
    public int type;
    public int id;
    public ArrayList<RankUserInfo> rankingPersonList;

    public RankInfo() {
    }

    public RankInfo(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RankInfo rankInfo = (RankInfo) o;

        // Equality uses type alone, so new RankInfo(3) equals any RankInfo of type 3 whatever its
        // id, name or list, and hashCode matches that.
        return type == rankInfo.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }
}
