/*
 * Describes a music style category and resolves its icon drawable from codeName through a shared
 * lookup table, caching the result on the instance.
 */
package com.lorlenia.mile.entity;

import com.lorlenia.mile.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StyleClass implements Serializable { //风格分类
    public String iconImg;
    public String codeName;
    public int codeId;
    public String parentId;
    public int id;
    //所有风格的icon
    private static final Map<String, Integer> imges = new HashMap<>();

    {
        // This instance initializer fills the shared static map each time an object is
        // constructed; the repeated puts replace the same eight keys.
        imges.put("TRAP", R.drawable.style_trap);
        imges.put("R&B", R.drawable.style_rb);
        imges.put("JAZZ", R.drawable.style_jazz);
        imges.put("DIRTY SOUTH", R.drawable.style_ds);
        imges.put("OLD SCHOOL", R.drawable.style_os);
        imges.put("WEST COAST", R.drawable.style_wc);
        imges.put("EAST COAST", R.drawable.style_ec);
        imges.put("FUNK", R.drawable.style_funk);
    }

    public Integer imgId;//R.drawable.xxx

    public StyleClass() {
    }

    /**
     * Returns the cached id if set, otherwise looks up codeName in the map. An unknown or null
     * codeName gives null, which leaves the cache empty, so the lookup runs again on the next
     * call.
     */
    public Integer getImgId() {
        if (imgId != null)
            return imgId;

        imgId = imges.get(codeName);
        return imgId;
    }

    @Override
    public String toString() {
        return codeName;
    }
}
