// Stand-in for NeoForge's ModConfigSpec, backed by night-config TOML files.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.*;
import java.util.*;
import net.neoforged.fml.config.*;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private ModConfig owner;
    private CommentedConfig data;

    private ModConfigSpec(Builder b) {
        values = List.copyOf(b.values);
        comments = Map.copyOf(b.comments);
        for (ConfigValue<?> v : values) v.spec = this;
    }

    public boolean isLoaded() {
        return data != null;
    }

    public void save() {
        if (owner == null) throw new IllegalStateException("Cannot save config before config is loaded.");
        owner.save();
    }

    // Corrects data against this spec and binds to it; (null, null) unbinds.
    public void bind(ModConfig owner, CommentedConfig data) {
        if (data != null) {
            for (ConfigValue<?> v : values) {
                for (int i = 1; i < v.path.size(); i++) {
                    List<String> p = v.path.subList(0, i);
                    if (data.get(p) != null && !(data.get(p) instanceof Config)) data.remove(p);
                }
                if (!v.ok(data.get(v.path))) data.set(v.path, v.def);
            }
            comments.forEach((p, c) -> {
                if (data.contains(p)) data.setComment(p, c);
            });
        }
        this.owner = owner;
        this.data = data;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            take(List.copyOf(path));
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(key(name), def));
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(key(name), def, min, max));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(this);
        }

        private List<String> key(String name) {
            List<String> p = new ArrayList<>(path);
            p.add(name);
            return take(List.copyOf(p));
        }

        private List<String> take(List<String> p) {
            if (comment != null) comments.put(p, comment);
            comment = null;
            return p;
        }

        private <V extends ConfigValue<?>> V add(V v) {
            values.add(v);
            return v;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T def;
        private ModConfigSpec spec;

        ConfigValue(List<String> path, T def) {
            this.path = path;
            this.def = def;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return def;
        }

        public T get() {
            return convert(data("get").get(path));
        }

        public void set(T value) {
            data("set").set(path, value);
        }

        private CommentedConfig data(String op) {
            if (spec == null || spec.data == null)
                throw new IllegalStateException("Cannot " + op + " config value before config is loaded.");
            return spec.data;
        }

        boolean ok(Object raw) {
            return def.getClass().isInstance(raw);
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean def) {
            super(path, def);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(List<String> path, Double def, double min, double max) {
            super(path, def);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean ok(Object raw) {
            return raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max;
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
