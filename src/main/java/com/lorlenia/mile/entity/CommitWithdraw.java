/*
 * Three integer amounts for a withdrawal: requested, fee and actual.
 */
package com.lorlenia.mile.entity;

public class CommitWithdraw {

    public int poundage;
    public int actualMoney;
    public int withdrawMoney;
}
