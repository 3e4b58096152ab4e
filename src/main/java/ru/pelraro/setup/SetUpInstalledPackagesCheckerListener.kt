/*
 * When configuration finishes loading, reads the list of packages to check and, only if it has
 * entries, schedules a SendInstalledPackagesJob for them through the JobDispatcher from the
 * Locator. The job waits for network and is persisted.
 */
package ru.pelraro.setup

import ru.pelraro.MailApplication
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.config.InitConfigurationRepoManager
import ru.pelraro.logic.sync.SendInstalledPackagesJob
import ru.pelraro.util.scheduling.JobDispatcher
import ru.pelraro.util.scheduling.JobParams
import ru.pelraro.utils.Locator

internal class SetUpInstalledPackagesCheckerListener(
    private val app: MailApplication
) : InitConfigurationRepoManager.LoadActualConfigurationListener {

    override fun onConfigurationLoaded() {
        val configProvider = ConfigurationRepository.from(app)
        val configuration = configProvider.getConfiguration()
        val allowedAvailablePackages = configuration.getPackagesToCheckInstalledApp()
        // An empty list schedules nothing; each load with a non-empty list queues one job carrying
        // that list.
        if (allowedAvailablePackages.isNotEmpty()) {
            Locator.from(app.applicationContext).locate(JobDispatcher::class.java).schedule(
                JobParams.Builder(SendInstalledPackagesJob(allowedAvailablePackages)).requireNetwork().persist().build()
            )
        }
    }
}
