/*
 * Cancellation hook registered on a Fresco producer context. When the request is cancelled, it
 * cancels the fetch future and reports the cancellation to the callback.
 */
package com.iflytek.image;

import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.util.concurrent.Future;

class FetchCancelCallbacks extends BaseProducerContextCallbacks {
    final Future<?> future;
    final HttpNetworkFetcher fetcher;
    final NetworkFetcher.Callback callback;

    FetchCancelCallbacks(HttpNetworkFetcher fetcher, Future<?> future, NetworkFetcher.Callback callback) {
        this.fetcher = fetcher;
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void onCancellationRequested() {
        // Reported only if cancel succeeds; passing false means a fetch that is already running is
        // not interrupted.
        if (future.cancel(false)) {
            callback.onCancellation();
        }
    }
}
