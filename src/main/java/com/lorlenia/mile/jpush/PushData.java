/*
 * Plain holder that Gson fills from a push message's extra JSON.
 */
package com.lorlenia.mile.jpush;

public class PushData {
    public String title;
    public String content;
    public String url;
    public int type;
    public String touid;
    public String productionId;
    public int messageCount;
}
