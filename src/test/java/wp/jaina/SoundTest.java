/*
 * Checks the join sound: where it plays and who hears it, and how bad settings in Play_Sound
 * (name;volume;pitch) and Location (x,y,z,world) are handled. Each step reconfigures and then
 * joins a new player, so each player's received sounds show one setting's effect.
 */
package wp.jaina;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class SoundTest extends ServerTest {

    @Test
    void joinSoundPlaysAtThePlayerForEveryoneOrAtAPlace() throws Exception {
        server.join("Alex");
        // Defaults: ENTITY_PLAYER_LEVELUP at volume 1 and pitch 2, played at the joining player's
        // position and only to them.
        assertEquals(List.of("sound: ENTITY_PLAYER_LEVELUP volume 1.0 pitch 2.0 at 0.5,64.0,0.5 in world"), lines("Alex", "sound:"));

        configure("config.yml", "Sound.Join.Broadcast", true);
        server.join("Bob");
        assertEquals(2, lines("Alex", "sound:").size());
        // With Broadcast on, Bob's sound also reaches Alex, who now has two sounds while Bob has
        // one.
        assertEquals(1, lines("Bob", "sound:").size());

        configure("config.yml", "Sound.Join.Location", "10,70,-5, world");
        server.join("Carol");
        // The space before world is tolerated, and the sound plays at the given point instead of
        // at Carol.
        assertEquals(List.of("sound: ENTITY_PLAYER_LEVELUP volume 1.0 pitch 2.0 at 10.0,70.0,-5.0 in world"), lines("Carol", "sound:"));
    }

    @Test
    void malformedSoundSettingsFallBackOrAreReported() throws Exception {
        configure("config.yml", "Sound.Join.Play_Sound", "NO_SUCH_SOUND;1;1");
        server.join("Alex");
        // An unknown sound name falls back to BLOCK_NOTE_BLOCK_PLING at volume 10 and pitch 0.1,
        // with a warning.
        assertEquals(List.of("sound: BLOCK_NOTE_BLOCK_PLING volume 10.0 pitch 0.1 at 0.5,64.0,0.5 in world"), lines("Alex", "sound:"));
        assertTrue(printed("Invalid sound configuration for join event. Using default sound."));

        configure("config.yml", "Sound.Join.Play_Sound", "ENTITY_PLAYER_LEVELUP;15;-1");
        server.join("Bob");
        // Out-of-range numbers are clamped rather than rejected: volume 15 becomes 10, and pitch
        // -1 becomes 0.
        assertEquals(List.of("sound: ENTITY_PLAYER_LEVELUP volume 10.0 pitch 0.0 at 0.5,64.0,0.5 in world"), lines("Bob", "sound:"));

        configure("config.yml", "Sound.Join.Play_Sound", "ENTITY_PLAYER_LEVELUP;1");
        server.join("Carol");
        // A Play_Sound with only two fields also gets the fallback sound.
        assertEquals(List.of("sound: BLOCK_NOTE_BLOCK_PLING volume 10.0 pitch 0.1 at 0.5,64.0,0.5 in world"), lines("Carol", "sound:"));

        configure("config.yml", "Sound.Join.Location", "x,64,0,world");
        server.join("Dave");
        assertTrue(printed("Invalid coordinates in sound location configuration."));
        configure("config.yml", "Sound.Join.Location", "1,2,3");
        server.join("Eve");
        assertTrue(printed("Invalid sound location configuration."));
        assertEquals(List.of(), lines("Dave", "sound:"));
        // A bad coordinate, or a location without a world, plays no sound at all instead of
        // falling back.
        assertEquals(List.of(), lines("Eve", "sound:"));
    }
}
