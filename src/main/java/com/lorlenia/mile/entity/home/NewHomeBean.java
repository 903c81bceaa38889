package com.lorlenia.mile.entity.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonArray;

public class NewHomeBean implements MultiItemEntity {
    public String id;
    // module type, also used as the adapter item type
    public int type;
    public String listId;
    public String name;
    /**
     * Kept as a raw JsonArray; this class does not fix the element type.
     */
    public JsonArray data;

    @Override
    public int getItemType() {
        return type;
    }
}
