package ru.pelraro.logic.content.impl;

public class AccessorFactory {
}
