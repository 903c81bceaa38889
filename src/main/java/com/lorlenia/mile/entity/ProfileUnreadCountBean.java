/*
 * Holds unread counts by category plus a shopping-cart count as plain ints, each zero until
 * assigned.
 */
package com.lorlenia.mile.entity;

public class ProfileUnreadCountBean {

    /**
     * accountUnread : 0
     * fansUnread : 4
     * orderUnread : 0
     * totalUnread : 2
     */

    public int accountUnread;
    public int fansUnread;
    public int orderUnread;
    public int totalUnread;
    public int shoppingCartNum;

}
