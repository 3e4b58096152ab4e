package ru.pelraro.imageloader;

import android.content.Context;

import java.io.File;

import ru.pelraro.imageloader.downloader.ImageDownloaderFactoryImpl;
import ru.pelraro.util.bitmapfun.upgrade.CacheSizeInfoImpl;

public class StickersImageLoader extends MailImageLoader {

    public StickersImageLoader(Context context, String account, int defaultAvatarRes, int size,
                               AvatarUrlCreator avatarUrlCreator, ImageDownloaderFactoryImpl downloaderFactory,
                               File stickersDir, CacheSizeInfoImpl cacheSizeInfo) {
        super(context, account, defaultAvatarRes, size, avatarUrlCreator, downloaderFactory, cacheSizeInfo);
    }
}
