// Stand-in for NeoForge's DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.neoforged.bus.api.*;

@SuppressWarnings("unchecked")
public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String ns;
    private final Function<ResourceLocation, DeferredHolder<T, ?>> holders;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

    DeferredRegister(Registry<T> registry, String ns, Function<ResourceLocation, DeferredHolder<T, ?>> holders) {
        this.registry = registry;
        this.ns = ns;
        this.holders = holders;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String ns) {
        return new DeferredRegister<>(registry, ns, id -> new DeferredHolder<>(registry, id));
    }

    public static Blocks createBlocks(String ns) { return new Blocks(ns); }

    public static Items createItems(String ns) { return new Items(ns); }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        var id = ResourceLocation.fromNamespaceAndPath(ns, name);
        // A repeated name silently replaces the earlier factory here, unlike NeoForge, which
        // throws on a duplicate registration.
        entries.put(id, factory);
        return (DeferredHolder<T, I>) holders.apply(id);
    }

    public void register(IEventBus bus) {
        // Each call adds another listener here, while NeoForge throws on a second call.
        bus.addListener((RegisterEvent event) -> {
            if (event.getRegistry() == registry) entries.forEach((id, f) -> registry.register(id, f.get()));
        });
    }

    public static class Blocks extends DeferredRegister<Block> {
        Blocks(String ns) { super(BuiltInRegistries.BLOCK, ns, DeferredBlock::new); }

        @Override public <I extends Block> DeferredBlock<I> register(String name, Supplier<? extends I> factory) {
            return (DeferredBlock<I>) super.register(name, factory);
        }
    }

    public static class Items extends DeferredRegister<Item> {
        Items(String ns) { super(BuiltInRegistries.ITEM, ns, DeferredItem::new); }

        @Override public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> factory) {
            return (DeferredItem<I>) super.register(name, factory);
        }
    }
}
