package wp.jaina.util;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

import wp.jaina.Main;
import wp.jaina.config.MainConfigManager;

/**
 * Launches the configured firework at a joining player. A malformed type falls back to BALL and a
 * malformed colour is left out, each with a warning, instead of failing the join.
 */
public class FireworkManager {

    public static void spawnCustomFirework(Player player, Main plugin) {
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        // Delay is in ticks; the player's location is read when the firework is launched.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // BALL stays when the configured name is null or is not an exact, case-sensitive
            // constant name.
            FireworkEffect.Type type = FireworkEffect.Type.BALL;
            try {
                type = FireworkEffect.Type.valueOf(mainConfigManager.getCustomFireworkType());
            } catch (IllegalArgumentException | NullPointerException e) {
                Bukkit.getLogger().warning("[WelcomerPlus] Invalid firework type: " + mainConfigManager.getCustomFireworkType() + ". Using BALL.");
            }

            FireworkEffect.Builder effect = FireworkEffect.builder()
                    .with(type)
                    .flicker(mainConfigManager.getCustomFireworkFlicker())
                    .trail(mainConfigManager.getCustomFireworkTrail());
            // Colours are written #RRGGBB, the hex form MessageUtils reads in messages.
            for (String color : mainConfigManager.getCustomFireworkColors()) {
                if (MessageUtils.HEX_PATTERN.matcher(color).matches()) {
                    // substring(1) drops the '#', so "#FF5733" parses to 0xFF5733; lower-case
                    // digits such as "#00ff00" are accepted too.
                    effect.withColor(Color.fromRGB(Integer.parseInt(color.substring(1), 16)));
                } else {
                    Bukkit.getLogger().warning("[WelcomerPlus] Invalid firework color: " + color + ". It is left out.");
                }
            }

            // Spawned in the player's world at the moment the task runs, not at the moment of
            // joining.
            Firework firework = player.getWorld().spawn(player.getLocation(), Firework.class);
            FireworkMeta meta = firework.getFireworkMeta();
            meta.addEffect(effect.build());
            meta.setPower(mainConfigManager.getCustomFireworkPower());
            firework.setFireworkMeta(meta);
        }, mainConfigManager.getFireworkDelay().longValue());
    }
}
