package ru.pelraro.config.dto;

import org.json.JSONObject;

/**
 * One source as it came: its JSON object, whose "config" object holds the configuration keys
 * (Omicron adds "hash", "version" and "segment" beside it).
 */
public class DTORawConfiguration {

    private final JSONObject json;

    public DTORawConfiguration(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject getConfig() {
        JSONObject config = json.optJSONObject("config");
        return config != null ? config : new JSONObject();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
