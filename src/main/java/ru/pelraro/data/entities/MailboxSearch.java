package ru.pelraro.data.entities;

public class MailboxSearch {

    private final String query;

    public MailboxSearch(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
