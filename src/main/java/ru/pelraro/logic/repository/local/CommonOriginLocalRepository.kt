package ru.pelraro.logic.repository.local

import ru.pelraro.logic.content.MailListItem
import ru.pelraro.logic.content.impl.AccessorFactory
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.repository.strategy.cache.CacheLoadStrategy

class CommonOriginLocalRepository(
    dataManager: CommonDataManager,
    accessorFactory: AccessorFactory,
    cacheStrategy: CacheLoadStrategy<Long, MailListItem<*>>
) : BaseOriginLocalRepository<Long, MailListItem<*>, List<MailListItem<*>>>(cacheStrategy, { it })
