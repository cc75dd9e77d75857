// Stand-in for Registrate's ItemBuilder.
package com.tterrag.registrate.builders;

import com.tterrag.registrate.providers.*;
import com.tterrag.registrate.util.entry.*;
import com.tterrag.registrate.util.nullness.*;
import java.util.function.*;
import net.minecraft.world.item.*;

public class ItemBuilder<T extends Item, P> {
    private final NonNullFunction<Item.Properties, T> factory;
    private final Function<Supplier<T>, ItemEntry<T>> registrar;
    private NonNullUnaryOperator<Item.Properties> properties = p -> p;

    public ItemBuilder(NonNullFunction<Item.Properties, T> factory, Function<Supplier<T>, ItemEntry<T>> registrar) {
        this.factory = factory;
        this.registrar = registrar;
    }

    public ItemBuilder<T, P> properties(NonNullUnaryOperator<Item.Properties> func) {
        var old = properties;
        properties = p -> func.apply(old.apply(p));
        return this;
    }

    /**
     * Ignores cons and records no model, and defaultModel does nothing. In Registrate these set up
     * item model generation for data runs.
     */
    public ItemBuilder<T, P> model(NonNullBiConsumer<DataGenContext<Item, T>, RegistrateItemModelProvider> cons) { return this; }

    public ItemBuilder<T, P> defaultModel() { return this; }

    public ItemEntry<T> register() { return registrar.apply(() -> factory.apply(properties.apply(new Item.Properties()))); }
}
