/*
 * Stores a light, dark or auto theme choice in default shared preferences and turns it into a
 * night mode, either through AppCompatDelegate's default night mode or by rewriting the night bits
 * of a Resources configuration. A stored choice counts only after approveAndApply sets the
 * approval flag. Until then getThemeSetting returns the configured default state, and
 * setLightTheme and resetToDefault clear the flag again. The companion compares the resolved
 * setting with UiModeManager's night mode and keeps one process-wide flag, so refreshTheme
 * reapplies the setting at most once.
 */
package ru.pelraro.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.preference.PreferenceManager
import android.app.UiModeManager
import android.webkit.WebView
import android.content.res.Configuration as ResConfiguration

import androidx.appcompat.app.AppCompatDelegate

import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.utils.Locator
import ru.pelraro.utils.SdkUtils

class DarkThemeUtils(private val context: Context) {

    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Resolved on first access through the locator, so the configuration repository must be
     * reachable whenever a default state is first needed.
     */
    val darkThemeConfig: Configuration.DarkThemeConfig by lazy {
        Locator.from(context)
            .locate(ConfigurationRepository::class.java)
            .configuration
            .darkThemeConfig
    }

    /**
     * Each constant pairs the string kept in preferences with the uiMode night flag that
     * applyUiMode writes. Its apply passes the matching AppCompat mode to updateNightMode.
     */
    enum class DarkThemeSetting(val prefName: String, val flag: Int) {
        LIGHT("LIGHT", ResConfiguration.UI_MODE_NIGHT_NO) {
            override fun apply(): Boolean {
                return updateNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }, DARK("DARK", ResConfiguration.UI_MODE_NIGHT_YES) {
            override fun apply(): Boolean {
                return updateNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }, AUTO("AUTO", ResConfiguration.UI_MODE_NIGHT_UNDEFINED) {
            override fun apply(): Boolean {
                // Follows the system night mode where SdkUtils reports support, otherwise falls
                // back to AppCompat's time-based auto mode.
                return if (SdkUtils.supportsFollowSystemNightMode()) {
                    updateNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    updateNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_TIME)
                }
            }
        };

        abstract fun apply(): Boolean

        companion object {
            /**
             * The not-null assertion throws when no constant has the given name, so only LIGHT,
             * DARK and AUTO are accepted.
             */
            fun fromPrefName(prefName: String) =
                values().find { it.prefName == prefName }!!
        }
    }

    fun setLightTheme() {
        // With approval cleared, getThemeSetting returns the configured default state, not LIGHT,
        // until approveAndApply is called.
        clearUserApproved()
        prefs.edit()
            .putString("key_pref_dark_theme", DarkThemeSetting.LIGHT.prefName)
            .apply()
    }

    fun resetToDefault() {
        clearUserApproved()
        prefs.edit()
            .putString("key_pref_dark_theme", darkThemeConfig.defaultState.prefName)
            .apply()
    }

    /**
     * Returns true only when the AppCompat default night mode actually changed.
     */
    fun applySetting() = getThemeSetting().apply()

    fun approveAndApply(): Boolean {
        // Approval is stored first so that getThemeSetting reads the stored choice instead of the
        // default state.
        setUserApproved()
        return applySetting()
    }

    fun getThemeSetting(): DarkThemeSetting {
        // A missing preference reads as LIGHT. The stored value is parsed even when the default
        // then replaces it, so an unknown string throws either way.
        val pref = prefs.getString("key_pref_dark_theme", "LIGHT")
        var setting = DarkThemeSetting.fromPrefName(pref!!)
        if (!isUserApproved()) {
            setting = darkThemeConfig.defaultState
        }
        return setting
    }

    fun isUserApproved() = prefs.getBoolean("key_pref_dark_theme_user_approved", false)

    private fun setUserApproved() {
        prefs.edit().putBoolean("key_pref_dark_theme_user_approved", true).apply()
    }

    private fun clearUserApproved() {
        prefs.edit().putBoolean("key_pref_dark_theme_user_approved", false).apply()
    }

