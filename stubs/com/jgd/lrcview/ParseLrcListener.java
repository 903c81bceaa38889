// Stand-in for com.jgd.lrcview.ParseLrcListener: told whether the given lyrics held timed lines, with the raw text.
package com.jgd.lrcview;

public interface ParseLrcListener {
    void onParseFinish(boolean success, String lrc);
}
