package ru.pelraro.analytics;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * A context for work that must send no analytics.
 */
public class DummyContext extends ContextWrapper {

    public DummyContext(Context base) {
        super(base);
    }
}
