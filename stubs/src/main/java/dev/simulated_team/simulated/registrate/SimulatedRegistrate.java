// Stand-in for Simulated's registrate.
package dev.simulated_team.simulated.registrate;

import com.tterrag.registrate.builders.*;
import com.tterrag.registrate.util.entry.*;
import com.tterrag.registrate.util.nullness.*;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.registries.*;

public class SimulatedRegistrate {
    private final String modId;
    private final DeferredRegister.Items items;
    private ResourceLocation currentSection;
    private final Map<ResourceLocation, ResourceLocation> sections = new HashMap<>();

    public SimulatedRegistrate(String modId) {
        this.modId = modId;
        items = DeferredRegister.createItems(modId);
        currentSection = ResourceLocation.fromNamespaceAndPath(modId, "main");
    }

    public SimulatedRegistrate inSection(ResourceLocation section) {
        currentSection = section;
        return this;
    }

    public ResourceLocation getSection(ResourceLocation entry) { return sections.get(entry); }

    public <T extends Item> ItemBuilder<T, SimulatedRegistrate> item(String name, NonNullFunction<Item.Properties, T> factory) {
        return new ItemBuilder<>(factory, item -> {
            var id = ResourceLocation.fromNamespaceAndPath(modId, name);
            items.register(name, item);
            sections.put(id, currentSection);
            return new ItemEntry<>(id);
        });
    }

    public void registerEventListeners(IEventBus modBus) { items.register(modBus); }
}
