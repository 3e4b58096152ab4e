package ru.pelraro.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LruCache;

import java.io.File;
import java.io.IOException;

import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.imageloader.cache.ImageCacheParams;
import ru.pelraro.imageloader.downloader.ImageDownloaderFactoryImpl;
import ru.pelraro.util.bitmapfun.upgrade.CacheSizeInfoImpl;
import ru.pelraro.util.log.Log;

// Loads on the caller's thread: from the memory cache, else the disk cache, else downloaded.
public abstract class ImageWorker {

    private static final Log log = Log.getLog(ImageWorker.class);

    private final ImageDownloaderFactoryImpl downloaderFactory;
    private final CacheSizeInfoImpl cacheSizeInfo;
    private LruCache<String, Bitmap> memoryCache;
    private File diskCacheDir;
    private volatile boolean workCancelled;

    protected ImageWorker(ImageDownloaderFactoryImpl downloaderFactory, CacheSizeInfoImpl cacheSizeInfo) {
        this.downloaderFactory = downloaderFactory;
        this.cacheSizeInfo = cacheSizeInfo;
    }

    public void initImageCache(ImageCacheParams params, Context context) {
        memoryCache = new LruCache<String, Bitmap>(cacheSizeInfo.getMemoryCacheSize(params.getMemCacheSizePercent())) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        diskCacheDir = params.getDiskCacheDir();
    }

    // For views to show while an image loads; these loads show nothing.
    public void setPlaceholderBitmap(Bitmap placeholderBitmap) {
    }

    // Null when the image cannot be had.
    protected Bitmap loadBitmap(String key, String url) {
        Bitmap bitmap = memoryCache.get(key);
        File file = new File(diskCacheDir, Uri.encode(key));
        if (bitmap == null && !file.exists() && !workCancelled) {
            try {
                downloaderFactory.create().download(url, file);
            } catch (IOException e) {
                log.w("Unable to download " + url + ": " + e);
            }
        }
        if (bitmap == null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        if (bitmap != null) {
            memoryCache.put(key, bitmap);
        }
        return bitmap;
    }

    public void trimCache() {
        memoryCache.evictAll();
    }

    // Lets the loader download again after cancelWork().
    public void resume(Context context, RequestArbiter arbiter) {
        workCancelled = false;
    }

    public long getCacheSize() {
        long size = 0;
        File[] files = diskCacheDir.listFiles();
        for (File file : files != null ? files : new File[0]) {
            size += file.length();
        }
        return size;
    }

    public void cancelWork() {
        workCancelled = true;
    }
}
