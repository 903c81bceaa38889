/*
 * Empty class with no fields or methods.
 */
package com.lorlenia.mile.entity;

public class EveryDayRecommendBean {

}
