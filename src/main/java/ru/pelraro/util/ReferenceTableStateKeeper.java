package ru.pelraro.util;

public abstract class ReferenceTableStateKeeper {

    public abstract boolean isEnabled();

    public abstract ReferenceRepoFactory getRepoFactory();
}
