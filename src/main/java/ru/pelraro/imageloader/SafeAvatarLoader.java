package ru.pelraro.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

public interface SafeAvatarLoader {

    Bitmap loadAvatar(String name, Context context);
}
