/*
 * Wraps a map from stored value to enum constant and answers lookups from it; the two fromValue
 * forms differ only in what an unknown value returns.
 */
package cn.pritanor.android.common;

import java.util.Map;

/**
 * Looks enum constants up by their stored value; enums use it as their companion object, built
 * from the map of value to constant, e.g. {@code ThemeMode.fromValue(1)} gives DARK.
 */
public class EnumConverter<V, E> {

    private final Map<V, E> valueMap;

    public EnumConverter(Map<V, E> valueMap) {
        // The map given here is held as it is, so later changes made to it show in lookups too.
        this.valueMap = valueMap;
    }

    /**
     * The constant stored under value, or null when no constant has it, so callers can fall back
     * with their own default.
     */
    public E fromValue(V value) {
        return valueMap.get(value);
    }

    /**
     * The constant stored under value, or defaultValue when no constant has it (a null value
     * included).
     */
    public E fromValue(V value, E defaultValue) {
        E result = valueMap.get(value);
        return result != null ? result : defaultValue;
    }
}
