package ru.pelraro.logic.cmd.prefetch;

import java.util.Comparator;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.impl.CommonDataManager;

public class UnreadFirstMailsComparator implements Comparator<MailMessage> {

    public UnreadFirstMailsComparator(CommonDataManager dataManager) {
    }

    @Override
    public int compare(MailMessage first, MailMessage second) {
        return first.isUnread() != second.isUnread() ? (first.isUnread() ? -1 : 1)
                : Long.compare(second.getDate(), first.getDate());
    }
}
