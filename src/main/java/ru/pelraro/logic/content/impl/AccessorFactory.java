package ru.pelraro.logic.content.impl;

/**
 * Handed to the origin-based local repositories by the repository factory; they need nothing from it.
 */
public class AccessorFactory {
}
