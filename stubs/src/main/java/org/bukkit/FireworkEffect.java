// Stand-in for the Bukkit API (not the real one).
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FireworkEffect {
    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    private final Type type;
    private final List<Color> colors;
    private final boolean flicker;
    private final boolean trail;

    private FireworkEffect(Builder builder) {
        this.type = builder.type;
        this.colors = List.copyOf(builder.colors);
        this.flicker = builder.flicker;
        this.trail = builder.trail;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return type + " " + colors + " flicker=" + flicker + " trail=" + trail;
    }

    public static final class Builder {
        private Type type = Type.BALL;
        private final List<Color> colors = new ArrayList<>();
        private boolean flicker;
        private boolean trail;

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder withColor(Color... colors) {
            this.colors.addAll(Arrays.asList(colors));
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        /**
         * This stub builds an effect with no colours. Bukkit's builder throws
         * IllegalStateException when no colour was added.
         */
        public FireworkEffect build() {
            return new FireworkEffect(this);
        }
    }
}
