// Stand-in for the Bukkit API (not the real one).
package org.bukkit;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;

public class Location {
    private final World world;
    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private final float pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    /** The one world has one biome everywhere. */
    public Block getBlock() {
        // Every location gives a block whose biome is always PLAINS, unlike Bukkit, where the
        // block and its biome come from the world.
        return () -> Biome.PLAINS;
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z + " in " + (world == null ? "no world" : world.getName());
    }
}
