package ru.pelraro.analytics;

/**
 * Marks a method that reports an analytics event, its parameters and its event name.
 */
public @interface Analytics {

    @interface Param {
    }

    @interface Name {
    }
}
