// Stand-in for ImmersionBar's BarHide: which system bars to hide.
package com.gyf.barlibrary;

public enum BarHide {
    /**
     * The library's BarHide also has values for hiding only the status bar, only the navigation
     * bar, or showing the bars; only this one exists here.
     */
    FLAG_HIDE_BAR
}
