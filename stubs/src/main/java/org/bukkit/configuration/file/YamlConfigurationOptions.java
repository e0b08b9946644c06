// Stand-in for the Bukkit API (not the real one).
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    private final YamlConfiguration configuration;
    String header;

    YamlConfigurationOptions(YamlConfiguration configuration) {
        this.configuration = configuration;
    }

    public YamlConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    /** With true, every default not set yet is copied into the values. */
    public YamlConfigurationOptions copyDefaults(boolean copyDefaults) {
        if (copyDefaults) {
            configuration.defaults.forEach((path, value) -> {
                if (!configuration.isSet(path)) {
                    configuration.set(path, value);
                }
            });
        }
        return this;
    }
}
