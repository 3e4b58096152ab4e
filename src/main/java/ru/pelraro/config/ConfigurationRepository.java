package ru.pelraro.config;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.Map;

import org.json.JSONObject;

import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.config.dto.DTORawConfiguration;
import ru.pelraro.util.DirectoryRepository;
import ru.pelraro.util.log.Log;
import ru.pelraro.utils.Locator;

/**
 * Holds the configuration merged from the loaded sources. Each source is kept in its own file, so
 * the next start begins with what the last run loaded.
 */
public class ConfigurationRepository {

    private static final Log log = Log.getLog(ConfigurationRepository.class);

    private final DirectoryRepository directories;
    private final Map<ConfigurationType, DTORawConfiguration> sources = new EnumMap<>(ConfigurationType.class);
    private volatile Configuration configuration;

    public ConfigurationRepository(Context context) {
        directories = DirectoryRepository.from(context);
        for (ConfigurationType type : ConfigurationType.values()) {
            DTORawConfiguration raw = ReadConfigurationFromDiskCommand.read(directories.getFilePath(type.getFileName()));
            if (raw != null) {
                sources.put(type, raw);
            }
        }
        configuration = merge();
    }

    public static ConfigurationRepository from(Context context) {
        return Locator.locate(context, ConfigurationRepository.class);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    /** The stored source of that type, or null when none was ever loaded. */
    public synchronized DTORawConfiguration getRawConfiguration(ConfigurationType type) {
        return sources.get(type);
    }

    /** Keeps the sources of the result (each replacing the stored one) and merges again. */
    public synchronized void update(LoadConfigurationResult result) {
        for (Map.Entry<ConfigurationType, DTORawConfiguration> entry : result.getConfigurations().entrySet()) {
            sources.put(entry.getKey(), entry.getValue());
            // the settings file is that source itself
            if (entry.getKey() != ConfigurationType.SETTINGS) {
                write(directories.getFilePath(entry.getKey().getFileName()), entry.getValue());
            }
        }
        configuration = merge();
    }

    // Later types win: defaults, then OMICRON, RB, SETTINGS.
    private Configuration merge() {
        JSONObject values = new JSONObject();
        for (DTORawConfiguration raw : sources.values()) {
            Configuration.overlay(values, raw.getConfig());
        }
        return new Configuration(values);
    }

    private static void write(File file, DTORawConfiguration raw) {
        try {
            Files.write(file.toPath(), raw.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            log.e("Can't store configuration " + file, e);
        }
    }
}
