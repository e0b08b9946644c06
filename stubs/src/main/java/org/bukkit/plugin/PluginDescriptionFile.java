// Stand-in for the Bukkit API (not the real one): a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) {
        if (stream == null) {
            throw new IllegalArgumentException("No plugin.yml found");
        }
        this.map = new Yaml().load(stream);
    }

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        this.map = Map.of("name", pluginName, "version", pluginVersion, "main", mainClass);
    }

    /**
     * A missing key gives the string "null" here, while Bukkit refuses a plugin.yml lacking name,
     * version or main.
     */
    public String getName() {
        return String.valueOf(map.get("name"));
    }

    public String getVersion() {
        return String.valueOf(map.get("version"));
    }

    public String getMain() {
        return String.valueOf(map.get("main"));
    }

    @SuppressWarnings("unchecked")
    public List<String> getAuthors() {
        return (List<String>) map.getOrDefault("authors", List.of());
    }

    /** Command name to its settings (aliases, description, usage). */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) map.getOrDefault("commands", Map.of());
    }

    /** The default declared for a permission node ("true", "false", "op", "not op"), or null. */
    public String getPermissionDefault(String node) {
        Object permissions = map.get("permissions");
        if (permissions instanceof Map<?, ?> nodes && nodes.get(node) instanceof Map<?, ?> permission) {
            return String.valueOf(permission.get("default")).toLowerCase();
        }
        return null;
    }
}
