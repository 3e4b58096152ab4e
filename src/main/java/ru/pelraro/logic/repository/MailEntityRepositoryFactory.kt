/*
 * Builds the mail repositories the app loads lists through, wiring each from an access checker, a
 * local repository, a network load strategy and a database load strategy, all sharing one context
 * and data manager. The folder-based builders read `useReferences` to pick reference-based or
 * origin-based parts, while the thread and search builders are always origin-based. Each call
 * creates new instances, so no two repositories share a checker or strategy object.
 */
package ru.pelraro.logic.repository

import android.content.Context

import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.MailThreadRepresentation
import ru.pelraro.data.entities.MailboxSearch
import ru.pelraro.logic.content.MailItemsHolder
import ru.pelraro.logic.content.MailListItem
import ru.pelraro.logic.content.impl.AccessorFactory
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.repository.local.CommonOriginLocalRepository
import ru.pelraro.logic.repository.local.CommonReferencesLocalRepository
import ru.pelraro.logic.repository.local.ConcreteOriginLocalRepository
import ru.pelraro.logic.repository.local.ConcreteReferencesLocalRepository
import ru.pelraro.logic.repository.local.LoadRepresentationRepository
import ru.pelraro.logic.repository.strategy.access.BaseLoadAccessChecker
import ru.pelraro.logic.repository.strategy.access.FolderLoadAccessChecker
import ru.pelraro.logic.repository.strategy.cache.MailEntitiesInFolderCacheLoadStrategy
import ru.pelraro.logic.repository.strategy.cache.MessagesInFolderCacheLoadStrategy
import ru.pelraro.logic.repository.strategy.cache.MessagesInThreadCacheLoadStrategy
import ru.pelraro.logic.repository.strategy.cache.SearchCacheLoadStrategy
import ru.pelraro.logic.repository.strategy.cache.ThreadsInFolderCacheLoadStrategy
import ru.pelraro.logic.repository.strategy.database.MailEntitiesInFolderDatabaseLoadStrategy
import ru.pelraro.logic.repository.strategy.database.MessagesInFolderDatabaseLoadStrategy
import ru.pelraro.logic.repository.strategy.database.MessagesInThreadDatabaseLoadStrategy
import ru.pelraro.logic.repository.strategy.database.ReferenceDatabaseLoadStrategy
import ru.pelraro.logic.repository.strategy.database.SearchDatabaseLoadStrategy
import ru.pelraro.logic.repository.strategy.database.ThreadsInFolderDatabaseLoadStrategy
import ru.pelraro.logic.repository.strategy.network.MailEntitiesInFolderNetworkLoadStrategy
import ru.pelraro.logic.repository.strategy.network.MessagesInFolderNetworkLoadStrategy
import ru.pelraro.logic.repository.strategy.network.MessagesInThreadNetworkLoadStrategy
import ru.pelraro.logic.repository.strategy.network.SearchNetworkLoadStrategy
import ru.pelraro.logic.repository.strategy.network.ThreadsInFolderNetworkLoadStrategy

/**
 * `useReferences` is read from the configuration once, when the factory is constructed, so
 * changing the configuration later does not affect repositories built by this same factory
 * instance.
 */
