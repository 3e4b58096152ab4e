package ru.pelraro.util.log;

import android.util.Log;

public enum Level {
    D(Log.DEBUG), I(Log.INFO), W(Log.WARN), E(Log.ERROR);

    final int priority;

    Level(int priority) {
        this.priority = priority;
    }
}
