/*
 * Sends a join or first-join title and subtitle, either to the joining player or to everyone
 * online. The public sendTitle fills placeholders with the online count and the unique-player
 * count from PlayerUtils, applies color codes, checks the matching permission, and then picks one
 * target or all. Both private senders read fade-in, stay and fade-out times from the config and
 * schedule a task one second later. That task calls Player.sendTitle through reflection, so
 * servers without that method log a warning instead of failing.
 */
package wp.jaina.util;

import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import wp.jaina.Main;
import wp.jaina.config.MainConfigManager;

public class TitleManager {

    public static void sendTitle(Player player, MainConfigManager configManager, boolean isFirstJoin) {
        // Get the number of online players
        int online = Bukkit.getServer().getOnlinePlayers().size();

        // Get player join info
        PlayerUtils.PlayerJoinInfo playerInfo = PlayerUtils.getPlayerJoinInfo(player);

        // Get the unique join counter
        int uniqueJoin = playerInfo.getUniquePlayers();

        // Format the title and subtitle with placeholders
        String formattedMessageTitle;
        String formattedMessageSubtitle;

        // The first-join header and footer are used only when isFirstJoin is set; otherwise the
        // regular ones are. Both get the same placeholder values.
        if (isFirstJoin) {
            formattedMessageTitle = Placeholders.replacePlaceholders(player, configManager.getFirstJoinTitleHeader(), online, uniqueJoin);
            formattedMessageSubtitle = Placeholders.replacePlaceholders(player, configManager.getFirstJoinTitleFooter(), online, uniqueJoin);
        } else {
            formattedMessageTitle = Placeholders.replacePlaceholders(player, configManager.getTitleHeader(), online, uniqueJoin);
            formattedMessageSubtitle = Placeholders.replacePlaceholders(player, configManager.getTitleFooter(), online, uniqueJoin);
        }

        String titleText = MessageUtils.getColoredMessage(formattedMessageTitle);
        String subtitleText = MessageUtils.getColoredMessage(formattedMessageSubtitle);

        // Check if the player has the title permission
        if (hasPermission(player, isFirstJoin)) {
            // The title is broadcast whenever join broadcasting is on, even for a first join, or
            // when this is a first join and first-join broadcasting is on. For example, a first
            // join with only the join broadcast enabled still goes to everyone.
            if (configManager.getJoinTitleBroadcast() || (isFirstJoin && configManager.getFirstJoinTitleBroadcast())) {
                sendTitleToAll(titleText, subtitleText, isFirstJoin, configManager);
            } else {
                sendTitle(player, titleText, subtitleText, isFirstJoin, configManager);
            }
        }
    }

    private static void sendTitle(Player player, String title, String subtitle, boolean isFirstJoin, MainConfigManager configManager) {
        // Timings come from the first-join or the regular set to match the text, and
        // Player.sendTitle reads them in ticks.
        int fadeInTime = isFirstJoin ? configManager.getFirstJoinTitleFadein() : configManager.getTitleFadein();
        int showTime = isFirstJoin ? configManager.getFirstJoinTitleStay() : configManager.getTitleStay();
        int fadeOutTime = isFirstJoin ? configManager.getFirstJoinTitleFadeout() : configManager.getTitleFadeout();

        new BukkitRunnable() {
            @Override
            public void run() {
                try {
                    // The method is looked up at run time, so a server whose Player lacks this
                    // five-argument sendTitle only logs the warning below.
                    Method sendTitleMethod = Player.class.getMethod("sendTitle", String.class, String.class, int.class, int.class, int.class);
                    sendTitleMethod.invoke(player, title, subtitle, fadeInTime, showTime, fadeOutTime);
                } catch (Exception e) {
                    Bukkit.getLogger().warning("[WelcomerPlus] Titles are not supported for this server version.");
                }
            }
        }.runTaskLater(Main.INSTANCE(), 20L); // Delay of 20 ticks (1 second)
    }

    private static void sendTitleToAll(String title, String subtitle, boolean isFirstJoin, MainConfigManager configManager) {
        int fadeInTime = isFirstJoin ? configManager.getFirstJoinTitleFadein() : configManager.getTitleFadein();
        int showTime = isFirstJoin ? configManager.getFirstJoinTitleStay() : configManager.getTitleStay();
        int fadeOutTime = isFirstJoin ? configManager.getFirstJoinTitleFadeout() : configManager.getTitleFadeout();

        new BukkitRunnable() {
            @Override
            public void run() {
                // The online list is read when the task runs, one second after the join, so it
                // reflects who is online at that moment.
                for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                    try {
                        Method sendTitleMethod = Player.class.getMethod("sendTitle", String.class, String.class, int.class, int.class, int.class);
                        sendTitleMethod.invoke(onlinePlayer, title, subtitle, fadeInTime, showTime, fadeOutTime);
                    } catch (NoSuchMethodException e) {
                        Bukkit.getLogger().warning("[WelcomerPlus] Titles are not supported for this server version.");
                        break; // Break loop to avoid multiple warnings
                    } catch (Exception e) {
                        Bukkit.getLogger().warning("[WelcomerPlus] Titles are not supported for this server version.");
                    }
                }
            }
        }.runTaskLater(Main.INSTANCE(), 20L); // Delay of 20 ticks (1 second)
    }

    private static boolean hasPermission(Player player, boolean isFirstJoin) {
        // First joins check a separate permission, so a player holding only
        // welcomerplus.title.join gets no title on their first join, whether broadcast or not.
        String permission = isFirstJoin ? "welcomerplus.title.firstjoin" : "welcomerplus.title.join";
        return player.hasPermission(permission);
    }
}
