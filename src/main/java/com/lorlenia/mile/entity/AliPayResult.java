/*
 * Holds a payment result status code and its memo text.
 */
package com.lorlenia.mile.entity;

public class AliPayResult {

    public int resultStatus;
    public String memo;
}
