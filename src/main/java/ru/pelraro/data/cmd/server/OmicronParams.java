package ru.pelraro.data.cmd.server;

import android.content.Context;
import android.net.Uri;

import java.util.List;

/** The query of the Omicron request: the client's segments and behaviour, the version, hash and segment held. */
public class OmicronParams {

    final String query;

    private OmicronParams(String query) {
        this.query = query;
    }

    public static class Default {
        public static OmicronParams from(Context context, List<String> segments, String behaviorName,
                                         String version, String hash, String segment) {
            return new OmicronParams("version=" + encode(version) + "&hash=" + encode(hash) + "&segment="
                    + encode(segment) + "&behavior=" + encode(behaviorName) + "&segments=" + encode(String.join(",", segments)));
        }
    }

    // empty for what the app doesn't have yet
    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
