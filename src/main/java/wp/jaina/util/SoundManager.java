/*
 * Plays a configured sound to one player when they join or quit, each event gated by its own
 * enabled flag and optional permission. Both public methods read a "name;volume;pitch" setting
 * from MainConfigManager and start from a version-dependent default sound with volume 10 and pitch
 * 0.1, which is kept when the setting can't be used. They then pass the result to playSound, which
 * resolves the configured location. The server version is read once when the class loads and picks
 * between note-block sound names that differ across server versions; there is no other shared
 * state.
 */
package wp.jaina.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import wp.jaina.Main;
import wp.jaina.config.MainConfigManager;

public class SoundManager {
    /**
     * Every constant of the running server's Sound enum, collected once when the class loads.
     */
    private static final Set<Sound> AVAILABLE_SOUNDS = new HashSet<>(Arrays.asList(Sound.values()));
    /**
     * Bukkit version strings carry a build suffix after a dash, so "1.12.2-R0.1-SNAPSHOT" becomes
     * "1.12.2", which the default-sound checks compare against.
     */
    private static final String VERSION = Bukkit.getBukkitVersion().split("-")[0];
    /**
     * True on 1.9 to 1.12, whose note block sounds still have the names from before the 1.13
     * rename, for example BLOCK_NOTE_PLING.
     */
    private static final boolean OLD_NOTE_NAMES = VERSION.matches("1\\.(9|1[0-2])(\\..*)?");

    public static void playJoinSound(Player player, Main plugin) {
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        if (mainConfigManager.getSoundJoinEnabled()) {
            boolean requirePermission = mainConfigManager.getSoundJoinPermission();
            if (!requirePermission || player.hasPermission("welcomerplus.sound.join")) {
                String soundString = mainConfigManager.getSoundJoinPlay_Sound();
                // The setting must split into exactly three semicolon-separated parts,
                // name;volume;pitch; any other count keeps the defaults set below and logs a
                // warning.
                String[] soundData = soundString.split(";");
                Sound sound = getDefaultJoinSound();
                float volume = 10.0F;
                float pitch = 0.1F;

                if (soundData.length == 3) {
                    // An unknown name makes Sound.valueOf throw IllegalArgumentException, and a
                    // bad number makes parseFloat throw NumberFormatException, which is a subclass
                    // of it. Either way the warning is logged instead of the event failing.
                    try {
                        sound = Sound.valueOf(soundData[0]);
                        if (!AVAILABLE_SOUNDS.contains(sound)) {
                            throw new IllegalArgumentException("[WelcomerPlus] Sound not available in this Minecraft version.");
                        }
                        // Volume is clamped to 0 to 10 and pitch to 0 to 2, so
                        // "BLOCK_NOTE_BLOCK_PLING;15;0.5" plays at volume 10 and pitch 0.5, and a
                        // pitch of -1 becomes 0.
                        volume = Math.min(Math.max(Float.parseFloat(soundData[1]), 0.0F), 10.0F);
                        pitch = Math.min(Math.max(Float.parseFloat(soundData[2]), 0.0F), 2.0F);
                    } catch (IllegalArgumentException e) {
                        Bukkit.getLogger().warning("[WelcomerPlus] Invalid sound configuration for join event. Using default sound.");
                    }
                } else {
                    Bukkit.getLogger().warning("[WelcomerPlus] Invalid sound configuration for join event. Using default sound.");
                }

                String locationString = mainConfigManager.getSoundJoinLocation();
                playSound(player, sound, volume, pitch, locationString);
            }
        }
    }

    /**
     * Follows the same steps as playJoinSound for the quit event, with its own enabled flag, the
     * welcomerplus.sound.leave permission and its own location setting.
     */
    public static void playQuitSound(Player player, Main plugin) {
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        if (mainConfigManager.getSoundQuitEnabled()) {
            boolean requirePermission = mainConfigManager.getSoundQuitPermission();
            if (!requirePermission || player.hasPermission("welcomerplus.sound.leave")) {
                String soundString = mainConfigManager.getSoundQuitPlay_Sound();
                String[] soundData = soundString.split(";");
                Sound sound = getDefaultQuitSound();
                float volume = 10.0F;
                float pitch = 0.1F;

                if (soundData.length == 3) {
                    try {
                        sound = Sound.valueOf(soundData[0]);
                        if (!AVAILABLE_SOUNDS.contains(sound)) {
                            throw new IllegalArgumentException("[WelcomerPlus] Sound not available in this Minecraft version.");
                        }
                        volume = Math.min(Math.max(Float.parseFloat(soundData[1]), 0.0F), 10.0F);
                        pitch = Math.min(Math.max(Float.parseFloat(soundData[2]), 0.0F), 2.0F);
                    } catch (IllegalArgumentException e) {
                        Bukkit.getLogger().warning("[WelcomerPlus] Invalid sound configuration for quit event. Using default sound.");
                    }
                } else {
                    Bukkit.getLogger().warning("[WelcomerPlus] Invalid sound configuration for quit event. Using default sound.");
                }

                String locationString = mainConfigManager.getSoundQuitLocation();
                playSound(player, sound, volume, pitch, locationString);
            }
        }
    }

    /**
     * The location is either the word Player in any letter case, which plays at the player's
     * current position, or four comma-separated parts "x,y,z,world", such as "100,64,-20,world".
     */
    private static void playSound(Player player, Sound sound, float volume, float pitch, String locationString) {
        if (locationString.equalsIgnoreCase("Player")) {
            player.playSound(player.getLocation(), sound, volume, pitch);
        } else {
            // Any other part count is only logged, and no sound plays.
            String[] locationData = locationString.split(",");
            if (locationData.length == 4) {
                try {
                    // Double.parseDouble ignores surrounding spaces, and the world name is trimmed
                    // explicitly, so "100, 64, -20, world" is accepted too.
                    double x = Double.parseDouble(locationData[0]);
                    double y = Double.parseDouble(locationData[1]);
                    double z = Double.parseDouble(locationData[2]);
                    String worldName = locationData[3].trim();

                    Location soundLocation = new Location(Bukkit.getWorld(worldName), x, y, z);
                    // player.playSound sends the sound to this player alone, even when it comes
                    // from a fixed spot in the world.
                    player.playSound(soundLocation, sound, volume, pitch);
                } catch (NumberFormatException e) {
                    Bukkit.getLogger().warning("[WelcomerPlus] Invalid coordinates in sound location configuration.");
                }
            } else {
                Bukkit.getLogger().warning("[WelcomerPlus] Invalid sound location configuration.");
            }
        }
    }

    private static Sound getDefaultJoinSound() {
        // Pre-1.9 servers use the old constant names, and 1.9 to 1.12 servers the names from before
        // the 1.13 rename, so those are looked up by string. A direct reference would not resolve
        // on those servers.
        if (VERSION.startsWith("1.8")) {
            return Sound.valueOf("NOTE_PLING");
        } else if (OLD_NOTE_NAMES) {
            return Sound.valueOf("BLOCK_NOTE_PLING");
        } else {
            return Sound.BLOCK_NOTE_BLOCK_PLING;
        }
    }

    /**
     * Uses the same version split as the join default.
     */
    private static Sound getDefaultQuitSound() {
        if (VERSION.startsWith("1.8")) {
            return Sound.valueOf("NOTE_BASS");
        } else if (OLD_NOTE_NAMES) {
            // The bell only came in 1.12, so these servers get the bass as on 1.8.
            return Sound.valueOf("BLOCK_NOTE_BASS");
        } else {
            return Sound.BLOCK_NOTE_BLOCK_BELL;
        }
    }
}
