package wp.jaina;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin in the stand-in server, loaded from its plugin.yml as a server loads it.
 */
class PluginTest {
    @TempDir
    File folder;
    Server server;
    Main plugin;

    @BeforeEach
    void startServer() throws Exception {
        server = new Server(folder);
        server.addCompanion("LuckPerms");
        plugin = (Main) server.loadPlugin(Main.class.getClassLoader());
    }

    @Test
    void enablesAndBroadcastsTheFirstJoinMessage() {
        assertTrue(plugin.isEnabled());
        assertTrue(new File(folder, "plugins/WelcomerPlus/config.yml").isFile());
        assertTrue(new File(folder, "plugins/WelcomerPlus/messages.yml").isFile());

        server.join("Alex");

        assertTrue(server.output.contains("[+] Alex joined for the first time! (player #1)"), String.join("\n", server.output));
    }
}
