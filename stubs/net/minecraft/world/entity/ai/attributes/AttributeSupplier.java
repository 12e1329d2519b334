// Stand-in for the game's AttributeSupplier: base attribute values by attribute id.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keyed by id strings; the game keys base values by attribute holders.
 */
public record AttributeSupplier(Map<String, Double> values) {
    public double getValue(String attribute) {
        Double value = values.get(attribute);
        if (value == null) throw new IllegalArgumentException("No attribute " + attribute);
        return value;
    }

    public static final class Builder {
        private final Map<String, Double> values = new LinkedHashMap<>();

        public Builder add(String attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(Map.copyOf(values));
        }
    }
}
