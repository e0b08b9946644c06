package wp.jaina.listeners.events;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import wp.jaina.Main;
import wp.jaina.config.MainConfigManager;
import wp.jaina.util.MessageUtils;
import wp.jaina.util.Placeholders;
import wp.jaina.util.PlayerUtils;

/**
 * Handles broadcasting join and quit messages for players.
 */
public class MessageHandler {

    /** Reference to the main plugin instance. */
    private final Main plugin;

    /**
     * Constructor for the {@link MessageHandler} class.
     *
     * @param plugin The main plugin instance.
     */
    public MessageHandler(Main plugin) {
        // The config manager is fetched per event, not stored, so join and quit messages follow
        // the current configuration.
        this.plugin = plugin;
    }

    /**
     * Handles sending join messages and MOTD to the player when they join the server.
     *
     * @param event  The player join event.
     * @param player The player who joined the server.
     */
    public void handleJoinMessage(PlayerJoinEvent event, Player player) {
        // Retrieve the main configuration manager.
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();

        // Get the current number of online players.
        int online = Bukkit.getServer().getOnlinePlayers().size();

        // Retrieve join information for the player (e.g., whether they've joined before).
        PlayerUtils.PlayerJoinInfo playerInfo = PlayerUtils.getPlayerJoinInfo(player);
        // This value decides whether the first-join message replaces the normal one; it is read
        // before the message is built so both paths share it.
        boolean hasJoined = playerInfo.hasJoined();  // Check if the player has joined before.
        // The unique-player count feeds the %unique% placeholder in both the join message and
        // every MOTD line.
        int uniqueJoin = playerInfo.getUniquePlayers(); // Get the count of unique players.

        // Check if join messages are enabled.
        if (mainConfigManager.getJoinEnabled()) {
            // Only the join-message block is guarded; an exception here is printed and the MOTD
            // below still runs, and in that case the event keeps whatever join message it already
            // had.
            try {
                // Check if the player has the 'welcomerplus.silent.join' permission.
                if (!player.hasPermission("welcomerplus.silent.join")) {
                    // Get the join message from the config.
                    String joinMessage = mainConfigManager.getJoinMessages();

                    // If this is the first time the player has joined and first join messages are enabled,
                    // replace the join message with the first join message.
                    if (mainConfigManager.getFirstJoinEnabled() && !hasJoined) {
                        // A first join uses the first-join text only when that option is on;
                        // otherwise first-time players get the normal join message.
                        joinMessage = mainConfigManager.getFirstJoin();
                    }

                    // Format the message with relevant placeholders (e.g., player's name, server total).
                    String formattedMessage = Placeholders.replacePlaceholders(player, joinMessage, online, uniqueJoin);
                    // Set the message the player will broadcast when joining.
                    event.setJoinMessage(MessageUtils.getColoredMessage(formattedMessage));
                } else {
                    // If the player has the silent permission, remove the join message.
                    event.setJoinMessage("");
                }
            } catch (Exception e) {
                // Catch and log any exceptions during the message handling process.
                System.out.println(MessageUtils.getColoredMessage(mainConfigManager.getPrefix() +
                        "&c Exception while handling join event: &4&l" + e.getMessage()));
            }
        } else {
            // If join messages are disabled, set the join message to an empty string.
            event.setJoinMessage("");
        }

        // Handle the Message of the Day (MOTD) if enabled.
        if (mainConfigManager.getJoinMotdEnabled()) {
            // Get the delay for sending MOTD to the player from the config.
            int joinMotdDelay = mainConfigManager.getJoinMotdDelay();
            // Schedule the MOTD message to be sent to the player after a delay.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                // Get the MOTD message(s) from the config.
                List<String> message = mainConfigManager.getJoinMotd();

                // Iterate through each message line in the MOTD.
                for (String m : message) {
                    // Check if the message is centered (starts with "centered_message:").
                    if (m.startsWith("centered_message:")) {
                        // Remove "centered_message:" prefix from the message.
                        String centeredText = m.substring("centered_message:".length());

                        // Strip color codes to calculate the length of the text without formatting.
                        String strippedText = stripColors(centeredText);
                        // Length is measured after stripping colour codes because those codes take
                        // no width in chat; counting them would push the text too far left.
                        int nonColorTextLength = strippedText.length();

                        // Center the text by adding spaces before the message.
                        int spaces = Math.max(0, (55 - nonColorTextLength) / 2);
                        // Centring assumes a 55-character line; for example 15 visible characters
                        // give (55 - 15) / 2 = 20 leading spaces, and text of 55 or more
                        // characters gets none.
                        String centeredMessage = new String(new char[spaces]).replace("\0", " ") + centeredText;

                        // Format the centered message with player-specific placeholders.
                        String formattedMessage = Placeholders.replacePlaceholders(player, centeredMessage, online, uniqueJoin);
                        // Send the formatted centered message to the player.
                        player.sendMessage(MessageUtils.getColoredMessage(formattedMessage));
                    } else {
                        // If the message is not centered, format and send it normally.
                        String formattedMessage = Placeholders.replacePlaceholders(player, m, online, uniqueJoin);
                        // Placeholders are replaced after centring, so the padding is based on the
                        // raw text and a placeholder that expands to longer text shifts the line
                        // off centre.
                        player.sendMessage(MessageUtils.getColoredMessage(formattedMessage));
                    }
                }
            }, joinMotdDelay); // Apply the configured delay before sending the MOTD message.
        }
    }

    /**
     * Handles the logic for broadcasting the quit message.
     *
     * This method handles the broadcasting of the quit message to all players, or hides the message
     * if quit messages are disabled or the player has the permission to silently leave.
     *
     * @param event  The {@link PlayerQuitEvent} that triggered this method.
     * @param player The player who quit the server.
     */
    public void handleQuitMessage(PlayerQuitEvent event, Player player) {
        // Retrieve the main configuration manager.
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();

        // Get the number of online players, not counting the player who is leaving.
        int online = Bukkit.getServer().getOnlinePlayers().size()-1;

        // Check if quit messages are enabled.
        if (mainConfigManager.getQuitEnabled()) {
            // Check if the player lacks the "welcomerplus.silent.leave" permission.
            if (!player.hasPermission("welcomerplus.silent.leave")) {
                // Get the quit message from the configuration.
                String quitMessage = mainConfigManager.getQuitMessages();

                // Replace placeholders in the quit message with the player's name and other details.
                String formattedMessage = Placeholders.replacePlaceholders(player, quitMessage, online,0);

                // Set the quit message to be displayed to all players.
                event.setQuitMessage(MessageUtils.getColoredMessage(formattedMessage));
            } else {
                // If the player has the "welcomerplus.silent.leave" permission, remove the quit message from the event.
                event.setQuitMessage("");
            }
        } else {
            // With quit messages disabled an empty message is set, so no quit line is broadcast at
            // all.
            event.setQuitMessage("");
        }
    }

    /**
     * Strips out color codes from the input text so that only the plain text is returned.
     * It handles:
     *  - Color codes already translated with the section sign (e.g., `§a`).
     *  - Hex color codes in the form `#RRGGBB` (for example, `#FF5733`).
     *  - Untranslated color and format codes, represented by an `&` sign followed by a hex digit or
     *    k to o or r (e.g., `&a`, `&4`, `&l`).
     *
     * @param text The input text that may contain color codes to be removed.
     * @return The text with the color codes removed.
     */
    private static String stripColors(String text) {
        // Use ChatColor.stripColor() to remove section-sign color codes like §a, §r, etc.
        String noStandardColors = ChatColor.stripColor(text);

        // Remove hex color codes using a regex pattern:
        // The regex "#[a-fA-F0-9]{6}" targets hex colors like #FF5733 or #abc123 (case-insensitive).
        noStandardColors = noStandardColors.replaceAll("#[a-fA-F0-9]{6}", "");

        // Remove untranslated color and format codes using a regex pattern:
        // The regex "&[0-9a-fk-orA-FK-OR]" matches a `&` sign followed by any valid color code
        // (0-9, a-f) or format code (k-o, r).
        noStandardColors = noStandardColors.replaceAll("&[0-9a-fk-orA-FK-OR]", "");

        // Return the text with both hex and standard color codes removed.
        return noStandardColors;
    }

}
