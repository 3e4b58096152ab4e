package ru.pelraro.logic.content

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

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
    @field:DatabaseField(columnName = "container_id")
    var containerId: String = ""
) {
    @field:DatabaseField(generatedId = true)
    var id: Int = 0
}
