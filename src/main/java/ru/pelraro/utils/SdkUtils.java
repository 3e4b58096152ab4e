package ru.pelraro.utils;

import android.os.Build;

public final class SdkUtils {

    private SdkUtils() {
    }

    public static boolean supportsFollowSystemNightMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
