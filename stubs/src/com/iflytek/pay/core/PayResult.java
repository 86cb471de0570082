package com.iflytek.pay.core;

/**
 * Stand-in for the maker's pay core (com.iflytek.pay.core), which no registry serves: how a
 * platform answered one request.
 */
public class PayResult<R extends PayRequest> {

    public enum Status {
        SUCCESS, CANCEL, FAILED
    }

    private final R request;
    private final Status status;

    public PayResult(R request, Status status) {
        this.request = request;
        this.status = status;
    }

    public R getRequest() {
        return request;
    }

    public Status getStatus() {
        return status;
    }
}
