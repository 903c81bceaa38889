/*
 * Pairs a label string with an int type; isSelect starts false because the constructor leaves it
 * unset.
 */
package com.lorlenia.mile.entity;

/**
 * A report category: its label and the complaintType sent to the server.
 */
public class Report {
    public String reportType;
    public int type;
    public boolean isSelect;

    public Report(String reportType, int type) {
        this.reportType = reportType;
        this.type = type;
    }
}
