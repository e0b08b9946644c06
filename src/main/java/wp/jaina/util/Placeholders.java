package wp.jaina.util;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;

/**
 * Fills %name% tokens with player and server data; PlaceholderAPI tokens run first, so its output
 * is then scanned by the built-in replacements below.
 */
public class Placeholders {

    /**
     * Replace placeholders in a message with corresponding player-related and server-related values.
     *
     * @param player The player whose data will be used for placeholder replacement.
     * @param message The message string that contains placeholders to be replaced.
     * @param online The number of players currently online on the server.
     * @param uniqueJoin The number of unique players who have joined the server.
     * @return The message with all placeholders replaced by actual values.
     */
    public static String replacePlaceholders(Player player, String message, int online, int uniqueJoin) {
        // The max value is read from the server on each call.
        int max = Bukkit.getServer().getMaxPlayers();

        // If PlaceholderAPI plugin is enabled, use it to replace placeholders first.
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            // PlaceholderAPI is used only when that plugin is enabled.
            message = PlaceholderAPI.setPlaceholders(player, message);
        }

        // Replace various placeholders with the corresponding player or server information.
        return message
                .replace("%player%", player.getName())
                .replace("%display_name%", player.getDisplayName())
                .replace("%online%", String.valueOf(online))
                .replace("%max%", String.valueOf(max))
                .replace("%player_biome%", getPlayerBiome(player))
                .replace("%player_current_exp%", String.valueOf(player.getExp()))
                .replace("%player_direction%", getPlayerDirection(player))
                .replace("%player_direction_xz%", getPlayerDirectionXZ(player))
                .replace("%player_exp%", String.valueOf(player.getExp()))
                .replace("%player_exp_to_level%", String.valueOf(player.getExpToLevel()))
                .replace("%player_health%", String.valueOf(player.getHealth()))
                .replace("%player_health_boost%", String.valueOf(player.getHealthScale()))
                .replace("%player_health_rounded%", String.valueOf(Math.round(player.getHealth())))
                .replace("%player_health_scale%", String.valueOf(player.getHealthScale()))
                .replace("%player_ip%", player.getAddress().getAddress().getHostAddress())
                .replace("%player_level%", String.valueOf(player.getLevel()))
                .replace("%player_max_health%", String.valueOf(player.getMaxHealth()))
                .replace("%player_max_health_rounded%", String.valueOf(Math.round(player.getMaxHealth())))
                .replace("%player_ping%", String.valueOf(player.getPing()))
                .replace("%player_total_exp%", String.valueOf(player.getTotalExperience()))
                .replace("%player_uuid%", player.getUniqueId().toString())
                .replace("%player_world%", player.getWorld().getName())
                .replace("%player_world_type%", player.getWorld().getEnvironment().toString())
                .replace("%player_world_time_12%", formatTime(player.getWorld().getTime(), true))
                .replace("%player_world_time_24%", formatTime(player.getWorld().getTime(), false))
                .replace("%player_x%", String.format("%.2f", player.getLocation().getX()))
                .replace("%player_y%", String.format("%.2f", player.getLocation().getY()))
                .replace("%player_z%", String.format("%.2f", player.getLocation().getZ()))
                .replace("%player_yaw%", String.format("%.2f", player.getLocation().getYaw()))
                .replace("%player_pitch%", String.format("%.2f", player.getLocation().getPitch()))
                .replace("%unique%", String.valueOf(uniqueJoin));
    }

    /**
     * Retrieves the player's current biome.
     *
     * @param player The player whose biome is being fetched.
     * @return The biome name as a string.
     */
    private static String getPlayerBiome(Player player) {
        // Reads the biome of the block at the player's current location.
        Biome biome = player.getLocation().getBlock().getBiome();
        // Gives the enum constant name, for example PLAINS.
        return biome.toString();
    }

    /**
     * Determines the player's current direction based on their yaw (horizontal rotation).
     *
     * @param player The player whose direction is being fetched.
     * @return The direction as a string ("North", "East", "South", "West").
     */
    private static String getPlayerDirection(Player player) {
        // Game yaw 0 faces South and grows toward West, so the yaw is turned by 180 degrees to make
        // 0 North, and the quadrants run clockwise from it.
        float yaw = player.getLocation().getYaw(); // Get the player's yaw (horizontal rotation).
        // Yaw can be negative; for example -90 becomes 270, which is turned to 90, East.
        if (yaw < 0) {
            // One addition is enough only for yaw of -360 or above; a lower value can stay
            // negative after the turn below and is then reported as North.
            yaw += 360; // Normalize yaw to be between 0 and 360
        }
        yaw = (yaw + 180) % 360;
        // Determine basic direction based on yaw.
        if (yaw >= 45 && yaw < 135) return "East";
        // South covers 135 up to but not including 225.
        if (yaw >= 135 && yaw < 225) return "South";
        // West covers 225 up to but not including 315.
        if (yaw >= 225 && yaw < 315) return "West";
        // Covers 315 to 360 and 0 up to 45 after normalising.
        return "North"; // Default direction if yaw is between 315 and 45.
    }

    /**
     * Retrieves the player's direction based on their yaw value for movement on the XZ plane.
     * This provides an 8-cardinal direction (N, NE, E, SE, S, SW, W, NW).
     *
     * @param player The player whose direction is being fetched.
     * @return A string representing the player's direction ("North", "Northeast", "East", etc.).
     */
    private static String getPlayerDirectionXZ(Player player) {
        // Same normalising and turning as the four-way version, but with 45-degree sectors.
        float yaw = player.getLocation().getYaw(); // Get the player's yaw (horizontal rotation).
        // A negative yaw is shifted into the 0 to 360 range before matching.
        if (yaw < 0) {
            // For example -45 becomes 315, which is turned to 135, Southeast.
            yaw += 360; // Normalize yaw to 0-360 degrees.
        }
        yaw = (yaw + 180) % 360;

        // Determine the 8 cardinal directions based on yaw range.
        if (yaw >= 22.5 && yaw < 67.5) return "Northeast";
        // East covers 67.5 up to but not including 112.5.
        if (yaw >= 67.5 && yaw < 112.5) return "East";
        // Southeast covers 112.5 up to but not including 157.5.
        if (yaw >= 112.5 && yaw < 157.5) return "Southeast";
        // South covers 157.5 up to but not including 202.5.
        if (yaw >= 157.5 && yaw < 202.5) return "South";
        // Southwest covers 202.5 up to but not including 247.5.
        if (yaw >= 202.5 && yaw < 247.5) return "Southwest";
        // West covers 247.5 up to but not including 292.5.
        if (yaw >= 247.5 && yaw < 292.5) return "West";
        // Northwest covers 292.5 up to but not including 337.5.
        if (yaw >= 292.5 && yaw < 337.5) return "Northwest";
        // Covers 337.5 to 360 and 0 up to 22.5.
        return "North"; // Default to "North" for all others.
    }

    /**
     * Formats the world time into either a 12-hour or 24-hour clock.
     *
     * @param time The world time in ticks (Minecraft time format).
     * @param is12HourFormat Whether to format the time in 12-hour format (AM/PM).
     * @return The formatted time as a string.
     */
    private static String formatTime(long time, boolean is12HourFormat) {
        // World time 0 is treated as 06:00; 1000 ticks make one hour, so for example 18000 gives
        // (18 + 6) % 24 = 0, midnight.
        long hours = (time / 1000 + 6) % 24; // Minecraft day starts at 6 AM.
        // Ticks within the hour scale to minutes; 500 gives 30.
        long minutes = (time % 1000) * 60 / 1000; // Convert ticks to minutes.

        // The same hour and minute values feed both the 12-hour and 24-hour output.
        if (is12HourFormat) {
            // Format for 12-hour clock with AM/PM.
            String period = hours >= 12 ? "PM" : "AM";
            // Hour 0 becomes 12, so midnight prints as "12:xx AM"; hour 12 stays 12 and hour 13
            // becomes 1.
            hours = hours % 12 == 0 ? 12 : hours % 12;
            // Hours and minutes are zero-padded to two digits, for example "01:05 PM".
            return String.format("%02d:%02d %s", hours, minutes, period);
        }

        // Default to 24-hour clock format.
        return String.format("%02d:%02d", hours, minutes);
    }
}
