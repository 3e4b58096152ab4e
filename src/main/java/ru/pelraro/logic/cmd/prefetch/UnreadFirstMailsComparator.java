package ru.pelraro.logic.cmd.prefetch;

import java.util.Comparator;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.impl.CommonDataManager;

/**
 * Orders unread messages before read ones, and the newest first within each of the two.
 */
public class UnreadFirstMailsComparator implements Comparator<MailMessage> {

    // The order needs nothing from the data manager; the parameter is what callers pass.
    public UnreadFirstMailsComparator(CommonDataManager dataManager) {
    }

    @Override
    public int compare(MailMessage first, MailMessage second) {
        if (first.isUnread() != second.isUnread()) {
            return first.isUnread() ? -1 : 1;
        }
        return Long.compare(second.getDate(), first.getDate());
    }
}
