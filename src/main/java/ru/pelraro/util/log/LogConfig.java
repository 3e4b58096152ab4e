package ru.pelraro.util.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Tag and lowest level of a class's log.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LogConfig {
    Level logLevel();

    String logTag();
}
