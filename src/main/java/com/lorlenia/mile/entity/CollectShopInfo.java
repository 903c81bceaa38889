/*
 * A collected goods item whose identity is spuId alone. equals and hashCode ignore every other
 * field, so list lookups and removals can use an instance built from just the id.
 */
package com.lorlenia.mile.entity;

import java.util.Objects;

/**
 * 收藏商品
 */
public class CollectShopInfo {
    public int id;
    public String spuName;
    public String spuNo;
    public int moneyPrice;
    public String spuUrl;
    public int lowPrice;
    public int highPrice;
    public int spuId;

    /**
     * Only spuId is set; every other field keeps its zero or null default.
     */
    public CollectShopInfo(int spuId) {
        this.spuId = spuId;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CollectShopInfo that = (CollectShopInfo) o;
        if (spuId != that.spuId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(spuId);
    }
}
