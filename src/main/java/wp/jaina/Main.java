/*
 * Plugin entry point. On enable it registers the /welcomerplus executor and the player listener,
 * sets the static instance and config manager, starts metrics, checks the SpigotMC API for
 * updates, then looks for PlaceholderAPI and a permission plugin. Alpha, pre-release and stable
 * builds with update checks off check once during startup, while stable builds with checks on poll
 * on an async repeating timer. The result is stored in isUpdated and newVersion, which other code
 * reads through isUpdated() and getNewVersion(). A missing PlaceholderAPI is only logged, but with
 * no supported permission plugin enabled the plugin disables itself at the end of onEnable.
 */
package wp.jaina;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import wp.jaina.commands.config.MainCommand;
import wp.jaina.config.MainConfigManager;
import wp.jaina.external.bStats;
import wp.jaina.listeners.PlayerListeners;
import wp.jaina.util.MessageUtils;

public class Main extends JavaPlugin {

    /**
     * Uses legacy &-colour codes, and every console line here goes through
     * MessageUtils.getColoredMessage before it is sent.
     */
    public static final String prefix = "&8[&aWelcome&ar&9Plus&8] ";
    /**
     * Read from the plugin description when the instance is built, and compared character for
     * character with the remote version string.
     */
    private final String actualVersion = getDescription().getVersion();
    /**
     * INSTANCE() returns null until onEnable sets this, which happens after the command executor
     * and listener are registered.
     */
    private static Main INSTANCE;
    private MainConfigManager mainConfigManager;
    /**
     * Stays null until the first update check finishes, and isUpdated() counts that as up to date.
     * On the timer path it is written from an async task.
     */
    private Boolean isUpdated;

    /**
     * Checked in this order, and the loop stops at the first one that is present and enabled, so
     * at most one hook message appears.
     */
    private static final String[] PERMISSION_PLUGINS = {
            "PermissionsEx",
            "LuckPerms",
            "GroupManager",
            "BPermissions"
    };

    /**
     * Disables this plugin when no listed plugin is both installed and enabled, so LuckPerms
     * installed but disabled counts as missing.
     */
    private void checkPermissionPlugins() {
        boolean pluginFound = false;

        for (String permissionPlugin : PERMISSION_PLUGINS) {
            Plugin plugin = Bukkit.getPluginManager().getPlugin(permissionPlugin);
            if (plugin != null && plugin.isEnabled()) {
                Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage(prefix + "&7Hooked into &a" + plugin.getName() +"&7!"));
                pluginFound = true;
                break;
            }
        }

