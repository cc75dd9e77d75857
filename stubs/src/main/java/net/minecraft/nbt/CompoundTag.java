// Stand-in for Minecraft's CompoundTag: named values saved with a block entity.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }

    public void remove(String key) { values.remove(key); }

    public void putString(String key, String v) { values.put(key, v); }

    public void putInt(String key, int v) { values.put(key, v); }

    public void putFloat(String key, float v) { values.put(key, v); }

    public void putDouble(String key, double v) { values.put(key, v); }

    public void put(String key, CompoundTag v) { values.put(key, v); }

    public void putObject(String key, Object v) { values.put(key, v); }

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

    /**
     * Only an Integer is read back; Minecraft's getInt converts any stored number, so a value put
     * with putFloat gives 0 here but its truncation there.
     */
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public float getFloat(String key) { return values.get(key) instanceof Float f ? f : 0f; }

    public double getDouble(String key) { return values.get(key) instanceof Double d ? d : 0.0; }

    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    public Object getObject(String key) { return values.get(key); }

    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof CompoundTag t ? t.copy() : v));
        return c;
    }

    @Override public String toString() { return values.toString(); }
}
