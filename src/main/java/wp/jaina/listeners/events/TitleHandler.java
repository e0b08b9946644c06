package wp.jaina.listeners.events;

import org.bukkit.entity.Player;

import wp.jaina.Main;
import wp.jaina.config.MainConfigManager;
import wp.jaina.util.TitleManager;

/**
 * Handles the display of titles for joining players.
 */
public class TitleHandler {

    /** Reference to the main plugin instance. */
    private final Main plugin;

    /**
     * Constructor for the {@link TitleHandler} class.
     *
     * @param plugin The main plugin instance.
     */
    public TitleHandler(Main plugin) {
        // The config is read per call, so the title settings in force at join time are used.
        this.plugin = plugin;
    }

    /**
     * Handles the display of titles for a player based on join status.
     *
     * The title is sent only if titles are enabled in the configuration and the joining
     * player does not have the silent join permission.
     *
     * @param player     The player to whom the title will be shown.
     * @param isFirstJoin Whether this is the player's first time joining the server.
     */
    public void handleTitle(Player player, boolean isFirstJoin) {
        // Retrieve the main configuration manager.
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();

        // Check if titles are enabled and if the player does not have the silent join permission.
        if (mainConfigManager.getTitleEnabled() && !player.hasPermission("welcomerplus.silent.join")) {
            // If conditions are met, send the title to the player.
            TitleManager.sendTitle(player, mainConfigManager, isFirstJoin);
        }
    }
}
