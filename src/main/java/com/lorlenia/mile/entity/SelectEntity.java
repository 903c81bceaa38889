/*
 * Pairs a display name and icon URL with an arbitrary data object for a selection list. Readers
 * must cast data back to what was stored.
 */
package com.lorlenia.mile.entity;

public class SelectEntity {
    public String name;
    public String iconUrl;
    public Object data;

    public SelectEntity() {
    }

    public SelectEntity(String name, String iconUrl, Object data) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.data = data;
    }
}
