package ru.pelraro.data.cmd.database;

import androidx.annotation.Nullable;

import java.sql.SQLException;
import java.util.List;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.logic.content.MailEntityContainerType;
import ru.pelraro.logic.content.MailEntityReference;
import ru.pelraro.logic.content.MailEntityType;

/**
 * Stores which messages and threads are listed in which containers.
 */
public interface MailEntityReferenceRepository {

    void saveMessage(MailMessage message) throws SQLException;

    void deleteMessage(MailMessage message) throws SQLException;

    @Nullable
    MailEntityReference findMessage(MailMessage message) throws SQLException;

    void saveThread(MailThreadRepresentation representation) throws SQLException;

    @Nullable
    MailEntityReference findThread(MailThreadRepresentation representation) throws SQLException;

    void deleteByAccountAndType(MailEntityType type, String account) throws SQLException;

    void deleteByContainer(MailEntityType type, String account, MailEntityContainerType containerType,
                           String containerId) throws SQLException;

    void updateContainerId(List<MailEntityReference> references, String newContainerId) throws SQLException;

    void updateEntityId(List<MailEntityReference> references, String newEntityId) throws SQLException;
}
