// Stand-in for Registrate's ItemEntry.
package com.tterrag.registrate.util.entry;

import java.util.function.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;

@SuppressWarnings("unchecked")
public class ItemEntry<T extends Item> implements Supplier<T> {
    private final ResourceLocation id;

    public ItemEntry(ResourceLocation id) { this.id = id; }

    @Override public T get() {
        if (!BuiltInRegistries.ITEM.containsKey(id)) throw new NullPointerException("Registry Object not present: " + id);
        return (T) BuiltInRegistries.ITEM.get(id);
    }
}
