/*
 * Joins and quits players on the test server and checks the join and quit messages, the delayed
 * MOTD, titles, the firework and the quit sound. Settings change mid-test through configure, which
 * reloads the files, so each step sees the settings written just before it. Delays are checked one
 * tick early and then on the exact tick.
 */
package wp.jaina;

import static org.bukkit.ChatColor.stripColor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class JoinTest extends ServerTest {

    @Test
    void joinMessageFollowsFirstJoinSilenceAndSettings() throws Exception {
        server.join("Alex");
        assertEquals("[+] Alex joined for the first time! (player #1)", stripColor(joinMessage));
        server.quit("Alex");
        server.join("Alex");
        // A returning player gets the short format: 1 online of 20 slots.
        assertEquals("[+] Alex (1/20)", stripColor(joinMessage));

        server.player("Bob").setPermission("welcomerplus.silent.join", true);
        server.join("Bob");
        // The welcomerplus.silent.join permission empties the message instead of leaving the
        // server's default.
        assertEquals("", joinMessage);

        configure("config.yml", "Chat_Messages.Join_Messages.First_Time", false);
        server.join("Carol");
        // With First_Time off, a first join uses the normal format. Carol counts 3 online because
        // Alex and Bob never quit.
        assertEquals("[+] Carol (3/20)", stripColor(joinMessage));

        configure("config.yml", "Chat_Messages.Join_Messages.Enabled", false);
        server.join("Dave");
        // With join messages disabled the message is empty, not the server's default text.
        assertEquals("", joinMessage);
    }

    @Test
    void motdArrivesAfterItsDelayWithCenteredLines() {
        server.join("Alex");
        server.tick(39);
        // The MOTD is held for 40 ticks, so after 39 none of its lines has arrived.
        assertEquals(List.of(), lines("Alex", "Players online"));

        server.tick(1);
        // "Welcome, %player%!" counts 18 characters once &a and &l are stripped, so (55 - 18) / 2.
        assertTrue(received("Alex").contains(" ".repeat(18) + "\u00A7a\u00A7lWelcome, Alex!"));
        assertEquals(List.of("Players online: 1/20"), lines("Alex", "Players online"));
    }

    @Test
    void titlesFollowJoinKindBroadcastAndPermission() throws Exception {
        server.join("Alex");
        server.join("Bob");
        server.tick(19);
        assertEquals(List.of(), lines("Alex", "title:"));
        server.tick(1);
        // The first-join title counts unique players, so Bob, the second to join, is #2. Each
        // title reaches only its own player here.
        assertEquals(List.of("title: Welcome / Alex is player #1 (10, 80, 20)"), lines("Alex", "title:"));
        assertEquals(List.of("title: Welcome / Bob is player #2 (10, 80, 20)"), lines("Bob", "title:"));

        server.quit("Alex");
        server.join("Alex");
        server.tick(20);
        // Index 1, because Alex's first-join title is still at index 0. A returning join uses
        // Welcome back and a stay of 60 instead of 80.
        assertEquals("title: Welcome back / Alex (10, 60, 20)", lines("Alex", "title:").get(1));

        configure("messages.yml", "Title_Messages.Default_Message.Broadcast", true);
        server.quit("Bob");
        server.join("Bob");
        server.tick(20);
        // With Broadcast on, Bob's return title also reaches Alex, as Alex's third title.
        assertEquals("title: Welcome back / Bob (10, 60, 20)", lines("Alex", "title:").get(2));
        assertEquals("title: Welcome back / Bob (10, 60, 20)", lines("Bob", "title:").get(1));

        server.player("Carol").setPermission("welcomerplus.title.firstjoin", false);
        server.join("Carol");
        server.tick(20);
        // Without welcomerplus.title.firstjoin, Carol gets no title at all.
        assertEquals(List.of(), lines("Carol", "title:"));
    }

    @Test
    void fireworkLaunchesAfterItsDelayAsConfigured() throws Exception {
        server.join("Alex");
        server.tick(19);
        assertFalse(printed("firework"));
        server.tick(1);
        // Defaults: a 20-tick delay, BALL_LARGE with two colours, flicker, trail and power 1,
        // launched at the spawn point.
        assertTrue(server.output.contains("firework at 0.5,64.0,0.5 in world: [BALL_LARGE [#FF5733, #33C1FF] flicker=true trail=true] power=1"));

        configure("config.yml", "Firework_Options.Permission.Enabled", true);
        configure("config.yml", "Firework_Options.Custom.Type", "ROCKET");
        configure("config.yml", "Firework_Options.Custom.Colors", List.of("red", "#00ff00"));
        server.player("Bob").setPermission("welcomerplus.firework", false);
        server.join("Bob");
        server.join("Carol");
        server.tick(20);
        // Bob lacks the firework permission, so the count is 2: Alex's earlier firework and
        // Carol's.
        assertEquals(2, server.output.stream().filter(line -> line.startsWith("firework")).count());
        // ROCKET is not a type, so BALL is used. red is not #RRGGBB, so only #00ff00 remains,
        // printed in upper case.
        assertTrue(server.output.contains("firework at 0.5,64.0,0.5 in world: [BALL [#00FF00] flicker=true trail=true] power=1"));
        assertTrue(printed("Invalid firework type: ROCKET. Using BALL."));
        assertTrue(printed("Invalid firework color: red. It is left out."));
    }

    @Test
    void quitSendsLeaveFormatSoundAndCommands() {
        server.join("Alex");
        server.join("Bob");
        server.quit("Bob");
        // Counted after Bob has gone, so only Alex is online: 1/20.
        assertEquals("[-] Bob (1/20)", stripColor(quitMessage));
        assertEquals(List.of("sound: BLOCK_NOTE_BLOCK_BASS volume 1.0 pitch 1.0 at 0.5,64.0,0.5 in world"), lines("Alex", "sound: BLOCK_NOTE_BLOCK_BASS"));
        // Bob, the player leaving, still receives the quit sound once, and so does Alex.
        assertEquals(1, lines("Bob", "sound: BLOCK_NOTE_BLOCK_BASS").size());
        assertTrue(printed("Bob left at 0.50, 64.00, 0.50"));

        server.player("Alex").setPermission("welcomerplus.silent.leave", true);
        server.quit("Alex");
        // The welcomerplus.silent.leave permission empties the quit message.
        assertEquals("", quitMessage);
    }
}
