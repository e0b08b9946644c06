// Stand-in for the Bukkit API (not the real one).
package org.bukkit.block;

public enum Biome { PLAINS }
