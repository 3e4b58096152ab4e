package ru.pelraro.logic.repository

import android.content.Context

import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.repository.local.MailEntityLocalRepository
import ru.pelraro.logic.repository.strategy.access.LoadAccessChecker
import ru.pelraro.logic.repository.strategy.database.DatabaseLoadStrategy
import ru.pelraro.logic.repository.strategy.network.LoadedRange
import ru.pelraro.logic.repository.strategy.network.NetworkLoadStrategy
import ru.pelraro.mailbox.cmd.CommandStatus

class MailEntityRepositoryImpl<K, V, T>(
    context: Context,
    private val dataManager: CommonDataManager,
    private val accessChecker: LoadAccessChecker<K>,
    private val localRepository: MailEntityLocalRepository<K, V>,
    private val networkStrategy: NetworkLoadStrategy<K, T>,
    private val databaseStrategy: DatabaseLoadStrategy<K, T>
) : MailEntityRepository<K, V> {

    override fun loadEntities(holder: AccessCallBackHolder, key: K, forward: Boolean, limit: Int, listener: LoadEntitiesListener<V>) {
        val profile = dataManager.mailboxContext.profile
        accessChecker.checkAccess(holder, profile)
        localRepository.loadEntities(holder, key, forward, limit, listener)
        val request = networkStrategy.createCommand(key, limit)
        dataManager.executeCommand(request) {
            val status = request.result ?: CommandStatus.ERROR()
            val range = (status as? CommandStatus.OK<*>)?.data as LoadedRange<T>?
            // The stored list again, with the server's status and counts
            val report = {
                localRepository.loadEntities(holder, key, forward, limit) { _, value, hasMore, totalCount ->
                    listener.onEntitiesLoaded(status, value, range?.hasMore ?: hasMore, range?.totalCount ?: totalCount)
                }
            }
            if (range == null) report() else dataManager.executeCommand(databaseStrategy.createSaveCommand(profile.login, key, range)) { report() }
        }
    }
}
