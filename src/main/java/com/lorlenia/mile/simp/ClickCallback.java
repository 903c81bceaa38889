/*
 * Callback with no arguments, used to signal that an action happened.
 */
package com.lorlenia.mile.simp;

public interface ClickCallback {
    void onCallBack();
}
