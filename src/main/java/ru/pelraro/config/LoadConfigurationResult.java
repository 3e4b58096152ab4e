package ru.pelraro.config;

import java.util.EnumMap;
import java.util.Map;

import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.config.dto.DTORawConfiguration;

/**
 * The sources one configuration load got, by type.
 */
public class LoadConfigurationResult {

    private final Map<ConfigurationType, DTORawConfiguration> configurations = new EnumMap<>(ConfigurationType.class);

    public void putConfiguration(ConfigurationType type, DTORawConfiguration configuration) {
        configurations.put(type, configuration);
    }

    public Map<ConfigurationType, DTORawConfiguration> getConfigurations() {
        return configurations;
    }
}
