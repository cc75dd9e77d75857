// Stand-in for Minecraft's ItemBlockRenderTypes: the render layer of each block.
package net.minecraft.client.renderer;

import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public final class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> LAYERS = new HashMap<>();

    public static void setRenderLayer(Block block, RenderType type) { LAYERS.put(block, type); }

    public static RenderType getChunkRenderType(BlockState state) {
        String id = String.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
        // Guessed by id; Minecraft uses a fixed table, else solid.
        return LAYERS.getOrDefault(state.getBlock(), id.contains("stained_glass") ? RenderType.TRANSLUCENT : id.equals("minecraft:glass") ? RenderType.CUTOUT : RenderType.SOLID);
    }
}
