// Stand-in for NeoForge's ModelData: property values a model renders with.
package net.neoforged.neoforge.client.model.data;

import java.util.*;

public record ModelData(Map<ModelProperty<?>, Object> values) {
    public static final ModelData EMPTY = new ModelData(Map.of());

    public static Builder builder() { return new Builder(new HashMap<>()); }

    @SuppressWarnings("unchecked")
    public <T> T get(ModelProperty<T> property) { return (T) values.get(property); }

    public record Builder(Map<ModelProperty<?>, Object> values) {
        public <T> Builder with(ModelProperty<T> property, T value) {
            values.put(property, value);
            return this;
        }

        public ModelData build() { return new ModelData(new HashMap<>(values)); }
    }
}
