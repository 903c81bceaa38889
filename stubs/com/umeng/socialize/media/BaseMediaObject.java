// Stand-in for UMeng share's BaseMediaObject: what a shared item carries (url, title, description, thumbnail).
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected final String url;
    protected String title, description;
    protected UMImage thumb;

    protected BaseMediaObject(String url) { this.url = url; }

    public void setTitle(String title) { this.title = title; }

    public void setDescription(String description) { this.description = description; }

    public void setThumb(UMImage thumb) { this.thumb = thumb; }

    public String toUrl() { return url == null || url.isEmpty() ? null : url; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public UMImage getThumbImage() { return thumb; }
}
