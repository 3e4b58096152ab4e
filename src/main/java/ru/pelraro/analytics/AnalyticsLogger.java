package ru.pelraro.analytics;

import android.content.Context;

import java.util.Map;

import ru.pelraro.utils.Locator;

/**
 * The app's analytics: each event is written with its parameters to the app log (tag "Analytics").
 */
public class AnalyticsLogger {

    public static AnalyticsLogger from(Context context) {
        return Locator.locate(context, AnalyticsLogger.class);
    }

    public static AnalyticsLogger getInstance(Context context) {
        return from(context);
    }

    public void logEvent(String name, Map<String, String> params) {
        android.util.Log.i("Analytics", name + " " + params);
    }
}
