/*
 * A production in the play history, with author and media fields. equals and hashCode use
 * productionId only, so two entries for one production compare equal whatever their other fields
 * hold.
 */
package com.lorlenia.mile.entity;

import java.util.Objects;

public class HistoryProduction {

    public String productionId;
    public String messageTitle;
    public String uploadTime;
    public String authorId;
    public String productionName;
    public String authorIconImg;
    public String sourceUrl;
    public String authorName;
    public String coverUrl;
    public int isBuy;
    public int isAccompany;

    public HistoryProduction() {
    }

    /**
     * Sets only productionId, which is enough for equals-based lookups and removals in
     * collections.
     */
    public HistoryProduction(String productionId) {
        this.productionId = productionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HistoryProduction that = (HistoryProduction) o;
        return Objects.equals(productionId, that.productionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(productionId);
    }
}
