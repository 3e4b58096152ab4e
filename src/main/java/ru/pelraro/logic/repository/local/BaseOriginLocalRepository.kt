package ru.pelraro.logic.repository.local

import ru.pelraro.arbiter.SuccessObserver
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.repository.LoadEntitiesListener
import ru.pelraro.logic.repository.strategy.cache.CacheLoadStrategy
import ru.pelraro.mailbox.cmd.CommandStatus
import ru.pelraro.mailbox.cmd.Schedulers

/** The listener is called on the main thread. */
open class BaseOriginLocalRepository<K, T, R>(
    private val cacheStrategy: CacheLoadStrategy<K, T>,
    private val buildRepresentation: (List<T>) -> R
) : MailEntityLocalRepository<K, R> {

    override fun loadEntities(holder: AccessCallBackHolder, key: K, forward: Boolean, limit: Int, listener: LoadEntitiesListener<R>) {
        cacheStrategy.loadFromCache(holder, key, limit).observe(Schedulers.mainThread(), object : SuccessObserver<List<T>>() {

            override fun onDone(t: List<T>?) {
                // A null list: the read failed
                val items = t.orEmpty()
                val totalCount = if (t == null) 0 else cacheStrategy.count(holder, key)
                listener.onEntitiesLoaded(if (t == null) CommandStatus.ERROR() else CommandStatus.OK<Any>(),
                    buildRepresentation(if (forward) items else items.asReversed()), items.size < totalCount, totalCount)
            }
        })
    }
}
