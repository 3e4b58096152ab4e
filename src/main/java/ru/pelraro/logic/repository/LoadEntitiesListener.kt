package ru.pelraro.logic.repository

import ru.pelraro.mailbox.cmd.CommandStatus

fun interface LoadEntitiesListener<V> {

    fun onEntitiesLoaded(status: CommandStatus, value: V, hasMore: Boolean, totalCount: Int)
}
