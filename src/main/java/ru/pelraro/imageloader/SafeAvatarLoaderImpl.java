package ru.pelraro.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * Loads the avatar of one address through an account's loader, which keeps it in its caches.
 */
public class SafeAvatarLoaderImpl implements SafeAvatarLoader {

    private final MailImageLoader loader;
    private final String login;

    public SafeAvatarLoaderImpl(MailImageLoader loader, String login) {
        this.loader = loader;
        this.login = login;
    }

    /**
     * An address that is empty gets the default avatar without a download.
     */
    @Override
    public Bitmap loadAvatar(String name, Context context) {
        return TextUtils.isEmpty(login) ? loader.getDefaultAvatarBitmap() : loader.loadAvatar(login, name);
    }
}
