/*
 * Callback a subject implements to receive the value an observer broadcasts.
 */
package com.lorlenia.mile.observer;

public interface ISubject<T> {
    void notifyFromObserver(T data);
}
