/*
 * Generic single-method callback receiving the clicked item of type T.
 */
package com.lorlenia.mile.simp;

public interface FooterViewClickListener<T> {
    void onClick(T t);
}
