/*
 * A tag whose getTag() returns tag when it is non-empty and otherwise vocabularyName, so a null or
 * empty tag falls back to the vocabulary name.
 */
package com.lorlenia.mile.entity;

import com.blankj.utilcode.util.StringUtils;

public class HotTag {

    public String tag;
    public String vocabularyName;

    public String getTag() {
        if (StringUtils.isEmpty(this.tag)) {
            return vocabularyName;
        } else {
            return tag;
        }
    }

    public HotTag(String tag) {
        this.tag = tag;
    }
}
