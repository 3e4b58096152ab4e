/*
 * When tech stats are enabled, measures a saved activity Bundle and each fragment state inside it,
 * and sends an analytics event for every one reaching the configured size threshold. The work runs
 * on the "COMPUTATION" executor. Each event carries the names, a size bucket and the key holding
 * the largest value. Nothing is sent when the context is a DummyContext.
 */
package ru.pelraro.ui

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import androidx.fragment.app.FragmentBundle
import androidx.fragment.app.getFragmentsStateList
import ru.pelraro.analytics.Analytics
import ru.pelraro.analytics.AnalyticsLogger
import ru.pelraro.analytics.DummyContext
import ru.pelraro.config.Configuration
import ru.pelraro.mailbox.cmd.Command
import ru.pelraro.mailbox.cmd.CommandExecutor
import ru.pelraro.mailbox.cmd.ExecutorSelector
import ru.pelraro.utils.sizeInBytes
import ru.pelraro.utils.toBundle

internal class AnalyzeBundleCommand(private val context: Context, params: Params) : Command<AnalyzeBundleCommand.Params, Void?>(params) {

    override fun onExecute(arbiter: ExecutorSelector): Void? {
        return analyzeAll(arbiter)
    }

    override fun selectCodeExecutor(selector: ExecutorSelector): CommandExecutor {
        return selector.getSingleCommandExecutor("COMPUTATION")
    }

    /**
     * The activity bundle is checked first, then each fragment state, each on its own against the
     * same threshold. The result is always null.
     */
    private fun analyzeAll(selector: ExecutorSelector?): Void? {
        if (params.techStat.isEnabled()) {
            analyzeBundle(params.bundle)
            for (fragmentBundle in params.bundle.getFragmentsStateList()) {
                analyzeFragmentBundle(fragmentBundle)
            }
        }
        return null
    }

    private fun analyzeBundle(bundle: Bundle) {
        val sizeBytes = bundle.sizeInBytes()
        if (sizeBytes.isOverThreshold()) {
            val largestKey = bundle.findLargestKey()
            logSaveActivityBundle(context, params.readableName, params.className, sizeBytes.bucket(), largestKey)
        }
    }

    private fun analyzeFragmentBundle(bundle: FragmentBundle) {
        val sizeBytes = bundle.bundle.sizeInBytes()
        if (sizeBytes.isOverThreshold()) {
            val largestKey = bundle.bundle.findLargestKey()
            logSaveFragmentBundle(context, bundle.readableName, bundle.className, sizeBytes.bucket(), largestKey)
        }
    }


    /**
     * Inclusive: with threshold 500, a size of exactly 500 is logged.
     */
    private fun Int.isOverThreshold() = this >= params.techStat.getBundleSizeThreshold()

    // Key whose value takes the most space in the bundle
    private fun Bundle.findLargestKey() = keySet().maxByOrNull { sizeOf(it, this@findLargestKey[it]) } ?: "none"

    /**
     * Packs the key and value into a one-entry Bundle, so the key's own size counts too; null
     * values count as 0. An empty bundle makes findLargestKey return "none".
     */
    private fun sizeOf(key: String, value: Any?) = if (value != null) (key to value).toBundle().sizeInBytes() else 0

    @Analytics
    private fun logSaveFragmentBundle(context: Context, @Analytics.Param name: String, @Analytics.Param className: String, @Analytics.Param size: String, @Analytics.Param max: String) {
        val metrics = mapOf(
                "name" to name,
                "className" to className,
                "size" to size,
                "max" to max
        )
        if (context !is DummyContext) {
            AnalyticsLogger.from(context).logEvent("SaveFragmentBundle_Event", metrics)
        }

    }

    @Analytics
    private fun logSaveActivityBundle(context: Context, @Analytics.Param name: String, @Analytics.Param className: String, @Analytics.Param size: String, @Analytics.Param max: String) {
        val metrics = mapOf(
                "name" to name,
                "className" to className,
                "size" to size,
                "max" to max
        )
        if (context !is DummyContext) {
            AnalyticsLogger.from(context).logEvent("SaveActivityBundle_Event", metrics)
        }
    }

    // Size range the value falls into, e.g. "[100, 150]"
    @Keep
    private fun Int.bucket(): String {
        // Boundaries run unevenly to 75, then 100 to 1950 in steps of 50, then 2000 to 9750 in
        // steps of 250. Adjacent pairs form half-open ranges, so 60 gives "[50, 75]" and 2100
        // gives "[2000, 2250]"; anything from 9750 up matches no pair and becomes "9750+".
        val ranges = sequenceOf(0, 10, 20, 30, 40, 50, 75) + (100 until 2000 step 50) + (2000 until 10000 step 250)
        return when {
            this < 0 -> "WTF"
            else -> ranges.zip(ranges.drop(1)).firstOrNull { (prev, next) -> this in prev until next }?.toList()?.joinToString(prefix = "[", postfix = "]")
                    ?: "${ranges.last()}+"
        }
    }

    /**
     * The tech-stat config supplies both the enable flag and the size threshold used above.
     */
    data class Params(val className: String, val readableName: String, val bundle: Bundle, val techStat: Configuration.TechStatConfig)
}
