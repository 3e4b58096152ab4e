/*
 * Reads once, at construction, whether the configuration enables the reference table, builds a
 * repository factory for that state and saves the state in default shared preferences. If the
 * saved value differs, it runs a database command through the located RequestArbiter: enabling
 * nullifies folder last-modified values, while disabling cleans the reference table.
 */
package ru.pelraro.util

import android.content.Context
import android.preference.PreferenceManager

import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.cmd.database.CleanReferenceTableCommand
import ru.pelraro.data.cmd.database.NullifyFolderLastModifiedCommand
import ru.pelraro.utils.Locator

class ReferenceTableStateKeeperImpl(private val context: Context) : ReferenceTableStateKeeper() {

    private val referenceTableEnabled: Boolean

    private val repoFactory: ReferenceRepoFactory

    init {
        val configurationRepository = ConfigurationRepository.from(context)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val savedIsEnabled = prefs.getBoolean("reference_table_state", false)
        referenceTableEnabled = configurationRepository.configuration.isReferenceTableEnabled
        repoFactory = ReferenceRepoFactoryImpl(isEnabled())
        // The new state is saved before either command runs. A first run reads false as the saved
        // state, so an enabled table then also nullifies folder last-modified values.
        prefs.edit().putBoolean("reference_table_state", isEnabled()).apply()
        // react to the flag changing since it was last stored
        if (isEnabled() && !savedIsEnabled) {
            nullifyFolderLastModified()
        } else if (!isEnabled() && savedIsEnabled) {
            cleanReferenceTable()
        }
    }

    override fun isEnabled(): Boolean = referenceTableEnabled

    override fun getRepoFactory(): ReferenceRepoFactory = repoFactory

    private fun nullifyFolderLastModified() {
        NullifyFolderLastModifiedCommand(context).execute(Locator.locate(context, RequestArbiter::class.java))
    }

    private fun cleanReferenceTable() {
        CleanReferenceTableCommand(context).execute(Locator.locate(context, RequestArbiter::class.java))
    }
}
