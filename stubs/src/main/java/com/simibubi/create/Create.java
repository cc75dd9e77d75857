// Stand-in for Create's mod class: registers the plain Create blocks copycats are made from.
package com.simibubi.create;

import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.registries.*;

@Mod("create")
public class Create {
    public Create(IEventBus modBus) {
        var blocks = DeferredRegister.createBlocks("create");
        var items = DeferredRegister.createItems("create");
        // Only these five names are registered, each as a plain Block with noOcclusion and a plain
        // BlockItem. In Create they are block-entity blocks with their own behaviour.
        for (String name : new String[]{"water_wheel", "large_water_wheel", "copper_water_wheel", "valve_handle", "copper_valve_handle"}) {
            var block = blocks.register(name, () -> new Block(BlockBehaviour.Properties.of().noOcclusion()));
            items.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
        }
        blocks.register(modBus);
        items.register(modBus);
    }
}
