/*
 * Contract for broadcasting a typed value to registered ISubject receivers, with register, removal
 * and clearing.
 */
package com.lorlenia.mile.observer;

/**
 * Observer接口
 */
public interface IBaseObserver<T> {

    void register(ISubject subject);

    void unRegister(ISubject subject);

    void notifyAllSubject();

    void notifyAllSubject(T data);

    void clearSubject();
}
