package ru.pelraro.logic.content;

import java.util.List;

/**
 * The items of one mail list, in list order.
 */
public class MailItemsHolder<T> {

    private final List<T> items;

    public MailItemsHolder(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }
}
