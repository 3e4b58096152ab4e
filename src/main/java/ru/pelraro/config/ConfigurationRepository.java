package ru.pelraro.config;

import android.content.Context;

import java.io.IOException;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.Map;

import org.json.JSONObject;

import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.config.dto.DTORawConfiguration;
import ru.pelraro.util.DirectoryRepository;
import ru.pelraro.util.log.Log;
import ru.pelraro.utils.Locator;

/** The configuration merged from the loaded sources, each kept in its file for the next start. */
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
        merge();
    }

    public static ConfigurationRepository from(Context context) {
        return Locator.locate(context, ConfigurationRepository.class);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    /** The source held, or an empty one. */
    public synchronized DTORawConfiguration getRawConfiguration(ConfigurationType type) {
        return sources.getOrDefault(type, new DTORawConfiguration(new JSONObject()));
    }

    public synchronized void update(LoadConfigurationResult result) {
        sources.putAll(result.getConfigurations());
        for (ConfigurationType type : result.getConfigurations().keySet()) {
            try {
                // the settings file is that source itself
                if (type != ConfigurationType.SETTINGS) {
                    Files.writeString(directories.getFilePath(type.getFileName()).toPath(), sources.get(type).getJson().toString());
                }
            } catch (IOException e) {
                log.e("Can't store configuration " + type, e);
            }
        }
        merge();
    }

    private void merge() {
        // later types win over the built-in defaults: OMICRON, then RB, then SETTINGS
        configuration = new Configuration(sources.values().stream().map(DTORawConfiguration::getConfig).toArray(JSONObject[]::new));
    }
}
