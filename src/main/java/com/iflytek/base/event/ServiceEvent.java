/*
 * A single immutable string payload, set in the constructor and returned by getData().
 */
package com.iflytek.base.event;

/**
 * 服务发出的事件，data 为附带的数据（例如省份）
 */
public class ServiceEvent {

    private final String data;

    public ServiceEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
