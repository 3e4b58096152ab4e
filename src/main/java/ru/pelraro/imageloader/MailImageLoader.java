package ru.pelraro.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import ru.pelraro.imageloader.downloader.ImageDownloaderFactoryImpl;
import ru.pelraro.util.bitmapfun.upgrade.CacheSizeInfoImpl;

public class MailImageLoader extends ImageWorker implements ImageLoader {

    private final int size;
    private final AvatarUrlCreator avatarUrlCreator;
    private Bitmap defaultAvatarBitmap;

    public MailImageLoader(Context context, String account, int defaultAvatarRes, int size,
                           AvatarUrlCreator avatarUrlCreator, ImageDownloaderFactoryImpl downloaderFactory,
                           CacheSizeInfoImpl cacheSizeInfo) {
        super(downloaderFactory, cacheSizeInfo);
        this.size = size;
        this.avatarUrlCreator = avatarUrlCreator;
    }

    public void setDefaultAvatarBitmap(Bitmap defaultAvatarBitmap) {
        this.defaultAvatarBitmap = defaultAvatarBitmap;
    }

    Bitmap getDefaultAvatarBitmap() {
        return defaultAvatarBitmap;
    }

    Bitmap loadAvatar(String email, String name) {
        Bitmap avatar = loadBitmap(email, avatarUrlCreator.getAvatarUrl(email, name, size));
        return avatar != null ? avatar : defaultAvatarBitmap;
    }
}
