// Stand-in for the Bukkit API (not the real one): a few effect types, found by name.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

public final class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new HashMap<>();

    public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
    public static final PotionEffectType NIGHT_VISION = new PotionEffectType("NIGHT_VISION");
    public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");
    public static final PotionEffectType GLOWING = new PotionEffectType("GLOWING");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    /**
     * Knows only these four exact names, so "speed" gives null, while Bukkit ignores case.
     */
    public static PotionEffectType getByName(String name) {
        return BY_NAME.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