        if (!pluginFound) {
            getLogger().warning("[WelcomerPlus] No permission plugin found, disabling the plugin...");
            Bukkit.getPluginManager().disablePlugin(this);
        }
    }

    /**
     * Only reports to the console and, unlike the permission check, never disables the plugin.
     */
    private void checkPlaceholderAPI() {
        boolean pluginFound = false;

        Plugin plugin = Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
        if (plugin != null && plugin.isEnabled()) {
            Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage(prefix + "&7Hooked into &a" + plugin.getName() +"&7!"));
            pluginFound = true;
        }

        if (!pluginFound) {
            Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage(prefix + "&cPlugin &ePlaceholderAPI &cis hooked not found!"));
        }
    }

    @Override
    public void onEnable() {
        registerCommands();
        registerEvents();
        INSTANCE = this;
        mainConfigManager = new MainConfigManager(this);
        new bStats(this);
        Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage(prefix + "&eThe plugin and files have been uploaded successfully. &7&o( Version: &6&o" + actualVersion + "&7&o )"));

        // When running an alpha version
        if (actualVersion.toLowerCase().contains("-alpha")) {
            // The tag test lowercases first, so "-ALPHA" also matches. Because alpha is tested
            // before "-prerelease", a version carrying both tags is treated as alpha. The check
            // runs once, synchronously, during enable.
            isUpdated = isPluginUpdated();
            // When running a pre-release
        } else if (actualVersion.toLowerCase().contains("-prerelease")) {
            isUpdated = isPluginUpdated();
            // When running a stable version
        } else if (mainConfigManager.getCheckUpdates()) {
            int ticksInThreeHours = 3 * 60 * 60 * 20; // 3 hours in ticks (3 hours * 60 minutes * 60 seconds * 20 ticks per second)
            // The initial delay of 0 starts the first check at once off the main thread. Until
            // that run finishes, isUpdated stays null and is reported as up to date.
            Bukkit.getScheduler().runTaskTimerAsynchronously(this, () -> {
                isUpdated = isPluginUpdated();
            }, 0L, ticksInThreeHours);
        } else {
            // Stable builds with update checks off still query the API once, but isPluginUpdated
            // prints nothing for them.
            isUpdated = isPluginUpdated();
        }

        checkPlaceholderAPI();
        // Runs last, so when no permission plugin is found, everything above, including any update
        // timer, is already set up before the plugin disables itself.
        checkPermissionPlugins();
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage(prefix + "&eThe plugin and files have been saved. &7&o( Version: &6&o" + actualVersion + "&7&o )"));
    }

    private void registerCommands() {
        // getCommand returns null when the name is not declared in plugin.yml, and requireNonNull
        // turns that into a NullPointerException during enable.
        Objects.requireNonNull(getCommand("welcomerplus")).setExecutor(new MainCommand(this));
    }

    private void registerEvents() {
        getServer().getPluginManager().registerEvents(new PlayerListeners(this), this);
    }

    public MainConfigManager getMainConfigManager() {
        return mainConfigManager;
    }

    public static Main INSTANCE() {
        return INSTANCE;
    }

    public boolean isUpdated() {
        // A null value, meaning no check has finished yet, reads as up to date, so nothing reports
        // an outdated build before the first check completes.
        return isUpdated == null || isUpdated;
    }

    /* | ======== Version checker ======== | */

    private String newVersion = null;

    /**
     * Takes the first line of the API response as the latest version and counts the build as
     * current only on an exact, case-sensitive match. An empty body gives a null line and reads as
     * outdated. Any exception leaves the result true and newVersion unchanged. It then prints a
     * notice that depends on the build type.
     */
    private boolean isPluginUpdated() {
        boolean updated = true;
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                    new URL("https://api.spigotmc.org/legacy/update.php?resource=97149").openConnection().getInputStream()))) {
            newVersion = br.readLine();

            updated = actualVersion.equals(newVersion);
        } catch (Exception e) {
            Bukkit.getLogger().warning("[WelcomerPlus] Could not check for updates!" + e);
        }

        // When running an alpha version
        if (actualVersion.toLowerCase().contains("-alpha")) {
            // Alpha builds are never reported as outdated, whatever the remote line says.
            updated = true;
            Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage(prefix +"&cYou are using an alpha version, it may contain some errors."));
            Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage("&cPlease report any bug or problem found in my discord! &4&nhttps://discord.example"));
            // When running a pre-release
        } else if (actualVersion.toLowerCase().contains("-prerelease")) {
            if (updated) {
                Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage(prefix +"&eYou are using a pre-release version, everything is subject to change."));
                Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage("&ePlease report any bug or problem found in my discord! &6&nhttps://discord.example"));
            } else {
                Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage(prefix +"&cThere is a new version available. &e(&7" + newVersion + "&e)"));
                Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage("&cYou can download it at:&f https://www.spigotmc.org/resources/97149/"));
            }
            // When running a stable version
        } else {
            // Stable builds print only when update checks are on, but the returned value is
            // computed either way.
            if (mainConfigManager.getCheckUpdates()) {
                if (updated) {
                    Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage(prefix +"&eYou are running the latest version!"));
                } else {
                    Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage(prefix +"&cThere is a new version available. &e(&7" + newVersion + "&e)"));
                    Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage("&cYou can download it at:&f https://www.spigotmc.org/resources/97149/"));
                }
            }
        }
        return updated;
    }

    /**
     * Holds the remote version line from the last check that read one, or null if none has. On
     * stable builds with checks on it is written from the async timer task.
     */
    public String getNewVersion() {
        return newVersion;
    }

}
