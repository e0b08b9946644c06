// Stand-in for the Bukkit API (not the real one).
package org.bukkit;

public final class Color {
    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    public static Color fromRGB(int rgb) {
        if ((rgb & 0xFFFFFF) != rgb) {
            throw new IllegalArgumentException("Extraneous data in: " + rgb);
        }
        return new Color(rgb);
    }

    @Override
    public String toString() {
        // Bukkit's Color prints in another form, not #RRGGBB.
        return String.format("#%06X", rgb);
    }
}
