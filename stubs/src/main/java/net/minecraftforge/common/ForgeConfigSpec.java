// Stand-in for Forge 47 (not the real class): only what this mod calls.
package net.minecraftforge.common;

import java.util.*;
import java.util.function.UnaryOperator;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Host (registerConfig): values to defaults, readable from now on. */
    public void load() { values.forEach(v -> v.reset()); loaded = true; }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Comments are dropped and push and pop track no path in this stub, while Forge keeps each
         * comment and nests later names under the pushed section.
         */
        public Builder comment(String... comment) { return this; }
        public Builder push(String name) { return this; }
        public Builder pop() { return this; }

        private <V extends ConfigValue<?>> V add(V v) { values.add(v); return v; }
        public BooleanValue define(String name, boolean defaultValue) { return add(new BooleanValue(name, defaultValue)); }
        public IntValue defineInRange(String name, int d, int min, int max) { check(d, min, max); return add(new IntValue(name, d, v -> Math.max(min, Math.min(max, v)))); }
        public DoubleValue defineInRange(String name, double d, double min, double max) { check(d, min, max); return add(new DoubleValue(name, d, v -> Math.max(min, Math.min(max, v)))); }
        private static void check(double d, double min, double max) {
            if (!(min <= d && d <= max)) throw new IllegalArgumentException("Default " + d + " outside " + min + ".." + max);
        }
        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final String name;
        private final T defaultValue;
        private final UnaryOperator<T> correct;
        private ForgeConfigSpec spec;
        private T value;

        ConfigValue(String name, T defaultValue, UnaryOperator<T> correct) { this.name = name; this.defaultValue = defaultValue; this.correct = correct; }
        void reset() { value = defaultValue; }
        private void loaded() { if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded: " + name); }
        public T get() { loaded(); return value; }
        /** Numbers are clamped into range. */
        public void set(T v) { loaded(); value = correct.apply(Objects.requireNonNull(v)); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> { BooleanValue(String n, boolean d) { super(n, d, v -> v); } }
    public static class IntValue extends ConfigValue<Integer> { IntValue(String n, int d, UnaryOperator<Integer> c) { super(n, d, c); } }
    public static class DoubleValue extends ConfigValue<Double> { DoubleValue(String n, double d, UnaryOperator<Double> c) { super(n, d, c); } }
}
