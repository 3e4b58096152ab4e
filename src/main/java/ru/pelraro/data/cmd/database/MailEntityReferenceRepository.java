package ru.pelraro.data.cmd.database;

import androidx.annotation.Nullable;

import java.util.List;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.logic.content.MailEntityContainerType;
import ru.pelraro.logic.content.MailEntityReference;
import ru.pelraro.logic.content.MailEntityType;

public interface MailEntityReferenceRepository {

    void saveMessage(MailMessage message);

    void deleteMessage(MailMessage message);

    @Nullable
    MailEntityReference findMessage(MailMessage message);

    void saveThread(MailThreadRepresentation representation);

    @Nullable
    MailEntityReference findThread(MailThreadRepresentation representation);

    void deleteByAccountAndType(MailEntityType type, String account);

    void deleteByContainer(MailEntityType type, String account, MailEntityContainerType containerType, String containerId);

    void updateContainerId(List<MailEntityReference> references, String newContainerId);

    void updateEntityId(List<MailEntityReference> references, String newEntityId);
}
