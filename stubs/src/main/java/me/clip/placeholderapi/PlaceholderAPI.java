// Stand-in for PlaceholderAPI (not the real one): only its player-name expansion; other %...% tokens
// stay as they are, as PlaceholderAPI leaves a token it has no expansion for.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        return text == null ? null : text.replace("%player_name%", player.getName());
    }
}
