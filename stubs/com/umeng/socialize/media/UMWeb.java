// Stand-in for UMeng share's UMWeb: a web page link to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) { super(url); }
}
