package ru.pelraro.data.cmd.server;

import android.content.Context;

import java.util.List;

/**
 * What the Omicron configuration request sends: the client's segments and behaviour, and the
 * version, hash and segment of the configuration it already has (null when it has none).
 */
public interface OmicronParams {

    List<String> getSegments();

    String getBehaviorName();

    String getVersion();

    String getHash();

    String getSegment();

    class Default implements OmicronParams {
        private final List<String> segments;
        private final String behaviorName;
        private final String version;
        private final String hash;
        private final String segment;

        private Default(List<String> segments, String behaviorName, String version, String hash, String segment) {
            this.segments = segments;
            this.behaviorName = behaviorName;
            this.version = version;
            this.hash = hash;
            this.segment = segment;
        }

        public static OmicronParams from(Context context, List<String> segments, String behaviorName,
                                         String version, String hash, String segment) {
            return new Default(segments, behaviorName, version, hash, segment);
        }

        @Override
        public List<String> getSegments() {
            return segments;
        }

        @Override
        public String getBehaviorName() {
            return behaviorName;
        }

        @Override
        public String getVersion() {
            return version;
        }

        @Override
        public String getHash() {
            return hash;
        }

        @Override
        public String getSegment() {
            return segment;
        }
    }
}
