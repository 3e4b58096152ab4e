/*
 * Loads configuration from several sources through one command group that grows as its commands
 * report back. Construction adds only a parameter-building command. When that command's result
 * arrives, a server request is added for each configuration type whose checker says it is
 * outdated, followed by a disk read of the settings file. Each later result is stored under its
 * ConfigurationType in one shared LoadConfigurationResult. That result is re-published with
 * setResult after every successful source, so it accumulates across commands.
 */
package ru.pelraro.config

import android.content.Context
import org.json.JSONException
import ru.pelraro.config.dto.ConfigurationType
import ru.pelraro.config.dto.DTORawConfiguration
import ru.pelraro.data.cmd.server.OmicronConfigurationRequest
import ru.pelraro.data.cmd.server.OmicronParams
import ru.pelraro.data.cmd.server.RbParams
import ru.pelraro.data.cmd.server.RequestConfigurationCommand
import ru.pelraro.mailbox.cmd.Command
import ru.pelraro.mailbox.cmd.CommandExecutor
import ru.pelraro.mailbox.cmd.CommandGroup
import ru.pelraro.mailbox.cmd.CommandStatus
import ru.pelraro.mailbox.cmd.ExecutorSelector
import ru.pelraro.serverapi.ServerCommandBase
import ru.pelraro.util.DirectoryRepository

class LoadConfigurationCommandGroup(private val context: Context, private val params: Params) : CommandGroup() {
    /**
     * A single accumulator shared by all branches of onExecuteCommand; each successful source adds
     * its entry here.
     */
    private val result = LoadConfigurationResult()

    init {
        addCommand(CreateParamsCommand(context, params))
    }

    @Throws(JSONException::class)
    override fun <R> onExecuteCommand(command: Command<*, R>, selector: ExecutorSelector): R? {
        // The status comes from the base group's handling of the command; the branches below only
        // inspect it and pass it through unchanged.
        val status = super.onExecuteCommand(command, selector)
        when (command) {
            is CreateParamsCommand -> {
                if (status is CreateParamsCommand.ResultParamsData) {
                    // Only OMICRON and RB keys trigger a request, and only when isOutdated() is
                    // true; any other key, or an up-to-date config, adds nothing.
                    for (checker in params.configOutdatingCheckers) {
                        when {
                            checker.key == ConfigurationType.OMICRON && checker.value.isOutdated() ->
                                addCommand(OmicronConfigurationRequest(context, status.omicronParams))
                            checker.key == ConfigurationType.RB && checker.value.isOutdated() ->
                                addCommand(RequestConfigurationCommand(context, status.rbParams))
                        }
                    }

                    // The settings read is added even when no server request was, as long as the
                    // params were built.
                    addCommand(createSettingsReadCommand())
                }
            }
            is OmicronConfigurationRequest -> {
                // Unlike the RB branch, a not-modified response stores nothing here, so no OMICRON
                // entry is added on that run.
                if (ServerCommandBase.statusOK(status) && !ServerCommandBase.statusNotModified(status)) {
                    result.putConfiguration(ConfigurationType.OMICRON, (status as CommandStatus.OK<*>).getData() as DTORawConfiguration)
                    setResult(result)
                }
            }
            is RequestConfigurationCommand -> {
                if (ServerCommandBase.statusOK(status)) {
                    result.putConfiguration(ConfigurationType.RB, (status as CommandStatus.OK<*>).getData() as DTORawConfiguration)
                    setResult(result)
                }
            }
            is ReadConfigurationFromDiskCommand -> {
                // A null read result leaves SETTINGS out of the result.
                if (command.getResult() != null) {
                    result.putConfiguration(ConfigurationType.SETTINGS, command.getResult() as DTORawConfiguration)
                    setResult(result)
                }
            }
        }
        // This is an unchecked cast: the status is handed back as whatever R the caller expects.
        return status as R
    }


    /**
     * Resolves the settings file path through DirectoryRepository from the file name of
     * ConfigurationType.SETTINGS.
     */
    private fun createSettingsReadCommand(): Command<*, *> {
        val path = DirectoryRepository.getInstance(this.context).getFilePath(ConfigurationType.SETTINGS.getFileName())
        return ReadConfigurationFromDiskCommand(this.context, path)
    }

    data class Params(
        val configOutdatingCheckers: Map<ConfigurationType, ConfigurationOutdatingChecker>,
        val segments: List<String>,
        val behaviorName: String,
        val currentOmicronConfigVersion: String?,
        val currentOmicronConfigHash: String?,
        val currentOmicronSegment: String?
    )

    /**
     * Builds request parameters for both server sources; its result is what triggers the other
     * commands in onExecuteCommand.
     */
    class CreateParamsCommand(private val mContext: Context, params: Params) : Command<Any?, Any?>(params) {

        override fun onExecute(executor: ExecutorSelector): Any? {
            return createResultParams(executor)
        }

        override fun selectCodeExecutor(selector: ExecutorSelector): CommandExecutor {
            return selector.getSingleCommandExecutor("IPC")
        }

        /**
         * Omicron params come from the group's Params; RB params use only the context and a fixed
         * slot string, so Params has no effect on them.
         */
        protected fun createResultParams(selector: ExecutorSelector): ResultParamsData? {
            val params = getParams() as Params
            val omicronParams = OmicronParams.Default.from(
                mContext,
                params.segments,
                params.behaviorName,
                params.currentOmicronConfigVersion,
                params.currentOmicronConfigHash,
                params.currentOmicronSegment
            )
            // threads slot
            val rbParams = RbParams.Default.fromSlot(
                mContext,
                "10457"
            )
            return ResultParamsData(omicronParams, rbParams)
        }

        /**
         * Returned as the command status; the group checks for this type before adding follow-up
         * commands.
         */
        data class ResultParamsData(val omicronParams: OmicronParams, val rbParams: RbParams)
    }
}
