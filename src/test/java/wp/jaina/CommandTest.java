/*
 * Drives the /wp command as a player chatting it, and as the console, through the test server. It
 * covers help and about output, reload timing, permission checks, unknown arguments and
 * case-insensitive subcommands.
 */
package wp.jaina;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

    /**
     * Clears the player's received list first, so the returned list holds only this command's
     * replies. The list returned is the live one, so the next run clears it too.
     */
    private List<String> run(String player, String command) {
        received(player).clear();
        server.player(player).chat("/" + command);
        return received(player);
    }

    @Test
    void bareCommandAndHelpShowTheHelpText() {
        // Copied because the next run clears the list that run returns, which would empty this one
        // before the comparison.
        List<String> help = List.copyOf(run("Alex", "wp"));
        assertTrue(help.contains("\u00A77 - \u00A76/wp help \u00A78Shows this message."));
        assertEquals(9, help.size());

        // The welcomerplus alias with help gives exactly the same nine lines as bare wp.
        assertEquals(help, run("Alex", "welcomerplus help"));
    }

    @Test
    void aboutShowsNameVersionAndAuthors() {
        List<String> about = run("Alex", "wp about");

        assertTrue(about.contains("\u00A77===== \u00A7aAbout WelcomerPlus \u00A77====="));
        assertTrue(about.contains("\u00A77Version: \u00A7e1.0.0"));
        assertTrue(about.contains("\u00A77Authors: \u00A7dJaina"));
    }

    @Test
    void reloadAppliesFileChangesOnlyAfterIt() throws Exception {
        // Written to disk only, so the first join below still uses the message that was loaded at
        // start-up.
        write("messages.yml", "Global_Message.First_Join", "Hello %player%");
        write("messages.yml", "Messages.Reloaded", "Reloaded!");
        server.join("Alex");
        assertTrue(joinMessage.endsWith("joined for the first time! \u00A77(player #1)"));

        server.dispatchCommand(server.getConsoleSender(), "wp reload");

        assertTrue(server.output.contains("[WelcomerPlus] Reloaded!"));
        server.join("Bob");
        // After the reload, the new first-join text replaces the default one, with %player%
        // filled.
        assertEquals("Hello Bob", joinMessage);
    }

    @Test
    void subcommandsCheckPermissionsAndArguments() {
        String prefix = "\u00A78[\u00A7aWelcome\u00A7ar\u00A79Plus\u00A78] ";
        assertEquals(List.of(prefix + "\u00A7cYou do not have permission to do that."), run("Alex", "wp reload"));
        assertEquals(List.of(prefix + "\u00A7cUnknown argument. Type \u00A76/wp help \u00A7cfor help."), run("Alex", "wp nothing"));

        Player admin = server.player("Admin");
        admin.setOp(true);
        // An operator passes even with the reload permission set to false. The subcommand also
        // matches in any letter case.
        admin.setPermission("welcomerplus.admin.reload", false);
        assertEquals(List.of(prefix + "\u00A7aThe configuration has been reloaded."), run("Admin", "WP RELOAD"));
        server.player("Alex").setPermission("welcomerplus.admin.reload", true);
        assertEquals(List.of(prefix + "\u00A7aThe configuration has been reloaded."), run("Alex", "wp Reload"));
    }
}
