/*
 * Carries three separate explanation texts with no logic.
 */
package com.lorlenia.mile.entity;

public class BuyBeatDescInfo {

    public String rentExplain;
    public String uniqueExplain;
    public String ususExplain;


}
