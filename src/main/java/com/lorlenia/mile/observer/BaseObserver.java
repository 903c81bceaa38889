/*
 * Keeps an in-memory list of ISubject receivers and pushes a value to each of them, in
 * registration order, by calling notifyFromObserver. Subclasses inherit this list and add a
 * singleton accessor on top.
 */
package com.lorlenia.mile.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Observer基类
 */
public class BaseObserver<T> implements IBaseObserver<T> {

    /**
     * Holds subjects in registration order. A subject appears at most once, by equals, because
     * register checks contains before adding.
     */
    private List<ISubject<T>> mSubjects = new ArrayList<> ();

    protected BaseObserver() {
    }

    @Override
    public void register(ISubject subject) {
        if (subject == null) {
            return;
        }

        if (!mSubjects.contains(subject)) {
            mSubjects.add(subject);
        }
    }

    @Override
    public void unRegister(ISubject subject) {
        if (subject == null) {
            return;
        }

        mSubjects.remove(subject);
    }

    @Override
    public void notifyAllSubject() {
        for (ISubject<T> subject : mSubjects) {
            // The no-argument form sends null, so receivers must handle null data.
            subject.notifyFromObserver(null);
        }
    }

    @Override
    public void notifyAllSubject(T data) {
        for (ISubject<T> subject : mSubjects) {
            subject.notifyFromObserver(data);
        }
    }

    @Override
    public void clearSubject() {
        mSubjects.clear();
    }
}
