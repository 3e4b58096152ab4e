package ru.pelraro.logic.content;

public class AccessibilityException extends Exception {

    public AccessibilityException(String message) {
        super(message);
    }
}
