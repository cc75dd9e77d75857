// Stand-in for Minecraft's ItemBlockRenderTypes: the render layer of each block.
package net.minecraft.client.renderer;

import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public final class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> LAYERS = new HashMap<>();

    private ItemBlockRenderTypes() {}

    public static void setRenderLayer(Block block, RenderType type) { LAYERS.put(block, type); }

    public static RenderType getChunkRenderType(BlockState state) {
        RenderType t = LAYERS.get(state.getBlock());
        if (t != null) return t;
        String id = String.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
        return id.contains("stained_glass") ? RenderType.translucent() : id.equals("minecraft:glass") ? RenderType.cutout() : RenderType.solid();
    }
}
