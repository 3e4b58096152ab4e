package ru.pelraro.data.cmd.server;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.config.dto.DTORawConfiguration;
import ru.pelraro.serverapi.ServerCommandBase;

/** Asks for the RB configuration of a slot. */
public class RequestConfigurationCommand extends ServerCommandBase<RbParams, DTORawConfiguration> {

    public RequestConfigurationCommand(Context context, RbParams params) {
        super(context, params);
    }

    @Override
    protected String getPath() {
        return "api/config/rb?slot=" + Uri.encode(getParams().slot);
    }

    @Override
    protected DTORawConfiguration parse(String body) throws JSONException  {
        return new DTORawConfiguration(new JSONObject(body));
    }
}
