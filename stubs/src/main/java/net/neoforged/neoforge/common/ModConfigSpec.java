// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.*;
import java.util.*;
import net.neoforged.fml.config.*;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private ModConfig owner;

    private ModConfigSpec(Builder b) {
        values = List.copyOf(b.values);
        comments = Map.copyOf(b.comments);
    }

    public void save() {
        if (owner == null) throw new IllegalStateException("Cannot save config before config is loaded.");
        owner.save();
    }

    public void bind(ModConfig owner, CommentedConfig data) {
        for (var v : values) {
            if (data != null) {
                for (int i = 1; i < v.path.size(); i++) {
                    var p = v.path.subList(0, i);
                    if (data.get(p) != null && !(data.get(p) instanceof Config)) data.remove(p);
                }
                if (!v.ok(data.get(v.path))) data.set(v.path, v.def);
            }
            v.data = data;
        }
        if (data != null) comments.forEach((p, c) -> {
            if (data.contains(p)) data.setComment(p, c);
        });
        this.owner = owner;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new HashMap<>();
        private String comment;
        private List<String> key;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            key = List.copyOf(path);
            if (comment != null) comments.put(key, comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean def) { return new BooleanValue(this, name, def); }

        public DoubleValue defineInRange(String name, double def, double min, double max) { return new DoubleValue(this, name, def, min, max); }

        public ModConfigSpec build() { return new ModConfigSpec(this); }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T def;
        private CommentedConfig data;

        ConfigValue(Builder b, String name, T def) {
            path = b.push(name).key;
            b.pop();
            this.def = def;
            b.values.add(this);
        }

        public T get() { return convert(data("get").get(path)); }

        public void set(T value) { data("set").set(path, value); }

        private CommentedConfig data(String op) {
            if (data == null) throw new IllegalStateException("Cannot " + op + " config value before config is loaded.");
            return data;
        }

        boolean ok(Object raw) { return def.getClass().isInstance(raw); }

        @SuppressWarnings("unchecked") T convert(Object raw) { return (T) raw; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder b, String name, Boolean def) { super(b, name, def); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(Builder b, String name, Double def, double min, double max) {
            super(b, name, def);
            this.min = min;
            this.max = max;
        }

        /**
         * Here an out-of-range or non-number value is reset to the default, while NeoForge's range
         * check clamps an out-of-range number to the nearer bound instead.
         */
        @Override boolean ok(Object raw) { return raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max; }

        @Override Double convert(Object raw) { return ((Number) raw).doubleValue(); }
    }
}
