/*
 * Generic callback delivering an updated value of type T.
 */
package com.lorlenia.mile.simp;

/**
 * 更新数据
 */

public interface IOnUpdate<T> {
    void onUpdate(T bean);
}
