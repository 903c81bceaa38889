// Stand-in for StarrySky's ChangeDataObserver: tells registered observers that the play list changed.
package com.lzx.starrysky.notification;

import java.util.Observable;

public class ChangeDataObserver extends Observable {
    private static final ChangeDataObserver INSTANCE = new ChangeDataObserver();

    public static ChangeDataObserver getInstance() { return INSTANCE; }

    public void notifyAllSubject(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
