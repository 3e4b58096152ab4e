package ru.pelraro.logic.repository.local

import ru.pelraro.logic.content.MailItemsHolder
import ru.pelraro.logic.content.impl.AccessorFactory
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.repository.strategy.cache.CacheLoadStrategy

class ConcreteOriginLocalRepository<K, T>(
    dataManager: CommonDataManager,
    accessorFactory: AccessorFactory,
    cacheStrategy: CacheLoadStrategy<K, T>
) : BaseOriginLocalRepository<K, T, MailItemsHolder<T>>(cacheStrategy, ::MailItemsHolder)
