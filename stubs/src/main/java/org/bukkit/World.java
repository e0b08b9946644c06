// Stand-in for the Bukkit API (not the real one): the stand-in server's one world.
package org.bukkit;

import org.bukkit.entity.Firework;

public class World {
    public enum Environment { NORMAL, NETHER, THE_END }

    private final String name;
    private long time;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Environment getEnvironment() {
        return Environment.NORMAL;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time % 24000;
    }

    /** Only fireworks can be spawned here. */
    public <T> T spawn(Location location, Class<T> clazz) {
        if (clazz != Firework.class) {
            throw new IllegalArgumentException("The stand-in world spawns only fireworks");
        }
        return clazz.cast(new Firework(location));
    }
}
