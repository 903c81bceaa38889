/*
 * Holds one search result section, with a type, a name and its raw JSON array of entries, for a
 * multi-type adapter.
 */
package com.lorlenia.mile.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonArray;

public class SearchResultBean implements MultiItemEntity {
    public int type;
    public JsonArray data;

    public String name;


    /**
     * Returns 0 whatever the type field holds.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
