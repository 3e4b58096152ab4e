package ru.pelraro.logic.content;

/**
 * Thrown by an access check when the mailbox content must not be read.
 */
public class AccessibilityException extends Exception {

    public AccessibilityException(String message) {
        super(message);
    }
}
