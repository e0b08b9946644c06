/*
 * Routes player join and quit events to a fixed set of per-feature handlers, all built once from
 * the same plugin instance. On join it runs the update notice, join message, title, firework,
 * sound and join commands in that order. On quit only the quit message, quit sound and quit
 * commands run. The class holds no state beyond the handler references.
 */
package wp.jaina.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.jetbrains.annotations.NotNull;

import wp.jaina.Main;
import wp.jaina.external.UpdateChecker;
import wp.jaina.listeners.events.CommandHandler;
import wp.jaina.listeners.events.FireworkHandler;
import wp.jaina.listeners.events.MessageHandler;
import wp.jaina.listeners.events.SoundHandler;
import wp.jaina.listeners.events.TitleHandler;
import wp.jaina.util.PlayerUtils;

public class PlayerListeners implements Listener {
    private final UpdateChecker updateChecker;
    private final MessageHandler messageHandler;
    private final TitleHandler titleHandler;
    private final FireworkHandler fireworkHandler;
    private final SoundHandler soundHandler;
    private final CommandHandler commandHandler;

    /**
     * One instance of each handler is created here and reused for every event.
     */
    public PlayerListeners(Main plugin) {
        this.updateChecker = new UpdateChecker(plugin);
        this.messageHandler = new MessageHandler(plugin);
        this.titleHandler = new TitleHandler(plugin);
        this.fireworkHandler = new FireworkHandler(plugin);
        this.soundHandler = new SoundHandler(plugin);
        this.commandHandler = new CommandHandler(plugin);
    }

    /**
     * HIGH priority runs this after LOW and NORMAL listeners have seen the event, and
     * ignoreCancelled skips events that are already cancelled.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onJoin(@NotNull PlayerJoinEvent event) {
        Player player = event.getPlayer();
        PlayerUtils.PlayerJoinInfo playerInfo = PlayerUtils.getPlayerJoinInfo(player);
        boolean hasJoined = playerInfo.hasJoined();

        // Check for updates for ops and users with specific permissions
        updateChecker.checkForUpdates(player);

        messageHandler.handleJoinMessage(event, player);

        // The second argument is true exactly when playerInfo reports hasJoined as false.
        titleHandler.handleTitle(player, !hasJoined);

        fireworkHandler.handleFirework(player);

        soundHandler.handleJoinSound(player);

        commandHandler.handleJoinCommands(player);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onQuit(@NotNull PlayerQuitEvent event) {
        Player player = event.getPlayer();

        // No update check, title or firework runs on quit.
        messageHandler.handleQuitMessage(event, player);

        soundHandler.handleQuitSound(player);
        commandHandler.handleQuitCommands(player);
    }
}
