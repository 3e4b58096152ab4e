package ru.pelraro.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ru.pelraro.imageloader.downloader.ImageDownloaderFactoryImpl;
import ru.pelraro.util.bitmapfun.upgrade.CacheSizeInfoImpl;

/**
 * Loads avatars at one size into the caches of one account (or of the shared default loader when
 * the account is null).
 */
public class MailImageLoader extends ImageWorker implements ImageLoader {

    private final Context context;
    private final int defaultAvatarRes;
    private final int size;
    private final AvatarUrlCreator avatarUrlCreator;
    private Bitmap defaultAvatarBitmap;

    public MailImageLoader(Context context, String account, int defaultAvatarRes, int size,
                           AvatarUrlCreator avatarUrlCreator, ImageDownloaderFactoryImpl downloaderFactory,
                           CacheSizeInfoImpl cacheSizeInfo) {
        super(downloaderFactory, cacheSizeInfo);
        this.context = context;
        this.defaultAvatarRes = defaultAvatarRes;
        this.size = size;
        this.avatarUrlCreator = avatarUrlCreator;
    }

    public void setDefaultAvatarBitmap(Bitmap defaultAvatarBitmap) {
        this.defaultAvatarBitmap = defaultAvatarBitmap;
    }

    Bitmap getDefaultAvatarBitmap() {
        if (defaultAvatarBitmap == null) {
            defaultAvatarBitmap = BitmapFactory.decodeResource(context.getResources(), defaultAvatarRes);
        }
        return defaultAvatarBitmap;
    }

    /**
     * The avatar of the address at this loader's size, or the default avatar when it cannot be had.
     */
    Bitmap loadAvatar(String email, String name) {
        Bitmap avatar = loadBitmap(email, avatarUrlCreator.getAvatarUrl(email, name, size));
        return avatar != null ? avatar : getDefaultAvatarBitmap();
    }
}
