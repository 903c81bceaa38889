/*
 * One lazily built untyped BaseObserver. Each subject registered on it receives every
 * notifyAllSubject call until it is unregistered or the list is cleared.
 */
package com.lorlenia.mile.observer;

/**
 * 刷新订单数据接收器
 *
 */
public class OrderFreshObserver extends BaseObserver {

    private static OrderFreshObserver instance;

    private OrderFreshObserver() {
    }

    public static OrderFreshObserver getInstance() {
        if (instance == null) {
            synchronized (OrderFreshObserver.class) {
                if (instance == null) {
                    instance = new OrderFreshObserver();
                }
            }
        }

        return instance;
    }
}
