package ru.pelraro.imageloader;

import android.content.Context;

import ru.pelraro.arbiter.RequestArbiter;

/**
 * An image loader with a memory cache and a disk cache.
 */
public interface ImageLoader {

    /**
     * Frees the memory cache.
     */
    void trimCache();

    /**
     * Lets the loader download again after {@link #cancelWork()}.
     */
    void resume(Context context, RequestArbiter arbiter);

    /**
     * Bytes kept in the disk cache.
     */
    long getCacheSize();

    /**
     * Stops downloading: loads then answer from the caches only.
     */
    void cancelWork();
}
