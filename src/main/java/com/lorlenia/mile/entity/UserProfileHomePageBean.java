/*
 * A profile page section whose type becomes the list item type for the adapter, with the raw JSON
 * items kept in data.
 */
package com.lorlenia.mile.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonArray;

public class UserProfileHomePageBean implements MultiItemEntity {
    public JsonArray data;
    public String name;
    public int type;

    @Override
    public int getItemType() {
        return this.type;
    }
}
