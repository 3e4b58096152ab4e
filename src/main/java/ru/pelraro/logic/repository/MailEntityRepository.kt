package ru.pelraro.logic.repository

import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.AccessibilityException

interface MailEntityRepository<K, V> {

    /**
     * Loads the first [limit] items of the list [key] names; the listener may be called more than once.
     */
    @Throws(AccessibilityException::class)
    fun loadEntities(holder: AccessCallBackHolder, key: K, forward: Boolean, limit: Int, listener: LoadEntitiesListener<V>)
}
