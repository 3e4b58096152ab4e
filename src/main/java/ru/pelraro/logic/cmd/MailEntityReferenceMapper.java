package ru.pelraro.logic.cmd;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.logic.content.MailEntityContainerType;
import ru.pelraro.logic.content.MailEntityReference;
import ru.pelraro.logic.content.MailEntityType;

public class MailEntityReferenceMapper {

    public MailEntityReference fromMessage(MailMessage message) {
        return new MailEntityReference(message.getAccount(), MailEntityType.MESSAGE, message.getId(),
                MailEntityContainerType.FOLDER, String.valueOf(message.getFolderId()));
    }

    public MailEntityReference fromThreadRepresentation(MailThreadRepresentation representation) {
        return new MailEntityReference(representation.getAccount(), MailEntityType.THREAD,
                representation.getMailThread().getId(), MailEntityContainerType.FOLDER,
                String.valueOf(representation.getFolderId()));
    }
}
