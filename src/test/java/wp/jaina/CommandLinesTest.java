/*
 * Checks the join command list in config.yml, where each entry is a type, a colon and its text,
 * run in order when a player joins. The first test runs one entry of every type and checks the
 * visible effect of each. The second shows that malformed entries are reported and skipped, while
 * the entries after them still run.
 */
package wp.jaina;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class CommandLinesTest extends ServerTest {

    @Test
    void eachLineTypeRunsAndWaitHoldsTheRestBack() throws Exception {
        configure("config.yml", "Commands.Join", List.of(
                "player: wp about",
                "player_bypass: say hi %player%",
                "console: time set 1000",
                "console_message: &7console sees %player%",
                "message: &aWelcome %player%",
                "send: hello all",
                "gamemode: creative",
                "give_potion_effect: SPEED;100;1;true",
                "remove_potion_effect: speed",
                "title: 5;40;5;&eHi %player%;none",
                "wait: 1",
                "message: later"));
        server.join("Alex");

        List<String> got = lines("Alex", "");
        assertTrue(got.contains("Version: 1.0.0"));
        // player_bypass fills %player% into say. The expected output line is the one the test
        // server prints for a console sender.
        assertTrue(server.output.contains("[CONSOLE] hi Alex"));
        // console: time set 1000 ran against the world the player is in, moving its clock to
        // exactly 1000.
        assertEquals(1000, Bukkit.getWorld("world").getTime());
        assertTrue(server.output.contains("console sees Alex"));
        assertTrue(got.contains("Welcome Alex"));
        assertTrue(server.output.contains("<Alex> hello all"));
        assertTrue(got.contains("game mode: CREATIVE"));
        assertTrue(got.contains("effect: SPEED 100 ticks, amplifier 1, particles"));
        assertTrue(got.contains("effect removed: SPEED"));
        // The subtitle none arrives as empty text, which leaves two spaces around the slash. The
        // numbers 5;40;5 come back in the same order.
        assertTrue(got.contains("title: Hi Alex /  (5, 40, 5)"));

        // wait: 1 counts seconds, so the last message needs 20 ticks. After 19 ticks it is still
        // missing, and the 20th tick releases it.
        server.tick(19);
        assertFalse(lines("Alex", "").contains("later"));
        server.tick(1);
        assertTrue(lines("Alex", "").contains("later"));
    }

    @Test
    void invalidLinesAreSkippedWithAWarning() throws Exception {
        configure("config.yml", "Commands.Join", List.of(
                "no separator",
                "bogus: x",
                "wait: soon",
                "title: 5;x;5;a;b",
                "title: too;few",
                "gamemode: flying",
                "message: still here"));
        server.join("Alex");

        assertTrue(printed("Invalid command format: no separator"));
        assertTrue(printed("Invalid sender type in command: x"));
        assertTrue(printed("Invalid wait time in command: soon"));
        assertTrue(printed("Invalid title command format: 5;x;5;a;b"));
        assertTrue(printed("Invalid title command format: too;few"));
        // An unknown game mode is not skipped like the other errors; it falls back to ADVENTURE,
        // which the next assertion confirms.
        assertTrue(printed("Invalid gamemode specified: flying. Defaulting to ADVENTURE."));
        assertEquals(List.of("game mode: ADVENTURE"), lines("Alex", "game mode:"));
        // Neither malformed title reached the player. In 5;x;5;a;b, x is not a number; too;few has
        // too few fields.
        assertEquals(List.of(), lines("Alex", "title:"));
        // The failed entries, the bad wait among them, neither stop nor delay the last message,
        // which arrives without any tick.
        assertTrue(lines("Alex", "").contains("still here"));
    }
}
