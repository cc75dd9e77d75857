// Stand-in for Sable's LevelPlot: the block region of a level that holds a sub-level's blocks.
package dev.ryanhcode.sable.sublevel.plot;

import dev.ryanhcode.sable.api.block.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;

public record LevelPlot(Level level, BlockPos min, BlockPos max) {
    public List<BlockEntitySubLevelActor> getBlockEntityActors() {
        return level.blockEntities().entrySet().stream()
                .filter(e -> inside(e.getKey()) && e.getValue() instanceof BlockEntitySubLevelActor)
                .map(e -> (BlockEntitySubLevelActor) e.getValue()).toList();
    }

    private boolean inside(BlockPos p) {
        return p.getX() >= min.getX() && p.getY() >= min.getY() && p.getZ() >= min.getZ()
                && p.getX() <= max.getX() && p.getY() <= max.getY() && p.getZ() <= max.getZ();
    }
}
