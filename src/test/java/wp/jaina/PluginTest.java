/*
 * Checks the plugin's lifecycle on the test server: enabling and writing its default files,
 * hooking into companion plugins, disabling itself when no permission plugin is present, the
 * update check and the disable message. Tests that need other companions call start again, which
 * replaces the server.
 */
package wp.jaina;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class PluginTest extends ServerTest {

    @Test
    void enablesAndBroadcastsTheFirstJoinMessage() {
        assertTrue(plugin.isEnabled());
        assertTrue(new File(plugin.getDataFolder(), "config.yml").isFile());
        // Enabling copies both bundled YAML files into the data folder.
        assertTrue(new File(plugin.getDataFolder(), "messages.yml").isFile());

        server.join("Alex");

        assertTrue(server.output.contains("[+] Alex joined for the first time! (player #1)"), String.join("\n", server.output));
    }

    @Test
    void hooksIntoThePermissionPluginAndReportsPlaceholderApi() throws Exception {
        assertTrue(printed("Hooked into LuckPerms!"));
        // The default start has LuckPerms but no PlaceholderAPI. The expected text is quoted as
        // the plugin prints it.
        assertTrue(printed("Plugin PlaceholderAPI is hooked not found!"));

        // A fresh server that has both companions, so this time the PlaceholderAPI hook is
        // reported.
        start("LuckPerms", "PlaceholderAPI");
        assertTrue(printed("Hooked into PlaceholderAPI!"));
        assertFalse(printed("PlaceholderAPI is hooked not found"));
    }

    @Test
    void disablesItselfWithoutAPermissionPlugin() throws Exception {
        start();

        assertFalse(plugin.isEnabled());
        assertTrue(printed("No permission plugin found, disabling the plugin..."));
        server.join("Alex");
        // Disabled, the plugin leaves the server's own yellow join message untouched and does not
        // answer /wp.
        assertEquals("\u00A7eAlex joined the game", joinMessage);
        server.player("Alex").chat("/wp about");
        assertFalse(received("Alex").stream().anyMatch(line -> line.contains("About WelcomerPlus")));
    }

    @Test
    void updateCheckWithoutNetworkWarnsAndNotifiesNoOperator() throws Exception {
        server.player("Alex").setOp(true);
        server.join("Alex");
        assertTrue(printed("[+] Alex joined for the first time! (player #1)"), String.join("\n", server.output));

        server.tick(1);
        // The update check finishes off the main thread, so this polls up to 100 times 50 ms,
        // about five seconds, for its warning.
        for (int i = 0; i < 100 && !printed("Could not check for updates!"); i++) {
            Thread.sleep(50);
        }
        assertTrue(printed("Could not check for updates!"));

        server.player("Admin").setOp(true);
        server.join("Admin");
        server.tick(60);
        // Because the check failed, an operator joining later gets no new-version notice, even
        // after 60 ticks.
        assertFalse(received("Admin").stream().anyMatch(line -> line.contains("There is a new version available")));
    }

    @Test
    void disablingPrintsTheDisableMessage() {
        server.disablePlugins();

        assertFalse(plugin.isEnabled());
        assertTrue(printed("The plugin and files have been saved."));
    }
}