    fun applyToActivity(activity: Activity) {
        val setting = getThemeSetting()
        val resources = activity.resources
        // A fixed choice writes its flag into the activity's resources only, while AUTO is
        // resolved against the system night mode.
        if (setting == DarkThemeSetting.AUTO) {
            syncActivityTheme(activity)
        } else {
            applyUiMode(resources, setting)
        }
    }

    companion object {

        /**
         * Never reset, so the block in refreshTheme runs at most once per process.
         */
        private var webViewReady = false

        @JvmStatic
        fun isDarkMode(context: Context): Boolean {
            // An undefined night value counts as not dark.
            val uiMode = context.resources.configuration.uiMode and ResConfiguration.UI_MODE_NIGHT_MASK
            return when (uiMode) {
                ResConfiguration.UI_MODE_NIGHT_YES -> true
                ResConfiguration.UI_MODE_NIGHT_NO -> false
                else -> false
            }
        }

        @JvmStatic
        fun refreshTheme(context: Context) {
            val differentAppSettings =
                DarkThemeUtils(context).getThemeSetting() != getSystemSetting(context)
            // For example, a resolved DARK setting against a system night mode of NO qualifies,
            // while AUTO against a system AUTO does not.
            if (!webViewReady && differentAppSettings) {
                // a WebView is created once before the theme is applied again
                WebView(context)
                webViewReady = true
                DarkThemeUtils(context).applySetting()
            }
        }

        @JvmStatic
        fun applyAutoTheme(activity: Activity) {
            if (DarkThemeUtils(activity).getThemeSetting() == DarkThemeSetting.AUTO) {
                syncActivityTheme(activity)
            }
        }

        /**
         * A system mode of AUTO leaves resources untouched. A mismatch with what the activity
         * shows rewrites both the activity's and the application's resources.
         */
        private fun syncActivityTheme(activity: Activity) {
            val applicationDarkModeEnabled = isDarkMode(activity)
            val actualSetting =
                if (applicationDarkModeEnabled) DarkThemeSetting.DARK else DarkThemeSetting.LIGHT
            val systemSettings = getSystemSetting(activity)
            if (systemSettings == DarkThemeSetting.AUTO) {
                return
            }
            if (systemSettings != actualSetting) {
                applyUiMode(activity.resources, systemSettings)
                applyUiMode(activity.application.resources, systemSettings)
            }
        }

        private fun applyUiMode(resources: Resources, setting: DarkThemeSetting) {
            val config = ResConfiguration(resources.configuration)
            val allModes = DarkThemeSetting.values().map { it.flag }
            // Clears every setting's night flag, then sets the chosen one; AUTO's flag
            // (UI_MODE_NIGHT_UNDEFINED, 0) adds nothing. Example: uiMode 0x21 (normal type, night
            // yes) with LIGHT gives 0x01 | 0x10 = 0x11.
            config.uiMode =
                (allModes.fold(resources.configuration.uiMode) { curUiMode, nextFlag ->
                    curUiMode and nextFlag.inv()
                }) or setting.flag
            resources.updateConfiguration(config, resources.displayMetrics)
        }

        private fun updateNightMode(nightMode: Int): Boolean {
            val oldMode = AppCompatDelegate.getDefaultNightMode()
            // Sets the mode only when it differs, so callers learn whether anything changed.
            return if (oldMode != nightMode) {
                AppCompatDelegate.setDefaultNightMode(nightMode)
                true
            } else {
                false
            }
        }

        private fun getSystemSetting(context: Context): DarkThemeSetting {
            val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            val uiMode = uiModeManager.nightMode
            // Any night mode other than NO, YES or AUTO maps to LIGHT.
            return when (uiMode) {
                UiModeManager.MODE_NIGHT_NO -> DarkThemeSetting.LIGHT
                UiModeManager.MODE_NIGHT_YES -> DarkThemeSetting.DARK
                UiModeManager.MODE_NIGHT_AUTO -> DarkThemeSetting.AUTO
                else -> DarkThemeSetting.LIGHT
            }
        }
    }
}
