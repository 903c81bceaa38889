/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.lorlenia.mile.entity;

public class RecommendBeatBean {
}
