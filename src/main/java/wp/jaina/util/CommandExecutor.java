package wp.jaina.util;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import wp.jaina.Main;

/**
 * Runs configured lines of the form "type: argument" in list order; a "wait" line defers the rest
 * of the list rather than blocking the server thread.
 */
public class CommandExecutor {

    /**
     * Executes a list of commands for a player, processing placeholders in each command.
     *
     * This method processes the given commands for a player by calling the `executeCommands` method
     * with an index of 0, so that the commands run in order starting from the first one.
     *
     * @param player The player for whom the commands are being executed. The player's info (such as
     *               unique player count and general player count) is used for placeholder replacement.
     * @param commands The list of commands to execute. Each command can have a prefix indicating the sender
     *                 (player, console, etc.) and may contain placeholders that will be replaced with
     *                 actual player data.
     */
    public static void executeCommands(Player player, List<String> commands) {
        // Start processing from the first command (index 0).
        executeCommands(player, commands, 0);
    }

    /**
     * Executes a list of commands for a player, processing each command recursively.
     *
     * This method executes a list of commands, one by one, for a player. It handles different types
     * of commands (such as sending messages, executing commands as player or console, etc.) based on
     * the sender type specified in each command. It also processes placeholders within each command
     * and introduces a delay for commands with the "wait" keyword.
     *
     * @param player The player for whom the commands are being executed. The player's info (such as
     *               unique player count and general player count) is used for placeholder replacement.
     * @param commands The list of commands to execute. Each command can have a prefix indicating the
     *                 sender (player, console, etc.) and may contain placeholders that will be replaced
     *                 with actual player data.
     * @param index The current index of the command to execute. The method processes the commands
     *              recursively, starting from the provided index. If the index exceeds the list size,
     *              execution stops.
     */
    public static void executeCommands(Player player, List<String> commands, int index) {
        // If the index is beyond the list size, stop the recursion.
        if (index >= commands.size()) {
            // Reaching the end of the list ends the chain, which also covers an empty list.
            return;
        }

        // Get the number of players online on the server.
        int online = Bukkit.getServer().getOnlinePlayers().size();

        // Retrieve the player join information, including unique player count.
        PlayerUtils.PlayerJoinInfo playerInfo = PlayerUtils.getPlayerJoinInfo(player);
        // Online and unique counts are recomputed per line, so commands that run after a wait see
        // the counts at that later moment.
        int uniqueJoin = playerInfo.getUniquePlayers();

        // Get the current command from the list.
        String command = commands.get(index);
        // Split the command into sender type and the command itself.
        String[] parts = command.split(": ");
        // The split uses ": " as separator, so a line without that separator, or whose argument
        // itself contains ": ", yields other than two parts and is skipped with a warning.
        if (parts.length == 2) {
            // Lowercase the sender type to ensure case-insensitive matching.
            String senderType = parts[0].toLowerCase();
            // Replace any placeholders in the command with actual values.
            String commandToExecute = Placeholders.replacePlaceholders(player, parts[1],online,uniqueJoin);

            // Handle different types of commands based on the sender type.
            switch (senderType) {
                // Console-run command with %player% filled in; unlike "player", it does not depend
                // on the player's own permissions.
                case "player_bypass":
                    executePlayerBypassCommand(player, commandToExecute);
                    break;
                // Runs as the player, so the player's own permissions apply.
                case "player":
                    executePlayerCommand(player, commandToExecute);
                    break;
                // Sends a coloured message only to this player.
                case "message":
                    // Send a message to the player with color codes processed.
                    player.sendMessage(MessageUtils.getColoredMessage(commandToExecute));
                    break;
                // Writes a coloured message to the console instead of the player.
                case "console_message":
                    // Send a message to the console with color codes processed.
                    Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage(commandToExecute));
                    break;
                // Dispatched as the console, with full console rights.
                case "console":
                    executeConsoleCommand(commandToExecute);
                    break;
                // Chats the text as the player, so a line starting with "/" is handled as a
                // command.
                case "send":
                    executePlayerSend(player, commandToExecute);
                    break;
                // An unknown game mode falls back to ADVENTURE rather than being ignored.
                case "gamemode":
                    executePlayerGamemode(player, commandToExecute);
                    break;
                // An invalid number in this argument is not caught inside the helper; the
                // NumberFormatException leaves this method and stops the rest of the list.
                case "give_potion_effect":
                    executePotionEffectCommand(player, commandToExecute);
                    break;
                // Removal takes only the effect name.
                case "remove_potion_effect":
                    executeRemovePotionEffectCommand(player, commandToExecute);
                    break;
                // Argument format is fadeIn;stay;fadeOut;title;subtitle with times in ticks.
                case "title":
                    executeTitleCommand(player, commandToExecute);
                    break;
                // Wait time is in seconds and converted to ticks at 20 per second; for example "3"
                // schedules the next line 60 ticks later.
                case "wait":
                    // On a valid number the rest of the list runs from the scheduled task, so the
                    // method must return instead of also falling through to the recursive call
                    // below.
                    try {
                        // Parse the wait time in seconds from the command.
                        int waitSeconds = Integer.parseInt(commandToExecute);
                        // Schedule the next command to run after the wait time.
                        Bukkit.getScheduler().runTaskLater(Main.INSTANCE(),
                                () -> executeCommands(player, commands, index + 1), waitSeconds * 20L);
                        // Without this return the remaining commands would run twice, once now and
                        // once after the delay.
                        return; // Exit the method because the wait command was handled.
                    } catch (NumberFormatException e) {
                        // Log a warning if the wait time is invalid.
                        Bukkit.getLogger().warning("[WelcomerPlus] Invalid wait time in command: " + commandToExecute);
                    }
                    // An unparsable wait time is logged and the next command runs at once with no
                    // delay.
                    break;
                // An unknown type only logs a warning; the following lines still run.
                default:
                    // Log a warning if the sender type is invalid.
                    Bukkit.getLogger().warning("[WelcomerPlus] Invalid sender type in command: " + commandToExecute);
                    break;
            }
        } else {
            // Log a warning if the command format is invalid.
            Bukkit.getLogger().warning("[WelcomerPlus] Invalid command format: " + command);
        }
        // Execute the next command in the list.
        executeCommands(player, commands, index + 1);
    }

    /**
     * Executes a title command for a player, displaying a title and subtitle with specified timings.
     *
     * This method processes a command to show a title and subtitle to the player, with fade-in, stay,
     * and fade-out timings, as well as optional title and subtitle text. The command uses a specific
     * format to pass these values.
     *
     * Command format: fadeIn;stay;fadeOut;title;sub-title
     * - fadeIn: Time (in ticks) for the title to fade in.
     * - stay: Time (in ticks) for the title to stay on the screen.
     * - fadeOut: Time (in ticks) for the title to fade out.
     * - title: The main title text (can be 'none').
     * - sub-title: The subtitle text (can be 'none').
     *
     * @param player The player to whom the title and subtitle will be shown.
     * @param command The command containing the title and subtitle parameters.
     */
    private static void executeTitleCommand(Player player, String command) {
        // Split the command into parts using ';' as the delimiter.
        String[] parts = command.split(";");
        // Exactly five fields are required, so a title or subtitle containing ';' makes the line
        // invalid.
        if (parts.length == 5) {
            // Only the three timing fields can fail to parse; any other failure propagates.
            try {
                // Parse the fade-in, stay, and fade-out times from the command parts.
                int fadeIn = Integer.parseInt(parts[0]);
                // Stay and fade-out are in ticks, like fade-in.
                int stay = Integer.parseInt(parts[1]);
                // A non-numeric fade-out is caught below and no title is shown.
                int fadeOut = Integer.parseInt(parts[2]);
                // Get the title and subtitle, defaulting to empty if "none" is specified.
                String title = parts[3].equals("none") ? "" : parts[3];
                // The literal "none" gives an empty subtitle, so only the title is shown.
                String subtitle = parts[4].equals("none") ? "" : parts[4];
                // Send the title and subtitle to the player with the specified timings.
                player.sendTitle(
                        MessageUtils.getColoredMessage(title),
                        MessageUtils.getColoredMessage(subtitle),
                        fadeIn,
                        stay,
                        fadeOut
                );
            } catch (NumberFormatException e) {
                // Log a warning if there is an error parsing the timings.
                Bukkit.getLogger().warning("[WelcomerPlus] Invalid title command format: " + command);
            }
        } else {
            // Log a warning if the command format is incorrect.
            Bukkit.getLogger().warning("[WelcomerPlus] Invalid title command format: " + command);
        }
    }

    /**
     * Executes a potion effect command for a player.
     *
     * This method processes a command to apply a potion effect to the player. The command specifies
     * the potion effect, duration, level, and whether particles should be displayed. If the potion
     * effect type or format is invalid, an appropriate warning is logged.
     *
     * Command format: effectName;duration;amplifier;particles
     * - effectName: The name of the potion effect (e.g., 'SPEED', 'NIGHT_VISION').
     * - duration: The duration of the potion effect in ticks (20 ticks = 1 second).
     * - amplifier: The level of the potion effect (0 for level 1, 1 for level 2, etc.).
     * - particles: Whether to show particles associated with the effect ('true' or 'false').
     *
     * @param player The player to whom the potion effect will be applied.
     * @param command The command containing the potion effect parameters.
     */
    private static void executePotionEffectCommand(Player player, String command) {
        // Split the command into parts using ';' as the delimiter.
        String[] parts = command.split(";");
        // Exactly four fields are required: name, duration in ticks, amplifier and particles flag.
        if (parts.length == 4) {
            // Convert the potion effect name to uppercase for case-insensitive matching.
            String effectName = parts[0].toUpperCase();
            // Parse the duration, amplifier (level), and particle visibility from the command parts.
            int duration = Integer.parseInt(parts[1]);
            // The amplifier is zero-based: 0 gives level 1 and 1 gives level 2.
            int level = Integer.parseInt(parts[2]);
            // Any text other than "true", ignoring case, means particles are hidden.
            boolean showParticles = Boolean.parseBoolean(parts[3]);

            // Try to find the potion effect type using its name.
            PotionEffectType potionEffectType = PotionEffectType.getByName(effectName);
            // An unknown effect name makes getByName return null, so only a warning is logged.
            if (potionEffectType != null) {
                // Create the potion effect with the given parameters.
                PotionEffect potionEffect = new PotionEffect(potionEffectType, duration, level, false, showParticles);
                // Apply the potion effect to the player.
                player.addPotionEffect(potionEffect);
            } else {
                // Log a warning if the potion effect type is invalid.
                Bukkit.getLogger().warning("[WelcomerPlus] Invalid potion effect specified: " + effectName);
            }
        } else {
            // Log a warning if the command format is incorrect.
            Bukkit.getLogger().warning("[WelcomerPlus] Invalid potion effect command format: " + command);
        }
    }

    /**
     * Removes a potion effect from a player.
     *
     * This method processes a command to remove an existing potion effect from the player.
     * The effect to be removed is specified by its name.
     * If the potion effect type is invalid, an appropriate warning is logged.
     *
     * Command format: effectName
     * - effectName: The name of the potion effect (e.g., 'SPEED', 'NIGHT_VISION').
     *
     * @param player The player from whom the potion effect will be removed.
     * @param command The command containing the name of the potion effect to remove.
     */
    private static void executeRemovePotionEffectCommand(Player player, String command) {
        // The command should only contain the name of the potion effect to remove.
        String effectName = command.toUpperCase(); // Convert to uppercase for case-insensitive matching

        // Try to find the potion effect type using its name.
        PotionEffectType potionEffectType = PotionEffectType.getByName(effectName);
        // An unknown name is only logged; nothing is removed.
        if (potionEffectType != null) {
            // Remove the specified potion effect from the player.
            player.removePotionEffect(potionEffectType);
        } else {
            // Log a warning if the potion effect type is invalid.
            Bukkit.getLogger().warning("[WelcomerPlus] Invalid potion effect specified for removal: " + effectName);
        }
    }

    /**
     * Sets a player's gamemode based on the command argument.
     *
     * This method processes a command to set the player's gamemode. The gamemode is specified as a
     * string and converted to the corresponding `GameMode` enum. If the gamemode is invalid, it defaults
     * to `ADVENTURE` and logs a warning, notifying the player of the invalid input.
     *
     * Command format: gamemode
     * - gamemode: The name of the gamemode (e.g., 'SURVIVAL', 'CREATIVE', 'ADVENTURE', 'SPECTATOR').
     *
     * @param player The player whose gamemode will be set.
     * @param command The command containing the gamemode to set.
     */
    private static void executePlayerGamemode(Player player, String command) {
        // Assigned in both branches below, so the game mode is always set.
        GameMode gameMode;
        // GameMode.valueOf needs the exact enum name after uppercasing; for example "survival"
        // becomes SURVIVAL.
        try {
            // Try to parse the gamemode from the command string.
            gameMode = GameMode.valueOf(command.toUpperCase());
        } catch (IllegalArgumentException e) {
            // If the gamemode is invalid, default to ADVENTURE and log a warning.
            Bukkit.getLogger().warning("[WelcomerPlus] Invalid gamemode specified: " + command + ". Defaulting to ADVENTURE.");
            // Any unknown name, including a typo, switches the player to ADVENTURE and tells them
            // so.
            gameMode = GameMode.ADVENTURE;

            // Send a message to the player to inform them about the invalid gamemode and the fallback.
            player.sendMessage("Invalid gamemode specified. Defaulting to ADVENTURE.");
        }

        // Set the player's gamemode to the parsed or default gamemode.
        player.setGameMode(gameMode);
    }

    /**
     * Executes a command that simulates the player sending a chat message.
     *
     * This method processes the command as if the player typed it into the chat. It sends the player's
     * own message as input, which would be processed by the server's chat system.
     * If the command execution fails, an error is logged.
     *
     * Command format: command (the text that the player would type)
     * - command: The text that would be sent by the player in the chat.
     *
     * @param player The player who will perform the action.
     * @param command The text message to be sent as if typed by the player.
     */
    private static void executePlayerSend(Player player, String command) {
        // An exception from chatting is only printed to standard error, so the command list
        // continues.
        try {
            // Text starting with "/" goes through the chat path and is run as a command.
            player.chat(command);
        } catch (Exception e) {
            // Log or handle exceptions
            System.err.println("[WelcomerPlus] Error executing player send: " + command);
        }
    }

    /**
     * Executes a command as the specified player.
     *
     * This method makes the player perform the given command, as if they typed it themselves.
     * If the command execution throws an exception, an error is logged.
     *
     * Command format: command (the command the player should execute)
     * - command: The command the player will execute.
     *
     * @param player The player who will perform the command.
     * @param command The command to be executed by the player.
     */
    private static void executePlayerCommand(Player player, String command) {
        // A failure is printed to standard error and does not stop the remaining commands.
        try {
            // The leading "/" is not expected here; the command runs with the player's own
            // permissions.
            player.performCommand(command);
        } catch (Exception e) {
            // Log or handle exceptions
            System.err.println("[WelcomerPlus] Error executing player command: " + command);
        }
    }

    /**
     * Executes a command as the server console.
     *
     * This method dispatches a command to the server's console. Commands executed by the console
     * have full permissions and can affect server settings and behavior.
     * If the command execution fails, any error is logged.
     *
     * Command format: command (the command to be executed by the console)
     * - command: The command to be executed as the console.
     *
     * @param command The command to be executed by the server console.
     */
    private static void executeConsoleCommand(String command) {
        // A failure is printed to standard error and the list continues.
        try {
            // Runs with console rights regardless of the player's permissions.
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command);
        } catch (Exception e) {
            // Log or handle exceptions
            System.err.println("[WelcomerPlus] Error executing console command: " + command);
        }
    }

    /**
     * Executes a command on behalf of a player without requiring the player's permissions.
     *
     * If the player is online, the command is dispatched by the console sender, with any
     * "%player%" placeholder replaced by the player's name.
     *
     * Command format: command (the command to be executed on behalf of the player)
     * - command: The command to be executed by the console.
     *
     * @param player The player on whose behalf the command is executed.
     * @param command The command to be executed.
     */
    private static void executePlayerBypassCommand(Player player, String command) {
        // Any exception is printed to standard error and does not stop the command list.
        try {
            // Check if the player is online
            Player targetPlayer = Bukkit.getPlayerExact(player.getName());
            // The command runs only if a player with this exact name is currently online.
            if (targetPlayer != null) {
                // Execute the command as the console
                CommandSender consoleSender = Bukkit.getServer().getConsoleSender();
                // %player% was already replaced upstream; this replacement only affects text that
                // still contains it.
                Bukkit.dispatchCommand(consoleSender, command.replace("%player%", player.getName()));
            } else {
                // When no player with this exact name is online, nothing is dispatched.
                System.err.println("[WelcomerPlus] Player is not online: " + player.getName());
            }
        } catch (Exception e) {
            // Log or handle exceptions
            System.err.println("[WelcomerPlus] Error executing player bypass command: " + command);
        }
    }
}
