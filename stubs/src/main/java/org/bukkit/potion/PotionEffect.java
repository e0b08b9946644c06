// Stand-in for the Bukkit API (not the real one).
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
    @Override
    public String toString() {
        return type + " " + duration + " ticks, amplifier " + amplifier + (particles ? ", particles" : "");
    }
}
