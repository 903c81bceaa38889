// Stand-in for com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener: told the page count once the document is open.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
