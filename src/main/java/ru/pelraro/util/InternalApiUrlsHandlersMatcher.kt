/*
 * Returns the handler of the first configured entry whose key equals the given key exactly, or
 * null when the key is blank or nothing matches.
 */
package ru.pelraro.util

import android.content.Context

import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.utils.Locator

class InternalApiUrlsHandlersMatcher(context: Context) {
    private val configuration =
        Locator.from(context).locate(ConfigurationRepository::class.java).configuration

    fun findHandler(trustedUrlKey: String): Configuration.InternalApiHandler? {
        if (trustedUrlKey.isBlank()) {
            return null
        }
        configuration.internalApiUrlsHandlers.forEach { (key, handler) ->
            if (key == trustedUrlKey) return handler
        }
        return null
    }
}
