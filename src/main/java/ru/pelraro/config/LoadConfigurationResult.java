package ru.pelraro.config;

import java.util.EnumMap;
import java.util.Map;

import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.config.dto.DTORawConfiguration;

/** The sources one configuration load got. */
public class LoadConfigurationResult {

    private final Map<ConfigurationType, DTORawConfiguration> configurations = new EnumMap<>(ConfigurationType.class);

    public void putConfiguration(ConfigurationType type, DTORawConfiguration raw) {
        configurations.put(type, raw);
    }

    public Map<ConfigurationType, DTORawConfiguration> getConfigurations() {
        return configurations;
    }
}
