/*
 * Color option whose equality depends only on the color string; iconResId and isDark are ignored.
 */
package com.lorlenia.mile.entity;

import androidx.annotation.Nullable;

public class ColorBean {
    public String color;
    public int iconResId;
    public int isDark;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof ColorBean){
            // Throws NullPointerException if this instance's color is null, while a null color on
            // the other object just compares unequal.
            return color.equals(((ColorBean) obj).color);
        }
        return false;
    }
}
