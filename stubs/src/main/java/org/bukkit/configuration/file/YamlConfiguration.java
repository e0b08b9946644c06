// Stand-in for the Bukkit API (not the real one): YAML read and written with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    final Map<String, Object> defaults = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions(this);

    /** A missing or unreadable file gives an empty configuration, as on a real server. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        if (file.isFile()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                // A top level that is not a map gives an empty configuration with nothing logged,
                // unlike Bukkit, which logs the file as not loadable.
                if (new Yaml().load(reader) instanceof Map<?, ?> map) {
                    configuration.root = (Map<String, Object>) map;
                }
            } catch (Exception e) {
                Bukkit.getLogger().severe("Cannot load " + file + ": " + e);
            }
        }
        return configuration;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public YamlConfigurationOptions options() {
        return options;
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            if (options.header != null) {
                writer.write("# " + options.header.replace("\n", "\n# ") + "\n");
            }
            new Yaml(dumperOptions).dump(root, writer);
        }
    }
}
