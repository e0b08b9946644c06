/*
 * Tells an operator or a holder of welcomerplus.notify, two seconds after the call, that a newer
 * plugin version exists, using a clickable chat line.
 */
package wp.jaina.external;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import wp.jaina.Main;
import wp.jaina.config.MainConfigManager;
import wp.jaina.util.MessageUtils;

public class UpdateChecker {
    private final Main plugin;

    public UpdateChecker(Main plugin) {
        this.plugin = plugin;
    }

    public void checkForUpdates(Player p) {
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        // Turning Update-Checker off in config.yml skips both the permission test and the message.
        if (!mainConfigManager.getCheckUpdates()) return;
        // The plugin's isUpdated and getNewVersion supply the result of the version check; this
        // class only reads them.
        if ((p.isOp() || p.hasPermission("welcomerplus.notify")) && !plugin.isUpdated()) {
            TextComponent text = new TextComponent(MessageUtils.getColoredMessage(
                    mainConfigManager.getPrefix() + "&cThere is a new version available. &e(&7" + plugin.getNewVersion() + "&e)"
            ));
            // Clicking the line opens the download page in the client, and hovering shows a green
            // hint.
            text.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.spigotmc.org/resources/97149/"));
            text.setHoverEvent(new HoverEvent(
                    HoverEvent.Action.SHOW_TEXT,
                    new ComponentBuilder("Click here to download it!").color(ChatColor.GREEN.asBungee()).create()
            ));
            // Sent 40 ticks later, about two seconds at 20 ticks per second, between two empty
            // lines.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                p.sendMessage("");
                p.spigot().sendMessage(text);
                p.sendMessage("");
            }, 40);
        }
    }

}
