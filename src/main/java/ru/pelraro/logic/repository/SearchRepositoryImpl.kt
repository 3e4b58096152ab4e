package ru.pelraro.logic.repository

import android.content.Context

import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.MailboxSearch
import ru.pelraro.logic.content.MailItemsHolder
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.repository.local.MailEntityLocalRepository
import ru.pelraro.logic.repository.strategy.access.LoadAccessChecker
import ru.pelraro.logic.repository.strategy.database.SearchDatabaseLoadStrategy
import ru.pelraro.logic.repository.strategy.network.SearchNetworkLoadStrategy

/**
 * The messages found for a query; the found ones are kept as SEARCH references of that query.
 */
class SearchRepositoryImpl(
    context: Context,
    dataManager: CommonDataManager,
    accessChecker: LoadAccessChecker<MailboxSearch>,
    localRepository: MailEntityLocalRepository<MailboxSearch, MailItemsHolder<MailMessage>>,
    networkStrategy: SearchNetworkLoadStrategy,
    databaseStrategy: SearchDatabaseLoadStrategy
) : MailEntityRepositoryImpl<MailboxSearch, MailItemsHolder<MailMessage>, MailMessage>(
    context, dataManager, accessChecker, localRepository, networkStrategy, databaseStrategy
)
