package ru.pelraro.imageloader;

import android.content.Context;

import ru.pelraro.arbiter.RequestArbiter;

public interface ImageLoader {

    void trimCache();

    void resume(Context context, RequestArbiter arbiter);

    long getCacheSize();

    void cancelWork();
}
