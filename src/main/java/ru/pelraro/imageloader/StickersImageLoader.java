package ru.pelraro.imageloader;

import android.content.Context;

import java.io.File;

import ru.pelraro.imageloader.downloader.ImageDownloaderFactoryImpl;
import ru.pelraro.util.bitmapfun.upgrade.CacheSizeInfoImpl;

/**
 * The loader of sticker images. The stickers themselves live in their own folder; this loader
 * only caches their images.
 */
public class StickersImageLoader extends MailImageLoader {

    public StickersImageLoader(Context context, String account, int defaultAvatarRes, int size,
                               AvatarUrlCreator avatarUrlCreator, ImageDownloaderFactoryImpl downloaderFactory,
                               File stickersDir, CacheSizeInfoImpl cacheSizeInfo) {
        super(context, account, defaultAvatarRes, size, avatarUrlCreator, downloaderFactory, cacheSizeInfo);
    }
}
