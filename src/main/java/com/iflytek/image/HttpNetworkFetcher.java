/*
 * Fresco network fetcher that runs each fetch as a FetchRunnable on its own pool of three threads.
 * It ties cancellation of the request to that task's future.
 */
package com.iflytek.image;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class HttpNetworkFetcher extends BaseNetworkFetcher<FetchState> {
    private final ExecutorService executor;

    public HttpNetworkFetcher() {
        // At most three fetches run at once per fetcher; further ones wait in the pool's queue.
        executor = Executors.newFixedThreadPool(3);
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
        return new FetchState(consumer, producerContext);
    }

    @Override
    public void fetch(FetchState fetchState, Callback callback) {
        // Submitted first because the cancellation callbacks need the resulting future.
        Future<?> fetchFuture = executor.submit(new FetchRunnable(this, fetchState, callback));
        fetchState.getContext().addCallbacks(new FetchCancelCallbacks(this, fetchFuture, callback));
    }

}
