// Stand-in for Minecraft's BlockColors: tint colours by block (grass: its biome's at a position, else a default), -1 for none.
package net.minecraft.client.color.block;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class BlockColors {
    /**
     * One grass colour everywhere; Minecraft blends nearby biomes.
     */
    private final Map<Block, BlockColor> colors = new HashMap<>(Map.of(Blocks.GRASS_BLOCK, (s, l, p, t) -> l == null || p == null ? 0xFF7CBD6B : 0xFF91BD59));

    public void register(BlockColor color, Block... blocks) {
        for (Block b : blocks) colors.put(b, color);
    }

    public int getColor(BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex) {
        BlockColor c = colors.get(state.getBlock());
        return c == null ? -1 : c.getColor(state, level, pos, tintIndex);
    }
}
