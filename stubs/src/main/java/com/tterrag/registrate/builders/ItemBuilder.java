// Stand-in for Registrate's ItemBuilder: item properties and the factory; the model is data generation only.
package com.tterrag.registrate.builders;

import com.tterrag.registrate.providers.*;
import com.tterrag.registrate.util.entry.*;
import com.tterrag.registrate.util.nullness.*;
import java.util.function.*;
import net.minecraft.world.item.*;

public class ItemBuilder<T extends Item, P> {
    private final P parent;
    private final String name;
    private final NonNullFunction<Item.Properties, T> factory;
    private NonNullUnaryOperator<Item.Properties> properties = p -> p;
    private final Function<ItemBuilder<T, P>, ItemEntry<T>> registrar;

    public ItemBuilder(P parent, String name, NonNullFunction<Item.Properties, T> factory, Function<ItemBuilder<T, P>, ItemEntry<T>> registrar) {
        this.parent = parent;
        this.name = name;
        this.factory = factory;
        this.registrar = registrar;
    }

    public String getName() { return name; }

    public ItemBuilder<T, P> properties(NonNullUnaryOperator<Item.Properties> func) {
        NonNullUnaryOperator<Item.Properties> old = properties;
        properties = p -> func.apply(old.apply(p));
        return this;
    }

    public ItemBuilder<T, P> model(NonNullBiConsumer<DataGenContext<Item, T>, RegistrateItemModelProvider> cons) { return this; }

    public ItemBuilder<T, P> defaultModel() { return this; }

    /** Creates the item; called when items are registered. */
    public T createEntry() { return factory.apply(properties.apply(new Item.Properties())); }

    public ItemEntry<T> register() { return registrar.apply(this); }

    public P build() { return parent; }
}
