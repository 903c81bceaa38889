/*
 * Holds one search suggestion text and a flag marking it as top.
 */
package com.lorlenia.mile.entity;

public class SearchMatchBean {
    public String content;
    public boolean isTop;
}
