package ru.pelraro.logic.repository

import android.content.Context

import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.AccessibilityException
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.repository.local.MailEntityLocalRepository
import ru.pelraro.logic.repository.strategy.access.LoadAccessChecker
import ru.pelraro.logic.repository.strategy.database.DatabaseLoadStrategy
import ru.pelraro.logic.repository.strategy.network.LoadedRange
import ru.pelraro.logic.repository.strategy.network.NetworkLoadStrategy
import ru.pelraro.mailbox.cmd.Command
import ru.pelraro.mailbox.cmd.CommandStatus
import ru.pelraro.mailbox.cmd.OnCommandCompleted

/**
 * Reports the stored list at once, then fetches the same range from the API, stores it and reports the
 * stored list again, with the server's status, hasMore and total count. T is the item type the network
 * strategy fetches and the database strategy stores.
 */
open class MailEntityRepositoryImpl<K, V, T>(
    context: Context,
    private val dataManager: CommonDataManager,
    private val accessChecker: LoadAccessChecker<K>,
    private val localRepository: MailEntityLocalRepository<K, V>,
    private val networkStrategy: NetworkLoadStrategy<K, T>,
    private val databaseStrategy: DatabaseLoadStrategy<K, T>
) : MailEntityRepository<K, V> {

    @Throws(AccessibilityException::class)
    override fun loadEntities(holder: AccessCallBackHolder, key: K, forward: Boolean, limit: Int, listener: LoadEntitiesListener<V>) {
        val profile = dataManager.mailboxContext.profile
        // Throws before anything is read.
        accessChecker.checkAccess(holder, profile)
        localRepository.loadEntities(holder, key, forward, limit, listener)
        val request = networkStrategy.createCommand(key, limit)
        execute(request) {
            val status = request.result ?: CommandStatus.ERROR()
            @Suppress("UNCHECKED_CAST")
            val range = (status as? CommandStatus.OK<*>)?.data as LoadedRange<T>?
            if (range == null) {
                reportLocal(holder, key, forward, limit, listener, status, null)
            } else {
                execute(databaseStrategy.createSaveCommand(profile.login, key, range)) {
                    reportLocal(holder, key, forward, limit, listener, status, range)
                }
            }
        }
    }

    private fun reportLocal(holder: AccessCallBackHolder, key: K, forward: Boolean, limit: Int, listener: LoadEntitiesListener<V>,
                            networkStatus: CommandStatus, range: LoadedRange<T>?) {
        localRepository.loadEntities(holder, key, forward, limit, object : LoadEntitiesListener<V> {
            override fun onEntitiesLoaded(status: CommandStatus, value: V, hasMore: Boolean, totalCount: Int) {
                listener.onEntitiesLoaded(networkStatus, value, range?.hasMore ?: hasMore, range?.totalCount ?: totalCount)
            }
        })
    }

    private fun execute(command: Command<*, *>, then: () -> Unit) {
        dataManager.executeCommand(command, object : OnCommandCompleted {
            override fun onCommandCompleted(cmd: Command<Any, Any>) = then()
        })
    }
}
