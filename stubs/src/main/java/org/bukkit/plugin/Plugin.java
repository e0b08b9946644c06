// Stand-in for the Bukkit API (not the real one).
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    Logger getLogger();

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
