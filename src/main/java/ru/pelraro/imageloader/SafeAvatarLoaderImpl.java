package ru.pelraro.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

public class SafeAvatarLoaderImpl implements SafeAvatarLoader {

    private final MailImageLoader loader;
    private final String login;

    public SafeAvatarLoaderImpl(MailImageLoader loader, String login) {
        this.loader = loader;
        this.login = login;
    }

    @Override
    public Bitmap loadAvatar(String name, Context context) {
        return TextUtils.isEmpty(login) ? loader.getDefaultAvatarBitmap() : loader.loadAvatar(login, name);
    }
}
