package ru.pelraro.imageloader;

import androidx.annotation.NonNull;

/**
 * The app's image loaders: one per account, a default one and one for stickers.
 */
public interface ImageLoaderRepository {

    ImageLoader getImageLoader(@NonNull String account);

    StickersImageLoader getStickersLoader();

    /**
     * A loader of the avatar of the given address.
     */
    SafeAvatarLoader createAvatarLoader(String login);

    ImageLoader getDefaultLoader();

    ImageLoader releaseImageLoader(String accountName);

    void trimCaches();

    void resumeAll();

    /**
     * Bytes the loaders keep on disk.
     */
    long getCacheSize();

    void cancelAllWork();
}
