// Stand-in for Minecraft's BlockPlaceContext: who places a block where.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.entity.player.*;

public record BlockPlaceContext(Player getPlayer, BlockPos getClickedPos, Direction getClickedFace) {
    public Direction getHorizontalDirection() { return getPlayer.getDirection(); }
}
