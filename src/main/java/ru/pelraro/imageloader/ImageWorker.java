package ru.pelraro.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.imageloader.cache.ImageCacheParams;
import ru.pelraro.imageloader.downloader.ImageDownloader;
import ru.pelraro.imageloader.downloader.ImageDownloaderFactoryImpl;
import ru.pelraro.util.bitmapfun.upgrade.CacheSizeInfoImpl;
import ru.pelraro.util.log.Log;

/**
 * Loads images by key: from a memory cache, else from a disk cache, else downloaded into both.
 * Loads run on the caller's thread.
 */
public abstract class ImageWorker {

    private static final Log log = Log.getLog(ImageWorker.class);

    private final ImageDownloader downloader;
    private final CacheSizeInfoImpl cacheSizeInfo;
    private LruCache<String, Bitmap> memoryCache;
    private File diskCacheDir;
    // For views to show while an image loads; the loads here do not use it.
    private Bitmap placeholderBitmap;
    private volatile boolean workCancelled;

    protected ImageWorker(ImageDownloaderFactoryImpl downloaderFactory, CacheSizeInfoImpl cacheSizeInfo) {
        this.downloader = downloaderFactory.create();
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

    public void setPlaceholderBitmap(Bitmap placeholderBitmap) {
        this.placeholderBitmap = placeholderBitmap;
    }

    /**
     * The image of the key, downloaded from the URL when neither cache has it; null when it cannot
     * be had.
     */
    protected Bitmap loadBitmap(String key, String url) {
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        File file = new File(diskCacheDir, Uri.encode(key));
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        if (bitmap == null && !workCancelled) {
            bitmap = download(url, file);
        }
        if (bitmap != null) {
            memoryCache.put(key, bitmap);
        }
        return bitmap;
    }

    private Bitmap download(String url, File file) {
        byte[] bytes;
        try {
            bytes = downloader.download(url);
        } catch (IOException e) {
            log.w("Unable to download " + url + ": " + e);
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null) {
            store(bytes, file);
        }
        return bitmap;
    }

    // Written to a temporary file first, so that a reader never sees half an image.
    private void store(byte[] bytes, File file) {
        try {
            diskCacheDir.mkdirs();
            File temp = File.createTempFile("download", null, diskCacheDir);
            try (FileOutputStream out = new FileOutputStream(temp)) {
                out.write(bytes);
            }
            if (!temp.renameTo(file)) {
                temp.delete();
            }
        } catch (IOException e) {
            log.w("Unable to store " + file + ": " + e);
        }
    }

    public void trimCache() {
        memoryCache.evictAll();
    }

    /**
     * Lets the loader download again after {@link #cancelWork()}. Loads run on the caller's thread,
     * so the arbiter is not needed.
     */
    public void resume(Context context, RequestArbiter arbiter) {
        workCancelled = false;
    }

    public long getCacheSize() {
        long size = 0;
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    public void cancelWork() {
        workCancelled = true;
    }
}
