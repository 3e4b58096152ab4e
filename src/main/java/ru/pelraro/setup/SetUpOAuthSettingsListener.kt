/*
 * After configuration loads, copies the OAuth-enabled flag as user data onto every account of type
 * "com.my.mail", but only when the configuration's OAuth settings version is non-zero.
 */
package ru.pelraro.setup

import ru.pelraro.MailApplication
import ru.pelraro.auth.Authenticator
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.config.InitConfigurationRepoManager

internal class SetUpOAuthSettingsListener(private val app: MailApplication) : InitConfigurationRepoManager.LoadActualConfigurationListener {

    override fun onConfigurationLoaded() {
        val config = ConfigurationRepository.from(app).getConfiguration()
        if (config.getOAuthSettingsVersion() != 0L) {
            Authenticator.getAccountManagerWrapper(app).run {
                //set OAUTH in all accounts
                val accounts = getAccountsByType("com.my.mail")
                for (account in accounts) {
                    // The Boolean is written as the text "true" or "false", so readers of this
                    // user data must parse a string.
                    setUserData(
                        account,
                        "oauth_enabled",
                        config.isOAuthEnabled().toString())
                }
            }
        }
    }
}
