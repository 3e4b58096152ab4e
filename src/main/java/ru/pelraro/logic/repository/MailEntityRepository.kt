package ru.pelraro.logic.repository

import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.AccessibilityException

interface MailEntityRepository<K, V> {

    @Throws(AccessibilityException::class)
    fun loadEntities(holder: AccessCallBackHolder, key: K, forward: Boolean, limit: Int, listener: LoadEntitiesListener<V>)
}
