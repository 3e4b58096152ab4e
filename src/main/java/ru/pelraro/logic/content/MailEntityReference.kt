package ru.pelraro.logic.content

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Says that an entity (a message or a thread) is listed in a container (a folder or a search).
 * The id is left out of equals, so a reference equals its stored copy.
 */
@DatabaseTable(tableName = "mail_entity_reference")
data class MailEntityReference(
    @field:DatabaseField(columnName = "account")
    var accountName: String = "",
    @field:DatabaseField(columnName = "entity_type")
    var entityType: MailEntityType = MailEntityType.MESSAGE,
    @field:DatabaseField(columnName = "entity_id")
    var entityId: String = "",
    @field:DatabaseField(columnName = "container_type")
    var containerType: MailEntityContainerType = MailEntityContainerType.FOLDER,
    // The folder id as text, or the search query
    @field:DatabaseField(columnName = "container_id")
    var containerId: String = ""
) {
    @field:DatabaseField(columnName = "id", generatedId = true)
    var id: Int = 0
}
