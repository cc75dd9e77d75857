// Stand-in for Registrate's ItemEntry: a registered item, resolved once items are registered.
package com.tterrag.registrate.util.entry;

import java.util.function.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;

public class ItemEntry<T extends Item> implements Supplier<T> {
    private final ResourceLocation id;

    public ItemEntry(ResourceLocation id) { this.id = id; }

    public ResourceLocation getId() { return id; }

    @SuppressWarnings("unchecked")
    @Override public T get() {
        if (!BuiltInRegistries.ITEM.containsKey(id)) throw new NullPointerException("Registry Object not present: " + id);
        return (T) BuiltInRegistries.ITEM.get(id);
    }

    public boolean is(Item item) { return get() == item; }
}
