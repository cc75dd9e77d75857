// Stand-in for Simulated's registrate: items registered in its mod's namespace, each in the current section.
package dev.simulated_team.simulated.registrate;

import com.tterrag.registrate.builders.*;
import com.tterrag.registrate.util.entry.*;
import com.tterrag.registrate.util.nullness.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.registries.*;

public class SimulatedRegistrate {
    private final String modId;
    private ResourceLocation currentSection;
    private final Map<ResourceLocation, ItemBuilder<?, ?>> items = new LinkedHashMap<>();
    /** The section each entry was declared in. */
    private final Map<ResourceLocation, ResourceLocation> sections = new LinkedHashMap<>();

    public SimulatedRegistrate(String modId) {
        this.modId = modId;
        this.currentSection = ResourceLocation.fromNamespaceAndPath(modId, "main");
    }

    public SimulatedRegistrate inSection(ResourceLocation section) {
        currentSection = section;
        return this;
    }

    public ResourceLocation getSection(ResourceLocation entry) { return sections.get(entry); }

    public <T extends Item> ItemBuilder<T, SimulatedRegistrate> item(String name, NonNullFunction<Item.Properties, T> factory) {
        return new ItemBuilder<>(this, name, factory, b -> {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modId, name);
            items.put(id, b);
            sections.put(id, currentSection);
            return new ItemEntry<>(id);
        });
    }

    public void registerEventListeners(IEventBus modBus) {
        modBus.addListener((RegisterEvent event) -> {
            if (event.getRegistry() == BuiltInRegistries.ITEM) {
                items.forEach((id, b) -> BuiltInRegistries.ITEM.register(id, b.createEntry()));
            }
        });
    }
}
