package ru.pelraro.util.bitmapfun.upgrade;

import android.content.Context;

/**
 * Sizes the memory caches of the image loaders.
 */
public class CacheSizeInfoImpl {

    public CacheSizeInfoImpl(Context context) {
    }

    /**
     * Bytes a memory cache may take: the given share of the most memory the app may use.
     */
    public int getMemoryCacheSize(float percent) {
        return Math.round(percent * Runtime.getRuntime().maxMemory());
    }
}
