package ru.pelraro.imageloader.cache;

import java.io.File;

public class ImageCacheParams {

    private final File diskCacheDir;
    private final float memCacheSizePercent;

    public ImageCacheParams(File diskCacheDir, float memCacheSizePercent) {
        this.diskCacheDir = diskCacheDir;
        this.memCacheSizePercent = memCacheSizePercent;
    }

    public File getDiskCacheDir() {
        return diskCacheDir;
    }

    public float getMemCacheSizePercent() {
        return memCacheSizePercent;
    }
}
