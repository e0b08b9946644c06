/*
 * Checks text handling: every placeholder that a message command fills in on join, with and
 * without PlaceholderAPI, the compass directions for a range of yaws, world time as a 12- and
 * 24-hour clock, and & and #RRGGBB colour translation. Placeholders.replacePlaceholders is called
 * directly for directions and clocks, and MessageUtils.getColoredMessage for colours.
 */
package wp.jaina;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import wp.jaina.util.MessageUtils;
import wp.jaina.util.Placeholders;

class TextTest extends ServerTest {

    /**
     * %player_name% belongs to PlaceholderAPI, so it is filled only when that plugin is present.
     */
    private static final String LINE = "message: %player% %display_name% %online%/%max% #%unique% %player_world% "
            + "%player_world_type% %player_biome% %player_direction% %player_ip% %player_uuid% %player_name%";

    @Test
    void placeholdersFillFromPlayerAndWorldAndPlaceholderApi() throws Exception {
        configure("config.yml", "Commands.Join", List.of(LINE));
        String filled = "Alex Alex 1/20 #1 world NORMAL PLAINS South 127.0.0.1 " + server.player("Alex").getUniqueId();
        server.join("Alex");
        // Without PlaceholderAPI, %player_name% is left as written at the end of the line.
        assertEquals(List.of(filled + " %player_name%"), lines("Alex", "Alex"));

        start("LuckPerms", "PlaceholderAPI");
        configure("config.yml", "Commands.Join", List.of(LINE));
        server.join("Alex");
        // start replaces the server, so the command list must be written again into the new data
        // folder.
        assertEquals(List.of(filled + " Alex"), lines("Alex", "Alex"));
    }

    @Test
    void directionSectorsAndClocks() {
        Player alex = server.join("Alex");
        // Game yaw 0 faces South and 90 faces West.
        for (String row : List.of("0 South South", "30 South Southwest", "45 West Southwest", "90 West West",
                "135 North Northwest", "180 North North", "225 East Northeast", "300 East Southeast",
                "-20 South South", "-90 East East")) {
            String[] cells = row.split(" ");
            alex.teleport(new Location(alex.getWorld(), 0, 64, 0, Float.parseFloat(cells[0]), 0));
            // The four-way direction turns at 45 degrees, while the eight-way one still shows
            // Southwest there. -20 is treated like 340 and gives South.
            assertEquals(cells[1] + " " + cells[2], Placeholders.replacePlaceholders(alex, "%player_direction% %player_direction_xz%", 1, 1), row);
        }

        // 1000 ticks make an hour, and 0 ticks is 06:00. So 7500 gives 6 + 7.5 = 13.5 hours, shown
        // as 13:30 and 01:30 PM, and 18000 wraps to midnight.
        for (String row : List.of("0 06:00 AM|06:00", "6000 12:00 PM|12:00", "7500 01:30 PM|13:30",
                "18000 12:00 AM|00:00", "18500 12:30 AM|00:30")) {
            // The limit of 2 keeps the space inside 06:00 AM as part of the expected text.
            String[] cells = row.split(" ", 2);
            Bukkit.getWorld("world").setTime(Long.parseLong(cells[0]));
            assertEquals(cells[1], Placeholders.replacePlaceholders(alex, "%player_world_time_12%|%player_world_time_24%", 1, 1), row);
        }
    }

    @Test
    void colourCodesAndHexColoursAreTranslated() {
        // &L becomes the lower-case §l, and #FF5733 becomes §x followed by one § per hex digit. &z
        // is no colour code, so it stays as typed.
        assertEquals("\u00A7aHi \u00A7x\u00A7F\u00A7F\u00A75\u00A77\u00A73\u00A73there \u00A7lbold &z",
                MessageUtils.getColoredMessage("&aHi #FF5733there &Lbold &z"));
    }
}
