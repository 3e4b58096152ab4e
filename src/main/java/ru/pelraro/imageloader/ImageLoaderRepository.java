package ru.pelraro.imageloader;

import androidx.annotation.NonNull;

public interface ImageLoaderRepository {

    ImageLoader getImageLoader(@NonNull String account);

    StickersImageLoader getStickersLoader();

    SafeAvatarLoader createAvatarLoader(String login);

    ImageLoader getDefaultLoader();

    ImageLoader releaseImageLoader(String accountName);

    void trimCaches();

    void resumeAll();

    long getCacheSize();

    void cancelAllWork();
}
