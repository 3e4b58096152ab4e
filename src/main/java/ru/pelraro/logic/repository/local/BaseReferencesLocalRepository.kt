/*
 * Loads folder contents through a references command run by the data manager and hands the outcome
 * to a listener. Subclasses decide only how the generic `MailListItem` list becomes their result
 * type `R`.
 */
package ru.pelraro.logic.repository.local

import android.content.Context

import ru.pelraro.logic.cmd.LoadFolderContentFromReferencesCommand
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.MailListItem
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.repository.LoadEntitiesListener
import ru.pelraro.mailbox.cmd.Command
import ru.pelraro.mailbox.cmd.OnCommandCompleted

abstract class BaseReferencesLocalRepository<R>(
    private val context: Context,
    private val dataManager: CommonDataManager
) : MailEntityLocalRepository<Long, R> {

    /**
     * The login is read from the current profile on every call. `forward` reaches the command
     * inverted, so `forward = true` is passed as `false`.
     */
    override fun loadEntities(
        holder: AccessCallBackHolder,
        folderId: Long,
        forward: Boolean,
        limit: Int,
        listener: LoadEntitiesListener<R>
    ) {
        val login = dataManager.mailboxContext.profile.login
        val command = LoadFolderContentFromReferencesCommand(
            context,
            login,
            folderId,
            !forward,
            limit
        )
        dataManager.executeCommand(command, object : OnCommandCompleted {
            override fun onCommandCompleted(cmd: Command<Any, Any>) {
                // Only the items pass through `buildRepresentation`. Status, `hasMore` and
                // `totalCount` go to the listener exactly as the command produced them.
                val result = cmd.result as LoadFolderContentFromReferencesCommand.Result
                listener.onEntitiesLoaded(
                    result.status,
                    buildRepresentation(result.items),
                    result.hasMore,
                    result.totalCount
                )
            }
        })
    }

    /**
     * Converts the command's item list into the representation the listener expects. It is called
     * once per completed load.
     */
    abstract fun buildRepresentation(list: List<MailListItem<*>>): R
}
