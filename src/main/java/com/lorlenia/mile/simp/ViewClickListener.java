/*
 * Generic click callback passing a single value of type T.
 */
package com.lorlenia.mile.simp;

/**
 * 单个View的点击事件
 */
public interface ViewClickListener<T> {
    void onClick(T t);
}
