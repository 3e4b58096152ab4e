/*
 * Finds one cached thread of a folder, or counts the messages of a thread, using two cache
 * strategies built from the data manager. Both methods first run the access check against the
 * current profile, so an `AccessibilityException` is thrown before any cache is touched.
 */
package ru.pelraro.logic.repository.local

import ru.pelraro.data.entities.MailThreadRepresentation
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.AccessibilityException
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.repository.strategy.access.LoadAccessChecker
import ru.pelraro.logic.repository.strategy.cache.MessagesInThreadCacheLoadStrategy
import ru.pelraro.logic.repository.strategy.cache.ThreadsInFolderCacheLoadStrategy
import ru.pelraro.arbiter.SuccessObserver
import ru.pelraro.mailbox.cmd.Schedulers

class LoadRepresentationRepository(
    private val dataManager: CommonDataManager,
    private val accessChecker: LoadAccessChecker<String>
) {

    private val threadsInFolderCache = ThreadsInFolderCacheLoadStrategy(dataManager)
    private val messagesInThreadCacheLoadStrategy = MessagesInThreadCacheLoadStrategy(dataManager)

    /**
     * The result arrives asynchronously on the main thread. If the cache yields null or no thread
     * whose id equals `threadId`, `onLoaded` is never called, so callers get no callback for a
     * missing thread.
     */
    @Throws(AccessibilityException::class)
    fun load(accessCallBackHolder: AccessCallBackHolder, folderId: Long, threadId: String, listener: Listener) {
        accessChecker.checkAccess(accessCallBackHolder, dataManager.mailboxContext.profile)
        val liveData = threadsInFolderCache.loadFromCache(accessCallBackHolder, folderId, 0)
        liveData.observe(Schedulers.mainThread(), object : SuccessObserver<List<MailThreadRepresentation>>() {

            override fun onDone(threads: List<MailThreadRepresentation>?) {
                // `firstOrNull` means that when several cached threads share an id, only the first
                // in list order is reported.
                threads?.firstOrNull { it.mailThread.id == threadId }
                    ?.let {
                        listener.onLoaded(it)
                    }
            }
        })
    }

    interface Listener {
        fun onLoaded(thread: MailThreadRepresentation)
    }

    /**
     * Unlike `load`, this returns synchronously. The count comes directly from the thread cache
     * strategy after the access check passes.
     */
    @Throws(AccessibilityException::class)
    fun countMessagesInThread(accessCallBackHolder: AccessCallBackHolder, threadId: String): Int {
        accessChecker.checkAccess(accessCallBackHolder, dataManager.mailboxContext.profile)
        return messagesInThreadCacheLoadStrategy.countMessages(accessCallBackHolder, threadId)
    }
}
