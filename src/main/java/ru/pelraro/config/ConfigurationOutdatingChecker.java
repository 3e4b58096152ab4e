package ru.pelraro.config;

import android.content.Context;

import java.io.File;

import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.util.DirectoryRepository;

/** A source is outdated when its stored file, if any, is older than its period. */
public class ConfigurationOutdatingChecker {

    private final File file;
    private final long periodMillis;

    public ConfigurationOutdatingChecker(Context context, ConfigurationType type, long periodMillis) {
        file = DirectoryRepository.from(context).getFilePath(type.getFileName());
        this.periodMillis = periodMillis;
    }

    public boolean isOutdated() {
        return System.currentTimeMillis() - file.lastModified() >= periodMillis;
    }
}
