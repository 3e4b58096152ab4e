package ru.pelraro.util;

/**
 * Whether the mail entity reference table is in use, and the factory of its repository.
 */
public abstract class ReferenceTableStateKeeper {

    public abstract boolean isEnabled();

    public abstract ReferenceRepoFactory getRepoFactory();
}
