package ru.pelraro.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.MailApplication;

/**
 * The app's single map of services, filled by MailApplication.
 */
public class Locator {

    private final Map<Class<?>, Object> services = new HashMap<>();

    public static Locator from(Context context) {
        return MailApplication.from(context).getLocator();
    }

    public static <T> T locate(Context context, Class<T> clazz) {
        return from(context).locate(clazz);
    }

    public synchronized <T> void register(Class<T> clazz, T service) {
        services.put(clazz, service);
    }

    public synchronized <T> T locate(Class<T> clazz) {
        T service = clazz.cast(services.get(clazz));
        if (service == null) {
            throw new IllegalStateException("No service " + clazz.getName());
        }
        return service;
    }
}
