package wp.jaina.listeners.events;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import wp.jaina.Main;
import wp.jaina.config.MainConfigManager;
import wp.jaina.util.SoundManager;

/**
 * Handles sound effects for players joining and quitting the server.
 */
public class SoundHandler {

    /** Reference to the main plugin instance. */
    private final Main plugin;

    /**
     * Constructor for the {@link SoundHandler} class.
     *
     * @param plugin The main plugin instance.
     */
    public SoundHandler(Main plugin) {
        // The config is read on each event, so enabling or disabling sounds takes effect without
        // rebuilding this handler.
        this.plugin = plugin;
    }

    /**
     * Handles the join sound effects based on configuration.
     *
     * This method checks whether join sounds are enabled in the configuration. If enabled, it plays
     * the join sound either for all players or just for the player who joined, depending on the
     * broadcast setting in the configuration.
     *
     * @param player The player who joined the server. Used for targeting specific players if broadcast
     *               sound is disabled.
     */
    public void handleJoinSound(Player player) {
        // Retrieve the main configuration manager.
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();

        // Check if join sounds are enabled in the configuration.
        if (mainConfigManager.getSoundJoinEnabled()) {
            // Check if join sound broadcast to all players is enabled.
            if (mainConfigManager.getSoundJoinBroadcast()) {
                // If broadcast is enabled, play the sound for all online players.
                for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                    // In broadcast mode every online player, including the one who just joined,
                    // hears the join sound.
                    SoundManager.playJoinSound(onlinePlayer, plugin);
                }
            } else {
                // If broadcast is disabled, play the sound only for the joining player.
                SoundManager.playJoinSound(player, plugin);
            }
        }
    }

    /**
     * Handles quit sound effects based on configuration settings.
     *
     * This method checks if quit sounds are enabled in the configuration. If enabled, it plays the quit
     * sound either for all players or just for the player who quit, based on the broadcast setting.
     *
     * @param player The player who quit the server. Used to play the sound for the specific player if
     *               broadcast is disabled.
     */
    public void handleQuitSound(Player player) {
        // Retrieve the main configuration manager.
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();

        // Check if quit sounds are enabled in the configuration.
        if (mainConfigManager.getSoundQuitEnabled()) {
            // If quit sound broadcast is enabled, play the sound for all players.
            if (mainConfigManager.getSoundQuitBroadcast()) {
                // Play the quit sound for each online player.
                for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                    // In broadcast mode the sound goes to each player still listed online, which
                    // may include the player who is leaving.
                    SoundManager.playQuitSound(onlinePlayer, plugin);
                }
            } else {
                // If broadcast is disabled, play the quit sound for only the player who quit.
                SoundManager.playQuitSound(player, plugin);
            }
        }
    }
}
