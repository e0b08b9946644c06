package wp.jaina.config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import wp.jaina.Main;

/**
 * One YAML file in the plugin's data folder, created from the copy bundled in the jar the first
 * time it is registered.
 */
public class CustomConfig {
    private final String fileName;
    private final String folderName;
    private final Main plugin;
    private File file;
    private FileConfiguration fileConfiguration;

    /**
     * A null folderName keeps the file directly in the data folder.
     */
    public CustomConfig(String fileName, String folderName, Main plugin) {
        this.fileName = fileName;
        this.folderName = folderName;
        this.plugin = plugin;
    }

    public void registerConfig() {
        // With folder "lang" and file "en.yml" this gives "lang/en.yml", the same path inside the
        // jar and under the data folder.
        String resourcePath = folderName != null ? folderName + "/" + fileName : fileName;
        file = new File(plugin.getDataFolder(), resourcePath);
        // An existing file is kept as it is, so the server owner's edits survive a restart.
        if (!file.exists()) {
            // saveResource throws if the jar holds no resource at this path.
            plugin.saveResource(resourcePath, false);
        }
        reloadConfig();
    }

    /**
     * Null until registerConfig has run.
     */
    public FileConfiguration getConfig() {
        return fileConfiguration;
    }

    /**
     * Reads the file from disk again, replacing the copy held in memory.
     */
    public void reloadConfig() {
        // A missing or malformed file is logged by Bukkit and gives an empty configuration, not an
        // exception.
        fileConfiguration = YamlConfiguration.loadConfiguration(file);
    }
}
