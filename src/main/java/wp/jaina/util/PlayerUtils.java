package wp.jaina.util;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Join facts about a player, read from the server at the moment of the call.
 */
public class PlayerUtils {

    /**
     * On the first join ever, hasJoined is false and uniquePlayers is already 1.
     */
    public static PlayerJoinInfo getPlayerJoinInfo(Player player) {
        // The offline-player list includes the joining player from the first join on.
        return new PlayerJoinInfo(player.hasPlayedBefore(), Bukkit.getOfflinePlayers().length);
    }

    /**
     * A snapshot: joins made after it was built do not change its values.
     */
    public static class PlayerJoinInfo {
        private final boolean hasJoined;
        private final int uniquePlayers;

        public PlayerJoinInfo(boolean hasJoined, int uniquePlayers) {
            this.hasJoined = hasJoined;
            this.uniquePlayers = uniquePlayers;
        }

        /**
         * Whether the player had played on this server before this join.
         */
        public boolean hasJoined() {
            return hasJoined;
        }

        /**
         * How many players have ever joined the server.
         */
        public int getUniquePlayers() {
            return uniquePlayers;
        }
    }
}
