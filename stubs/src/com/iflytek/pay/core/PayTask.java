package com.iflytek.pay.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the maker's pay core (com.iflytek.pay.core), which no registry serves: takes the
 * request from the provider, lets the platform proxy answer it on a worker thread (a platform's
 * pay call blocks while its app is shown) and hands the result to the listener on the main thread.
 */
public class PayTask<R extends PayRequest> {

    public interface RequestProvider {
        PayRequest getRequest();
    }

    public interface ResultListener<R extends PayRequest> {
        void onResult(PayResult<R> result);
    }

    /** One pay platform. */
    public interface Proxy<R extends PayRequest> {
        PayResult<R> pay(R request);
    }

    @SuppressWarnings("unchecked")
    public void execute(final Proxy<R> proxy, RequestProvider provider, final ResultListener<R> listener) {
        final R request = (R) provider.getRequest();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PayResult<R> result = proxy.pay(request);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }
                });
            }
        }, "pay-task").start();
    }
}
