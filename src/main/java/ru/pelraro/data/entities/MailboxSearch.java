package ru.pelraro.data.entities;

import java.util.Objects;

/**
 * The key of a search list: the text searched for.
 */
public class MailboxSearch {

    private final String query;

    public MailboxSearch(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MailboxSearch && Objects.equals(query, ((MailboxSearch) o).query);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(query);
    }
}
