/*
 * Keeps a list of subscriber objects; unregister removes one under the instance lock, and cancel()
 * does nothing.
 */
package com.iflytek.base.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件订阅中心：订阅者以 onEventMainThread(事件) 接收事件
 */
public class EventCenter {

    /**
     * Changed under this object's lock in unregister().
     */
    private final List<Object> subscribers = new ArrayList<Object>();

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * 事件同步送达，没有排队等待的事件可取消
     */
    public void cancel(Object subscriber) {
    }
}
