// Stand-in for the Bukkit API (not the real one).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Not a Bukkit Event subclass here, with no handler list.
 */
public class PlayerQuitEvent {
    private final Player player;
    private String quitMessage;

    public PlayerQuitEvent(Player player, String quitMessage) {
        this.player = player;
        this.quitMessage = quitMessage;
    }

    public Player getPlayer() {
        return player;
    }

    public String getQuitMessage() {
        return quitMessage;
    }

    public void setQuitMessage(String quitMessage) {
        this.quitMessage = quitMessage;
    }
}
