package wp.jaina.listeners.events;

import java.util.List;

import org.bukkit.entity.Player;

import wp.jaina.Main;
import wp.jaina.config.MainConfigManager;
import wp.jaina.util.CommandExecutor;

/**
 * Handles execution of join and quit commands.
 */
public class CommandHandler {

    /** Reference to the main plugin instance. */
    private final Main plugin;

    /**
     * Constructs a new {@link CommandHandler} with the given plugin instance.
     *
     * @param plugin The main plugin instance.
     */
    public CommandHandler(Main plugin) {
        // The handler keeps only the plugin and reads the config manager on every call, so join
        // and quit commands follow whatever the current config holds rather than a copy taken at
        // construction.
        this.plugin = plugin;
    }

    /**
     * Handles the commands to be executed when a player joins the server.
     *
     * @param player The player who joined the server.
     */
    public void handleJoinCommands(Player player) {
        // Retrieve the main configuration manager.
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        // Get the list of join commands from the configuration.
        List<String> joinCommands = mainConfigManager.getCommandsJoin();

        // Execute the join commands.
        CommandExecutor.executeCommands(player, joinCommands);
    }

    /**
     * Handles the commands to be executed when a player quits the server.
     *
     * @param player The player who quit the server.
     */
    public void handleQuitCommands(Player player) {
        // Retrieve the main configuration manager.
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        // Get the list of quit commands from the configuration.
        List<String> quitCommands = mainConfigManager.getCommandsQuit();

        // Execute the quit commands.
        CommandExecutor.executeCommands(player, quitCommands);
    }
}
