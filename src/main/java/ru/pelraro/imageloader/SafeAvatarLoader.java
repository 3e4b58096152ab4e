package ru.pelraro.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Loads the avatar of one address.
 */
public interface SafeAvatarLoader {

    /**
     * Returns the avatar, or the default avatar when it cannot be had.
     *
     * @param name the display name of the address, may be empty
     */
    Bitmap loadAvatar(String name, Context context);
}
