// Stand-in for UMeng share's UMusic: a music link to share, with the page it opens.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    String targetUrl;

    public UMusic(String musicUrl) { super(musicUrl); }

    public void setmTargetUrl(String targetUrl) { this.targetUrl = targetUrl; }

    public String getmTargetUrl() { return targetUrl == null || targetUrl.isEmpty() ? null : targetUrl; }
}
