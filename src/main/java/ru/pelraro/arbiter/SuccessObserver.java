package ru.pelraro.arbiter;

import androidx.annotation.Nullable;

/**
 * Told the result once a command or a load has finished.
 */
public abstract class SuccessObserver<T> {

    public abstract void onDone(@Nullable T t);
}
