package wp.jaina;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin in the stand-in server, loaded from its plugin.yml and enabled as a server does
 * it, with a permission plugin beside it.
 */
abstract class ServerTest {
    /**
     * JUnit gives each test a new empty folder.
     */
    @TempDir
    File folder;
    Server server;
    Main plugin;
    /** The join and quit messages as they stand after every other listener. */
    String joinMessage;
    String quitMessage;
    private int runs;

    @BeforeEach
    void startServer() throws Exception {
        start("LuckPerms");
    }

    /** Starts a new server in a folder of its own, with these companion plugins enabled first. */
    void start(String... companions) throws Exception {
        // Every start in a test gets a new folder, so its files are copied fresh from the jar.
        server = new Server(new File(folder, "run" + ++runs));
        for (String companion : companions) {
            server.addCompanion(companion);
        }
        plugin = (Main) server.loadPlugin(Main.class.getClassLoader());
        server.registerEvents(new Listener() {
            // MONITOR runs after every other priority, so what is recorded is the message as the
            // plugin left it.
            @EventHandler(priority = EventPriority.MONITOR)
            public void onJoin(PlayerJoinEvent event) {
                joinMessage = event.getJoinMessage();
            }

            @EventHandler(priority = EventPriority.MONITOR)
            public void onQuit(PlayerQuitEvent event) {
                quitMessage = event.getQuitMessage();
            }
        }, plugin);
    }

    /** Writes a value into config.yml or messages.yml on disk, without reloading. */
    void write(String file, String path, Object value) throws IOException {
        // Relative to the current plugin's data folder, so after a restart it writes into the new
        // run.
        File configFile = new File(plugin.getDataFolder(), file);
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(configFile);
        configuration.set(path, value);
        configuration.save(configFile);
    }

    /** Writes a value and has the plugin reload its files. */
    void configure(String file, String path, Object value) throws IOException {
        write(file, path, value);
        // Without this the plugin keeps the copy it read earlier; CommandTest's reload test uses
        // write alone for that reason.
        plugin.getMainConfigManager().reloadConfig();
    }

    List<String> received(String player) {
        // The player's own list is returned, so clearing it also clears what later calls see.
        return server.player(player).received;
    }

    /** What the player received that starts with the prefix, colour codes stripped. */
    List<String> lines(String player, String prefix) {
        // toList gives an unmodifiable snapshot; later messages do not appear in it.
        return received(player).stream().map(ChatColor::stripColor).filter(line -> line.startsWith(prefix)).toList();
    }

    boolean printed(String text) {
        return server.output.stream().anyMatch(line -> line.contains(text));
    }
}
