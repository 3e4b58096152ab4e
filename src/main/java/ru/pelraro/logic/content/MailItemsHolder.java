package ru.pelraro.logic.content;

import java.util.List;

public class MailItemsHolder<T> {

    private final List<T> items;

    public MailItemsHolder(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }
}
