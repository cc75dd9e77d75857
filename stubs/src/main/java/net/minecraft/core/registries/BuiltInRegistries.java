// Stand-in for Minecraft's built-in registries used by the mods.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>("block", ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<Item> ITEM = new Registry<>("item", ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>("block_entity_type", null);

    private BuiltInRegistries() {}
}
