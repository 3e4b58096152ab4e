/*
 * Registers a configuration-loaded listener in setUp. Each time it fires, it schedules local push
 * polling, runs a forced-logout check over all mailbox profiles when force-logout parameters are
 * present, and then refreshes the DistributorStore. All steps use the application context saved in
 * setUp and share one RequestArbiter.
 */
package ru.pelraro.setup

import android.content.Context
import android.text.TextUtils
import org.jetbrains.annotations.NotNull
import ru.pelraro.MailApplication
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.config.InitConfigurationRepoManager
import ru.pelraro.data.cmd.imap.CheckForceLogoutCmdGroup
import ru.pelraro.logic.cmd.ScheduleLocalPushPollingCmd
import ru.pelraro.logic.content.DistributorStore
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.utils.Locator

class SetUpPostAllSetUpersActions : SetUp {

    /**
     * Lateinit, so reading it before setUp assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private val configListener: InitConfigurationRepoManager.LoadActualConfigurationListener =
        object : InitConfigurationRepoManager.LoadActualConfigurationListener {

            override fun onConfigurationLoaded() {
                val config = ConfigurationRepository.from(context).getConfiguration()
                val dataManager = CommonDataManager.from(context)
                val requestArbiter: RequestArbiter = Locator.locate(context, RequestArbiter::class.java)
                ScheduleLocalPushPollingCmd(context, config).execute(requestArbiter)

                // check forced logout for all existing accounts
                if (!TextUtils.isEmpty(config.getForceLogoutParams())) {
                    // Skipped when the force-logout parameters are null or empty, since
                    // TextUtils.isEmpty treats both as empty.
                    CheckForceLogoutCmdGroup(context, dataManager.getMailboxProfiles())
                        .execute(requestArbiter)
                }
                Locator.from(context).locate(DistributorStore::class.java).refresh()
            }
        }

    override fun setUp(@NotNull app: MailApplication) {
        // Assigned before addListener, so the listener finds the context ready even if it is
        // invoked during registration.
        context = app.applicationContext
        val manager = Locator.from(context).locate(InitConfigurationRepoManager::class.java)
        manager.addListener(configListener)
    }
}
