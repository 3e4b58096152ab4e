package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for a Google Play services result that is delivered later. Like the real one it calls
 * back on the main thread, never within setResultCallback.
 */
public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * The stand-in's answer is ready at once, so the timeout never passes.
     */
    public void setResultCallback(final ResultCallback<? super R> callback, long time, TimeUnit units) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
