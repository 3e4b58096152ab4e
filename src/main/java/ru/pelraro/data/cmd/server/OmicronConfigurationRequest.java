package ru.pelraro.data.cmd.server;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.config.dto.DTORawConfiguration;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.serverapi.ServerCommandBase;
import ru.pelraro.util.DirectoryRepository;

/** Sends the hash of the Omicron configuration held: NOT_MODIFIED when it is current, which renews its file's time. */
public class OmicronConfigurationRequest extends ServerCommandBase<OmicronParams, DTORawConfiguration> {

    public OmicronConfigurationRequest(Context context, OmicronParams params) {
        super(context, params);
    }

    @Override
    protected String getPath() {
        return "api/config/omicron?" + getParams().query;
    }

    @Override
    protected DTORawConfiguration parse(String body) throws JSONException  {
        return new DTORawConfiguration(new JSONObject(body));
    }

    @Override
    protected CommandStatus onExecute(ExecutorSelector selector) {
        CommandStatus status = super.onExecute(selector);
        if (statusNotModified(status)) {
            DirectoryRepository.from(getContext()).getFilePath(ConfigurationType.OMICRON.getFileName())
                    .setLastModified(System.currentTimeMillis());
        }
        return status;
    }
}
