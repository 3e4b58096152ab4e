package ru.pelraro.config.dto;

/** The sources of the configuration, each kept in its own file. */
public enum ConfigurationType {
    OMICRON("omicron_config.json"),
    RB("rb_config.json"),
    SETTINGS("settings_config.json");

    private final String fileName;

    ConfigurationType(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
