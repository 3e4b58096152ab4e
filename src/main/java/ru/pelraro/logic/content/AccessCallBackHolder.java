package ru.pelraro.logic.content;

/**
 * The caller of a repository load (usually a screen); access checks run on its behalf.
 */
public interface AccessCallBackHolder {
}
