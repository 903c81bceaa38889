/*
 * Holds a daily recommendation entry as a list id plus an int type.
 */
package com.lorlenia.mile.entity.home;

public class DayRecommendBean {

    public String listId;
    public int type;

}
