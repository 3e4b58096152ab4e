package ru.pelraro.config.dto;

import org.json.JSONObject;

/** One source as it came: its "config" object holds the keys (Omicron has "hash", "version", "segment" beside it). */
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
}
