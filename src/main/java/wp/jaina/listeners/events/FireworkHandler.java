package wp.jaina.listeners.events;

import org.bukkit.entity.Player;

import wp.jaina.Main;
import wp.jaina.config.MainConfigManager;
import wp.jaina.util.FireworkManager;

/**
 * Handles fireworks for players joining the server.
 */
public class FireworkHandler {

    /** Reference to the main plugin instance. */
    private final Main plugin;

    /**
     * Constructor for the {@link FireworkHandler} class.
     *
     * @param plugin The main plugin instance.
     */
    public FireworkHandler(Main plugin) {
        // Settings are read from the plugin on each join rather than cached here, so a changed
        // config takes effect on the next join.
        this.plugin = plugin;
    }

    /**
     * Handles spawning a firework when a player joins the server.
     *
     * @param player The player who joined the server.
     */
    public void handleFirework(Player player) {
        // Retrieve the main configuration manager.
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();

        // Check if fireworks are enabled in the config.
        if (mainConfigManager.getFireworkEnabled()) {
            // Check if a specific permission is required for fireworks.
            if (mainConfigManager.getFireworkPermEnabled()) {
                // Retrieve the required permission from the config.
                String fireworkPerm = mainConfigManager.getFireworkPerm();

                // Ensure the permission is valid and does not contain spaces.
                if (!fireworkPerm.isEmpty() && !fireworkPerm.contains(" ")) {
                    // Check if the player has the required permission.
                    if (player.hasPermission("welcomerplus." + fireworkPerm)) {
                        // Spawn the firework for the player.
                        FireworkManager.spawnCustomFirework(player, plugin);
                    }
                } else {
                    // Log a warning if the firework permission is invalid.
                    plugin.getLogger().warning("[WelcomerPlus] The firework permit is enabled, but no valid permit has been provided!");
                }
            } else {
                // Spawn the firework without requiring a specific permission.
                FireworkManager.spawnCustomFirework(player, plugin);
            }
        }
    }
}
