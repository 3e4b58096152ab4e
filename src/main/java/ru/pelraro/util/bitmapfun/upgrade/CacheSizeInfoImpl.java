package ru.pelraro.util.bitmapfun.upgrade;

import android.content.Context;

public class CacheSizeInfoImpl {

    public CacheSizeInfoImpl(Context context) {
    }

    // The share of the most memory the app may use.
    public int getMemoryCacheSize(float percent) {
        return Math.round(percent * Runtime.getRuntime().maxMemory());
    }
}
