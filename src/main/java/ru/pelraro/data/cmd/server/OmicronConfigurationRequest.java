package ru.pelraro.data.cmd.server;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.config.ConfigurationOutdatingChecker;
import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.config.dto.DTORawConfiguration;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.serverapi.ServerCommandBase;

/**
 * Asks for the Omicron configuration, sending the hash of the one the app has: the server answers
 * NOT_MODIFIED when it is still current.
 */
public class OmicronConfigurationRequest extends ServerCommandBase<OmicronParams, DTORawConfiguration> {

    public OmicronConfigurationRequest(Context context, OmicronParams params) {
        super(context, params);
    }

    @Override
    protected String getPath() {
        OmicronParams params = getParams();
        return "api/config/omicron?version=" + encode(params.getVersion())
                + "&hash=" + encode(params.getHash())
                + "&segment=" + encode(params.getSegment())
                + "&behavior=" + encode(params.getBehaviorName())
                + "&segments=" + encode(TextUtils.join(",", params.getSegments()));
    }

    // the app sends an empty value for what it doesn't have yet
    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    @Override
    protected DTORawConfiguration parse(String body) throws JSONException {
        return new DTORawConfiguration(new JSONObject(body));
    }

    @Override
    protected CommandStatus onExecute(ExecutorSelector selector) {
        CommandStatus status = super.onExecute(selector);
        if (statusOK(status)) {
            ConfigurationOutdatingChecker.markLoaded(getContext(), ConfigurationType.OMICRON);
        }
        return status;
    }
}
