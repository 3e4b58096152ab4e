package ru.pelraro.data.entities

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "smart_reply")
data class SmartReply(
    @field:DatabaseField(generatedId = true)
    var id: Int = 0,
    @field:DatabaseField(columnName = "message_id")
    var messageId: String = "",
    @field:DatabaseField
    var text: String = ""
)