class MailEntityRepositoryFactory(
    private val context: Context,
    private val dataManager: CommonDataManager,
    private val accessorFactory: AccessorFactory
) {

    // Chooses between reference-based and origin-based storage for folder content
    private val useReferences = ConfigurationRepository.from(context).getConfiguration().isReferencesRepositoryEnabled()

    /**
     * Keyed by folder id. `FolderLoadAccessChecker` guards it, where the thread and search
     * repositories use `BaseLoadAccessChecker`.
     */
    fun createMessagesInFolderRepository(): MailEntityRepository<Long, MailItemsHolder<MailMessage>> {
        return MailEntityRepositoryImpl(
            context,
            dataManager,
            FolderLoadAccessChecker(context, dataManager),
            if (useReferences) {
                // In reference mode the `MailMessage` class token is the only thing that ties this
                // shared reference repository type to messages.
                ConcreteReferencesLocalRepository(context, dataManager, MailMessage::class.java)
            } else {
                ConcreteOriginLocalRepository(
                    dataManager,
                    accessorFactory,
                    MessagesInFolderCacheLoadStrategy(
                        dataManager
                    )
                )
            },
            MessagesInFolderNetworkLoadStrategy(context, dataManager),
            if (useReferences) {
                // This uses the same flag as the local branch, so the local repository and the
                // database strategy always follow the same storage model. They never mix reference
                // and origin sources within one repository.
                ReferenceDatabaseLoadStrategy<MailMessage>(context)
            } else {
                MessagesInFolderDatabaseLoadStrategy(context)
            }
        )
    }

    /**
     * This follows the messages-in-folder wiring, but its element type is
     * `MailThreadRepresentation`, so every type-specific part has a thread variant.
     */
    fun createThreadsInFolderRepository(): MailEntityRepository<Long, MailItemsHolder<MailThreadRepresentation>> {
        return MailEntityRepositoryImpl(
            context,
            dataManager,
            FolderLoadAccessChecker(context, dataManager),
            if (useReferences) {
                ConcreteReferencesLocalRepository(
                    context,
                    dataManager,
                    MailThreadRepresentation::class.java
                )
            } else {
                ConcreteOriginLocalRepository(
                    dataManager,
                    accessorFactory,
                    ThreadsInFolderCacheLoadStrategy(dataManager)
                )
            },
            ThreadsInFolderNetworkLoadStrategy(context, dataManager),
            if (useReferences) {
                ReferenceDatabaseLoadStrategy<MailThreadRepresentation>(context)
            } else {
                ThreadsInFolderDatabaseLoadStrategy(context)
            }
        )
    }

    /**
     * Keyed by thread id string and not by folder id. It ignores `useReferences` and always wires
     * origin-based cache and database strategies.
     */
    fun createMessagesInThreadRepository(): MailEntityRepository<String, MailItemsHolder<MailMessage>> {
        return MailEntityRepositoryImpl(
            context,
            dataManager,
            BaseLoadAccessChecker(context, dataManager),
            ConcreteOriginLocalRepository(
                dataManager,
                accessorFactory,
                MessagesInThreadCacheLoadStrategy(
                    dataManager
                )
            ),
            MessagesInThreadNetworkLoadStrategy(context, dataManager),
            MessagesInThreadDatabaseLoadStrategy(context)
        )
    }

    /**
     * `useMessagePreview` reaches only the origin-based cache and database strategies. With
     * references enabled the flag has no effect, for example `true` and `false` produce the same
     * wiring. The result is a flat mixed `MailListItem` list, so the `Common*` local repositories
     * are used instead of `Concrete*`.
     */
    fun createMailEntitiesInFolderRepository(useMessagePreview: Boolean): MailEntityRepository<Long, List<MailListItem<*>>> {
        return MailEntityRepositoryImpl(
            context,
            dataManager,
            FolderLoadAccessChecker(context, dataManager),
            if (useReferences) {
                CommonReferencesLocalRepository(context, dataManager)
            } else {
                CommonOriginLocalRepository(
                    dataManager,
                    accessorFactory,
                    MailEntitiesInFolderCacheLoadStrategy(context, dataManager, useMessagePreview)
                )
            },
            MailEntitiesInFolderNetworkLoadStrategy(context, dataManager),
            if (useReferences) {
                ReferenceDatabaseLoadStrategy<MailListItem<*>>(context)
            } else {
                MailEntitiesInFolderDatabaseLoadStrategy(context, useMessagePreview)
            }
        )
    }

    /**
     * Search is the only builder that returns `SearchRepositoryImpl`, keyed by a `MailboxSearch`
     * query. Its database strategy is also the only one here that receives `dataManager`.
     */
    fun createSearchRepository(): MailEntityRepository<MailboxSearch, MailItemsHolder<MailMessage>> {
        return SearchRepositoryImpl(
            context,
            dataManager,
            BaseLoadAccessChecker(context, dataManager),
            ConcreteOriginLocalRepository(
                dataManager,
                accessorFactory,
                SearchCacheLoadStrategy(dataManager)
            ),
            SearchNetworkLoadStrategy(context, dataManager),
            SearchDatabaseLoadStrategy(context, dataManager)
        )
    }

    /**
     * This is not a `MailEntityRepository`. It only reuses the base access checker for thread
     * lookups and message counts over cached data.
     */
    fun createLoadRepresentationRepository(): LoadRepresentationRepository {
        return LoadRepresentationRepository(dataManager, BaseLoadAccessChecker(context, dataManager))
    }
}
