package ru.pelraro.logic.repository.local

import ru.pelraro.arbiter.SuccessObserver
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.repository.LoadEntitiesListener
import ru.pelraro.logic.repository.strategy.cache.CacheLoadStrategy
import ru.pelraro.mailbox.cmd.CommandStatus
import ru.pelraro.mailbox.cmd.Schedulers

/**
 * Reads a list through a cache strategy, over the entity tables themselves; the listener is called on
 * the main thread.
 */
abstract class BaseOriginLocalRepository<K, T, R>(
    private val cacheStrategy: CacheLoadStrategy<K, T>
) : MailEntityLocalRepository<K, R> {

    override fun loadEntities(holder: AccessCallBackHolder, key: K, forward: Boolean, limit: Int, listener: LoadEntitiesListener<R>) {
        cacheStrategy.loadFromCache(holder, key, limit).observe(Schedulers.mainThread(), object : SuccessObserver<List<T>>() {

            override fun onDone(t: List<T>?) {
                // A null list means the read failed.
                if (t == null) {
                    listener.onEntitiesLoaded(CommandStatus.ERROR(), buildRepresentation(emptyList()), false, 0)
                    return
                }
                val totalCount = cacheStrategy.count(holder, key)
                val items = if (forward) t else t.asReversed()
                listener.onEntitiesLoaded(CommandStatus.OK<Any>(), buildRepresentation(items), t.size < totalCount, totalCount)
            }
        })
    }

    abstract fun buildRepresentation(list: List<T>): R
}
