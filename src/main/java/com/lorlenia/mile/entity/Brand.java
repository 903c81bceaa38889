/*
 * Serializable brand entry pairing an image URL, a numeric id and a jump URL, built either empty
 * or fully set.
 */
package com.lorlenia.mile.entity;

import java.io.Serializable;

public class Brand implements Serializable {
    public String brandUrl;
    public int id;
    public String jumpUrl;

    public Brand() {
    }

    public Brand(String brandUrl, int id, String jumpUrl) {
        this.brandUrl = brandUrl;
        this.id = id;
        this.jumpUrl = jumpUrl;
    }
}
