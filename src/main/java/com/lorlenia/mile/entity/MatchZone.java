package com.lorlenia.mile.entity;

/**
 * Zone record. toString returns only zoneName, which may be null.
 */
public class MatchZone {

    public int id;
    public String zoneName;
    public String createDate;

    public String udpateDate;
    public int isDelete;


    @Override
    public String toString() {
        return zoneName;
    }
}
